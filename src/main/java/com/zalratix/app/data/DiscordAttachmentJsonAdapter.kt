package com.zalratix.app.data

import unnamed.co0
import unnamed.ew1
import unnamed.kb1
import unnamed.lb1
import unnamed.nk3
import unnamed.o91
import unnamed.v41
import unnamed.xi0

/**
 * GeneratedJsonAdapter for [DiscordAttachment]
 */
public class DiscordAttachmentJsonAdapter(moshi: ew1) : o91<DiscordAttachment>() {
  /**
   * The name order here fixes the indexes the read loop switches on, so index 0 is url.
   */
  @JvmField
  public val options: v41 = v41.M("url")

  @JvmField
  public val stringAdapter: o91<String> = moshi.a(String::class.java, xi0.a, "url")

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordAttachment)"

  public override fun a(reader: kb1): DiscordAttachment {
    var url: String? = null
    reader.g()
    while (reader.U()) {
      when (reader.l0(options)) {
        // An explicit JSON null fails here, while a key that never appears fails after the loop
        // instead.
        0 -> url = stringAdapter.a(reader) ?: throw nk3.l("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.m0()
          reader.o0()
        }
      }
    }
    reader.F()
    return DiscordAttachment(
          url = url ?: throw nk3.g("url", "url", reader)
        )
  }

  public override fun c(writer: lb1, value_: DiscordAttachment?) {
    if (value_ == null) {
      co0.n("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.m()
    writer.J("url")
    stringAdapter.c(writer, value_.url)
    writer.A()
  }
}
