/*
 * Supplies ids 100 to 116 for JDK types, each with a serializer instance that is created anew on
 * every call. Several of these classes have no public name, so each is found by calling a JDK
 * factory and taking getClass() of the result. One serializer class therefore backs several
 * runtime classes. UnmodifiableListSerializer serves 102, 107, 108, 113 and 114.
 * UnmodifiableSetSerializer serves 103, 109, 110 and 115. UnmodifiableMapSerializer serves 106,
 * 111, 112 and 116.
 */
package com.quadalin.esi.serializer.registry;

import com.quadalin.esi.serializer.ClassRegistration;
import com.quadalin.esi.serializer.codec2.ClassRegistrationProvider;
import com.quadalin.esi.serializer.codec.ExceptionSerializer;
import com.quadalin.esi.serializer.codec.StackTraceElementSerializer;
import com.quadalin.esi.serializer.codec.UnmodifiableListSerializer;
import com.quadalin.esi.serializer.codec.UnmodifiableMapSerializer;
import com.quadalin.esi.serializer.codec.UnmodifiableSetSerializer;
import com.quadalin.esi.serializer.codec.UuidSerializer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Registers JDK types with ids 100 to 116, below the core band that starts at 200. UUID, the
 * unmodifiable, immutable and fixed-size collection classes, Exception and StackTraceElement each get
 * a dedicated serializer; byte[][] is registered with none.
 */
public class PrimitiveClassRegistry implements ClassRegistrationProvider {

    /**
     * The class behind each of ids 102 to 116 is settled when this method runs, by the running
     * JDK, and is not named in the code. List.of() and List.of(1) are both sampled, and likewise
     * for Set.of and Map.of, because the JDK may use different classes for different sizes. Only
     * the sampled classes get ids.
     */
    @Override
    public ClassRegistration[] getClassRegistrations() {
        // Values such as 1 in List.of(1) or Map.of(1, 1) only serve to produce an instance whose
        // class can be read. The instances are discarded, and nothing of their contents is kept in
        // the registration.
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
                // collections that refuse add/put, written as their elements and read back unmodifiable
                new ClassRegistration(Collections.unmodifiableMap(Collections.emptyMap()).getClass(),
                        106, new UnmodifiableMapSerializer()),
                new ClassRegistration(List.of().getClass(), 107, new UnmodifiableListSerializer()),
                new ClassRegistration(List.of(1).getClass(), 108, new UnmodifiableListSerializer()),
                new ClassRegistration(Set.of().getClass(), 109, new UnmodifiableSetSerializer()),
                new ClassRegistration(Set.of(1).getClass(), 110, new UnmodifiableSetSerializer()),
                new ClassRegistration(Map.of().getClass(), 111, new UnmodifiableMapSerializer()),
                new ClassRegistration(Map.of(1, 1).getClass(), 112, new UnmodifiableMapSerializer()),
                new ClassRegistration(Arrays.asList().getClass(), 113, new UnmodifiableListSerializer()),
                new ClassRegistration(Collections.singletonList(1).getClass(), 114, new UnmodifiableListSerializer()),
                new ClassRegistration(Collections.singleton(1).getClass(), 115, new UnmodifiableSetSerializer()),
                new ClassRegistration(Collections.singletonMap(1, 1).getClass(), 116, new UnmodifiableMapSerializer()),
        };
    }

}
