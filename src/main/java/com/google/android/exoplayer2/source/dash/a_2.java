/*
 * Declares a type extending j_2 with a nested factory whose one method builds an instance from a
 * loader, manifest, selection and related arguments, plus methods accepting a new selection or a
 * new manifest and index.
 */
package com.google.android.exoplayer2.source.dash;

import b8.j_2;

import java.util.List;

import u8.q_2;

import w8.e0_2;
import w8.l0_2;

import x6.s1_2;

import y6.r1_2;

public interface a_2 extends j_2 {

    interface a_3 {
        a_2 a(e0_2 loader, d8.c_2 manifest, c8.b_2 urls, int index, int[] indices, q_2 selection, int type, long offset, boolean enabled, List<s1_2> formats, f_2.c_2 handler, l0_2 listener, r1_2 playerId);
    }

    void b(q_2 selection);

    void c(d8.c_2 manifest, int index);
}
