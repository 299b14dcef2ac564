/*
 * Copies DTO fields one-to-one into Version and Text, mapping all four texts through toText.
 */
package dto

import app.version.ComparisonMode
import app.version.Text
import app.version.Version

/** Maps the remote API's bodies to app.version values. */
object DtoMapper {
    @JvmStatic
    fun toText(text: TextDto): Text = Text(es = text.es, en = text.en, ca = text.ca)

    @JvmStatic
    fun toVersion(v: VersionDto): Version = Version(
        packageName = v.packageName, versionCode = v.versionCode, versionName = v.versionName,
        platform = v.platform, comparisonMode = ComparisonMode.valueOf(v.comparisonMode),
        startDate = v.startDate, endDate = v.endDate, serverDate = v.serverDate, title = toText(v.title),
        message = toText(v.message), ok = toText(v.ok), cancel = toText(v.cancel), url = v.url
    )
}
