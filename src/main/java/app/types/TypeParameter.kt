/*
 * A Type that carries a list of upper bounds, each of which wraps a Type.
 */
package app.types

interface TypeParameter: Type {
    val upperBounds: List<TypeBound>
}
