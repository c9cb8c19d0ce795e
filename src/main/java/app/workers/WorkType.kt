/*
 * Kinds of background work, each carrying the name of its work queue.
 */
package app.workers

enum class WorkType(val queueName: String) {
    FILE_DOWNLOAD("WORK_DOWNLOADS"),
    POST_MESSAGE("POST_MESSAGE"),
    POST_ARTICLE("POST_ARTICLE"),
    ARTICLE_IMAGES_DOWNLOAD("ARTICLE_IMAGES_DOWNLOAD");

    companion object
}
