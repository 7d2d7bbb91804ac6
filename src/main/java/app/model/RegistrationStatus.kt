/*
 * Maps integer registration codes, which are not declared in numeric order, to entries; fromValue
 * throws on unknown codes.
 */
package app.model

enum class RegistrationStatus(val value: Int) {
  UnRegistered(-1),
  Registered(0),
  EmailAuthenticated(98),
  ProvisionalRegistration(99),
  Deleted(1),
  ;

  companion object {
    fun fromValue(value: Int): RegistrationStatus = values().first { it.value == value }
  }
}
