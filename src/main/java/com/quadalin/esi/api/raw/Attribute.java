package com.quadalin.esi.api.raw;

import java.util.Arrays;
import java.util.List;

/**
 * Stores the type and value of an attribute. For multiplicity-to-one values
 * it holds a single value. For multiplicity-to-many values the value is an
 * array of values.
 *
 */
public class Attribute {
    private AttributeType type;
    private Object value;
    private Object[] arrayValue;

    public Attribute(AttributeType type, boolean isArraySigleton,
            Object value) {
        this.type = type;
        this.value = value;
        // With the flag set, value must be an Object[] or the cast fails; value and arrayValue
        // then point to the same array.
        arrayValue = isArraySigleton ? (Object[])value : null;
    }

    public AttributeType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public List<Object> getWrappedValue() {
        List<Object> result;
        if (isArray()) {
            // Fixed-size view backed by arrayValue; writing an element changes the attribute
            // itself.
            result = Arrays.asList(arrayValue);
        } else {
            // A single value, even null, becomes a one-element list.
            result = Arrays.asList(value);
        }
        return result;
    }

    /**
     * @return true if attribute's multiplicity is to many, false otherwise.
     */
    public boolean isArray() {
        // Only a to-many attribute sets arrayValue, so a null array given as to-many still reports
        // false here.
        if (arrayValue != null) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        if (arrayValue != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            // Elements a, b, c print as "[a,b,c]"; an empty array prints "[]".
            for (int i = 0; i < arrayValue.length; i++) {
                sb.append(arrayValue[i]);
                if (i != arrayValue.length - 1) {
                    sb.append(",");
                }                
            }
            sb.append("]");
            return sb.toString();
        } else {
            return String.valueOf(value);
        }
    }
}
