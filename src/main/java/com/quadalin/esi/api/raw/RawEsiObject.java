package com.quadalin.esi.api.raw;

import java.util.UUID;

/**
 * RawEsiObject contains raw data of single element from ESI database.
 * <p>
 * This is central class of RAW API, it represents single element of an ESI
 * database. This element can represent for example XMI object, model
 * element, or any arbitrary object.
 * <p>
 * Element can have attributes, which values can be other objects or native
 * types. Those attributes are defined as an array of {@link Attribute}
 * instances.
 * <p>
 * 
 */
public class RawEsiObject {

    private final UUID id;
    private final UUID packageId;
    private final Attribute[] attributes;
    private final String type;
    /**
     * The only mutable field; null until setNamespace is called, and it is not set by the
     * constructor.
     */
    private String namespace;

    public RawEsiObject(UUID id, UUID packageId, String type, Attribute[] attributes) {
        this.id = id;
        this.packageId = packageId;
        // The array is kept as given, not copied, and getAttributes returns the same instance, so
        // changes made by a caller show up here.
        this.attributes = attributes;
        this.type = type;
    }

    /**
     * Returns ESI ID of this element. ESI ID is ID assigned by ESI to each
     * element stored in the database.
     * 
     * @return ESI ID
     */
    public UUID esiID() {
        // Same value as getId.
        return getId();
    }

    /**
     * Returns attributes of this element. Attributes are defined as an array
     * of {@link Attribute} instances, where Attribute object stores
     * attribute's value and type.
     * 
     * @return array of attributes
     */
    public Attribute[] getAttributes() {
        return attributes;
    }

    /**
     * Returns the id.
     * 
     * @return the id
     */
    public UUID getId() {
        return id;
    }

    public String getNamespace() {
        return namespace;
    }

    public UUID getPackageId() {
        return packageId;
    }

    /**
     * Returns the type.
     * 
     * @return the type
     */
    public String getType() {
        return type;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }
}
