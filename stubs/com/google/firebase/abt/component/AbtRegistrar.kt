// Stands in for Firebase A/B Testing's component registrar: its component built from a container.
package com.google.firebase.abt.component

import components.ComponentContainer

class AbtRegistrar(val container: ComponentContainer?) {
    companion object {
        @JvmStatic
        fun create(container: ComponentContainer?) = AbtRegistrar(container)
    }
}
