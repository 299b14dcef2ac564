package results

/**
 * Kept in a cache where a lookup found nothing
 */
object ErrorMarker
