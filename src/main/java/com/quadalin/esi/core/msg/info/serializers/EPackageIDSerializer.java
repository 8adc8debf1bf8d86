/*
 * Encodes an EPackageID as its UUID's two 64-bit halves, a fixed 16 bytes, and decodes it back.
 */
package com.quadalin.esi.core.msg.info.serializers;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.impl.EPackageID;

import java.util.UUID;

/**
 * Kryo serialization strategy for EPackageID.
 *
 * The id is written as the two 64-bit halves of its UUID.
 */
public class EPackageIDSerializer extends Serializer<EPackageID> {

    @Override
    public EPackageID read(final Kryo kryo, final Input input, final Class<EPackageID> type) {
        // Most significant bits come first, matching the order write uses; swapping either side
        // would yield a different UUID.
        long mostSigBits = input.readLong();
        long leastSigBits = input.readLong();
        // The instance is obtained through EPackageID.get rather than constructed directly.
        return EPackageID.get(new UUID(mostSigBits, leastSigBits));
    }

    @Override
    public void write(final Kryo kryo, final Output output, final EPackageID object) {
        UUID uuid = object.getValue();
        output.writeLong(uuid.getMostSignificantBits());
        output.writeLong(uuid.getLeastSignificantBits());
    }
}
