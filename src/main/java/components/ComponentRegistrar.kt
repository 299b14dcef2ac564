/*
 * The container may be null, and the untyped result is left for the caller to cast.
 */
package components

/** Builds components from a container. */
fun interface ComponentRegistrar {
    fun getComponents(container: ComponentContainer?): Any?
}
