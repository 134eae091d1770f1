/*
 * Converts DiscordAttachment to and from a JSON object with a single url key, using a String
 * adapter taken from the supplied Moshi. Reading walks the object's names, keeps url and skips
 * every other key. The attachment is built only after the object is closed.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GeneratedJsonAdapter for [DiscordAttachment]
 */
public class DiscordAttachmentJsonAdapter(moshi: Moshi) : JsonAdapter<DiscordAttachment>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("url")

  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordAttachment)"

  public override fun fromJson(reader: JsonReader): DiscordAttachment {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for url and -1 for any other key; a repeated url key overwrites the
      // earlier value, and a JSON null url fails at once.
      when (reader.selectName(options)) {
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A url that never appeared fails here, after the whole object has been consumed.
    return DiscordAttachment(
          url = url ?: throw Util.missingProperty("url", "url", reader)
        )
  }

  public override fun toJson(writer: JsonWriter, value_: DiscordAttachment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
