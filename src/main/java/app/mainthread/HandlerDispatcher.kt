package app.mainthread

import hf.z1_2
import kotlinx.coroutines.Delay

/**
 * Subclasses implement the abstract members of z1_2 and of Delay.
 */
internal abstract class HandlerDispatcher : z1_2(), Delay
