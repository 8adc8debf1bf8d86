/*
 * Encodes an EObjectDataImpl as a fixed sequence: id, class name, package UUID, feature count,
 * value holder, optional container reference and container feature ID. Read consumes the same
 * fields in the same order before rebuilding the object. The package travels as a bare UUID and is
 * turned back into an EPackageID with EPackageID.get. When debug logging is on and a size
 * threshold above zero is set, write also measures the bytes it produced and logs objects larger
 * than the threshold.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EPackageID;
import com.quadalin.esi.core.msg.info.impl.ValueHolder;
import com.quadalin.esi.serializer.codec2.SerializationSettings;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EnvelopSerializer extends Serializer<EObjectDataImpl> {

    private static final Logger log = LoggerFactory.getLogger(EnvelopSerializer.class);
    /**
     * Computed once at class load, so later changes to the log level or the threshold do not
     * affect it.
     */
    private static final boolean debugSizes = log.isDebugEnabled() && SerializationSettings.eobjectSizeWarningThreshold > 0;

    @Override
    public void write(Kryo kryo, Output output, EObjectDataImpl data) {
        int start = 0;
        if (debugSizes) {
            // With a stream attached, the buffer can be flushed to the stream during the write, so
            // a position difference would not be the size; -1 marks that case and skips the
            // report.
            if (output.getOutputStream() != null) {
                start = -1;
            } else {
                // estimate the size by looking at output position
                start = output.position();
            }
        }
        kryo.writeObject(output, data.getID());
        output.writeString(data.getEClassName());
        kryo.writeObject(output, data.getEPackageID().getValue());
        // Only the low 16 bits are written, and read takes them back as a short.
        output.writeShort(data.getFeatureCount());
        kryo.writeObject(output, data.getValueHolder());
        // The container may be null, hence the OrNull form, matched by readObjectOrNull in read.
        kryo.writeObjectOrNull(output, data.getContainer(), Ref.class);
        output.writeInt(data.getContainerFeatureID());
        if (debugSizes) {
            if (start == -1) {
                return;
            }
            // E.g. a start of 40 and an end position of 1240 give 1200 bytes, which is logged when
            // the threshold is 1000.
            int size = output.position() - start;
            if (size > SerializationSettings.eobjectSizeWarningThreshold) {
                log.debug("Serialized size of EObjectData with id {} is {} bytes.", data.getID(), Integer.toString(size));
            }
        }
    }

    @Override
    public EObjectDataImpl read(Kryo kryo, Input input, Class<EObjectDataImpl> type) {
        UUID id = kryo.readObject(input, UUID.class);
        String className = input.readString();
        UUID packageID = kryo.readObject(input, UUID.class);
        EPackageID ePackageID = EPackageID.get(packageID);
        short featureCount = input.readShort();
        ValueHolder values = kryo.readObject(input, ValueHolder.class);
        Ref container = kryo.readObjectOrNull(input, Ref.class);
        int containerFeatureID = input.readInt();
        EObjectDataImpl data = new EObjectDataImpl(id, ePackageID, className, featureCount, values);
        data.setContainer(container, containerFeatureID, false);
        return data;
    }

}
