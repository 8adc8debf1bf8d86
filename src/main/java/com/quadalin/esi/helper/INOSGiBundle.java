package com.quadalin.esi.helper;

/**
 * Marker for the entry class of a module that runs outside an OSGi framework.
 */
public interface INOSGiBundle {
}
