/*
 * Installs a ZIP archive of resources into resourcesDir and then has the font loader load fonts;
 * the archive is read from an app asset or downloaded from a URL. Both entry points switch to the
 * IO dispatcher and pass their stream to extractZip. The download path turns any Throwable into a
 * false result, while installFrom lets errors reach its caller.
 */
package app.cache.font

import android.content.res.AssetManager
import android.util.Log
import app.glide.ImageService
import app.network.RetrofitServiceFactory
import c.a.a.c.preferences.AppPreferencesStore
import okhttp3.HttpUrl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipInputStream

/**
 * Downloads & extracts resources from a remote URL or from the app's assets.
 */
class RemoteResourcesInstaller(
    private val resourcesDir: File,
    private val assets: AssetManager,
    private val fontResourcesInstaller: FontDirectoryLoader,
    private val platformServices: RetrofitServiceFactory,
    private val appPreferencesRepository: AppPreferencesStore,
) {
    /**
     * Extracts ZIP resources into [resourcesDir], one folder per top-level directory,
     * then lets the font installer pick up the extracted files.
     *
     * Note that filenames may contain spaces and symbols.
     */
    internal fun extractZip(stream: InputStream) {
        ZipInputStream(stream).use { zis ->
            val imageScale = mutableMapOf<String, Int>()
            // Only entries whose name contains a letters-only folder, a slash and a file name with
            // an extension are written; find searches anywhere in the name, and entries with no
            // match are skipped.
            val pattern = Regex("([a-zA-Z]+)/([\\w-_@\\s*]+\\.\\w+)")

            for (entry in ZipEntryIterator(zis)) {
                val m = pattern.find(entry.name)
                if (m != null) {
                    val (dirName, fn) = m.destructured
                    File(resourcesDir, dirName).mkdirs()
                    if (dirName != "images") {
                        // copyTo reads only the current entry's bytes, because ZipInputStream
                        // reports end of stream at each entry boundary.
                        FileOutputStream(File(resourcesDir, "$dirName/$fn")).use { os ->
                            zis.copyTo(os)
                        }
                    } else {
                        // Images come with either no suffix, @2x, or @3x variants.
                        // Pick the higher number (i.e. @3x) and save without the suffix.
                        val scale = when {
                            fn.contains("@3x") -> 3
                            fn.contains("@2x") -> 2
                            else -> 1
                        }
                        val imageName = fn.replace(Regex("@\\dx"), "")
                        if (scale > imageScale[imageName] ?: 0) {
                            FileOutputStream(File(resourcesDir, "$dirName/$imageName")).use { os ->
                                zis.copyTo(os)
                            }
                            imageScale[imageName] = scale
                        }
                    }
                }
            }
        }
        // This runs after use has closed the ZipInputStream, and with it the given stream.
        fontResourcesInstaller.loadFonts()
    }

    suspend fun downloadResourcesFromUrl(appResources: HttpUrl): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                Log.i(TAG, "Downloading remote resources..")
                // A null resourcesBaseUrl throws here and, like any failure in the download or
                // extraction, is caught below and turns into false.
                val baseUrl = appPreferencesRepository.getMagazineConfiguration().resourcesBaseUrl!!
                val imageService = platformServices.create(baseUrl, ImageService::class.java)
                val imageData = imageService.fetchImageWithType(appResources.toString(), type = null)
                extractZip(imageData.byteStream())
                true
            } catch (e: Throwable) {
                Log.e(TAG, "Error downloading resources", e)
                false
            }
        }
    }

    internal suspend fun installFrom(resourcesPath: String) {
        withContext(Dispatchers.IO) {
            extractZip(assets.open(resourcesPath))
        }
    }

    companion object {
        private const val TAG = "ResourcesInstaller"
    }
}
