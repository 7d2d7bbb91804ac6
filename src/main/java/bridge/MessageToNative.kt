/*
 * Parses a JSON message bound for native code into an ad id, a command and optional parameters.
 */
package bridge

import org.json.JSONException
import org.json.JSONObject

data class MessageToNative(
    val adId: String,
    val command: String,
    val params: JSONObject?
) {
    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun b(jsonStr: String): MessageToNative {
            val obj = JSONObject(jsonStr)
            // getString throws JSONException if "adId" or "command" is missing. optJSONObject
            // yields null when "params" is absent or not an object.
            val adId = obj.getString("adId")
            val command = obj.getString("command")
            val params = obj.optJSONObject("params")
            return MessageToNative(adId, command, params)
        }
    }
}
