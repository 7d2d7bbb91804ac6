package analytics.events

/**
 * イベントのメタデータ
 */
data class EventMetadata @JvmOverloads constructor(
    val sessionId: String,
    val timestamp: Long,
    // 必要に応じて追加のカスタムキー
    val additionalCustomKeys: Map<String, String> = emptyMap()
)
