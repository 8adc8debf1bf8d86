/*
 * Serializes NilValue as one zero byte and reads it back as the shared NilValue.INSTANCE.
 */
package com.quadalin.esi.core.msg.info.serializers;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.impl.NilValue;

/**
 * Kryo serializer for the NilValue singleton, written as a single placeholder byte.
 */
public class NilValueSerializer extends Serializer<NilValue> {

    @Override
    public NilValue read(final Kryo kryo, final Input input, final Class<NilValue> type) {
        // The placeholder byte is consumed only to keep the stream aligned; its value is ignored,
        // so read returns INSTANCE whatever byte is present.
        input.readByte();
        return NilValue.INSTANCE;
    }

    @Override
    public void write(final Kryo kryo, final Output output, final NilValue object) {
        output.writeByte((byte) 0);
    }
}
