/*
 * Base of the layer mappers: a subclass supplies transform for one item, and the list overloads
 * map item by item, keeping order; reverse throws unless a subclass overrides it.
 */
package nl.jalrivio.framework.data.mapper

/**
 * Maps one layer's model to another's: transform one way, reverse back where a mapper supports it.
 */
abstract class BaseMapper<I, O> {

    abstract fun transform(input: I): O

    fun transform(input: List<I>): List<O> = input.map { transform(it) }

    open fun reverse(input: O): I = throw UnsupportedOperationException("${javaClass.simpleName} does not map back")

    fun reverse(input: List<O>): List<I> = input.map { reverse(it) }

    companion object {
        /** One id made of the given parts joined by "_"; a null part is written as "null". */
        fun createCombinedId(vararg parts: Any?): String = parts.joinToString("_")
    }
}
