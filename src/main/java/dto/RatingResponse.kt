package dto

import app.version.Platform
import kotlinx.serialization.Serializable

/** Body of GET api/rating/{package}/{platform}. */
@Serializable
data class RatingResponse(val rating: RatingDto)

/** The rating config as the remote API sends it. */
@Serializable
data class RatingDto(
    val packageName: String,
    val platform: Platform,
    val minutes: Int,
    val numAperture: Int,
    val message: TextDto
)

/** A text in the three languages, as the remote API sends it. */
@Serializable
data class TextDto(val es: String, val en: String, val ca: String)
