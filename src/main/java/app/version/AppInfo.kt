/*
 * Carries an app's name, version name and version code, and prints them as labelled fields.
 */
package app.version

data class AppInfo(val appName: String, val appVersionName: String, val appVersionCode: String) {
    override fun toString(): String =
        "appName: $appName, appVersionName: $appVersionName, appVersionCode: $appVersionCode"
}
