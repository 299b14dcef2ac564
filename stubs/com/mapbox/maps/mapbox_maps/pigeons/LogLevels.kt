// Stands in for Mapbox Maps' pigeon log-level helper: the rank of a log level code.
package com.mapbox.maps.mapbox_maps.pigeons

object LogLevels {
    /** Log level codes from coarsest to finest: 1 error, 2 warning, 3 info, 4 debug, 5 verbose. */
    private val LEVELS = intArrayOf(1, 2, 3, 4, 5)

    /** The rank of a log level code: finer levels rank higher; an unknown code gives -1. */
    @JvmStatic
    fun rank(level: Int): Int = LEVELS.indexOf(level)
}
