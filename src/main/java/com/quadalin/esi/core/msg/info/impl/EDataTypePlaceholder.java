package com.quadalin.esi.core.msg.info.impl;

/**
 * Stands in for a data value through its string form. The resolved object can be attached later
 * with setObject.
 */
public class EDataTypePlaceholder
{
    /**
     * This is transient, so only str survives serialization, and equals then falls back to str.
     */
    private transient Object object;
    private final String str;


    public EDataTypePlaceholder(Object o, String str)
    {
        this.object = o;
        this.str = str;
    }


    public EDataTypePlaceholder(String str)
    {
        this.str = str;
    }


    @Override
    public String toString()
    {
        return this.str;
    }


    public Object getObject()
    {
        return this.object;
    }


    public void setObject(Object o)
    {
        this.object = o;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        // instanceof also rejects null, so no separate null check is needed.
        if (!(obj instanceof EDataTypePlaceholder))
        {
            return false;
        }

        EDataTypePlaceholder placeholder = (EDataTypePlaceholder)obj;
        // The objects are compared only when both sides hold one. Otherwise the string forms
        // decide.
        if (this.object != null && placeholder.object != null)
        {
            return this.object.equals(placeholder.object);
        }

        return this.str.equals(placeholder.str);
    }


    @Override
    public int hashCode()
    {
        // The string form alone, since placeholders with equal strings are equal whether or not
        // they hold an object.
        return this.str.hashCode();
    }
}
