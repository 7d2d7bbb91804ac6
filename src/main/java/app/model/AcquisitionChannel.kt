/*
 * Maps integer channel codes to entries; fromValue throws NoSuchElementException for unknown
 * codes.
 */
package app.model

enum class AcquisitionChannel(val value: Int) {
  Domestic(1),
  Overseas(2),
  Ad(3),
  Partner(4);

  companion object {
    fun fromValue(value: Int): AcquisitionChannel = values().first { it.value == value }
  }
}
