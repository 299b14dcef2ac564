package app.remote

/** The host that remote calls are made for: the host app's activity or fragment. */
typealias ApiHost = androidx.fragment.app.HostActivity
