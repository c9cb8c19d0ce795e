package app.core

internal class WorkLookup(
    private val index: Int,
    private val model: CoreApplicationModel
) : Function0<Any?> {

    // Selects which tagged work the live data is looked up for.
    public override operator fun invoke(): Any? {
        // Indices 0, 1 and 2 pick the article-post, downloads and message-post work tags; any
        // other index throws NullPointerException.
        return when (this.index) {
            0 -> w.g0.x.l.c(this.model.appContext).e("POST_ARTICLE")
            1 -> w.g0.x.l.c(this.model.appContext).e("WORK_DOWNLOADS")
            2 -> w.g0.x.l.c(this.model.appContext).e("POST_MESSAGE")
            else -> throw NullPointerException()
        }
    }
}
