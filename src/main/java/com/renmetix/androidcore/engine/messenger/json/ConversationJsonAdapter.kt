/*
 * Converts Conversation to and from a JSON object, giving each field to an adapter fetched once
 * from Moshi in the constructor. fromJson takes keys in any order and matches them by index
 * against the options table. It skips unknown keys and builds the object only after the closing
 * brace, so absent required fields can be reported. The required fields are id, members, cdate,
 * type and auto; the rest default to null. toJson writes all ten names in a fixed order.
 */
package com.renmetix.androidcore.engine.messenger.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ConversationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Conversation>() {
    /**
     * Each name's position here is its branch number in fromJson, for example "type" is 4.
     * Reordering this list without renumbering those branches would put values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "members", "cdate", "mdate", "type", "props", "lastSeenMsgDate",
        "newMsgCount", "latestMsg", "auto"
    )

    /**
     * The last argument is the field name used in Moshi's messages. This single adapter also reads
     * and writes type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(
            List::class.java, String::class.java
        ), emptySet(), "members")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
        emptySet(), "cdate")

    /**
     * It uses the same Date type as dateAdapter but is held as nullable, and it serves both mdate
     * and lastSeenMsgDate.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "mdate")

    private val nullableMapOfStringAnyAdapter:
            JsonAdapter<Map<String, Any>?> = moshi.adapter(Types.newParameterizedType(
        Map::class.java, String::class.java, Any::class.java
    ), emptySet(), "props")

    /**
     * javaObjectType gives the boxed Integer, so the adapter can be typed Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "newMsgCount")

    private val nullableMessageAdapter: JsonAdapter<Message?> =
        moshi.adapter(Message::class.java, emptySet(), "latestMsg")

    /**
     * javaPrimitiveType is non-null for Boolean, so the !! cannot fail here.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "auto")

    /**
     * A JSON null for a required field throws unexpectedNull at once. A required field that is
     * absent throws missingProperty only after the whole object is read. If a key appears twice,
     * the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): Conversation {
        reader.beginObject()

        var id: String? = null
        var members: List<String>? = null
        var cdate: Date? = null
        var mdate: Date? = null
        var type: String? = null
        var props: Map<String, Any>? = null
        var lastSeenMsgDate: Date? = null
        var newMsgCount: Int? = null
        var latestMsg: Message? = null
        var auto: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns -1 for names not in options. Skipping both the name and its value
            // keeps the reader aligned on the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "id", "id", reader
                    )

                1 -> members = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "members", "members", reader
                    )

                2 -> cdate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "cdate", "cdate", reader
                    )

                // There is no null check, so a JSON null and an absent key both leave mdate null.
                3 -> mdate = nullableDateAdapter.fromJson(reader)
                4 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                5 -> props = nullableMapOfStringAnyAdapter.fromJson(reader)
                6 -> lastSeenMsgDate = nullableDateAdapter.fromJson(reader)
                7 -> newMsgCount = nullableIntAdapter.fromJson(reader)
                8 -> latestMsg = nullableMessageAdapter.fromJson(reader)
                9 -> auto = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("auto", "auto", reader)

                else -> {}
            }
        }
        // The object is closed before the checks below, so missing fields are reported only after
        // the whole input is consumed.
        reader.endObject()
        // Example: an object with id, members, cdate and type but no auto parses completely and
        // then throws missingProperty for auto.
        return Conversation(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            members = members ?: throw Util.missingProperty("members", "members", reader),
            cdate = cdate ?: throw Util.missingProperty("cdate", "cdate", reader),
            mdate = mdate,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            props = props,
            lastSeenMsgDate = lastSeenMsgDate,
            newMsgCount = newMsgCount,
            latestMsg = latestMsg,
            auto = auto ?: throw Util.missingProperty("auto", "auto", reader)
        )
    }

    /**
     * A null Conversation throws; callers that need null output must wrap the adapter with
     * nullSafe(). Whether null optional fields appear in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Conversation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("members")
        listOfStringAdapter.toJson(writer, value.members)
        writer.name("cdate")
        dateAdapter.toJson(writer, value.cdate)
        writer.name("mdate")
        nullableDateAdapter.toJson(writer, value.mdate)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("props")
        nullableMapOfStringAnyAdapter.toJson(writer, value.props)
        writer.name("lastSeenMsgDate")
        nullableDateAdapter.toJson(writer, value.lastSeenMsgDate)
        writer.name("newMsgCount")
        nullableIntAdapter.toJson(writer, value.newMsgCount)
        writer.name("latestMsg")
        nullableMessageAdapter.toJson(writer, value.latestMsg)
        writer.name("auto")
        booleanAdapter.toJson(writer, value.auto)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Conversation)"
}
