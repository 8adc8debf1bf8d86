/*
 * Writes and reads an EObjectDataImpl field by field through Kryo, so read must consume values in
 * exactly the order write emits them: id, class name, package UUID, feature count, value holder,
 * nullable container, then container feature id. When debug logging is on and a positive size
 * threshold is set, write also measures its output and logs objects above the threshold.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.serializer.codec2.SerializationSettings;
import com.quadalin.esi.core.msg.info.Ref;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Kryo serializer for EObjectDataImpl.
 */
public class EObjectDataSerializer extends Serializer<EObjectDataImpl> {

    private static final Logger log = LoggerFactory.getLogger(EObjectDataSerializer.class);
    /**
     * Evaluated once when the class loads, so later changes to the log level or threshold do not
     * switch measurement on or off.
     */
    private static final boolean DEBUG_SIZE_ENABLED = (log.isDebugEnabled() && SerializationSettings.eobjectSizeWarningThreshold > 0);

    @Override
    public void write(
            final Kryo kryo, final Output output, final EObjectDataImpl object) {
        final int position;
        if (DEBUG_SIZE_ENABLED) {
            //size can only be measured for buffer-backed output
            if (output.getOutputStream() != null) {
                // With a stream attached, buffered bytes may be flushed mid-write, so the buffer
                // position no longer spans the whole object; -1 marks that measurement is skipped.
                position = -1;
            } else {
                position = output.position();
            }
        } else {
            // Not read when measurement is off.
            position = 0;
        }

        kryo.writeObject(output, object.getID());
        output.writeString(object.getEClassName());
        // Only the raw UUID is written; read turns it back into an EPackageID through
        // EPackageID.get.
        UUID ePackageID = object.getEPackageID().getValue();
        kryo.writeObject(output, ePackageID);

        output.writeShort(object.getFeatureCount());

        kryo.writeObject(output, object.getValueHolder());

        kryo.writeObjectOrNull(output, object.getContainer(), Ref.class);
        output.writeInt(object.getContainerFeatureID());

        if (DEBUG_SIZE_ENABLED) {
            if (position == -1) {
                return; //we cannot get size for this stream
            }
            // Example: starting at position 100 and ending at 1300 gives 1200 bytes, logged only
            // if that exceeds the threshold.
            int serialized = output.position() - position;
            if (serialized > SerializationSettings.eobjectSizeWarningThreshold) {
                log.debug("Serialized size of EObjectData with id {} is {} bytes.", object.getID(), serialized);
            }
        }

    }

    @Override
    public EObjectDataImpl read(
            final Kryo kryo, final Input input, final Class<EObjectDataImpl> type) {
        final UUID id = kryo.readObject(input, UUID.class);
        final String eClassName = input.readString();
        UUID ePackageId = kryo.readObject(input, UUID.class);
        final EPackageID ePackageID = EPackageID.get(ePackageId);

        final short featureCount = input.readShort();

        final ValueHolder valueHolder = kryo.readObject(input, ValueHolder.class);

        final Ref container = kryo.readObjectOrNull(input, Ref.class);
        final int containerFeatureID = input.readInt();

        final EObjectDataImpl result = new EObjectDataImpl(id, ePackageID, eClassName, featureCount, valueHolder);
        // The container is attached after construction because the constructor takes no container
        // arguments.
        result.setContainer(container, containerFeatureID, false);
        return result;
    }

}
