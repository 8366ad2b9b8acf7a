/*
 * Records nullability, rawness, flexibility and mutability flags for a type, together with
 * optional bound flags chosen by variance. boundFor picks the bound for a given i1_2 value and
 * falls back to the object itself. makeNotNull builds a modified copy, and the companion holds
 * shared preset instances.
 */
package typeflags

import te.i1_2

class TypeFlags {
    @JvmField val nullable : Boolean
    @JvmField val notNull : Boolean
    @JvmField val raw : Boolean
    @JvmField val lowerBound : TypeFlags? // returned by boundFor for any other variance
    @JvmField val flexible : Boolean
    @JvmField val definitelyNotNull : Boolean
    @JvmField val mutable : Boolean

    @JvmField val inVarianceBound : TypeFlags? // returned by boundFor for i1_2.IN_VARIANCE
    @JvmField val invariantBound : TypeFlags? // returned by boundFor for i1_2.INVARIANT

    constructor(nullable : Boolean = true, notNull: Boolean = true, raw: Boolean = false, flexible : Boolean = false, definitelyNotNull : Boolean = false, lowerBound: TypeFlags? = null, mutable : Boolean = true, inVarianceBound: TypeFlags? = lowerBound, invariantBound: TypeFlags? = lowerBound) {
        // inVarianceBound and invariantBound default to lowerBound, so flags built with only
        // lowerBound return that same bound for every variance.
        this.nullable = nullable
        this.notNull = notNull
        this.raw = raw
        this.flexible = flexible
        this.definitelyNotNull = definitelyNotNull
        this.lowerBound = lowerBound
        this.mutable = mutable
        this.inVarianceBound = inVarianceBound
        this.invariantBound = invariantBound
    }

    fun mutable() : Boolean {
        return this.mutable
    }

    fun notNull() : Boolean {
        return this.notNull
    }

    fun nullable() : Boolean {
        return this.nullable
    }

    fun raw() : Boolean {
        return this.raw
    }

    /**
     * For example, DEFAULT_WITH_BOUND.boundFor(i1_2.INVARIANT) gives DEFAULT. DEFAULT.boundFor of
     * any value gives DEFAULT itself, because it has no bounds.
     */
    fun boundFor(effectiveVariance: i1_2) : TypeFlags {
        return when(effectiveVariance) {
            i1_2.INVARIANT -> this.invariantBound ?: this
            i1_2.IN_VARIANCE -> this.inVarianceBound ?: this
            else -> this.lowerBound ?: this
        }
    }

    // Copy of these flags with notNull set
    fun makeNotNull() : TypeFlags {
        // Always returns a new object. nullable is kept as it is, and the bound objects are
        // shared, not copied.
        return TypeFlags(notNull = true, nullable = this.nullable, raw = this.raw, flexible = this.flexible, definitelyNotNull = this.definitelyNotNull, lowerBound = this.lowerBound, mutable = this.mutable, inVarianceBound = this.inVarianceBound, invariantBound = this.invariantBound)
    }

    companion object {
        /**
         * DEFAULT is declared first because later presets use it as lowerBound and companion
         * fields initialize in order.
         */
        @JvmField val DEFAULT = TypeFlags()
        @JvmField val DEFAULT_NON_NULL = TypeFlags(notNull = true)
        @JvmField val DEFAULT_WITH_BOUND = TypeFlags(nullable = false, lowerBound = DEFAULT, notNull = false)
        @JvmField val NON_NULL_DEFAULT_WITH_BOUND = TypeFlags(nullable = false, lowerBound = DEFAULT, notNull = true)
        @JvmField val FLEX_DEFAULT_WITH_BOUND = TypeFlags(lowerBound = DEFAULT, flexible = true)
        @JvmField val FLEX_DEFAULT_WITH_BOUND_MUTABLE = TypeFlags(lowerBound = DEFAULT, flexible = true, mutable = false)
        /**
         * This preset has two levels of bounds: boundFor on it gives the inner raw flags, and
         * boundFor on those gives DEFAULT.
         */
        @JvmField val RAW_DEFAULT_WITH_BOUND = TypeFlags(raw = true, nullable = false, lowerBound = TypeFlags(raw = true, lowerBound = DEFAULT), notNull = false)
    }
}
