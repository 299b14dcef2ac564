/*
 * Groups a package and platform with two counts and a message in three languages.
 */
package app.version

data class Rating(
    val packageName: String,
    val platform: Platform,
    val minutes: Int,
    val numAperture: Int,
    val message: Text
)
