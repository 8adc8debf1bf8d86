package com.quadalin.esi.common.util;

public class OptionHolder
{
    private String value;

    private boolean enabled;

    OptionHolder()
    {
    }

    /**
     * @return the value
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled()
    {
        return this.enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @param value the value to set
     */
    public void setValue(String value)
    {
        this.value = value;
    }
}
