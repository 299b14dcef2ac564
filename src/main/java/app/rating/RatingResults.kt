/*
 * Defines the prompt that carries the language and the result enums that each flow hands its
 * callback. Every enum includes ERROR for a flow that ends in failure.
 */
package app.rating

/** What the caller hands the flows: the language their texts are shown in. */
class RatingPrompt(val language: RatingLevel)

enum class AppInfoResult { ACCEPTED, ERROR }

enum class DeviceInfoResult { ACCEPTED, ERROR }

/** ACCEPTED: the rating prompt was shown; NOT_DUE: too few openings and too little time yet. */
enum class ApertureResult { ACCEPTED, NOT_DUE, ERROR }

/** ACCEPTED: download chosen; DECLINED: cancelled; NOT_SHOWN: no update dialog called for. */
enum class DialogResult { ACCEPTED, DECLINED, NOT_SHOWN, ERROR }
