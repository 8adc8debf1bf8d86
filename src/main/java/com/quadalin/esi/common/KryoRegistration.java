package com.quadalin.esi.common;

import com.esotericsoftware.kryo.Serializer;

/**
 * Simple POJO for a data type registration.
 */
public final class KryoRegistration {

    /**
     *
     * @return The registered Class.
     */
    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Constructor.
     * @param clazz
     * @param id
     */
    public KryoRegistration(Class<?> clazz, int id) {
        // Delegates with a null serializer, so hasSerializer() reports false for registrations
        // made here.
        this(clazz, null, id);
    }

    /**
     * Constructor.
     * @param clazz
     * @param serializer
     * @param id
     */
    public KryoRegistration(Class<?> clazz, Serializer<?> serializer, int id) {
        this.clazz = clazz;
        this.serializer = serializer;
        this.id = id;
    }

    /**
     * Passed unchanged to registerClass by KryoRegistrationProvider.activate.
     */
    public int getID() {
        return id;
    }

    /**
     * @return true if this KryoRegistration has a serializer which is not NULL. NULL is the default Serializer provided by the framework.
     */
    public boolean hasSerializer() {
        return serializer != null;
    }

    /**
     * @return The serializer, may be NULL.
     */
    public Serializer<?> getSerializer() {
        return serializer;
    }

    /**
     * All fields are final, so a registration cannot be changed after construction.
     */
    private final Class<?> clazz;
    private final Serializer<?> serializer;
    private final int id;
}
