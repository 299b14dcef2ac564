package metrics

import io.ktor.client.HttpClient

/** The metric for one request: the host's config, the request's url and what gets its client. */
class MetricSupport(val config: Any?, val url: String, val onClient: (HttpClient) -> Unit)
