/*
 * Handles coroutine exceptions only on API levels 26 and 27 (O up to but not including P). On
 * those levels it passes the exception to the handler returned by Thread's
 * getUncaughtExceptionPreHandler, which is found by reflection; on other levels it does nothing.
 */
package app.mainthread

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class MainExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    // Holds `this` until the lookup has run, then the found method or null
    @Volatile
    private var _preHandler: Any? = this

    /**
     * The lookup runs once. A missing method, or one that is not public and static, is cached as
     * null so later calls skip reflection. A non-null marker is needed because null is itself a
     * result.
     */
    fun lookupPreHandler(): Method? {
        if (_preHandler !== this)
            return _preHandler as Method?

        _preHandler = try {
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (e: Throwable) {
            null
        }
        return _preHandler as Method?
    }

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O until Build.VERSION_CODES.P) {
            (lookupPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(Thread.currentThread(), exception)
        }
    }

}
