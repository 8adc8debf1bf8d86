package com.quadalin.esi.helper.util.osgi;

import org.osgi.framework.Bundle;

/**
 * Finds the bundle of a class in the running ESI runtime.
 */
public final class BundleLocator {

	private static final BundleLocator INSTANCE = new BundleLocator();

	private BundleLocator() {
	}

	public static BundleLocator getInstance() {
		return INSTANCE;
	}

	public Bundle getBundle(Class<?> caller) {
		return ServiceLocator.getInstance().getBundle(caller);
	}
}
