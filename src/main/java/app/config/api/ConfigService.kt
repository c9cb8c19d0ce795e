package app.config.api

import f0.h0.o

/**
 * fetchConfig is suspending, so callers must invoke it from a coroutine.
 */
interface ConfigService {
	@o("conf")
	suspend fun fetchConfig(): String

}
