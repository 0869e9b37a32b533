/*
 * Sealed, so a when over Success and Error needs no else branch.
 */
package nl.jalrivio.framework.domain.base

/**
 * The outcome of an operation: its value, or the error it ended with.
 */
sealed class Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>()
    data class Error<out E>(val error: E) : Result<Nothing, E>()
}
