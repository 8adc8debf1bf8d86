/*
 * Kryo serializer for EObjectDelta. write emits the id, then the feature delta list, then the
 * container delta, which may be null. read takes the three back in that same order to build a new
 * EObjectDelta, so the two methods must change together. With debug logging on, write also
 * measures how many bytes it added.
 */
package com.quadalin.esi.serializer.codec;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.quadalin.esi.core.msg.info.impl.EFeatureDelta;
import com.quadalin.esi.core.msg.info.impl.EObjectDelta;
import com.quadalin.esi.serializer.codec2.SerializationSettings;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EObjectDeltaSerializer extends Serializer<EObjectDelta> {

    private static final Logger log = LoggerFactory.getLogger(EObjectDeltaSerializer.class);
    /**
     * Fixed once at class load, so changing the logger level later does not switch measuring on or
     * off.
     */
    private static final boolean debugSizes = log.isDebugEnabled() && SerializationSettings.eobjectSizeWarningThreshold > 0;

    @Override
    public void write(Kryo kyro, Output output, EObjectDelta data) {
        int start = 0;
        if (debugSizes) {
            if (output.getOutputStream() != null) {
                // -1 marks an unmeasured write; the fields are still written and only the size
                // check below is skipped.
                start = -1;
            } else {
                // estimate the size by looking at output position
                start = output.position();
            }
        }
        kyro.writeObject(output, data.getID());
        kyro.writeObject(output, data.getFeatureDeltas());
        kyro.writeObjectOrNull(output, data.getContainerDelta(), EFeatureDelta.class);
        if (debugSizes) {
            if (start == -1) // stream is present but position isn't available. This is a problem size can't be determined.
            {
                return;
            }
            // Bytes this delta added: start 200 and end 1500 give 1300, which is logged when above
            // the threshold.
            int size = output.position() - start;
            if (size > SerializationSettings.eobjectSizeWarningThreshold) {
                log.debug("Serialized size of EObjectData with id {} is {} bytes.", data.getID(), Integer.toString(size));
            }
        }
    }

    @Override
    public EObjectDelta read(Kryo kryo, Input input, Class<EObjectDelta> type) {
        UUID id = kryo.readObject(input, UUID.class);
        List<EFeatureDelta> list = kryo.readObject(input, LinkedList.class);
        EFeatureDelta container = kryo.readObjectOrNull(input, EFeatureDelta.class);
        return new EObjectDelta(id, list, container);
    }
}
