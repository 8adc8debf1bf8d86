/*
 * Reads the actor message timeout and the actor-system shutdown timeout from EsiConfig once, when
 * the class is initialized.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.config.EsiConfig;
import com.typesafe.config.Config;

public class ActorTimeouts
{
    public static final long messageTimeoutMs;

    public static final long shutdownTimeoutMs;

    static
    {
        // A missing or non-numeric key makes getLong throw, which fails class initialization.
        Config actorConfig = EsiConfig.getInstance();
        messageTimeoutMs = actorConfig.getLong("esi.actor.message.timeout");
        shutdownTimeoutMs = actorConfig.getLong("esi.actorsystem.shutdown.timeout-ms");
    }
}
