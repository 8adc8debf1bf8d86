package com.quadalin.esi.helper.annotation.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a field the annotated constructor sets to a fixed value, so it need not be passed.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.CONSTRUCTOR)
public @interface Constant {
    /** Name of the field this constructor always sets to a fixed value. */
    String value();
}
