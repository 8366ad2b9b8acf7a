/*
 * Subclasses k_2 so that chained calls keep returning AppRequestBuilder: each override calls the
 * superclass method and casts its result back to this type. The two placeholder setters work on
 * the options held in the inherited field m and turn them into AppRequestOptions first when
 * needed. setTransition forwards to v with the same cast.
 */
package com.ixnevel.torvenor.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import r2.f_2;
import r2.g_2;

import u1.e_2;
import u1.k_2;
import u1.l_2;
import u1.m_2;

public class AppRequestBuilder<TranscodeType> extends k_2<TranscodeType> {
    public AppRequestBuilder(e_2 root, l_2 manager, Class<TranscodeType> transcodeClass, Context context) {
        super(root, manager, transcodeClass, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b(f_2<TranscodeType> listener) {
        return (AppRequestBuilder) super.b(listener);
    }

    @Override
    public AppRequestBuilder<TranscodeType> c(g_2 options) {
        return (AppRequestBuilder) super.c(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder) super.clone();
    }

    @Override
    public AppRequestBuilder<TranscodeType> o(Uri uri) {
        return (AppRequestBuilder) super.o(uri);
    }

    @Override
    public AppRequestBuilder<TranscodeType> p(Object model) {
        return (AppRequestBuilder) super.p(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> q(String source) {
        return (AppRequestBuilder) super.q(source);
    }

    // Reuses the current options when they are already app options, otherwise copies them first
    public AppRequestBuilder<TranscodeType> setPlaceholderDrawable(Drawable drawable) {
        if (h() instanceof AppRequestOptions) {
            this.m = ((AppRequestOptions) h()).l(drawable);
        } else {
            // Passing the current options to b on a fresh AppRequestOptions gives an object whose
            // l returns AppRequestOptions; that result replaces m.
            this.m = new AppRequestOptions().b(this.m).l(drawable);
        }
        return this;
    }

    /**
     * Same branching as setPlaceholderDrawable, but the placeholder is given as a resource id
     * through X.
     */
    public AppRequestBuilder<TranscodeType> setPlaceholderResId(int resourceId) {
        if (h() instanceof AppRequestOptions) {
            this.m = ((AppRequestOptions) h()).X(resourceId);
        } else {
            this.m = new AppRequestOptions().b(this.m).X(resourceId);
        }
        return this;
    }

    /**
     * A named wrapper over v that keeps the AppRequestBuilder return type for chaining.
     */
    public AppRequestBuilder<TranscodeType> setTransition(m_2<?, ? super TranscodeType> transition) {
        return (AppRequestBuilder) super.v(transition);
    }
}
