/*
 * Bundles the host's metric config with an optional RegistryTask. Either may be null, as the
 * rating test passes both as null.
 */
package session

import io.ktor.client.HttpClient

/** What the host app keeps for the library: the metric config and what registers each new client. */
class AppSession(@JvmField val config: Any?, @JvmField val registryTask: RegistryTask?)

/** Called with each HTTP client the library creates (for example to attach the host's metrics). */
fun interface RegistryTask {
    fun registryTask(client: HttpClient)
}
