/*
 * Builds and wires the ESI components without an OSGi framework. m() creates the configuration
 * service, actor system factory, supervisor factory, serializer, networking and ESI in that order,
 * handing each to the later ones through setters before calling activate, and registers each in a
 * map keyed by type. n() tears them down in reverse and empties the map. Properties set through
 * a(String, Object) are read only by m(), so they must be set before starting. a(Class, Class)
 * answers lookups from the map and returns null before start or after stop.
 */
package com.quadalin.esi.helper.a.a;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.common.config.ESIConfigOSGIServiceProvider;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.net.INetworking;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.serializer.ClassRegistrarSerializer;
import com.quadalin.esi.serializer.KryoSerializer;
import com.quadalin.esi.service.ActorSystemFactory;
import com.quadalin.esi.service.IActorSystemFactory;
import com.quadalin.esi.supervisor.ISupervisorFactory;
import com.quadalin.esi.supervisor.SupervisorFactory;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.framework.BundleException;

/**
 * The runtime: creates the ESI components and joins them through their set and activate
 * methods, in dependency order; stops them in reverse order. Its properties are set before m().
 */
public class c extends b {

	/**
	 * The marker classes of the bundles this runtime stands for; a bundle is named after the
	 * package of its marker.
	 */
	public static final Class<?>[] BUNDLES = { com.quadalin.esi.api.NOSGiBundle.class,
			com.quadalin.esi.api.messages.NOSGiBundle.class, com.quadalin.esi.client.core.NOSGiBundle.class,
			com.quadalin.esi.common.NOSGiBundle.class, com.quadalin.esi.core.msg.NOSGiBundle.class,
			com.quadalin.esi.emf.NOSGiBundle.class, com.quadalin.esi.net.NOSGiBundle.class,
			com.quadalin.esi.serializer.NOSGiBundle.class };

	/**
	 * Key of the programmable configuration. m() casts its value to Map, so any other value type
	 * fails with ClassCastException at start.
	 */
	private static final String PROGRAMMABLE = "esi.configuration.custom.programmable";

	/**
	 * a(Class, Class) is not synchronized, so lookups can run while m() or n() fill or clear these
	 * maps; concurrent maps keep those reads well defined.
	 */
	private final Map<String, Object> properties = new ConcurrentHashMap<>();
	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
	private EsiConfigService config;
	private ESIConfigOSGIServiceProvider configProvider;
	private ActorSystemFactory actorSystemFactory;
	private SupervisorFactory supervisorFactory;
	private Networking networking;
	private EsiImpl esi;

	/**
	 * Sets a property read at start, e.g. the programmable configuration (a map).
	 */
	public void a(String key, Object value) {
		properties.put(key, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	public synchronized void m() {
		// A non-null esi means the runtime is already started, so a second m() does nothing. If an
		// earlier step threw, esi is still null and the next m() rebuilds everything.
		if (esi != null) {
			return;
		}
		// With no programmable property set, the configuration starts from an empty map.
		config = new EsiConfigService(
				(Map<String, ?>) properties.getOrDefault(PROGRAMMABLE, Collections.emptyMap()));
		services.put(EsiConfigService.class, config);
		configProvider = new ESIConfigOSGIServiceProvider();
		configProvider.setEsiConfigService(config);
		configProvider.activate(null);

		actorSystemFactory = new ActorSystemFactory(config.getConfig());
		services.put(IActorSystemFactory.class, actorSystemFactory);
		// The supervisor factory uses the actor system created just above, so the actor system
		// factory must be built first.
		supervisorFactory = new SupervisorFactory(actorSystemFactory.getActorSystem(),
				config.getConfig().getLong("esi.actor.message.timeout"));
		services.put(ISupervisorFactory.class, supervisorFactory);

		KryoSerializer serializer = new KryoSerializer();
		serializer.setEsiConfigService(config);
		serializer.activate(null);
		services.put(ClassRegistrarSerializer.class, serializer);

		networking = new Networking();
		networking.setEsiConfigService(config);
		networking.setActorSystemFactory(actorSystemFactory);
		networking.setSerializer(serializer);
		networking.activate();
		services.put(INetworking.class, networking);
		// Only a server listens, and only after networking has been activated.
		if (config.isServer()) {
			networking.listen();
		}

		// ESI is built last because it needs the config, both factories and the networking.
		esi = new EsiImpl();
		esi.setEsiConfigService(config);
		esi.setActorSystemFactory(actorSystemFactory);
		esi.setSupervisorFactory(supervisorFactory);
		esi.setNetworking(networking);
		esi.activate(null);
		services.put(ESI.class, esi);
	}

	@Override
	public synchronized void n() throws BundleException {
		try {
			// Each null check lets n() run before m(), or after an m() that failed partway
			// through.
			if (esi != null) {
				esi.deactivate(null);
				esi.unsetNetworking(networking);
				esi.unsetSupervisorFactory(supervisorFactory);
				esi.unsetActorSystemFactory(actorSystemFactory);
			}
			if (networking != null) {
				networking.deactivate();
				networking.unsetActorSystemFactory(actorSystemFactory);
				networking.unsetEsiConfigService(config);
			}
			if (actorSystemFactory != null) {
				actorSystemFactory.shutdown();
			}
			if (configProvider != null) {
				configProvider.deactivate(null);
			}
		} catch (RuntimeException e) {
			// A runtime failure while stopping is rethrown as a BundleException. The finally block
			// still clears every field and the service map, so the next m() starts from scratch.
			throw new BundleException("Stopping ESI failed: " + e.getMessage(), e);
		} finally {
			services.clear();
			esi = null;
			networking = null;
			actorSystemFactory = null;
			supervisorFactory = null;
			configProvider = null;
			config = null;
		}
	}

	@Override
	public Object a(Class<?> caller, Class<?> service) {
		// The caller is ignored, and the lookup needs the exact registered key. For example, a(x,
		// INetworking.class) finds the networking, but a(x, Networking.class) returns null.
		return services.get(service);
	}
}
