package com.quadalin.esi.core.msg;

/**
 * Carries the Throwable that ended a request back to the one who asked.
 */
public class Failure {

	private final Throwable cause;

	public Failure(Throwable cause) {
		this.cause = cause;
	}

	/**
	 * @return the cause, may be null
	 */
	public Throwable getCause() {
		return cause;
	}
}
