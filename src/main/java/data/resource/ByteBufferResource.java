package data.resource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import y1.e_2;

/**
 * A resource wrapping a {@link ByteBuffer}.
 */
public class ByteBufferResource implements e_2<ByteBuffer> {
    /**
     * Every a() call returns this same buffer, so all readers share one position, which a() resets
     * to 0.
     */
    public final ByteBuffer buffer;

    public ByteBufferResource(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    // Nothing to release.
    @Override
    public void b() {
    }

    // Rewinds the buffer to its start before handing it out.
    @Override
    public ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    /**
     * Builds resources for ByteBuffer models, wrapping each buffer as it is.
     */
    public static class Factory implements e_2.a_2<ByteBuffer> {
        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }

        @Override
        public e_2<ByteBuffer> b(ByteBuffer model) {
            return new ByteBufferResource(model);
        }
    }
}
