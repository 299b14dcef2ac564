package app.version

/** Whether a version calls for the update dialog: NONE, or one the user may cancel, or one not. */
enum class ComparisonMode { NONE, OPTIONAL, MANDATORY }
