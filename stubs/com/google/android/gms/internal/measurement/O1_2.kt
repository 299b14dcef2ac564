// Stand-in for the helper that maps the remote API's bodies (dto) to app.version values.
package com.google.android.gms.internal.measurement

import app.version.ComparisonMode
import app.version.Text
import app.version.Version
import dto.TextDto
import dto.VersionDto

object O1_2 {
    @JvmStatic
    fun p(text: TextDto): Text = Text(es = text.es, en = text.en, ca = text.ca)

    @JvmStatic
    fun q(v: VersionDto): Version = Version(
        packageName = v.packageName, versionCode = v.versionCode, versionName = v.versionName,
        platform = v.platform, comparisonMode = ComparisonMode.valueOf(v.comparisonMode),
        startDate = v.startDate, endDate = v.endDate, serverDate = v.serverDate, title = p(v.title),
        message = p(v.message), ok = p(v.ok), cancel = p(v.cancel), url = v.url
    )
}
