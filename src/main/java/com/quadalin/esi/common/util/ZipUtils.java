/*
 * Helpers to write files into a zip stream, extract a zip entry to a file, and gzip or gunzip data
 * held in memory.
 */
package com.quadalin.esi.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
    /**
     * 4 MiB (4096 * 1024 bytes), allocated afresh for every copy call.
     */
    private static final int MAX_BUFFER_SIZE = 4096 * 1024;

    public static void addFileToZip(File f, ZipOutputStream zos)
        throws IOException
    {
        // Uses the file's own name without its directory as the entry name.
        addFileToZip(f, f.getName(), zos);
    }

    public static void addFileToZip(File f, String entryName, ZipOutputStream zos)
        throws IOException
    {
        FileInputStream fis = new FileInputStream(f);
        try
        {
            ZipEntry ze = new ZipEntry(entryName);
            // Writes one entry. The caller owns zos and must still finish or close it after adding
            // entries.
            zos.putNextEntry(ze);
            byte[] b = new byte[MAX_BUFFER_SIZE];
            int len;
            while ((len = fis.read(b)) >= 0)
            {
                zos.write(b, 0, len);
            }
            zos.closeEntry();
        }
        finally
        {
            fis.close();
        }
    }

    /**
     * Overwrites outputFile if it exists. Both streams are closed in finally blocks, even when
     * copying fails.
     */
    public static void extractEntry(ZipFile zf, ZipEntry ze, File outputFile)
        throws IOException
    {
        InputStream in = zf.getInputStream(ze);
        try
        {
            FileOutputStream out = new FileOutputStream(outputFile);
            try
            {
                byte[] buffer = new byte[MAX_BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) >= 0)
                {
                    out.write(buffer, 0, read);
                }
            }
            finally
            {
                out.close();
            }
        }
        finally
        {
            in.close();
        }
    }

    public static byte[] gzip(InputStream isInput)
        throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gzos = new GZIPOutputStream(baos);

        FileUtils.copyStream(isInput, gzos);

        // Closing writes the gzip trailer into baos. Reading the bytes before this would give
        // incomplete output. isInput is left open for the caller.
        gzos.close();

        return baos.toByteArray();
    }

    public static InputStream gunzip(byte[] data)
        throws IOException
    {
        ByteArrayInputStream isInput = new ByteArrayInputStream(data);
        // GZIPInputStream reads the gzip header when constructed, so data that is not gzip fails
        // here with an IOException. The caller must close the returned stream.
        return new GZIPInputStream(isInput);
    }

    public static byte[] gzipString(String input)
        throws IOException
    {
        // Encodes the string as UTF-8 before compressing, so decoding the output with gunzip needs
        // UTF-8 too.
        ByteArrayInputStream isInput = new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8));
        return gzip(isInput);
    }
}
