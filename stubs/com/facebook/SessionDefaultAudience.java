/*
 * Offers only FRIENDS, unlike the Facebook SDK enum, which also has NONE, ONLY_ME and EVERYONE.
 */
package com.facebook;

/**
 * Stand-in for the Facebook SDK's default audience of published posts.
 */
public enum SessionDefaultAudience {
	FRIENDS
}
