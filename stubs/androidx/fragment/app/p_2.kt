// Stand-in for the host app's activity or fragment, which is the host program's own code and
// can't be had: a Context the library uses (its preferences), with the host's AppSession in u.
package androidx.fragment.app

import android.content.Context
import android.content.ContextWrapper

open class p_2(base: Context, @JvmField var u: Any?) : ContextWrapper(base)
