/*
 * Lists the exchange destinations. Each one pairs a numeric code, display strings, drawable
 * resources and an ExchangeRule whose options and minimum points drive the messages. The message
 * methods pick an option by index from rule.options. They combine its points and value with the
 * label and a unit suffix chosen for each constant. createButtonParam checks the user's setup,
 * point balance and authentication in a fixed order to build the button state. findByCode maps a
 * stored code back to a constant, and the three first-exchange constants copy their base
 * constants' display data and map back to them through toBaseType.
 */
package app.exchange

import app.core.AppUserService
import app.util.withComma
import com.valronex.absurvey.R

enum class ExchangeType(
    val code: Int,
    val sortKey: Int,
    val label: String,
    val subLabel: String,
    val textResId: Int,
    val iconResId: Int,
    val rule: ExchangeRule
) {

    ApplyTicket(
        code = 0,
        sortKey = 16,
        label = "応募チケット",
        subLabel = "アンケートアイディア",
        textResId = R.drawable.exchange_registration_prize,
        iconResId = R.drawable.ic_exchange_ticket_amazon,
        rule = ApplyTicketRule()
    ),

    PeX(
        code = 1,
        sortKey = 4,
        label = "PeXポイント",
        subLabel = "ポイント交換",
        textResId = R.drawable.exchange_pex_point,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = PeXRule()
    ),

    Amazon(
        code = 2,
        sortKey = 8,
        label = "Amazonギフトカード",
        subLabel = "Amazon Gift Card",
        textResId = R.drawable.exchange_amazon_gift_card,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = AmazonRule()
    ),

    /**
     * Banks is the only constant with a negative sortKey. It is left out of getUnitSuffix,
     * getDescription and mailGuidance, so it gets the empty suffix, the empty description and a
     * null guidance.
     */
    Banks(
        code = 3,
        sortKey = -1,
        label = "銀行口座へのお振込",
        subLabel = "銀行交換",
        textResId = R.drawable.exchange_banks,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = BanksRule()
    ),

    PayPayBank(
        code = 4,
        sortKey = 6,
        label = "PayPay銀行",
        subLabel = "銀行交換",
        textResId = R.drawable.exchange_paypay,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = PayPayBankRule()
    ),

    RakutenBank(
        code = 5,
        sortKey = 7,
        label = "楽天銀行",
        subLabel = "銀行交換",
        textResId = R.drawable.exchange_rakuten_bank,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = RakutenBankRule()
    ),

    OtherBank(
        code = 6,
        sortKey = 13,
        label = "その他の銀行",
        subLabel = "銀行交換",
        textResId = R.drawable.exchange_banks,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = OtherBankRule()
    ),

    DotMoney(
        code = 7,
        sortKey = 15,
        label = "ドットマネー",
        subLabel = "Google Playへの交換可！",
        textResId = R.drawable.exchange_dott_money,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = DotMoneyRule()
    ),

    /**
     * This shares sortKey, labels and drawables with PeX; only code and rule differ, so a lookup
     * by code tells them apart while the shown text does not.
     */
    PeXFirstExchange(
        code = 8,
        sortKey = 4,
        label = "PeXポイント",
        subLabel = "ポイント交換",
        textResId = R.drawable.exchange_pex_point,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = PeXFirstExchangeRule()
    ),

    AmazonFirstExchange(
        code = 9,
        sortKey = 8,
        label = "Amazonギフトカード",
        subLabel = "Amazon Gift Card",
        textResId = R.drawable.exchange_amazon_gift_card,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = AmazonFirstExchangeRule()
    ),

    DotMoneyFirstExchange(
        code = 10,
        sortKey = 15,
        label = "ドットマネー",
        subLabel = "Google Playへの交換可！",
        textResId = R.drawable.exchange_dott_money,
        iconResId = R.drawable.ic_exchange_other_bank,
        rule = DotMoneyFirstExchangeRule()
    );

    fun getUnitSuffix(): String = when (this) {
        PeX, Amazon, PayPayBank, RakutenBank, OtherBank, DotMoney,
        PeXFirstExchange, AmazonFirstExchange, DotMoneyFirstExchange -> "円"
        ApplyTicket -> "回"
        else -> ""
    }

    fun getDescription(): String = when (this) {
        PeX, Amazon, PeXFirstExchange, AmazonFirstExchange -> "ポイントを${label}に交換することができます。"
        PayPayBank, RakutenBank -> "ポイントを${label}口座へ換金できます。"
        OtherBank -> "貯めたポイントをご登録の銀行へ換金できます。"
        DotMoney, DotMoneyFirstExchange -> "ポイントをドットマネーに交換することができます。\nドットマネーから『GooglePlay』への交換も可能です。\n\n※ドットマネーについて詳しくはこちらをご覧ください。"
        ApplyTicket -> "ポイントをアンケート応募チケットに交換することができます。\nアンケート応募チケットをお使いいただくと、デイリーアンケートおよびボーナスアンケートにあなたのアンケートアイディアを投稿できるようになります。\n\n※ご応募いただいたアンケートアイディアは必ず採用されるとは限りません。詳しくはこちらをご覧ください。"
        else -> ""
    }

    /** 交換完了メッセージ **/
    fun completionMessage(index: Int): String {
        val option = rule.options[index]
        return "${option.points.withComma}Ptを${label}${option.value.withComma}${getUnitSuffix()}分に交換しました。"
    }

    /** 交換確認メッセージ **/
    fun confirmationMessage(index: Int): String {
        val option = rule.options[index]
        return "${option.points.withComma}Ptを${label}${option.value.withComma}${getUnitSuffix()}分に交換します。よろしいですか？"
    }

    /**
     * Unlike the two messages above, the numbers here skip withComma. For example, an option with
     * 500 points and value 500 on PeX gives "500Pt = 500円分".
     */
    fun summaryText(index: Int): String {
        val option = rule.options[index]
        return "${option.points}Pt = ${option.value}${getUnitSuffix()}分"
    }

    /**
     * ApplyTicket and Banks get null here, so callers must handle a missing guidance. trimMargin
     * drops the indentation up to each '|', which keeps the blank lines but not the source
     * spacing, and period is inserted as given.
     */
    fun mailGuidance(period: String): String? = when(this){
        PeX, PayPayBank, RakutenBank, OtherBank, DotMoney,
        PeXFirstExchange, DotMoneyFirstExchange -> {
            """登録メールアドレスに案内をお送り致しますので、そちらにしたがって受け取りを完了してください。
            |
            |${period}経過してもメールが届かない場合は、大変恐れ入れいますがお問い合わせ画面からお問い合わせください。""".trimMargin()
        }
        Amazon, AmazonFirstExchange -> {
            """登録メールアドレスに案内をお送り致しますので、そちらにしたがって受け取りを完了してください。
            |
            |お受け取りになられた${label}は
            |「マイページ」→「ギフト交換履歴」
            |からもご確認頂けます。
            |※ギフト交換履歴への反映には10分程時間を要します。
            |
            |${period}経過してもメールが届かない場合は、大変恐れ入れいますがお問い合わせ画面からお問い合わせください。""".trimMargin()
        }
        else -> null
    }

    /**
     * Returns the label, so each first-exchange constant prints the same as its base, e.g.
     * AmazonFirstExchange prints "Amazonギフトカード".
     */
    override fun toString(): String = label

    /** 初回交換用の種別を通常の種別に変換する **/
    fun toBaseType(): ExchangeType = when(this) {
        PeXFirstExchange -> PeX
        AmazonFirstExchange -> Amazon
        DotMoneyFirstExchange -> DotMoney
        else -> this
    }

    fun createButtonParam(
        appUserService: AppUserService,
        points: Int,
        isAuthenticated: Boolean,
        canExchange: Boolean
    ): ExchangeButtonParam {
        val minPoint = rule.minPoints
        // Checks run in this order and the first match wins: monitor settings, then minimum
        // points, then authentication. canExchange only matters once all three pass.
        return when {
            !appUserService.hasMonitorSettings() -> ExchangeButtonParam(
                detail = "交換にはアンケートモニター設定が必要となります",
                title = "アンケートモニター設定",
                state = ExchangeState.UnRegistered,
                isEnabled = true
            )
            // With minPoints 300 and points 120, diff is 180 and the button is disabled. A user
            // without monitor settings never reaches this check, so they see the enabled setup
            // button even with 0 points.
            points < minPoint -> {
                val diff = (minPoint - points).withComma
                ExchangeButtonParam(
                    detail = "あと${diff}Ptで交換可能",
                    title = "交換する",
                    state = ExchangeState.UnReachedMinPoint,
                    isEnabled = false
                )
            }
            !isAuthenticated -> ExchangeButtonParam(
                detail = "交換には本人確認が必要です",
                title = "本人確認を行う",
                state = ExchangeState.UnAuthenticated,
                isEnabled = true
            )
            else -> ExchangeButtonParam(
                detail = "交換できます！",
                title = "交換する",
                state = ExchangeState.Exchangeable,
                isEnabled = canExchange
            )
        }
    }

    companion object {
        /**
         * first throws NoSuchElementException when no constant has the code; codes 0 through 10
         * are each used exactly once.
         */
        fun findByCode(code: Int): ExchangeType = enumValues<ExchangeType>().first { it.code == code }
    }
}
