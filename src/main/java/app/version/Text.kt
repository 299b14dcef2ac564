/*
 * Holds one text in Spanish, English and Catalan; localize picks the variant matching the given
 * RatingLevel.
 */
package app.version

import app.rating.RatingLevel

data class Text(val es: String, val en: String, val ca: String) {
    fun localize(language: RatingLevel): String = when (language) {
        RatingLevel.RATING_CAT -> ca
        RatingLevel.RATING_ES -> es
        RatingLevel.RATING_EN -> en
    }
}
