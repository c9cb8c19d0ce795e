/*
 * Reads and writes SourceJson objects as JSON through Moshi. fromJson matches each key to its
 * index in options, passes the value to the long, int or nullable string adapter, and clears a bit
 * in mask0 for each optional property it finds. It then builds SourceJson through a reflected
 * constructor that takes that mask, so properties not found in the JSON get their declared
 * defaults. The constructor is looked up once and kept in constructorRef. toJson writes all seven
 * keys in a fixed order.
 */
package com.renmetix.androidcore.engine.conf.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SourceJsonJsonAdapter(moshi: Moshi) : JsonAdapter<SourceJson>() {
    /**
     * The order of these names is part of the contract: selectName returns a name's position, and
     * both the when branches and the mask bit numbers in fromJson depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "label", "name", "kind", "srckind",
        "srctype", "sort"
    )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "label")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "sort")

    /**
     * Volatile, so a constructor stored by one thread is visible to others; if two threads race
     * here, the only cost is a repeated lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SourceJson>? = null

    override fun fromJson(reader: JsonReader): SourceJson {
        var id: Long? = null
        var label: String? = null
        var name: String? = null
        var kind: String? = null
        var srckind: String? = null
        var srctype: String? = null
        // The 0 here is only a placeholder: unless a sort key clears bit 6, the constructor
        // ignores it and uses the declared default.
        var sort: Int? = 0
        // Every bit starts set, and each optional key that is read clears its bit. For example,
        // JSON with only id and name clears bit 2, so mask0 is -5 and label, kind, srckind,
        // srctype and sort take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so extra fields do not make
                    // parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null id throws here; a missing id is caught later, when the
                // constructor arguments are built.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )
                1 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    kind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    srckind = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    srctype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    // An explicit null sort throws instead of falling back to the default.
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "sort", "sort",
                        reader
                    )
                    mask0 = mask0 and (1 shl 6).inv()
                }
            }
        }
        reader.endObject()
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        val localConstructor: Constructor<SourceJson>? = this.constructorRef
        return if (localConstructor == null) {
            // The parameter list is the seven properties, then the int mask, then the marker type;
            // it must match the argument order in both newInstance calls.
            val constructor =
                SourceJson::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
            this.constructorRef = constructor
            constructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                label, name, kind,
                srckind, srctype, sort, mask0, null
            )
        } else {
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                label, name, kind,
                srckind, srctype, sort, mask0, null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SourceJson?): Unit {
        // A null value is rejected; nullable values need a nullSafe wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("kind")
        nullableStringAdapter.toJson(writer, value.kind)
        writer.name("srckind")
        nullableStringAdapter.toJson(writer, value.srckind)
        writer.name("srctype")
        nullableStringAdapter.toJson(writer, value.srctype)
        writer.name("sort")
        intAdapter.toJson(writer, value.sort)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SourceJson)"
}
