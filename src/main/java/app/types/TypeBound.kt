/*
 * Wraps a single Type that serves as a bound.
 */
package app.types

interface TypeBound {
    val bound: Type
}
