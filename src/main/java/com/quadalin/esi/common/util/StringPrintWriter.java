/*
 * PrintWriter that collects its output in memory; toString returns everything printed so far.
 */
package com.quadalin.esi.common.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class StringPrintWriter
    extends PrintWriter
{
    public StringPrintWriter()
    {
        super(new StringWriter());
    }

    @Override
    public String toString()
    {
        try
        {
            // StringWriter.close has no effect, so toString can be called repeatedly and later
            // prints still show up.
            this.out.close();
            return this.out.toString();
        }
        catch (IOException e)
        {
            // closing a StringWriter does not fail in practice
            throw new RuntimeException(e);
        }
    }
}
