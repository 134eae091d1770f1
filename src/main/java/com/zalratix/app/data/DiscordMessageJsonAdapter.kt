package com.zalratix.app.data

import java.lang.reflect.Constructor

import unnamed.co0
import unnamed.ew1
import unnamed.ff3
import unnamed.kb1
import unnamed.lb1
import unnamed.nk3
import unnamed.o91
import unnamed.v41
import unnamed.xi0

/**
 * GeneratedJsonAdapter for [DiscordMessage]
 */
public class DiscordMessageJsonAdapter(moshi: ew1) : o91<DiscordMessage>() {
  @JvmField
  public val options: v41 = v41.M("id", "content", "timestamp", "author", "attachments")

  /**
   * One String adapter serves id, content and timestamp, and the name passed only labels it.
   */
  @JvmField
  public val stringAdapter: o91<String> = moshi.a(String::class.java, xi0.a, "id")

  @JvmField
  public val authorAdapter: o91<DiscordAuthor?> = moshi.a(DiscordAuthor::class.java, xi0.a,
      "author")

  @JvmField
  public val attachmentsAdapter: o91<List<DiscordAttachment>?> =
      moshi.a(ff3.k(List::class.java, DiscordAttachment::class.java), xi0.a, "attachments")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<DiscordMessage>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordMessage)"

  public override fun a(reader: kb1): DiscordMessage {
    var id: String? = null
    var content: String? = null
    var timestamp: String? = null
    var author: DiscordAuthor? = null
    var attachments: List<DiscordAttachment>? = null
    // Bits 3 and 4 match the positions of author and attachments in the constructor, and a set bit
    // asks for that parameter's default value.
    var mask0 = -1
    reader.g()
    while (reader.U()) {
      when (reader.l0(options)) {
        // An explicit null for a required field fails here, while an absent one fails only after
        // the loop.
        0 -> id = stringAdapter.a(reader) ?: throw nk3.l("id", "id", reader)
        1 -> content = stringAdapter.a(reader) ?: throw nk3.l("content", "content", reader)
        2 -> timestamp = stringAdapter.a(reader) ?: throw nk3.l("timestamp", "timestamp",
            reader)
        3 -> {
          author = authorAdapter.a(reader)
          // Marks author as explicitly present
          mask0 = mask0 and -9
        }
        4 -> {
          attachments = attachmentsAdapter.a(reader)
          // Marks attachments as explicitly present
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.m0()
          reader.o0()
        }
      }
    }
    reader.F()
    // -25 is -1 with bits 3 (8) and 4 (16) cleared, so both optional fields were present and the
    // primary constructor applies.
    if (mask0 == -25) {
      return DiscordMessage(
            id = id ?: throw nk3.g("id", "id", reader),
            content = content ?: throw nk3.g("content", "content", reader),
            timestamp = timestamp ?: throw nk3.g("timestamp", "timestamp", reader),
            author = author,
            attachments = attachments
          )
    }
    val localConstructor: Constructor<DiscordMessage>? = this.constructorRef
    // The defaults constructor is found by reflection on first use and kept in constructorRef for
    // later reads.
    val constructorRef = localConstructor ?:
        DiscordMessage::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, DiscordAuthor::class.java, List::class.java,
            Int::class.javaPrimitiveType, nk3.c)
        .apply {
        this@DiscordMessageJsonAdapter.constructorRef = this
      }
    // Required fields are checked again here, since the mask only covers the two optional ones.
    return constructorRef.newInstance(id ?: throw nk3.g("id", "id", reader),
        content ?: throw nk3.g("content", "content", reader),
        timestamp ?: throw nk3.g("timestamp", "timestamp", reader), author, attachments, mask0,
        null)
  }

  public override fun c(writer: lb1, value_: DiscordMessage?) {
    if (value_ == null) {
      co0.n("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.m()
    // All five keys go to the writer in declaration order, and null author or attachments are
    // handed to their nullable adapters.
    writer.J("id")
    stringAdapter.c(writer, value_.id)
    writer.J("content")
    stringAdapter.c(writer, value_.content)
    writer.J("timestamp")
    stringAdapter.c(writer, value_.timestamp)
    writer.J("author")
    authorAdapter.c(writer, value_.author)
    writer.J("attachments")
    attachmentsAdapter.c(writer, value_.attachments)
    writer.A()
  }
}
