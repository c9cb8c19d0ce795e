/*
 * Gathers the article editor's current field values into one post request and queues it for
 * background submission. invoke walks table.items once and picks up the title, the content, the
 * chosen source and the media entries. Each media item becomes a map: a local image is described
 * by its decoded bounds, a local video becomes a Vimeo add-in entry whose cover is a JPEG of its
 * first frame, and an unselected item with an existing source keeps that source's stored data. If
 * a source is known after the walk, the media list is turned into JSON and the request is queued
 * through ReporterWorker.enqueueArticlePost for that single source id; otherwise nothing is sent.
 */
package app.content.reporter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.util.Log
import androidx.core.content.FileProvider
import app.article2.Source
import app.media.createImageFile
import app.table.items.ArticleMediaPickerTableItem
import app.table.items.DropdownItem
import app.ui.AppUtils
import app.workers.ReporterWorker
import com.renmetix.androidcore.engine.reporter.json.ReporterPostArticle
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream

/**
 * Keeps only the editor view model and reads its state at each invoke, so the values sent are
 * those present at call time.
 */
class PostArticleJob(

    private val table: ArticleEditorViewModel

) {

    suspend fun invoke() {


        // Collect selected media items

        val selectedMedia = mutableListOf<Map<String, Any?>>()

        // Defaults to the first loaded tag, so an editor without a SOURCE dropdown still posts
        // there; a SOURCE item met later replaces it, with null if its selected value is not a
        // Source.
        var selectedSource: Source? = table.tags.firstOrNull()

        // Stays null when no CONTENT field exists; a CONTENT field whose text is null becomes "",
        // while TITLE keeps null.
        var content: String? = null

        var title: String? = null


        // Iterate through UI table items and extract user-selected data

        table.items?.forEach { item ->

            when (item.key) {

                ArticleField.MEDIA -> {

                    // Items keyed MEDIA that are not media pickers fail this safe cast and add
                    // nothing.
                    val mediaItem = item as? ArticleMediaPickerTableItem

                    mediaItem?.let {

                        val imageUri = mediaItem.imageUri.get()

                        val videoUri = mediaItem.videoUri.get()

                        // Branch order decides the entry: an image wins over a video, and stored
                        // source data is used only when neither local URI is set and the item is
                        // not selected.
                        val mediaMap = when {

                            // --- Local image selected ---

                            imageUri != null -> {

                                val context = mediaItem.table.context.platform.app.appContext

                                // Read only the image bounds to get its dimensions

                                val dimensions = try {

                                    context.contentResolver.openInputStream(imageUri)?.let { stream ->

                                        val options = BitmapFactory.Options()

                                        // Only the header is decoded and no bitmap is allocated;
                                        // the filled outWidth and outHeight, for example 1920 and
                                        // 1080, become w and h. A null stream or a thrown error
                                        // leaves dimensions null and the image is left out of the
                                        // post.
                                        options.inJustDecodeBounds = true

                                        BitmapFactory.decodeStream(stream, null, options)

                                        Pair(options.outWidth, options.outHeight)

                                    }

                                } catch (e: Throwable) {

                                    Log.e("MediaUtils", "Error getting image dimension for $imageUri", e)

                                    null

                                }

                                dimensions?.let { (width, height) ->

                                    mapOf<String, Any?>(

                                        "isLocal" to true,

                                        "type" to "img",

                                        "featured" to true,

                                        "url" to imageUri.toString(),

                                        "w" to width,

                                        "h" to height,

                                        "deleteMediaAfterUpload" to mediaItem.isLocalFile

                                    )

                                }

                            }


                            // --- Local video selected ---

                            videoUri != null -> {

                                // With no Vimeo add-in id the video yields null and is left out of
                                // the post.
                                val addInId = mediaItem.configuration.getVimeoAddInId()

                                // If an AddIn is configured for Vimeo

                                if (addInId != null) {

                                    val context = mediaItem.table.context.platform.app.appContext

                                    // Use the first video frame as the cover image

                                    val thumb = try {

                                        val retriever = MediaMetadataRetriever()

                                        retriever.setDataSource(context, videoUri)

                                        // Takes the frame at time zero; a null frame or an
                                        // exception also leaves the video out.
                                        val frame = retriever.getFrameAtTime(0L)

                                        retriever.release()

                                        frame

                                    } catch (e: Throwable) {

                                        Log.e("ImageUtils", "Error extracting frame from video", e)

                                        null

                                    }

                                    if (thumb != null) {

                                        val file = mediaItem.table.context.platform.app.appContext.createImageFile()

                                        val stream = ByteArrayOutputStream()

                                        // Encodes the frame as a full-quality JPEG in memory and
                                        // then writes those bytes to a new image file.
                                        thumb.compress(Bitmap.CompressFormat.JPEG, 100, stream)

                                        FileOutputStream(file).write(stream.toByteArray())


                                        // Shares the cover as a content URI built by FileProvider
                                        // rather than as a raw file path; the authority string has
                                        // to match a provider the app declares.
                                        val cover = FileProvider.getUriForFile(

                                            mediaItem.table.context.platform.app.appContext,

                                            "com.ortec.sciencrew.fileprovider",

                                            file

                                        ).toString()


                                        // w and h come from the extracted frame, so a 1280x720
                                        // frame gives w=1280 and h=720.
                                        mapOf<String, Any?>(

                                            "isLocal" to true,

                                            "featured" to true,

                                            "type" to "addin-vimeo",

                                            "url" to videoUri.toString(),

                                            "cover" to cover,

                                            "w" to thumb.width,

                                            "h" to thumb.height,

                                            "deleteMediaAfterUpload" to mediaItem.isLocalFile,

                                            "vimeoAddInId" to addInId

                                        )

                                    } else null

                                } else null

                            }


                            // --- Already uploaded media ---

                            mediaItem.source != null && !mediaItem.selected -> {

                                // Reuses the source's stored data map as it is, so the entry's
                                // keys depend on that data rather than on this method.
                                mediaItem.source?.data

                            }


                            else -> null

                        }


                        // Add valid media entry to selected list

                        mediaMap?.let(selectedMedia::add)

                    }

                }


                ArticleField.SOURCE -> {

                    // A dropdown whose selected value is not a Source sets the source to null, and
                    // no post is queued.
                    selectedSource = (item as? DropdownItem)?.getSelectedValue() as? Source

                }


                ArticleField.CONTENT -> {

                    content = item.title.get() ?: ""

                }


                ArticleField.TITLE -> {

                    // Later TITLE items overwrite earlier ones, and the same holds for CONTENT and
                    // SOURCE, so the last one in table order wins.
                    title = item.title.get()

                }


                else -> {

                    // ignore other fields

                }

            }

        }


        // Proceed only if a valid source is selected

        selectedSource?.let { source ->

            // Build the post request

            val request = ReporterPostArticle(

                title = title,

                content = content,

                author = table.context.currentRecord?.fullName ?: "Anonymous",

                meta = table.coverMedia?.meta

                    ?: AppUtils.toJsonMap(mapOf(

                        "authorUid" to (table.context.currentRecord?.uid ?: "anonymous")

                    )),

                media =

                if (selectedMedia.isNotEmpty())

                    AppUtils.toJson(selectedMedia)

                else null

            )


            val appPreferencesRepository = table.context.rootContext.platform.app.appPreferencesRepository

            val platformServices = table.context.rootContext.platform.app.platformServices


            // Submit the post for the selected source

            ReporterWorker.enqueueArticlePost(

                request,

                listOf(source.id),

                null,

                table.context

            )

        }

    }

}

/** Sends the editor's post (PostArticleJob) through the reporter worker. */
suspend fun ArticleEditorViewModel.postArticleJob() = PostArticleJob(this).invoke()
