/*
 * Writes and reads an EObjectDelta through Kryo as its id, its list of feature deltas and an
 * optional container delta, in that order on both sides. Like the EObjectData serializer, write
 * can measure and debug-log the encoded size when debug logging is on and a positive threshold is
 * configured.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.serializer.codec2.SerializationSettings;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EObjectDeltaSerializer extends Serializer<EObjectDelta> {

    private static final Logger log = LoggerFactory.getLogger(EObjectDeltaSerializer.class);
    /**
     * Fixed at class load; the size check below runs only if both conditions held then.
     */
    private static final boolean DEBUG_SIZE_ENABLED = (log.isDebugEnabled() && SerializationSettings.eobjectSizeWarningThreshold > 0);

    @Override
    public void write(final Kryo kryo, final Output output, final EObjectDelta object) {

        final int position;
        if (DEBUG_SIZE_ENABLED) {
            //size can only be measured for buffer-backed output
            if (output.getOutputStream() != null) {
                // -1 marks stream-backed output, where flushing makes buffer positions unusable
                // for measuring, so size logging is skipped.
                position = -1;
            } else {
                position = output.position();
            }
        } else {
            position = 0;
        }

        kryo.writeObject(output, object.getID());
        // Written without class information, so the reader must name the concrete list type
        // itself.
        kryo.writeObject(output, object.getFeatureDeltas());

        kryo.writeObjectOrNull(output, object.getContainerDelta(), EFeatureDelta.class);

        if (DEBUG_SIZE_ENABLED) {
            if (position == -1) {
                return; //we cannot get size for this stream
            }
            int serialized = output.position() - position;
            if (serialized > SerializationSettings.eobjectSizeWarningThreshold) {
                log.debug("Serialized size of EObjectData with id {} is {} bytes.", object.getID(), serialized);
            }
        }
    }

    @Override
    public EObjectDelta read(final Kryo kryo, final Input input, final Class<EObjectDelta> type) {

        final UUID id = kryo.readObject(input, UUID.class);
        // Always rebuilt as a LinkedList whatever list class was written, so callers must not rely
        // on the original list type.
        final List featureDeltas = kryo.readObject(input, LinkedList.class);
        final EFeatureDelta containerDelta = kryo.readObjectOrNull(input, EFeatureDelta.class);

        final EObjectDelta result = new EObjectDelta(id, featureDeltas, containerDelta);
        return result;
    }
}
