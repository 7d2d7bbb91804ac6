package app.exchange

/**
 * Where the user stands before an exchange, in the order ExchangeType.createButtonParam checks it.
 */
enum class ExchangeState {
    /**
     * Order matters: ordinal and compareTo follow this check order.
     */
    UnRegistered,
    UnReachedMinPoint,
    UnAuthenticated,
    Exchangeable
}
