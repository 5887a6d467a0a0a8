/*
 * Converts text to and from Base64-encoded zlib streams, using Deflater and Inflater in 4096-byte
 * steps, and packs a list of files into one zip archive. Each codec call creates its own
 * compressor and ends it, so no native state is kept between calls.
 */
package com.zalvalia.narwelrobots.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Map layers and robot replies travel as zlib-compressed text in Base64; logs are uploaded as a
 * zip file.
 */
public class ZipUtils {

    public static String jZlibZip(String text) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            // Each deflate call fills at most one buffer, and the loop runs until all input is
            // compressed and flushed.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // Frees the native zlib memory held by the deflater.
        deflater.end();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Null when the text is not zlib data in Base64.
     */
    public static String jZlibUnZip(String text) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(Base64.decode(text, Base64.DEFAULT));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                // Without this exit, truncated input or a stream that needs a preset dictionary
                // would never reach finished() and would loop forever.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    return null;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (DataFormatException | IllegalArgumentException e) {
            LogUtil.e("ZipUtils", "jZlibUnZip : " + e.getMessage());
            return null;
        } finally {
            // Runs on every exit path, including the early null returns.
            inflater.end();
        }
    }

    /**
     * Zips the files under their names; false when one cannot be read or the zip not written.
     */
    public static boolean createZipFile(ArrayList<String> files, String zipPath) {
        // Try-with-resources closes the archive and writes its directory, even when a file fails.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (String path : files) {
                File file = new File(path);
                // Entries use only the file name. Two paths ending in the same name make
                // putNextEntry throw ZipException, and the method then returns false.
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("ZipUtils", "createZipFile : " + e.getMessage());
            return false;
        }
    }
}
