package com.zalratix.app.data

import java.lang.reflect.Constructor

import unnamed.co0
import unnamed.ew1
import unnamed.kb1
import unnamed.lb1
import unnamed.nk3
import unnamed.o91
import unnamed.v41
import unnamed.xi0

/**
 * GeneratedJsonAdapter for [DiscordAuthor]
 */
public class DiscordAuthorJsonAdapter(moshi: ew1) : o91<DiscordAuthor>() {
  @JvmField
  public val options: v41 = v41.M("username", "global_name")

  @JvmField
  public val stringAdapter: o91<String> = moshi.a(String::class.java, xi0.a, "username")

  @JvmField
  public val globalNameAdapter: o91<String?> = moshi.a(String::class.java, xi0.a, "global_name")

  @Volatile
  @JvmField
  public var constructorRef: Constructor<DiscordAuthor>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(DiscordAuthor)"

  public override fun a(reader: kb1): DiscordAuthor {
    var username: String? = null
    var global_name: String? = null
    // Every bit starts set, meaning "use the default", and a cleared bit marks a field that was
    // read. Bit 1 is global_name, the second constructor parameter.
    var mask0 = -1
    reader.g()
    while (reader.U()) {
      when (reader.l0(options)) {
        0 -> username = stringAdapter.a(reader) ?: throw nk3.l("username", "username", reader)
        1 -> {
          global_name = globalNameAdapter.a(reader)
          // Marks global_name as explicitly present
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.m0()
          reader.o0()
        }
      }
    }
    reader.F()
    // -3 is -1 with bit 1 cleared, so every defaultable field was present and the plain
    // constructor is enough.
    if (mask0 == -3) {
      return DiscordAuthor(
            username = username ?: throw nk3.g("username", "username", reader),
            global_name = global_name
          )
    }
    // Otherwise the synthetic defaults constructor takes the mask plus a trailing marker argument.
    // It is looked up by reflection once, then cached.
    val localConstructor: Constructor<DiscordAuthor>? = this.constructorRef
    val constructorRef = localConstructor ?:
        DiscordAuthor::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, nk3.c)
        .apply {
        this@DiscordAuthorJsonAdapter.constructorRef = this
      }
    // username is still checked here because the mask covers only global_name.
    return constructorRef.newInstance(username ?: throw nk3.g("username", "username", reader),
        global_name, mask0, null)
  }

  public override fun c(writer: lb1, value_: DiscordAuthor?) {
    if (value_ == null) {
      co0.n("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.m()
    writer.J("username")
    stringAdapter.c(writer, value_.username)
    writer.J("global_name")
    globalNameAdapter.c(writer, value_.global_name)
    writer.A()
  }
}
