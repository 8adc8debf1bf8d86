/*
 * Writes a set as an int size followed by each element with its class, and rebuilds it as an
 * unmodifiable HashSet.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UnmodifiableSetSerializer extends Serializer<Set<?>> {

    @SuppressWarnings("unchecked")
	@Override
    public Set<?> read(Kryo kryo, Input input, Class<Set<?>> type) {
        int size = input.readInt();
        // A HashSet does not keep the source set's iteration order, and elements equal to one
        // another collapse, so the result can hold fewer than size entries.
        Set<Object> set = new HashSet<>(size);
        for (int i = 0; i < size; i++) {
            set.add(kryo.readClassAndObject(input));
        }
        return Collections.unmodifiableSet(set);
    }

    @Override
    public void write(Kryo kryo, Output output, Set<?> list) {
        output.writeInt(list.size());
        for (Object object : list) {
            // A null element is written as a single zero byte instead of through
            // writeClassAndObject.
            if (object == null) {
                output.write(0);
            } else {
                kryo.writeClassAndObject(output, object);
            }
        }
    }

}
