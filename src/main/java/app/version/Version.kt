/*
 * Describes a version entry for a package and platform: code, name, comparison mode, three
 * timestamps, localized texts and a URL.
 */
package app.version

data class Version(
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val platform: Platform,
    val comparisonMode: ComparisonMode,
    val startDate: Long,
    val endDate: Long,
    val serverDate: Long,
    val title: Text,
    val message: Text,
    val ok: Text,
    val cancel: Text,
    val url: String
)
