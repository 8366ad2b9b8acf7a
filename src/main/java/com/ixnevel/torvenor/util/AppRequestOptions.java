/*
 * Subclasses the options type g_2 only to narrow return types. Every override calls the superclass
 * method with the same arguments and casts the result to AppRequestOptions, so a chain of calls
 * keeps this type. AppRequestBuilder depends on this when it sets a placeholder through l or X on
 * the options in its m field. The class is final and adds no fields or state of its own.
 */
package com.ixnevel.torvenor.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import i2.k_2;

import r2.g_2;

import u1.i_2;

import x1.c_2;
import x1.d_2;

public final class AppRequestOptions extends g_2 {
    @Override
    public final AppRequestOptions X(int resourceId) {
        // Called by AppRequestBuilder.setPlaceholderResId, either on the existing options or on a
        // freshly merged copy.
        return (AppRequestOptions) super.X(resourceId);
    }

    @Override
    public final AppRequestOptions Y(i_2 setting) {
        return (AppRequestOptions) super.Y(setting);
    }

    @Override
    public final <T> AppRequestOptions b0(d_2<T> option, T value) {
        return (AppRequestOptions) super.b0(option, value);
    }

    @Override
    public final AppRequestOptions b(g_2 other) {
        // AppRequestBuilder calls this on a new instance to take over existing g_2 options; the
        // cast lets it chain l or X straight after.
        return (AppRequestOptions) super.b(other);
    }

    @Override
    public final AppRequestOptions c0(c_2 key) {
        return (AppRequestOptions) super.c0(key);
    }

    @Override
    public final AppRequestOptions c() {
        return (AppRequestOptions) super.c();
    }

    @Override
    public final AppRequestOptions d() {
        return (AppRequestOptions) super.d();
    }

    @Override
    public final AppRequestOptions e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public final AppRequestOptions clone() {
        // Overridden as well, so a copy made through clone keeps the subclass type for callers.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public final AppRequestOptions e0(float value) {
        return (AppRequestOptions) super.e0(value);
    }

    @Override
    public final AppRequestOptions f0(boolean enabled) {
        return (AppRequestOptions) super.f0(enabled);
    }

    @Override
    public final AppRequestOptions g(Class<?> cls) {
        return (AppRequestOptions) super.g(cls);
    }

    @Override
    public final AppRequestOptions g0(int value) {
        return (AppRequestOptions) super.g0(value);
    }

    @Override
    public final AppRequestOptions i(a2.i_2 strategy) {
        return (AppRequestOptions) super.i(strategy);
    }

    @Override
    public final AppRequestOptions j0(x1.g_2<Bitmap> transformation) {
        return (AppRequestOptions) super.j0(transformation);
    }

    @Override
    public final AppRequestOptions k(k_2 option) {
        return (AppRequestOptions) super.k(option);
    }

    @Override
    public final AppRequestOptions l(Drawable drawable) {
        // Called by AppRequestBuilder.setPlaceholderDrawable with the drawable to show.
        return (AppRequestOptions) super.l(drawable);
    }

    @Override
    public final AppRequestOptions l0(boolean enabled) {
        return (AppRequestOptions) super.l0(enabled);
    }

    @Override
    public final AppRequestOptions Q() {
        return (AppRequestOptions) super.Q();
    }

    @Override
    public final AppRequestOptions R() {
        return (AppRequestOptions) super.R();
    }

    @Override
    public final AppRequestOptions S() {
        return (AppRequestOptions) super.S();
    }

    @Override
    public final AppRequestOptions T() {
        return (AppRequestOptions) super.T();
    }

    @Override
    public final AppRequestOptions W(int width, int height) {
        // Takes width first and then height, and forwards both unchanged.
        return (AppRequestOptions) super.W(width, height);
    }
}
