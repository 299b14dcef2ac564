package util.reflect

/** The type part of an attribute key: ktor's [io.ktor.util.reflect.TypeInfo]. */
typealias TypeDescriptor = io.ktor.util.reflect.TypeInfo
