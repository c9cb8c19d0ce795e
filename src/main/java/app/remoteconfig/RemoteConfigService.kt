package app.remoteconfig

/**
 * The "v2/conf" path is resolved against the configured endpoint; the body stays a raw string for
 * caching.
 */
interface RemoteConfigService {
    @f0.h0.f("v2/conf")
    suspend fun fetchConfig(): String
}
