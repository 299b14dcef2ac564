package compat

import android.view.MenuItem

/**
 * A support-library menu item.
 */
interface SupportMenuItem : MenuItem
