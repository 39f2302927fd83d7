/*
 * Unchecked, so startup code can throw it without declaring it, and it stops the app at once.
 */
package com.mimetra.tasks;

/**
 * Thrown at start when the app's configuration breaks a rule the framework needs.
 */
public class InitValidateException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public InitValidateException(String message) {
		super(message);
	}
}
