/*
 * Converts ConversationPropertiesBody to and from a JSON object with the keys name, type, members
 * and image. fromJson reads the keys in any order into locals. It fails when type or members is
 * null or absent, and it records in a bit mask which defaulted keys it saw. It then builds the
 * object through the class's defaults-aware constructor, which it finds by reflection once and
 * caches. toJson writes all four keys in a fixed order, and one adapter serves both nullable
 * strings.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConversationPropertiesBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ConversationPropertiesBody>() {
    /**
     * The order of the keys here sets the index that selectName returns: 0 is name, 1 is type, 2
     * is members and 3 is image. -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "members", "image")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "members")

    /**
     * This is filled on the first decode and reused after that; two threads that race may both
     * look it up, and each stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ConversationPropertiesBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ConversationPropertiesBody)"

    override fun fromJson(reader: JsonReader): ConversationPropertiesBody? {
        var name: String? = null
        var type: String? = null
        var members: List<String>? = null
        var image: String? = null
        // All bits set means every defaulted parameter takes its default, and a bit is cleared
        // when its key appears; bit 0 is name and bit 3 is image. For example, reading only name
        // gives -1 and ~1 = -2, so image still defaults to null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                // An explicit null throws JsonDataException here, while an absent key is caught
                // after the loop; a repeated key keeps its last value.
                1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> members = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("members",
                        "members", reader)
                3 -> {
                    image = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val localConstructor: Constructor<ConversationPropertiesBody> =
                this.constructorRef ?:
                        ConversationPropertiesBody::class.java.getDeclaredConstructor(String::class.java,
                                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing null fills the marker parameter; by now type and members must be non-null,
        // or missingProperty throws.
        return localConstructor.newInstance(name,
                type ?: throw Util.missingProperty("type", "type", reader),
                members ?: throw Util.missingProperty("members", "members", reader),
                image,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: ConversationPropertiesBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("members")
        listOfStringAdapter.toJson(writer, value.members)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
