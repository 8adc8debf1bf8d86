package com.quadalin.esi.helper.util.osgi;

import com.quadalin.esi.helper.a.a.c;
import com.quadalin.esi.helper.a.a.d;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.function.Function;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Finds the services and bundles of the running ESI runtime.
 */
public class ServiceLocator {

	private static final ServiceLocator INSTANCE = new ServiceLocator();

	protected ServiceLocator() {
	}

	public static ServiceLocator getInstance() {
		return INSTANCE;
	}

	/**
	 * @param caller the calling class; may be null
	 * @return the service, or null when the runtime holds none of that type
	 */
	public <T> T getService(Class<?> caller, Class<T> type) {
		return type.cast(d.j().a(caller, type));
	}

	/**
	 * The bundle whose package holds the caller, or null. Its context answers getBundles; other
	 * framework calls are unsupported outside an OSGi framework.
	 */
	public Bundle getBundle(Class<?> caller) {
		String name = null;
		for (Class<?> marker : c.BUNDLES) {
			String pkg = marker.getPackage().getName();
			if (caller.getName().startsWith(pkg + ".") && (name == null || pkg.length() > name.length())) {
				name = pkg;
			}
		}
		return name == null ? null : bundle(name);
	}

	private static Bundle bundle(String symbolicName) {
		BundleContext context = frameworkObject(BundleContext.class, symbolicName,
				method -> "getBundles".equals(method) ? Arrays.stream(c.BUNDLES)
						.map(m -> bundle(m.getPackage().getName())).toArray(Bundle[]::new) : null);
		return frameworkObject(Bundle.class, symbolicName, method -> "getBundleContext".equals(method) ? context : null);
	}

	private static <T> T frameworkObject(Class<T> type, String symbolicName, Function<String, Object> answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (self, method, args) -> {
			switch (method.getName()) {
			case "getSymbolicName":
			case "toString":
				return symbolicName;
			case "hashCode":
				return symbolicName.hashCode();
			case "equals":
				return self == args[0];
			default:
				Object answer = answers.apply(method.getName());
				if (answer == null) {
					throw new UnsupportedOperationException(method.getName() + " outside an OSGi framework");
				}
				return answer;
			}
		}));
	}
}
