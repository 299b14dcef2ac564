/*
 * Wraps a caught exception in a data value.
 */
package app.version

data class CommonError(val exception: Exception)
