// Stand-in for the host app's browser launcher: z(url) opens the url in a browser through the
// context (an ACTION_VIEW intent).
package androidx.fragment.app

import android.content.Context
import android.content.Intent
import android.net.Uri

class M_2(private val context: Context) {
    fun z(url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
