package com.quadalin.esi.common.a;

import java.io.Serializable;

/**
 * Marker for serializable reference values.
 */
public interface x extends Serializable {
}
