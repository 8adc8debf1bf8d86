package com.quadalin.esi.helper.a.a;

/**
 * Holds the one ESI runtime of the process.
 */
public final class d {

	private static final c RUNTIME = new c();

	private d() {
	}

	public static b j() {
		return RUNTIME;
	}
}
