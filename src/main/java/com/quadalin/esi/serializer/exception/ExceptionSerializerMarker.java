package com.quadalin.esi.serializer.exception;

/**
 * Marker interface.
 */
public interface ExceptionSerializerMarker {
}
