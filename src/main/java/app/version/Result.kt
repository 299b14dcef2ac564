/*
 * Covariant parameters with Nothing let Success<T> stand for a Result<T, E> of any E. The aliases
 * name the same two classes.
 */
package app.version

/** The outcome of a sync or lookup: Success with its value, or Failure with its error. */
sealed class Result<out T, out E>

data class Success<out T>(val value: T) : Result<T, Nothing>()

data class Failure<out E>(val error: E) : Result<Nothing, E>()

typealias CheckSuccess<T> = Success<T>

typealias CheckFailure<E> = Failure<E>
