package app.mainthread

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Delay

/**
 * Subclasses implement the abstract members of MainCoroutineDispatcher and of Delay.
 */
internal abstract class HandlerDispatcher : MainCoroutineDispatcher(), Delay
