// Stand-in for the host app's browser launcher: openUrl(url) opens the url in a browser through the
// context (an ACTION_VIEW intent).
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri

class BrowserLauncher(private val context: Context) {
    fun openUrl(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
