// Stands in for Mapbox bindgen's Expected: a value or an error.
package com.mapbox.bindgen

/**
 * Either field, both or neither may be set in this stub, unlike Mapbox's Expected, which always
 * holds exactly one of a value or an error.
 */
class Expected<E, V>(val error: E?, val value: V?)
