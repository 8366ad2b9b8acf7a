/*
 * Lets LazyValue and InitializableLazy back properties with by; every read calls invoke.
 */
package lazy

import kotlin.reflect.KProperty

operator fun <T> InitializableLazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
operator fun <T> LazyValue<T>.getValue(thisRef: Any?, property: KProperty<*>): T = invoke()
