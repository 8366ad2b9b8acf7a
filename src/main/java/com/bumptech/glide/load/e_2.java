package com.bumptech.glide.load;

import resource.DecodedResource;

import java.io.IOException;

/**
 * Decodes a source of type {@code T} into a resource holding a {@code Z}.
 */
public interface e_2<T, Z> {

    /**
     * Returns {@code true} if the given source can be decoded by this decoder,
     * {@code false} otherwise.
     *
     * @param source  The source data.
     * @param options Options to configure decoding.
     */
    boolean a(T source, decode.DecodeOptions options) throws IOException;

    /**
     * Decodes the given source.
     *
     * @param source  The source data.
     * @param width   The ideal width of the resource.
     * @param height  The ideal height of the resource.
     * @param options Options to configure decoding.
     * @throws IOException if the source cannot be read successfully
     */
    DecodedResource<Z> b(T source, int width, int height, decode.DecodeOptions options)
            throws IOException;
}
