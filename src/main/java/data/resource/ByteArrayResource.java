package data.resource;

import a2.u_2;

import v2.i_2;

/**
 * A resource wrapping a byte array.
 */
public class ByteArrayResource implements u_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = i_2.d(bytes);
    }

    // The class of the wrapped resource.
    @Override
    public Class<byte[]> e() {
        return byte[].class;
    }

    // Nothing to release.
    @Override
    public void c() {
    }

    @Override
    public byte[] get() {
        // Returns the stored array itself, so a caller's writes to it are seen by every other
        // holder.
        return bytes;
    }

    // Size of the wrapped array in bytes.
    @Override
    public int d() {
        return bytes.length;
    }
}
