package validation

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Checks of the mail, password and birthday that the account forms take. A password is 8 to 20
 * half-width characters and mixes letters with digits; a birthday is a real date written yyyyMMdd.
 */
object InputValidator {

    private const val PASSWORD_MIN_LENGTH = 8
    private const val PASSWORD_MAX_LENGTH = 20

    /**
     * The top-level part needs at least two ASCII letters after the last dot.
     */
    private val emailPattern = Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
    /**
     * Only ASCII letters and digits, with at least one of each. Symbols, spaces and full-width
     * characters fail.
     */
    private val passwordPattern = Regex("^(?=.*[A-Za-z])(?=.*[0-9])[A-Za-z0-9]+$")
    private val birthdayPattern = Regex("^[0-9]{8}$")

    fun isValidEmail(email: String): Boolean = emailPattern.matches(email)

    /**
     * Length counts UTF-16 chars, and both 8 and 20 pass.
     */
    fun isValidPasswordLength(password: String): Boolean =
        password.length in PASSWORD_MIN_LENGTH..PASSWORD_MAX_LENGTH

    fun isValidPasswordFormat(password: String): Boolean = passwordPattern.matches(password)

    fun isValidBirthday(birthday: String): Boolean {
        if (!birthdayPattern.matches(birthday)) return false
        // Non-lenient parsing rejects month 13 or day 31 of a 30-day month instead of rolling them
        // over.
        val format = SimpleDateFormat("yyyyMMdd", Locale.JAPAN).apply { isLenient = false }
        return try {
            format.parse(birthday) != null
        } catch (e: ParseException) {
            false
        }
    }
}
