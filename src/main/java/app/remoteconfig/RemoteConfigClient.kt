/*
 * Fetches the remote config from the endpoint named in the magazine configuration and caches the
 * raw text. It then parses the text into a RemoteConfig and installs new resources when the
 * resources checksum differs from the stored one. refresh drives this whole path, and
 * createRemoteConfig adds bundled assets, preferences and the user profile. currentConfig and
 * configLiveData change together, and only when the dataHash changes.
 */
package app.remoteconfig

import kotlinx.coroutines.Dispatchers
import android.util.Log
import app.cache.font.RemoteResourcesInstaller
import app.json.JsonSerializer
import app.json.mapType
import app.media.dispatcher
import app.network.JsonNormalizer
import app.network.RetrofitServiceFactory
import app.network.ServiceCache
import c.a.a.c.preferences.AppPreferencesStore
import app.section.UserProfileRepository
import app.ui.AppUtils
import kotlinx.coroutines.withContext
import androidx.lifecycle.MutableLiveData

class RemoteConfigClient(
    private val platformServices: RetrofitServiceFactory,
    private val cache: DefaultEncryptedFileCache,
    private val buildConfigAssetsLoader: AssetConfigReader,
    private val remoteResourcesInstaller: RemoteResourcesInstaller,
    private val appPreferences: AppPreferencesStore,
    private val userProfileRepository: UserProfileRepository
) {
    private val configParser = JsonSerializer.moshi.adapter<Map<String, Any>>(mapType)
    private val serviceFactory = ServiceCache(platformServices)
    var configLiveData = MutableLiveData<RemoteConfig>()
    var currentConfig: RemoteConfig? = null

    /** The same config as currentConfig, under the name the app model uses. */
    var remoteConfig: RemoteConfig?
        get() = currentConfig
        set(value) {
            currentConfig = value
        }

    /**
     * Throws if the endpoint is unset, the text cannot be parsed or no config is built; otherwise
     * returns the new config even when nothing is published.
     */
    suspend fun refresh(): RemoteConfig {
        val rawConfig = AppUtils.runCatchingSuspend {
            serviceFactory.getService(
                appPreferences.getMagazineConfiguration().configEndpoint!!,
                RemoteConfigService::class.java
            ).fetchConfig()
        } as String

        // The raw text is cached before parsing, so it is stored even if parsing then fails.
        cache.writeCache(rawConfig)
        val configMap = configParser.fromJson(rawConfig)!!
        val config = createRemoteConfig(configMap)!!
        // The resources hash is combined with a fixed suffix, so changing the suffix makes every
        // device reinstall resources once.
        val resourcesChecksum = JsonNormalizer.hash(
            config.resourcesHash + "1.0.0"
        )
        if (appPreferences.getPreferencesOrDefault().resourcesChecksum != resourcesChecksum) {
            // Resources changed, fetch new resources
            Log.i(TAG, "Resources checksum changed, updating resources...")
            val resourcesUrl = config.fileUrl
            // A config with a file URL downloads resources from it; without one, the bundled
            // resources.zip is installed.
            val installed = if (resourcesUrl != null) {
                withContext(
                    Dispatchers.IO
                ) {
                    remoteResourcesInstaller.downloadResourcesFromUrl(
                        resourcesUrl
                    )
                }
            } else {
                withContext(
                    Dispatchers.IO
                ) {
                    remoteResourcesInstaller.installFrom(
                        "resources.zip"
                    )
                }
                true
            }
            // The checksum is stored once the resources are in, so a failed install is tried
            // again at the next refresh.
            if (installed) {
                appPreferences.savePreferences(
                    appPreferences.getPreferencesOrDefault().copy(
                        resourcesChecksum = resourcesChecksum
                    )
                )
            }
        }
        // Compared with the published value, so the first refresh always publishes and an
        // unchanged dataHash leaves observers unnotified.
        if (configLiveData.value?.dataHash != config.dataHash) {
            currentConfig = config
            AppUtils.postOrSetValue(configLiveData, config)
        }
        return config
    }

    /**
     * Builds the config from the bundled assets, parsed map, preferences and profile; a null
     * result makes refresh throw.
     */
    private suspend fun createRemoteConfig(parameters: Map<String, Any>): RemoteConfig? {
        val assets = withContext(dispatcher(Dispatchers)) {
            buildConfigAssetsLoader.load()
        }
        return RemoteConfig.create(parameters, assets, appPreferences, userProfileRepository)
    }

    companion object {
        private const val TAG = "RemoteConfigClient"
    }
}
