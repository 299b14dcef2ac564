// Stands in for Mapbox bindgen's None: the value of a call that gives nothing.
package com.mapbox.bindgen

object None
