package app.types

/**
 * Joins NamedCallable and Function under one shared result type R.
 */
interface ReturnableCallable<out R>: NamedCallable<R>, Function<R>
