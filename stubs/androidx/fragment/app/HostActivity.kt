// Stand-in for the host app's activity, which is the host program's own code and can't be had:
// a Context the library uses (its preferences), with the host's AppSession in session.
package androidx.fragment.app

import android.content.Context
import android.content.ContextWrapper

open class HostActivity(base: Context, @JvmField var session: Any?) : ContextWrapper(base)
