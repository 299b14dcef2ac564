package menu

import android.content.Context
import android.view.MenuItem
import compat.SupportMenuItem

/**
 * Platform MenuItem that forwards MenuItem's calls to the support [item].
 */
class MenuItemWrapper(val context: Context, item: SupportMenuItem) : MenuItem by item
