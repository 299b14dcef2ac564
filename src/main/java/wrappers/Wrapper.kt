package wrappers

/** Wraps a value. */
class Wrapper(val value: Any?)
