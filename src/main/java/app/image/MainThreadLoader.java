/*
 * Keeps the Loader passed to its constructor in a public final field, assigned once and read by
 * callers.
 */
package app.image;

import android.os.Handler;
import android.os.Looper;

import loader.Loader;

import pool.Pool;

import com.bumptech.glide.load.Options;

public final class MainThreadLoader {
    public final Loader loader;

    public MainThreadLoader(Pool pool, Loader loader, Options options) {
        new Handler(Looper.getMainLooper());
        this.loader = loader;
    }

}
