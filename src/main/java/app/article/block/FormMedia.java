/*
 * Renders a media block of audio tracks as an HTML audio player, built from a lazily parsed track
 * list. getLinkText walks the tracks once. Tracks identified as m4a by MIME type or URL extension
 * become plain anchors to a cached-file URL. All other tracks become clickable divs tied to one
 * player by a shared id, and the first of them sets the player's starting source and title. When
 * no track is parsed, it returns null instead of HTML. AudioTrack is a value type compared on all
 * three fields.
 */
package app.article.block;

import android.net.Uri;

import app.article.context.ArticleContext;
import app.util.CoroutineUtils;
import app.html.HtmlElement;
import app.html.HtmlTag;
import app.media.StringUtilsKt;
import app.network.JsonNormalizer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class FormMedia extends MediaItem {
    @NotNull
    public final Lazy<List<FormMedia.AudioTrack>> audioTracks;

    @Nullable
    @Override
    public String getLinkText(@NotNull final ArticleContext articleContext) {
        final HtmlTag SPAN = HtmlTag.SPAN;
        final HtmlTag DIV = HtmlTag.DIV;
        final List<FormMedia.AudioTrack> value = audioTracks.getValue();
        // Null or empty track lists skip all markup and fall through to return null.
        if (value != null && !value.isEmpty()) {
            // One random id links the audio element, the player div and every playable track div
            // through data-player/id, so each call yields different markup.
            final String playerId = UUID.randomUUID().toString();

            final List<AudioTrack> tracks = audioTracks.getValue();

            final List<HtmlElement> children = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(tracks, 10));

            String initialDataLink = null;
            String initialTitle = null;
            for (FormMedia.AudioTrack audioTrack : tracks) {
                HtmlElement htmlElement;

                // A track plays in-page unless its mimeType is audio/m4a or audio/mp4, or the text
                // after the URL's last '.' is "m4a". Examples: "a.mp3" with a null type plays
                // in-page; "b.m4a" becomes an anchor; "stream", which has no dot, yields "" and
                // plays in-page.
                if (!CollectionsKt.contains(CollectionsKt.listOf(new String[]{"audio/m4a", "audio/mp4"}), audioTrack.mimeType)
                        && !Intrinsics.areEqual(kotlin.text.StringsKt.substringAfterLast(audioTrack.url, '.', ""), "m4a")) {
                    final String dataLink = JsonNormalizer.resolveLink(audioTrack.url, articleContext);
                    final String title = audioTrack.title;

                    // Only the first playable track gets the extra " active" class and seeds
                    // initialDataLink and initialTitle; initialTitle doubles as the "already seen
                    // one" flag.
                    String className = "clickable audio-track";
                    // The first playable track starts out as the active one.
                    if (initialTitle == null) {
                        className = "clickable audio-track" + " active";
                        initialDataLink = dataLink;
                        initialTitle = title;
                    }

                    htmlElement = new HtmlElement(DIV,
                            MapsKt.mutableMapOf(new Pair<>("class", className),
                                    new Pair<>("data-link", dataLink),
                                    new Pair<>("data-player", playerId)),
                            CollectionsKt.mutableListOf(new Object[]{new HtmlElement(SPAN, title)}));
                } else {
                    // The m4a branch keeps the raw URL, not the resolved one, URL-encodes it into
                    // the cached-file scheme, and passes the article id, not the track title, as
                    // the title parameter.
                    final String encodedLink = Uri.encode(audioTrack.url);
                    final String articleIdString = String.valueOf(articleContext.getArticle().getId());
                    htmlElement = new HtmlElement(HtmlTag.ANCHOR,
                            MapsKt.mutableMapOf(new Pair<>("class", "audio-track-m4a m4a"), new Pair<>("href",
                                    "o4c-cached-file://?url=" + encodedLink + "&extension=m4a&title=" + articleIdString)),
                            audioTrack.title);
                }

                children.add(htmlElement);
            }

            // Track rows stay in input order, mixing playable divs and m4a anchors.
            final HtmlElement tracksElement = new HtmlElement(DIV, null, CollectionsKt.toMutableList(children), 2);

            final HtmlElement sourceElement = new HtmlElement(HtmlTag.SOURCE, null, null, 6);
            // When every track is m4a there is no playable source, and src is set to an empty
            // string.
            sourceElement.setAttribute("src", initialDataLink == null ? "" : initialDataLink);
            final HtmlElement audioElement = new HtmlElement(HtmlTag.AUDIO, MapsKt.mutableMapOf(new Pair<>("id", playerId)),
                    CollectionsKt.mutableListOf(new Object[]{sourceElement}));

            // The title falls back to "Audio" under the same all-m4a condition.
            final HtmlElement titleElement = new HtmlElement(SPAN, initialTitle == null ? "Audio" : initialTitle);
            titleElement.setAttribute("class", "title");
            final HtmlElement timeCurrentElement = new HtmlElement(SPAN, null, null, 6);
            timeCurrentElement.setAttribute("class", "time-current");
            final HtmlElement timeTotalElement = new HtmlElement(SPAN, null, null, 6);
            timeTotalElement.setAttribute("class", "time-total");
            final HtmlElement titleTimeElement = new HtmlElement(DIV, MapsKt.mutableMapOf(new Pair<>("class", "title-time-container")),
                    CollectionsKt.mutableListOf(new Object[]{titleElement,
                            new HtmlElement(DIV, MapsKt.mutableMapOf(new Pair<>("class", "time-container")),
                                    CollectionsKt.mutableListOf(new Object[]{timeCurrentElement, timeTotalElement}))}));

            final HtmlElement playheadElement = new HtmlElement(DIV, null, null, 6);
            playheadElement.setAttribute("class", "playhead");
            final HtmlElement timelineElement = new HtmlElement(DIV, MapsKt.mutableMapOf(new Pair<>("class", "timeline")),
                    CollectionsKt.mutableListOf(new Object[]{playheadElement}));

            final HtmlElement playButtonElement = new HtmlElement(DIV, null, null, 6);
            playButtonElement.setAttribute("class", "clickable playbutton");
            // data-link here carries initialDataLink, which is null when no playable track exists,
            // unlike the source element's empty-string fallback.
            final HtmlElement playerElement = new HtmlElement(DIV,
                    MapsKt.mutableMapOf(new Pair<>("class", "audio-player"),
                            new Pair<>("data-link", initialDataLink),
                            new Pair<>("data-player", playerId)),
                    CollectionsKt.mutableListOf(new Object[]{playButtonElement,
                            new HtmlElement(DIV, MapsKt.mutableMapOf(new Pair<>("class", "data-container")),
                                    CollectionsKt.mutableListOf(new Object[]{titleTimeElement, timelineElement}))}));

            // Child order in the container is the audio element, then the player controls, then
            // the track list.
            return new HtmlElement(DIV, MapsKt.mutableMapOf(new Pair<>("class", "audiolist-container")),
                    CollectionsKt.mutableListOf(new Object[]{audioElement, playerElement, tracksElement})).toHtml();
        }
        return null;
    }

    public FormMedia(
            @NotNull Map<String, ? extends Object> data,
            @NotNull MediaType type) {
        super(data, type);
        // The supplier gets the same map passed to the superclass, and nothing is parsed until
        // audioTracks is first read.
        audioTracks = CoroutineUtils.lazy(new AudioTracksSupplier(data));
    }


    /**
     * An immutable audio entry. title and url are required and mimeType is nullable, matching what
     * AudioTracksSupplier can produce.
     */
    public static final class AudioTrack {
        @NotNull
        public final String title;
        @NotNull
        public final String url;
        @Nullable
        public final String mimeType;

        public AudioTrack(@NotNull final String title,
                @NotNull final String url, @Nullable final String mimeType) {
            super();
            this.title = title;
            this.url = url;
            this.mimeType = mimeType;
        }

        @Override
        public boolean equals(@Nullable final Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FormMedia.AudioTrack)) {
                return false;
            }
            final FormMedia.AudioTrack audioTrack = (FormMedia.AudioTrack) other;
            if (!Intrinsics.areEqual(title, audioTrack.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(url, audioTrack.url)) {
                return false;
            }
            if (!Intrinsics.areEqual(mimeType, audioTrack.mimeType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is (title*31 + url)*31 + mimeType, using 0 for a null type, which keeps it
            // consistent with equals over the same three fields.
            final int hashCode = title.hashCode() * 31;
            final int hashCode2 = (hashCode + url.hashCode()) * 31;
            final String mimeType = this.mimeType;
            return hashCode2 + (mimeType == null ? 0 : mimeType.hashCode());
        }

        @NotNull
        @Override
        public String toString() {
            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("AudioTrack(title=");
            stringBuilder.append(title);
            stringBuilder.append(", url=");
            stringBuilder.append(url);
            stringBuilder.append(", mimeType=");
            stringBuilder.append(mimeType);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }
    }
}
