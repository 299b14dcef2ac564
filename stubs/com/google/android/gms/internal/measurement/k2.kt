// Stands in for com.google.android.gms.internal.measurement.k2: n(ref) gives the nullable form of a type reference.
package com.google.android.gms.internal.measurement

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import types.KotlinTypeRef

object k2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun n(ref: KotlinTypeRef): KotlinTypeRef = KotlinTypeRef((ref.serializer as KSerializer<Any>).nullable)
}
