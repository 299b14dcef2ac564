package chains

import com.google.common.collect.Lists
import functions.Function

/** Chains a function over items. */
object TaskChain {
    /** [items] each mapped through [function]. */
    @JvmStatic
    fun transform(items: List<Any?>, function: Function): List<Any?> = Lists.transform(items, function::apply)
}
