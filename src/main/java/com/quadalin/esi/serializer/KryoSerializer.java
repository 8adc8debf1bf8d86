/*
 * Exposes the class registry as a ClassRegistrarSerializer and hands out pooled Kryo-based
 * serializers, one pool per Capability. activate must run first: it loads fixed and provider
 * registrations into ClassRepository and only then creates the pool map, so getSerializer before
 * it fails on a null map. Each pool builds serializers from a fresh Kryo that copies the current
 * registrations. Any registration change clears every pool through notifyRegistrationChanged, and
 * releaseSerializer keeps serializers from a cleared pool out of the new one.
 */
package com.quadalin.esi.serializer;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.util.MapReferenceResolver;
import com.quadalin.esi.common.core.capability.Capability;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.codec2.CompressedSerializer;
import com.quadalin.esi.serializer.codec2.KryoBufferSerializer;
import com.quadalin.esi.serializer.codec2.ObjectPool;
import com.quadalin.esi.serializer.codec2.RegistrationClassResolver;
import com.quadalin.esi.serializer.codec2.SerializationSettings;
import com.quadalin.esi.serializer.codec.GenericSerializer;
import com.quadalin.esi.serializer.registry.CoreClassRegistry;
import com.quadalin.esi.serializer.registry.MessageClassRegistry;
import com.quadalin.esi.serializer.registry.NetClassRegistry;
import com.quadalin.esi.serializer.registry.PrimitiveClassRegistry;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

