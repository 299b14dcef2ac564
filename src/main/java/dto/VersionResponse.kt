package dto

import app.version.Platform
import kotlinx.serialization.Serializable

/** Body of GET api/version/{package}/{platform}/{versionCode}. */
@Serializable
data class VersionResponse(val version: VersionDto)

/** The version config as the remote API sends it; comparisonMode is a ComparisonMode name. */
@Serializable
data class VersionDto(
    val packageName: String,
    val versionCode: Long,
    val versionName: String,
    val platform: Platform,
    val comparisonMode: String,
    val startDate: Long,
    val endDate: Long,
    val serverDate: Long,
    val title: TextDto,
    val message: TextDto,
    val ok: TextDto,
    val cancel: TextDto,
    val url: String
)
