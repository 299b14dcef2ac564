/*
 * The companion vals alias the constants, so Language.ES is the same object as RATING_ES.
 */
package app.rating

/** The language a text is shown in; also named Language, whose ES, EN and CA are these. */
enum class RatingLevel {
    RATING_CAT, RATING_ES, RATING_EN;

    companion object {
        val ES = RATING_ES
        val EN = RATING_EN
        val CA = RATING_CAT
    }
}

typealias Language = RatingLevel
