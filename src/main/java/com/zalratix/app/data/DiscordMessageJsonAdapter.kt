/*
 * Reads and writes DiscordMessage as a JSON object with five keys, passing nested author and
 * attachment values to adapters from the supplied Moshi. fromJson collects the fields and tracks
 * in mask0 which optional keys appeared. After the object closes, it checks the required strings
 * and picks a constructor. toJson writes all five keys in a fixed order.
 */
package com.zalratix.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter for [DiscordMessage]
 */
public class DiscordMessageJsonAdapter(moshi: Moshi) : JsonAdapter<DiscordMessage>() {
  @JvmField
  public val options: JsonReader.Options = JsonReader.Options.of("id", "content", "timestamp",
      "author", "attachments")

  /**
   * One String adapter serves id, content and timestamp; a JSON null for any of them fails with
   * unexpectedNull.
   */
  @JvmField
  public val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @JvmField
  public val authorAdapter: JsonAdapter<DiscordAuthor?> = moshi.adapter(DiscordAuthor::class.java,
      emptySet(), "author")

  /**
   * Asks for a List<DiscordAttachment> adapter, so each element goes through the DiscordAttachment
   * adapter.
   */
  @JvmField
  public val attachmentsAdapter: JsonAdapter<List<DiscordAttachment>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DiscordAttachment::class.java),
      emptySet(), "attachments")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<DiscordMessage>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordMessage)"

  public override fun fromJson(reader: JsonReader): DiscordMessage {
    var id: String? = null
    var content: String? = null
    var timestamp: String? = null
    var author: DiscordAuthor? = null
    var attachments: List<DiscordAttachment>? = null
    // Bit 3 stands for author and bit 4 for attachments, following their constructor positions; a
    // set bit means the parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)
        2 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        3 -> {
          // Clearing bit 3 with -9 happens even for an explicit JSON null author.
          author = authorAdapter.fromJson(reader)
          // Marks author as explicitly present
          mask0 = mask0 and -9
        }
        4 -> {
          // Clearing bit 4 with -17 likewise happens even for a JSON null list.
          attachments = attachmentsAdapter.fromJson(reader)
          // Marks attachments as explicitly present
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -25 is -1 with bits 3 and 4 cleared (8 + 16 = 24), so both optional keys were seen and the
    // plain constructor applies.
    if (mask0 == -25) {
      return DiscordMessage(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            content = content ?: throw Util.missingProperty("content", "content", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            author = author,
            attachments = attachments
          )
    }
    val localConstructor: Constructor<DiscordMessage>? = this.constructorRef
    // The constructor taking the mask and marker is cached after the first reflective lookup;
    // concurrent first calls may each repeat the lookup.
    val constructorRef = localConstructor ?:
        DiscordMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, DiscordAuthor::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .apply {
        this@DiscordMessageJsonAdapter.constructorRef = this
      }
    // For example, if only author is present, mask0 ends at -9, so bit 4 stays set and attachments
    // takes its null default; the required strings are checked before the call.
    return constructorRef.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
        content ?: throw Util.missingProperty("content", "content", reader),
        timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader), author,
        attachments, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: DiscordMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    // author and attachments are written even when null; the writer's serializeNulls setting
    // decides whether such keys appear.
    writer.name("author")
    authorAdapter.toJson(writer, value_.author)
    writer.name("attachments")
    attachmentsAdapter.toJson(writer, value_.attachments)
    writer.endObject()
  }
}
