/*
 * Builds Handlers on a Looper. Async ones are made through Handler.createAsync, found by
 * reflection, from P on, and through the three-argument constructor from JELLY_BEAN up to P. A
 * plain Handler is used otherwise, or when that constructor is missing.
 */
package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerFactory {
    fun createHandler(looper: Looper, async: Boolean): Handler {
        // When async is false, a plain Handler is returned at every API level.
        return if (async && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync",
                    Looper::class.java).invoke(null, looper) as Handler
            } else {
                val ctor: Constructor<Handler> = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
                } catch(ignored: NoSuchMethodException) {
                    // Falls back to a plain handler when the async constructor is missing
                    return Handler(looper)
                }
                // The null callback leaves message handling to the Handler itself; true marks it
                // async.
                ctor.newInstance(looper, null, true)
            }
        } else {
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        val mainDispatcher: HandlerDispatcher? = try {
            HandlerContext(createHandler(Looper.getMainLooper(), true))
        } catch(ignored: Throwable) {
            null
        }
    }
}
