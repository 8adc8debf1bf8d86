package com.quadalin.esi.core.msg.info.impl;

import java.util.Arrays;

/**
 * Feature values of one object, indexed by feature ID. A null slot is an unset feature.
 */
public class ValueHolder {

    private final Object[] values;

    public ValueHolder(int featureCount) {
        this.values = new Object[featureCount];
    }

    public Object getValue(int featureID) {
        return values[featureID];
    }

    public void setValue(int featureID, Object value) {
        values[featureID] = value;
    }

    public void removeValue(int featureID) {
        values[featureID] = null;
    }

    public boolean isEmpty() {
        return getSetFeatureIDs().length == 0;
    }

    /**
     * IDs of the features holding a value, in ascending order.
     */
    public int[] getSetFeatureIDs() {
        int count = 0;
        final int[] ids = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                ids[count++] = i;
            }
        }
        return Arrays.copyOf(ids, count);
    }

    public int getObjectLength() {
        return values.length;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ValueHolder && Arrays.equals(values, ((ValueHolder) obj).values);
    }
}
