package com.quadalin.esi.core.msg.info.impl;

/**
 * The one explicit "no value" marker; it reads back from the wire as INSTANCE.
 */
public final class NilValue {

    public static final NilValue INSTANCE = new NilValue();

    private NilValue() {
    }
}
