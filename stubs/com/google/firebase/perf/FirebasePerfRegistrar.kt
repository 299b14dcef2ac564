// Stands in for Firebase Performance's component registrar: its component built from a container.
package com.google.firebase.perf

import components.ComponentContainer

class FirebasePerfRegistrar(val container: ComponentContainer?) {
    companion object {
        @JvmStatic
        fun create(container: ComponentContainer?) = FirebasePerfRegistrar(container)
    }
}
