package app.remoteconfig

/** A JSON object of the remote config, as the JSON parser gives it. */
typealias Configuration = Map<String, Any?>
