package com.quadalin.esi.api;

import com.quadalin.esi.api.exceptions.EObjectDiagnosticsException;

import java.io.File;

/**
 * Collects resources so that they can be saved together to the local file system.
 *
 */
public interface SaveSet {

    /**
     * Add a resource to save set. Resource added to save set will be saved during {@link #saveAs(java.io.File, java.lang.String)} .
     * 
     * @param resource
     */
    public void add( EsiResource resource );

    /**
     * Save are resources added to this save set to specified location. Aka Save All.
     * 
     * @param outputFile
     * @param formatName
     */
    public void saveAs( File outputFile, String formatName ) throws EObjectDiagnosticsException;
}
