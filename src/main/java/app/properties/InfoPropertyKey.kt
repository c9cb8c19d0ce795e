package app.properties

/** The keys of a channel's info properties (ConfigKey, e.g. GROUP_BY). */
typealias InfoPropertyKey = app.config.ConfigKey
