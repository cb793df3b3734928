/*
 * Drains an input stream into memory in 4 KB chunks, decodes it as UTF-8 and closes it whether or
 * not reading fails.
 */
package me.pelsatix.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public final class StreamUtils {

    private StreamUtils() {}

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readUtf8String(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Read failures reach callers unchecked, wrapping the IOException.
            throw new RuntimeException(e);
        } finally {
            // A failure on close is dropped so it cannot replace the text or the read exception.
            try {
                in.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
