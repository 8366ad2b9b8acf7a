/*
 * Keeps a tree of call timings and prints it as an indented report. Callers take a start time from
 * currentNanos, then pass it to record on the node got from child, which finds or creates a child
 * keyed by class and method name. Each node adds its elapsed times into atomic counters and a
 * lock-guarded min and max. appendReport walks the tree depth first, with children sorted by full
 * name. When the logger is not at debug level, create returns the shared no-op node, so nothing is
 * timed or kept.
 */
package app.benchmark

import android.util.Log
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min
import logging.LoggerFactory

/**
 * A Hierarchal report card.
 */
open class BenchmarkNode private constructor(val name: BenchmarkName): AtomicReference<BenchmarkNode>(), Comparable<BenchmarkNode> {

    override fun compareTo(other: BenchmarkNode): Int {
        return name.fullName.compareTo(other.name.fullName)
    }

    /**
     * These start at the extremes so that the first record sets both to its delta; they are read
     * without the lock when reporting.
     */
    var minNanos = Long.MAX_VALUE
    var maxNanos = Long.MIN_VALUE
    val totalNanos = AtomicLong()
    val lastNanos = AtomicLong()
    val count = AtomicLong()

    /**
     * Starts as the shared immutable empty map; child swaps in a mutable map before the first
     * insert, since inserting into the empty map would throw.
     */
    private var children = Collections.emptyMap<BenchmarkName,BenchmarkNode>()

    class BenchmarkName(val className: String, val methodName: String) {
        private var cachedName : String = ""
        // Built once and cached, for example "Api" and "get" give "Api.get", and an empty class
        // name gives just "get"; an empty result is not cached and is rebuilt on each call.
        val fullName : String
            get() {
                if (cachedName.isNotEmpty()) {
                    return cachedName
                }
                StringBuilder(className).apply {
                    if (methodName.isNotEmpty()) {
                        if (isNotEmpty()) {
                            append(".")
                        }
                        append(methodName)
                    }
                }.toString().also {
                    cachedName = it
                    return it
                }
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is BenchmarkName) return false

            if (className != other.className) return false
            if (methodName != other.methodName) return false

            return true
        }

        override fun hashCode(): Int {
            var result = className.hashCode()
            result = 31 * result + methodName.hashCode()
            return result
        }

        override fun toString(): String {
            return "Name(className=$className, methodName=$methodName)"
        }
    }

    /**
     * The delta runs from startNanos to now, so startNanos must come from System.nanoTime, as
     * currentNanos gives.
     */
    open fun record(startNanos: Long) {
        System.nanoTime().also {
            val deltaNanos = it - startNanos
            // minNanos and maxNanos are plain vars, so they are updated under this node's lock.
            synchronized(this) {
                maxNanos = max(maxNanos, deltaNanos)
                minNanos = min(minNanos, deltaNanos)
            }
            totalNanos.addAndGet(deltaNanos)
            lastNanos.set(deltaNanos)
            count.incrementAndGet()
        }
    }

    /**
     * The lock makes concurrent callers with equal names share one child node instead of creating
     * two.
     */
    open fun child(className: String, methodName: String): BenchmarkNode {
        return synchronized(this) {
            val key = BenchmarkName(className, methodName)
            if (children.isEmpty()) {
                children = mutableMapOf()
            }
            children.getOrPut(key) {
                BenchmarkNode(key)
            }
        }
    }

    /**
     * Log if tracing is enabled...
     */
    open fun log(msg: String) {
        // The check runs before any report is built, so nothing is formatted when debug logging is
        // off.
        if (! logger.isLoggable(Log.DEBUG)) {
            return
        }
        StringBuilder("benchmark results:\n").also {
            appendReport(it, 0, msg)
            logger.log(it.toString())
        }
    }

    /**
     * Writes one line for this node, then the message if it is not empty, then recurses with one
     * more space of indent; children get the same message, so it follows every node's line.
     */
    fun appendReport(builder: StringBuilder, indent: Int, msg : String?) {
        val name = name.fullName

        for (i in 1 .. indent) {
            builder.append(" ")
        }
        builder.append(name)

        // Pads the name so the tab falls at the same column: indent 1 and a 20-character name give
        // 30 spaces, 51 characters in all; a longer name gets none.
        for (i in name.length .. 50 - indent) {
            builder.append(" ")
        }

        builder.append("\t ")
        // Nanoseconds become milliseconds, so 2,500,000 ns prints as 2.500 ms.
        builder.append(String.format(Locale.getDefault(), "%12.03f ms (total)", totalNanos.get().toFloat() / (1000.0f * 1000.0f)))

        // the remaining statistics only once the node was recorded more than once
        if (count.get() > 1) {
            builder.append(" ")
            builder.append(String.format(Locale.getDefault(), "%12.03f ms (last)", lastNanos.get().toFloat() / (1000.0f * 1000.0f)))

            builder.append(" ")
            builder.append(String.format(Locale.getDefault(), "%12.03f ms (avg)", totalNanos.get().toFloat() / count.get()  / (1000.0f * 1000.0f)))


            builder.append(" ")
            builder.append(String.format(Locale.getDefault(), "%12.03f ms (min)", minNanos.toFloat() / (1000.0f * 1000.0f)))

            builder.append(" ")
            builder.append(String.format(Locale.getDefault(), "%12.03f ms (max)", maxNanos.toFloat() / (1000.0f * 1000.0f)))
            builder.append("\t\t[")
            builder.append(count.get())
            builder.append(" times]")
        }

        builder.append("\n")

        if (! msg.isNullOrEmpty()) {
            builder.append(msg)
            builder.append("\n")
        }

        // The children are copied and sorted under the lock, then reported outside it, so a child
        // added during the walk does not break the iteration.
        val sortedChildren : List<BenchmarkNode> = synchronized(this) {
            val sorted : MutableList<BenchmarkNode> = children.values.toMutableList()
            sorted.sort()
            return@synchronized sorted
        }
        sortedChildren.forEach {
            it.appendReport(builder, indent + 1, msg)
        }
    }

    open fun currentNanos(): Long {
        return System.nanoTime()
    }

    /**
     * Returns itself for every child and records nothing, so a whole tree built from it stays this
     * one node.
     */
    object NoOpBenchmarkNode : BenchmarkNode(BenchmarkName("", "")) {
        override fun record(startTime: Long) { }
        override fun log(msg: String) { }
        override fun child(className: String, methodName: String): NoOpBenchmarkNode {
            return this
        }

        override fun currentNanos(): Long {
            return 0L
        }
    }

    companion object FACTORY {
        private val logger = LoggerFactory.instance.logger(BenchmarkNode::class.java)

        fun create(className: String, methodName: String) : BenchmarkNode {
            return if (logger.isLoggable(Log.DEBUG)) {
                BenchmarkNode(BenchmarkName(className, methodName))
            } else {
                NoOpBenchmarkNode
            }
        }
    }
}
