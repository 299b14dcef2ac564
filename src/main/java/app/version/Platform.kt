/*
 * The platform named in the rating and version bodies; ANDROID is its only value.
 */
package app.version

enum class Platform { ANDROID }
