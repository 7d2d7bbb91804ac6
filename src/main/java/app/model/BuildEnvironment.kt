/*
 * production picks the entry whose English-lowercased name is "production", which is Production,
 * so the flags computed from it make isDev false and isProduction true.
 */
package app.model

import java.util.Locale

@Suppress("EnumEntryName")
enum class BuildEnvironment {
  Dev,
  Beta,
  RC,
  Production;

  companion object {
    // Environment this build runs in
    @JvmStatic
    val production: BuildEnvironment =
      values().first { it.name.lowercase(Locale.ENGLISH) == "production" }

    @JvmStatic
    val isDev: Boolean = production == Dev

    @JvmStatic
    val isProduction: Boolean = production == Production
  }
}
