package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.impl.EPackageID;

import java.util.UUID;

/**
 * Writes an EPackageID as the two 64-bit halves of its UUID, most significant first, and rebuilds
 * it through EPackageID.get on read. This is the same 16-byte layout that UuidSerializer uses for
 * a bare UUID.
 */
public class EPackageIDSerializer extends Serializer<EPackageID> {

    @Override
    public void write(Kryo kryo, Output output, EPackageID packageID) {
        UUID uuid = packageID.getValue();
        output.writeLong(uuid.getMostSignificantBits());
        output.writeLong(uuid.getLeastSignificantBits());
    }

    @Override
    public EPackageID read(Kryo kryo, Input input, Class<EPackageID> type) {
        long msb = input.readLong();
        long lsb = input.readLong();
        // The halves must be read in the order write put them; swapping msb and lsb would yield a
        // different UUID.
        UUID packageID = new UUID(msb, lsb);
        return EPackageID.get(packageID);
    }
}
