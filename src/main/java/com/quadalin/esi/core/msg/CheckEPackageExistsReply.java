/*
 * Reply that holds one boolean set at construction and returned by isExists.
 */
package com.quadalin.esi.core.msg;

public class CheckEPackageExistsReply {
	private static final long serialVersionUID = 2093469625337281746L;
	private final boolean exists;

	public CheckEPackageExistsReply(boolean exists) {
		this.exists = exists;
	}

	public boolean isExists() {
		return this.exists;
	}
}
