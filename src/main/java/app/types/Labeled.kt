/*
 * Marks a describable Type that exposes a text label.
 */
package app.types

interface Labeled<L>: Describable, Type {
    val label: String
}
