package com.quadalin.esi.helper.annotation.serializer;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the constructor parameter that takes the exception message.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface Message {
    /** Position of the message among the constructor parameters. */
    int value() default 0;
}
