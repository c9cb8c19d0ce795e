package app.article.context

/**
 * The kinds of [ScreenContext]. A [com.renmetix.androidcore.engine.context.parcelable.ContextParcelable]
 * stores the constant name; the remote config keys its conditional sections by [label].
 */
enum class ContextType(val label: String) {
    ROOT("root"),
    CHANNEL("channel"),
    SECONDARY_CHANNEL("secondaryChannel"),
    ARTICLE("article"),
    COMMENT("comment"),
    COMPONENT("component"),
    CONVERSATION("conversation"),
    PROFILE("profile"),
    PROFILE_COLLECTION("profileCollection"),
    BASIC_PROFILE("basicProfile"),
    SCREEN("screen");

    /**
     * An empty companion lets extension functions be declared on ContextType.Companion.
     */
    companion object
}
