/*
 * Writes a list as an int size followed by each element with its class. Read rebuilds it as an
 * ArrayList wrapped as unmodifiable, so any List source comes back unmodifiable with its elements
 * in the same order.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnmodifiableListSerializer extends Serializer<List<?>> {

    @SuppressWarnings("unchecked")
	@Override
    public List<?> read(Kryo kryo, Input input, Class<List<?>> type) {
        int size = input.readInt();
        List<Object> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(kryo.readClassAndObject(input));
        }
        return Collections.unmodifiableList(list);
    }

    @Override
    public void write(Kryo kryo, Output output, List<?> list) {
        output.writeInt(list.size());
        for (Object object : list) {
            if (object == null) {
                // A null element is written as a single zero byte instead of through
                // writeClassAndObject.
                output.write(0);
            } else {
                kryo.writeClassAndObject(output, object);
            }
        }
    }
}
