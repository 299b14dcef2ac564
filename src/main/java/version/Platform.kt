package version

typealias Platform = app.version.Platform
