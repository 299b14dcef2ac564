// Stands in for Mapbox's GeofencingError: a geofencing failure of some type.
package com.mapbox.common.geofencing

class GeofencingError(val type: String)
