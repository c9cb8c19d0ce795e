/*
 * Lazily turns the list stored under "data" in a JSON-style map into audio tracks, as a Kotlin
 * zero-argument function. Each list entry is cast to a Map, so a non-map entry throws
 * ClassCastException. An entry becomes a track only when both "title" and "url" read as strings;
 * "mimeType" is optional and may be null. Entries missing either required field are dropped
 * silently, so the result can be shorter than the input list.
 */
package app.article.block;

import app.json.JsonMapKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AudioTracksSupplier extends Lambda<List<FormMedia.AudioTrack>> implements Function0<List<FormMedia.AudioTrack>> {
    public final Map<String, Object> data;

    @Nullable
    @Override
    public List<FormMedia.AudioTrack> invoke() {
        FormMedia.AudioTrack audioTrack;

        final List trackDictionariesMaybe = JsonMapKt.getJsonAt(data, "data", false, 2).valueAs(List.class, true);

        // A null lookup gives a null result, while an empty list gives an empty result, so callers
        // can tell an absent list from an empty one.
        if (trackDictionariesMaybe == null) {
            return null;
        } else {
            List tracks = new ArrayList();

            for (Object trackDictionary : trackDictionariesMaybe) {
                final Map trackMap = (Map) trackDictionary;

                final String titleMaybe = JsonMapKt.getJsonAt(trackMap, "title", false, 2).valueAs(String.class, true);

                // Missing title: this entry is skipped, and the url is never read.
                if (titleMaybe == null) {
                    audioTrack = null;
                } else {
                    final String urlMaybe = JsonMapKt.getJsonAt(trackMap, "url", false, 2).valueAs(String.class, true);

                    if (urlMaybe == null) {
                        audioTrack = null;
                    } else {
                        // mimeType is read but not required; a null here still produces a track.
                        final String mimeType = JsonMapKt.getJsonAt(trackMap, "mimeType", false, 2).valueAs(String.class, true);
                        audioTrack = new FormMedia.AudioTrack(titleMaybe, urlMaybe, mimeType);
                    }
                }

                if (audioTrack != null) {
                    tracks.add(audioTrack);
                }
            }

            return (List) tracks;
        }
    }

    public AudioTracksSupplier(@NotNull Map<String, ? extends Object> map) {
        // The arity passed to the Kotlin Lambda base is 0, matching Function0.
        super(0);
        this.data = (Map) map;
    }
}
