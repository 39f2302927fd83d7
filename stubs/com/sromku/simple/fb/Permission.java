package com.sromku.simple.fb;

/**
 * Stand-in for Simple Facebook's permissions.
 */
public enum Permission {
	PUBLISH_ACTION;

	public enum Type {
		READ, PUBLISH
	}
}
