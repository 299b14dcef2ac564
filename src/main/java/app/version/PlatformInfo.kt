/*
 * Describes the running Android device by a model string the caller supplies, while the OS release
 * is read from Build.VERSION at each call rather than stored in the instance.
 */
package app.version

import android.os.Build

class PlatformInfo(val platformModel: String) {
    override fun toString(): String {
        return "platformName: android, platformVersion: ${Build.VERSION.RELEASE}" +
                ", platformModel: ${platformModel}"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformInfo) return false

        if (Build.VERSION.RELEASE != other.javaClass.let {
                android.os.Build.VERSION.RELEASE
            }) return false
        if (platformModel != other.platformModel) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the constant platform name, then folds in the release and the model
        // with the multiplier 31.
        var result = "android".hashCode()
        result = 31 * result + Build.VERSION.RELEASE.hashCode()
        result = 31 * result + platformModel.hashCode()
        return result
    }
}
