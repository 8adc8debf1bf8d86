package com.quadalin.esi.serializer.registry;

import com.quadalin.esi.serializer.ClassRegistration;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.codec.ExceptionSerializer;
import com.quadalin.esi.serializer.codec.StackTraceElementSerializer;
import com.quadalin.esi.serializer.codec.UnmodifiableListSerializer;
import com.quadalin.esi.serializer.codec.UnmodifiableSetSerializer;
import com.quadalin.esi.serializer.codec.UuidSerializer;

import java.util.Collections;
import java.util.UUID;

/**
 * Registers JDK types with ids 100 to 105, below the core band that starts at 200. UUID, the two
 * unmodifiable collection wrappers, Exception and StackTraceElement each get a dedicated
 * serializer; byte[][] is registered with none.
 */
public class PrimitiveClassRegistry implements ClassRegistrationProvider {

    @Override
    public ClassRegistration[] getClassRegistrations() {
        // byte[][] needs its own entry, since Kryo registers an array class separately from its
        // component type.
        return new ClassRegistration[]{
                new ClassRegistration(byte[][].class, 100),
                new ClassRegistration(UUID.class, 101, new UuidSerializer()),
                // the JDK's private unmodifiable wrapper classes are obtained from empty instances
                new ClassRegistration(Collections.unmodifiableList(Collections.emptyList()).getClass(),
                        102, new UnmodifiableListSerializer()),
                new ClassRegistration(Collections.unmodifiableSet(Collections.emptySet()).getClass(),
                        103, new UnmodifiableSetSerializer()),
                new ClassRegistration(Exception.class, 104, new ExceptionSerializer()),
                new ClassRegistration(StackTraceElement.class, 105, new StackTraceElementSerializer()),
        };
    }

}
