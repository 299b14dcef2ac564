package collect

/** A reference to a value that may be set later. */
class ValueRef(@JvmField var value: Any?)
