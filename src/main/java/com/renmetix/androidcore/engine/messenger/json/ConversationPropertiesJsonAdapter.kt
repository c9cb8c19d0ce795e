/*
 * Converts ConversationProperties to and from a JSON object with the keys name and image. name
 * goes through the plain nullable String adapter. image uses an adapter that is requested with the
 * qualifier annotations read by reflection from this class's own annotated field, so the handling
 * of image depends on what the Moshi instance registers for that qualifier. Both keys are optional
 * on read, an absent one becomes null, and unknown keys are skipped.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.renmetix.androidcore.json.SerializeNulls
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.util.Collections

class ConversationPropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationProperties>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * The annotation sits on the backing field so that getDeclaredField below can find it;
     * renaming the field without changing the string there makes construction throw
     * IllegalArgumentException.
     */
    @field:SerializeNulls
    private val nullableStringAtSerializeNullsAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, try {
                val declaredField = ConversationPropertiesJsonAdapter::class.java
                        .getDeclaredField("nullableStringAtSerializeNullsAdapter")
                declaredField.isAccessible = true
                val declaredAnnotations = declaredField.declaredAnnotations
                // Keep only the JSON qualifier annotations of this field.
                val qualifiers = LinkedHashSet<Annotation>(declaredAnnotations.size)
                for (annotation in declaredAnnotations) {
                    // Only annotations whose own class is marked @JsonQualifier are kept, so
                    // SerializeNulls reaches the adapter lookup only if it carries that marker.
                    if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                        qualifiers.add(annotation)
                    }
                }
                Collections.unmodifiableSet(qualifiers)
            } catch (e: NoSuchFieldException) {
                throw IllegalArgumentException("Could not access field nullableStringAtSerializeNullsAdapter on class "
                        + ConversationPropertiesJsonAdapter::class.java.canonicalName, e)
            }, "image")

    override fun toString(): String = "GeneratedJsonAdapter(ConversationProperties)"

    override fun fromJson(reader: JsonReader): ConversationProperties? {
        var name: String? = null
        var image: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nullableStringAdapter.fromJson(reader)
                // Both properties are nullable and have no defaults, so there is no null check, no
                // mask and no reflective constructor; the constructor is called directly below.
                1 -> image = nullableStringAtSerializeNullsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ConversationProperties(
                name = name,
                image = image)
    }

    override fun toJson(writer: JsonWriter, value: ConversationProperties?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("image")
        // Whether a null name or image appears in the output depends on the writer's
        // serializeNulls setting and on how the qualified adapter writes null.
        nullableStringAtSerializeNullsAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
