// Stands in for Mapbox's callback told the result of setting the geofencing user consent.
package com.mapbox.common.geofencing

import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.None

fun interface GeofencingUtilsUserConsentResponseCallback {
    fun run(result: Expected<GeofencingError, None>)
}
