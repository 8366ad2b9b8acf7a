package app.types

import dc.c_2

/**
 * Joins NamedCallable and c_2 under one shared result type R.
 */
interface ReturnableCallable<out R>: NamedCallable<R>, c_2<R>
