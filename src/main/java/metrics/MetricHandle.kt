package metrics

/** A metric started by the host's performance plugin; [plugin] refers to the plugin's event holder. */
class MetricHandle(@JvmField val plugin: Any?, @JvmField val uniqueId: Any?)
