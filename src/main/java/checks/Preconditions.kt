package checks

object Preconditions {
    /**
     * Throws IllegalArgumentException with template filled with value (at %s) when condition is
     * false.
     */
    @JvmStatic
    fun checkArgument(value: Any?, template: String, condition: Boolean) =
        com.google.common.base.Preconditions.checkArgument(condition, template, value)
}
