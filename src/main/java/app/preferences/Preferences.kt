package app.preferences

/** The cached remote settings: the same preferences as app.storage.Storage. */
typealias Preferences = app.storage.Storage
