package com.quadalin.esi.serializer;

import com.esotericsoftware.kryo.Serializer;

import java.util.Set;
import java.util.function.BiFunction;

/**
 * The Class ClassRegistration.
 */
public class ClassRegistration {

	/** The clazz. */
	private final Class<?> clazz;

	/** The id. */
	private final int id;

	/** The serializer. */
	private final Serializer<?> optionalSerializer;

	/** Serializer provider. */
	private final BiFunction<Class<?>, Set<String>, Serializer<?>> serializerProvider;

	private final boolean undiscovered;

	/**
	 * No serializer: the Kryo built in newKryo uses its explicit id with the default serializer,
	 * or registers the class implicitly when the id is -1.
	 */
	public ClassRegistration(Class<?> clazz, int id) {
		this(clazz, id, null, null);
	}

	/**
	 * Define the registration for a class and a factory for the serializer that handles that class.
	 * 
	 * @param clazz
	 *          the message class.
	 * @param id
	 *          a unique id to register the class.
	 * @param serializerFactory
	 *          A function provider that creates serializer based on class and caps.
	 */
	public ClassRegistration(Class<?> clazz, int id, BiFunction<Class<?>, Set<String>, Serializer<?>> serializerFactory) {
		this(clazz, id, null, serializerFactory);
	}

	public ClassRegistration(Class<?> clazz, int id, Serializer<?> serializer) {
		this(clazz, id, serializer, null);
	}

	private ClassRegistration(Class<?> clazz, int id, Serializer<?> serializer, BiFunction<Class<?>, Set<String>, Serializer<?>> serializerFactory) {
		this.clazz = clazz;
		optionalSerializer = serializer;
		this.id = id;
		serializerProvider = serializerFactory;
		undiscovered = true;
	}

	/**
	 * Return the class to register.
	 */
	public Class<?> getClazz() {
		return clazz;
	}

	/**
	 * An id of -1 means the class gets no fixed id and is registered implicitly.
	 */
	public int getId() {
		return id;
	}

	/**
	 * When a provider is set, it is called on every call and its result is returned,
	 * so each capability set can get its own serializer. Otherwise the fixed
	 * serializer is returned, which may be null.
	 */
	public Serializer<?> getOptionalSerializer(Set<String> caps) {
		if (serializerProvider != null) {
			return serializerProvider.apply(clazz, caps);
		}
		return optionalSerializer; // could be null
	}
}
