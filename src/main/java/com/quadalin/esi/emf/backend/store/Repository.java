package com.quadalin.esi.emf.backend.store;

/**
 * Repository represents general interface common to all the repositories.
 */
public interface Repository {

    public String getName();

    public void setName(String name);

    /**
     * Lifecycle methods shared by the blob, package, resource and branch stores.
     */
    public void open();

    public void close();

    public void flush();
}
