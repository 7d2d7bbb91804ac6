package app.exchange

/**
 * One choice of an exchange: the points it consumes and the value it gives, in the unit of its
 * ExchangeType (yen, or tickets for ApplyTicket).
 */
data class ExchangeOption(val points: Int, val value: Int)

/**
 * The app's exchange table for one ExchangeType. A point-based rule converts the balance through
 * its single option and shows no choice; the others list their options as radio buttons.
 */
interface ExchangeRule {
    /**
     * Must not be empty: minPoints uses minOf, which throws on an empty list.
     */
    val options: List<ExchangeOption>

    // The smallest balance that can be exchanged: the cheapest option
    val minPoints: Int get() = options.minOf { it.points }

    /**
     * The point-based rules shown have exactly one option, e.g. PeXRule: 500 points for 500.
     */
    val isPointBased: Boolean get() = false
}

class ApplyTicketRule : ExchangeRule {
    /**
     * Tickets, not yen: 1000 points give 1 ticket, 3000 give 3, so minPoints is 1000.
     */
    override val options = listOf(ExchangeOption(1000, 1), ExchangeOption(3000, 3))
}

class PeXRule : ExchangeRule {
    override val options = listOf(ExchangeOption(500, 500))
    override val isPointBased = true
}

class AmazonRule : ExchangeRule {
    override val options = listOf(
        ExchangeOption(500, 500), ExchangeOption(1000, 1000), ExchangeOption(3000, 3000), ExchangeOption(5000, 5000)
    )
}

class BanksRule : ExchangeRule {
    override val options = listOf(ExchangeOption(1000, 1000), ExchangeOption(3000, 3000), ExchangeOption(5000, 5000))
}

class PayPayBankRule : ExchangeRule {
    override val options = listOf(ExchangeOption(1000, 1000), ExchangeOption(3000, 3000), ExchangeOption(5000, 5000))
}

class RakutenBankRule : ExchangeRule {
    override val options = listOf(ExchangeOption(1000, 1000), ExchangeOption(3000, 3000), ExchangeOption(5000, 5000))
}

class OtherBankRule : ExchangeRule {
    /**
     * The only rule starting at 3000, so its minPoints is 3000 rather than 1000.
     */
    override val options = listOf(ExchangeOption(3000, 3000), ExchangeOption(5000, 5000), ExchangeOption(10000, 10000))
}

class DotMoneyRule : ExchangeRule {
    override val options = listOf(ExchangeOption(300, 300))
    override val isPointBased = true
}

// First-exchange rules: the same services with a lower first step
class PeXFirstExchangeRule : ExchangeRule {
    override val options = listOf(ExchangeOption(100, 100))
    override val isPointBased = true
}

class AmazonFirstExchangeRule : ExchangeRule {
    /**
     * minPoints drops to 100 here, against 500 for AmazonRule.
     */
    override val options = listOf(ExchangeOption(100, 100), ExchangeOption(500, 500), ExchangeOption(1000, 1000))
}

class DotMoneyFirstExchangeRule : ExchangeRule {
    override val options = listOf(ExchangeOption(100, 100))
    override val isPointBased = true
}
