/*
 * Plain holder filled by NotificationSettings; null texts mean none were stored.
 */
package com.mimetra.tasks.notification;

/**
 * What a notification of one type shows. An icon of -1 means it has not been set up.
 */
public class NotificationInfo {
	public int mLargeIcon = -1;
	public int mSmallIcon = -1;
	public String mTitle;
	public String mText;
}
