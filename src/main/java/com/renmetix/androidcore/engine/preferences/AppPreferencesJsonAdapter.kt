/*
 * Converts AppPreferences to and from a JSON object. fromJson maps each name to an index through
 * options, reads the value with a per-type adapter, and records in a bit mask which defaulted
 * properties were present. It then builds the object through the default-argument constructor,
 * which it looks up by reflection once and caches. toJson always writes all eight properties in a
 * fixed order. A required property that is absent, or any non-nullable property given as JSON
 * null, makes reading throw.
 */
package com.renmetix.androidcore.engine.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppPreferencesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppPreferences>() {
  /**
   * selectName returns positions in this list, so the order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("resourcesChecksum",
      "numberOfAppStarts", "hasCompletedLogin", "hasLocalAuthenticationEnabled", "language",
      "airplaneModeIsEnabled", "airplaneModeOnMobileIsEnabled", "magazineConfiguration")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "resourcesChecksum")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numberOfAppStarts")

  /**
   * One boolean adapter serves all four boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasCompletedLogin")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "language")

  private val magazineConfigurationAdapter: JsonAdapter<MagazineConfiguration> =
      moshi.adapter(MagazineConfiguration::class.java, emptySet(), "magazineConfiguration")

  /**
   * Looked up lazily; concurrent first reads may each look it up and store the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<AppPreferences>? = null

  override fun fromJson(reader: JsonReader): AppPreferences {
    var resourcesChecksum: String? = null
    var numberOfAppStarts: Int? = null
    var hasCompletedLogin: Boolean? = null
    var hasLocalAuthenticationEnabled: Boolean? = null
    var language: String? = null
    // These starting values are not used when the matching bit stays set, because the constructor
    // then applies the declared default.
    var airplaneModeIsEnabled: Boolean? = false
    var airplaneModeOnMobileIsEnabled: Boolean? = false
    var magazineConfiguration: MagazineConfiguration? = null
    // Each bit still set makes the constructor use that parameter's default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Null is accepted here, and the bit is still cleared, so an explicit null stays null.
          resourcesChecksum = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        // An explicit null fails here with unexpectedNull; a property that is absent fails later
        // with missingProperty.
        1 -> numberOfAppStarts = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberOfAppStarts", "numberOfAppStarts", reader)
        2 -> hasCompletedLogin = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "hasCompletedLogin", "hasCompletedLogin", reader)
        3 -> hasLocalAuthenticationEnabled = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("hasLocalAuthenticationEnabled",
                "hasLocalAuthenticationEnabled", reader)
        4 -> {
          language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
              "language", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          airplaneModeIsEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("airplaneModeIsEnabled", "airplaneModeIsEnabled", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          airplaneModeOnMobileIsEnabled = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("airplaneModeOnMobileIsEnabled", "airplaneModeOnMobileIsEnabled",
                  reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          magazineConfiguration = magazineConfigurationAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("magazineConfiguration", "magazineConfiguration", reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter types mirror AppPreferences' constructor followed by the mask and the marker;
    // adding or reordering properties requires updating this list, options and the mask bits
    // together.
    val localConstructor: Constructor<AppPreferences> = this.constructorRef
        ?: AppPreferences::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType, MagazineConfiguration::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
    // The constructor ignores any value passed for a parameter whose mask bit is still set.
    return localConstructor.newInstance(
        resourcesChecksum,
        numberOfAppStarts ?: throw Util.missingProperty("numberOfAppStarts",
            "numberOfAppStarts", reader),
        hasCompletedLogin ?: throw Util.missingProperty("hasCompletedLogin",
            "hasCompletedLogin", reader),
        hasLocalAuthenticationEnabled ?: throw
            Util.missingProperty("hasLocalAuthenticationEnabled",
            "hasLocalAuthenticationEnabled", reader),
        language,
        airplaneModeIsEnabled,
        airplaneModeOnMobileIsEnabled,
        magazineConfiguration,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: AppPreferences?) {
    // Writing a null preferences object throws rather than emitting a JSON null.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Properties are written in declaration order; whether a null resourcesChecksum appears
    // depends on the writer's null-serialization setting.
    writer.beginObject()
    writer.name("resourcesChecksum")
    nullableStringAdapter.toJson(writer, value.resourcesChecksum)
    writer.name("numberOfAppStarts")
    intAdapter.toJson(writer, value.numberOfAppStarts)
    writer.name("hasCompletedLogin")
    booleanAdapter.toJson(writer, value.hasCompletedLogin)
    writer.name("hasLocalAuthenticationEnabled")
    booleanAdapter.toJson(writer, value.hasLocalAuthenticationEnabled)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.name("airplaneModeIsEnabled")
    booleanAdapter.toJson(writer, value.airplaneModeIsEnabled)
    writer.name("airplaneModeOnMobileIsEnabled")
    booleanAdapter.toJson(writer, value.airplaneModeOnMobileIsEnabled)
    writer.name("magazineConfiguration")
    magazineConfigurationAdapter.toJson(writer, value.magazineConfiguration)
    writer.endObject()
  }

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AppPreferences").append(')')
    }
}
