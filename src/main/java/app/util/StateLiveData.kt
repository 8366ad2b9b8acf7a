package app.util

/**
 * A view model's state and error events: each value reaches its observer once.
 */
open class StateLiveData<T> : SingleLiveEvent<T>()
