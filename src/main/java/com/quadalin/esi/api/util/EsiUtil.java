package com.quadalin.esi.api.util;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.messages.exceptions.ApiException;
import com.quadalin.esi.api.messages.exceptions.EsiRuntimeException;
import com.quadalin.esi.helper.a.a.b;
import com.quadalin.esi.helper.a.a.c;
import com.quadalin.esi.helper.a.a.d;

import java.util.Collections;

import org.osgi.framework.BundleException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Most simple util for starting and stopping ESI, without the needed of OSGI
 * knowledge, simply run {@link EsiUtil#getESI()} to get ESI instance.
 * 
 * 
 */
public final class EsiUtil {

	private static final Logger LOG = LoggerFactory.getLogger(EsiUtil.class);

	private EsiUtil() {
		// private constructor to prevent instantiation
	}

	public static ESI getESI() {
		// The no-argument form passes an empty map as the configuration.
		return getESI(Collections.emptyMap());
	}
	/**
	 * starts ESI and set custom configuration by programming.
	 * 
	 * @return instance of {@link ESI} interface
	 */
	public static ESI getESI(Object configuration) {
		b runtime = d.j();
		// The configuration is handed over only when the runtime is a c. It is set under this key
		// before m() is called.
		if (runtime instanceof c) {
			((c) runtime).a(
					"esi.configuration.custom"
							+ ".programmable", configuration);
		}
            runtime.m();
		// The returned ESI instance is looked up by the EsiUtil class and the ESI interface.
		return (ESI) runtime.a(EsiUtil.class, ESI.class);
	}

	/**
	 * stop ESI server
	 * 
	 * @throws ApiException
	 *             if server stop failed
	 */
	public static void stop() throws ApiException {
		try {
			d.j().n();
		} catch (BundleException e) {
			// A BundleException is rethrown as EsiRuntimeException and keeps only its message.
			throw new EsiRuntimeException(e.getMessage());
		}
	}

}
