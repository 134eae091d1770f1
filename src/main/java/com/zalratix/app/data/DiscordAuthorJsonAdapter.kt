/*
 * Reads and writes DiscordAuthor as JSON with username and global_name keys. fromJson records in a
 * bitmask whether global_name was seen. If it was seen, fromJson calls the ordinary constructor;
 * otherwise it calls a reflective defaults constructor, cached in constructorRef, that fills in
 * the missing value.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [DiscordAuthor]
 */
public class DiscordAuthorJsonAdapter(moshi: Moshi) : JsonAdapter<DiscordAuthor>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("username", "global_name")

  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  @JvmField
  public val globalNameAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "global_name")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<DiscordAuthor>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordAuthor)"

  public override fun fromJson(reader: JsonReader): DiscordAuthor {
    var username: String? = null
    var global_name: String? = null
    // All bits start set, which means every parameter takes its default; bit 1 stands for
    // global_name.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
            "username", reader)
        1 -> {
          // The nullable adapter lets an explicit JSON null through, and a null global_name still
          // counts as present for the mask.
          global_name = globalNameAdapter.fromJson(reader)
          // Marks global_name as explicitly present
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -3 is -1 with only bit 1 cleared, so global_name was seen and no default is needed.
    if (mask0 == -3) {
      return DiscordAuthor(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            global_name = global_name
          )
    }
    val localConstructor: Constructor<DiscordAuthor>? = this.constructorRef
    // The constructor is cached after the first reflective lookup; concurrent first calls may each
    // look it up and store an equal constructor.
    val constructorRef = localConstructor ?:
        DiscordAuthor::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .apply {
        this@DiscordAuthorJsonAdapter.constructorRef = this
      }
    // With global_name absent, mask0 stays -1, so the constructor sees bit 1 set and uses the null
    // default; a missing username still fails first.
    return constructorRef.newInstance(username ?: throw Util.missingProperty("username", "username",
        reader), global_name, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: DiscordAuthor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    // global_name is written even when null; the writer's serializeNulls setting decides whether a
    // null key appears.
    writer.name("global_name")
    globalNameAdapter.toJson(writer, value_.global_name)
    writer.endObject()
  }
}
