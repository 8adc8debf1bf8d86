/*
 * Unchecked configuration error. The two-argument form yields messages like "Configuration
 * 'esi.common.write-object-batch-size' must be positive".
 */
package com.quadalin.esi.common.util;

public class ConfigException extends RuntimeException
{
    private static final long serialVersionUID = 215228770419860562L;

    public ConfigException(String message)
    {
        super(message);
    }

    public ConfigException(String name, String message)
    {
        this(String.format("Configuration '%s' %s", name, message));
    }
}
