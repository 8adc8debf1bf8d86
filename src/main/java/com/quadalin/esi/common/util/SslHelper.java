package com.quadalin.esi.common.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Holds the logger the SSL support classes of this package write to. */
final class SslHelper
{
    static final Logger logger = LoggerFactory.getLogger(SslHelper.class);

    private SslHelper()
    {
    }
}
