package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The map twin of {@link UnmodifiableSetSerializer}: writes the entries and reads them back into an
 * unmodifiable map, for the JDK's map classes that refuse {@code put}.
 */
public class UnmodifiableMapSerializer extends Serializer<Map<?, ?>> {

    @Override
    public Map<?, ?> read(Kryo kryo, Input input, Class<Map<?, ?>> type) {
        int size = input.readInt();
        Map<Object, Object> map = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            map.put(kryo.readClassAndObject(input), kryo.readClassAndObject(input));
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public void write(Kryo kryo, Output output, Map<?, ?> map) {
        output.writeInt(map.size());
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            kryo.writeClassAndObject(output, entry.getKey());
            kryo.writeClassAndObject(output, entry.getValue());
        }
    }
}
