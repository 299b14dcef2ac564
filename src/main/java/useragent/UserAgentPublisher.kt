/*
 * The shared instance is volatile, so other threads see its latest assignment.
 */
package useragent

/** Publishes user agents; one [instance] is shared. */
class UserAgentPublisher(val kind: Int) {
    companion object {
        @Volatile
        @JvmStatic
        var instance: UserAgentPublisher? = null
    }
}
