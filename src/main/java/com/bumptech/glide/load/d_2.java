/*
 * Asks a list of image header parsers, in list order, for a result and returns the first one that
 * is not the "nothing found" value. Method a returns the first result of the parsers' b calls on a
 * stream that is not -1. Method b returns the first image type from a stream that is not UNKNOWN.
 * Method c does the same as b for a ByteBuffer. The two stream methods mark the stream once and
 * reset it after every parser, so each parser starts reading at the same position.
 */
package com.bumptech.glide.load;

import stream.PooledBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * General utility methods for {@link ImageHeaderParser}s.
 */
public final class d_2 {
    // Returns -1 when no parser can read the orientation.
    public static int a(List<ImageHeaderParser> parsers, InputStream is, pool.ByteArrayPool byteArrayPool) throws IOException {
        // A null stream returns -1 before any parser is asked, and the pool is never touched.
        if (is == null) {
            return -1;
        }
        // mark and reset below need mark support, so a stream without it is wrapped in a buffered
        // stream built with the given pool.
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        // 5242880 is 5 * 1024 * 1024. Under InputStream mark rules, reset may fail once a parser
        // has read more than this many bytes past the mark.
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                int result = parser.b(is, byteArrayPool);
                if (result != -1) {
                    return result;
                }
            } finally {
                // Reset runs in finally, so the stream is rewound both after a hit that returns
                // and after a parser that throws.
                is.reset();
            }
        }

        // An empty parser list, or every parser answering -1, ends up here.
        return -1;
    }

    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers, InputStream is, pool.ByteArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new PooledBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Same rewind rule as in a: the stream goes back to the mark on return, miss or
                // exception.
                is.reset();
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(List<ImageHeaderParser> parsers, ByteBuffer buffer) throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // No mark or reset here. The same buffer object goes to each parser in turn, and an empty
        // list gives UNKNOWN.
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.getType(buffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