import org.objenesis.strategy.StdInstantiatorStrategy;
import org.osgi.framework.BundleContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KryoSerializer implements ClassRegistrarSerializer {

	/**
	 * Set by the constructor, so the most recently constructed object is the one that receives
	 * registration-change notifications.
	 */
	private static AtomicReference<KryoSerializer> instance = new AtomicReference<>(null);

	private static final Logger LOG = LoggerFactory.getLogger(KryoSerializer.class);

	private EsiConfigService configService;

	private final Consumer<ISerializer> container;

	private Map<Capability, ObjectPool<ISerializer>> serializerPools;

	private Function<Capability, ObjectPool<ISerializer>> serializerPoolGenerator;

	public static KryoSerializer getInstance() {
		return instance.get();
	}

	/**
	 * Called by ClassRepository after every change; it does nothing when no instance exists, and
	 * clearing does nothing before activate has created the pool map.
	 */
	static void notifyRegistrationChanged() {
		final KryoSerializer ins = getInstance();
		if (ins != null) {
			ins.clearSerializerPool();
		}
	}

	public KryoSerializer() {
		if (instance.getAndSet(this) != null) {
			LOG.error("More than one serializer is created.");
		}
		// Release callback handed to the serializers built below; it returns a serializer to its
		// pool through releaseSerializer.
		container = (ISerializer ser) -> releaseSerializer(ser);
	}

	public void activate(BundleContext ctx) {
		LOG.info("Activating " + getClass().getSimpleName());

		// Fixed ids 10 to 14 go in through addRegistrations; during the first activation the pool
		// map is still null, so the resulting notifications clear nothing.
		final Iterable<ClassRegistration> regs = getFixedRegistrations();
		addRegistrations(regs);

		if (LOG.isDebugEnabled()) {
			LOG.debug("KryoSerializer initialized");
		}

		try {
			final ClassRegistrationProvider[] crps = { new PrimitiveClassRegistry(), new CoreClassRegistry(),
					new MessageClassRegistry(), new NetClassRegistry() };

			// Provider registrations go one by one through addClassRegistration, so a name or id
			// conflict throws IllegalStateException, which is logged and rethrown and leaves the
			// pools unset.
			for (final ClassRegistrationProvider crp : crps) {
				for (final ClassRegistration reg : crp.getClassRegistrations()) {
					ClassRepository.INSTANCE.addClassRegistration(reg);
				}
			}

		} catch (final Throwable t) {
			LOG.error("Unable to create KryoSerializer: " + t.getMessage(), t);
			throw t;
		}

		serializerPools = new ConcurrentHashMap<>();
		serializerPoolGenerator = (Capability caps) -> {
			return createSerializerPool(caps);
		};
	}

	@Override
	public void addClassRegistration(ClassRegistration reg) {
		ClassRepository.INSTANCE.addClassRegistration(reg);

	}

	@Override
	public void addRegistrations(Iterable<ClassRegistration> registrations) {
		ClassRepository.INSTANCE.addRegistrations(registrations);
	}

	/**
	 * Clear all serializer from the pool. This method will be call when the message registration change.
	 */
	private void clearSerializerPool() {
		if (serializerPools != null) {
			serializerPools.clear();
		}
	}

	/**
	 * Buffer sizes, pool size and timeout are read once, when the pool is created; the compression
	 * setting is read again each time a serializer is built.
	 */
	private ObjectPool<ISerializer> createSerializerPool(Capability caps) {

		final int bufferSize = SerializationSettings.bufferSize;
		final int bufferMaxSize = SerializationSettings.maxBufferSize;

		final int poolSize = SerializationSettings.poolMaxObjects;
		final long timeout = SerializationSettings.poolMaxWaitTimeMs;

		return new ObjectPool<ISerializer>(poolSize, new ObjectPool.PoolFactory<ISerializer>() {
			@Override
			public ISerializer newInstance() {
				// With lz4 or gzip, only the outer CompressedSerializer gets the release callback
				// and the inner buffer serializer gets null; any other value gives an uncompressed
				// serializer.
				if ("lz4".equals(SerializationSettings.compression) || "gzip".equals(SerializationSettings.compression)) {
					return new CompressedSerializer(caps,
							new KryoBufferSerializer(caps, newKryo(caps), bufferSize, bufferMaxSize, null), container);
				}

				return new KryoBufferSerializer(caps, newKryo(caps), bufferSize, bufferMaxSize, container);
			}
		}, timeout);
	}

	/**
	 * Ids are consecutive from baseId, and null entries are skipped without using an id; for
	 * example, classes A, null, B from 10 give A=10 and B=11.
	 */
	private Iterable<ClassRegistration> createSet(final Class<?>[] classes, int baseId) {
		int id = baseId;
		final List<ClassRegistration> regs = new ArrayList<>(classes.length);
		for (final Class<?> clazz : classes) {
			if (clazz != null) {
				regs.add(new ClassRegistration(clazz, id++, (Serializer<?>) null));
			}
		}
		return regs;
	}

	private Iterable<ClassRegistration> getFixedRegistrations() {
		Class<?>[] primitives = { byte[].class, // 10
				HashMap.class, // 11
				ArrayList.class, // 12
				LinkedList.class, // 13
				Date.class }; // 14

		return createSet(primitives, 10);
	}

	@Override
	public ISerializer getSerializer(Capability caps) {
		// A pool is built on the first request for a capability, or the first request after a
		// reset; Capability equality and hashing decide which pool is shared.
		return serializerPools.computeIfAbsent(caps, serializerPoolGenerator).acquire();
	}

	/**
	 * Create a new Kryo serializer for a particular capability.
	 * 
	 * @param caps
	 *          The capabilities of the serializer.
	 */
	private Kryo newKryo(Capability caps) {
		if (LOG.isDebugEnabled()) {
			LOG.debug(String.format("Create a Kryo serializer for %s", caps.toString()));
		}
		final Kryo kryo = new Kryo(new RegistrationClassResolver(), new MapReferenceResolver());
		kryo.setClassLoader(getClass().getClassLoader());
		// Tries a no-argument constructor first and falls back to Objenesis, which creates
		// instances without running a constructor.
		kryo.setInstantiatorStrategy(new Kryo.DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
		// Fallback factory Kryo uses when neither a registration nor its built-in defaults supply
		// a serializer; it receives this capability's names.
		kryo.setDefaultSerializer((xxx, type) -> new GenericSerializer<>(caps.getNames(), xxx, type));
		kryo.setRegistrationRequired(SerializationSettings.kryoRegistrationRequired);
		kryo.setReferences(SerializationSettings.kryoReferences);

		// The table is read at build time, so each Kryo reflects the registrations present at its
		// creation, and provider-backed entries get a serializer chosen for these capability
		// names.
		for (final ClassRegistration reg : ClassRepository.INSTANCE.getClassRegistrations().values()) {
			final Serializer<?> serializer = reg.getOptionalSerializer(caps.getNames());
			if (serializer != null) {
				kryo.register(reg.getClazz(), serializer, reg.getId());
			} else {
				// Without a serializer, id -1 means implicit registration through the class
				// resolver, and any other id a plain Kryo registration that lets Kryo pick the
				// serializer.
				if (reg.getId() == -1) {
					kryo.getClassResolver().registerImplicit(reg.getClazz());
				} else {
					kryo.register(reg.getClazz(), reg.getId());
				}
			}
			if (LOG.isDebugEnabled()) {
				LOG.debug("Added registration " + reg.getClazz() + " with serializer: " + serializer);
			}
		}
		return kryo;
	}

	private void releaseSerializer(ISerializer serializer) {
		// If the pools were cleared after this serializer was acquired, it is dropped: it was built
		// from the old registrations, and the new pool did not issue it.
		final ObjectPool<ISerializer> pool = serializerPools.get(serializer.getCapability());
		if (pool != null && pool.isMember(serializer)) {
			pool.release(serializer);
		}
	}

	@Override
	public void removeClassRegistration(ClassRegistration reg) {
		ClassRepository.INSTANCE.removeClassRegistration(reg);
	}

	@Override
	public void removeRegistrations(Iterable<ClassRegistration> registrations) {
		ClassRepository.INSTANCE.removeRegistrations(registrations);
	}

	/**
	 * Sets the esi config service.
	 * 
	 * @param srv
	 *          the new esi config service
	 */
	public void setEsiConfigService(EsiConfigService srv) {
		configService = srv;
	}

	@Override
	public void registerClass(Class<?> clazz, int id, Serializer<?> serializer) {
		ClassRepository.INSTANCE.registerClass(clazz, id,serializer);
	}
}
