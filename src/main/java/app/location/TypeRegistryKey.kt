package app.location

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** The scope the rating flows run in, and the dispatcher their syncs and lookups run on. */
class TypeRegistryKey(val dispatcher: CoroutineContext, override val coroutineContext: CoroutineContext) : CoroutineScope
