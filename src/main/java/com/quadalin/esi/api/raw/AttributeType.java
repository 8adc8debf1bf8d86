package com.quadalin.esi.api.raw;

/**
 * Attribute type specifies, whether atribute's value is a reference to other
 * element, or represents value (for example primitive type or enumerable).
 *
 */
public enum AttributeType {
    /**
     * REF values point to other elements; NATIVE values hold data directly.
     */
    NATIVE, REF
}
