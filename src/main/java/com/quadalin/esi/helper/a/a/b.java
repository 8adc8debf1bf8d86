package com.quadalin.esi.helper.a.a;

import org.osgi.framework.BundleException;

/**
 * The ESI runtime outside an OSGi framework, as EsiUtil drives it.
 */
public abstract class b {

	/**
	 * Starts the runtime.
	 */
	public abstract void m();

	/**
	 * Stops the runtime.
	 */
	public abstract void n() throws BundleException;

	/**
	 * Looks a service up for the calling class.
	 *
	 * @return the service, or null when the runtime holds none of that type
	 */
	public abstract Object a(Class<?> caller, Class<?> service);
}
