// Stand-in for the maker's web-navigation library (not used here): a small working replacement
// with only the members that the app calls.
package dev.fenlario.turbo.visit

import com.google.gson.JsonParser

/** How a visit changes the history: push a new entry, replace the current one, or restore one. */
enum class TurboVisitAction(val value: String) {
    ADVANCE("advance"),
    REPLACE("replace"),
    RESTORE("restore");

    companion object {
        /** Unknown or missing names give ADVANCE. */
        @JvmStatic
        fun from(value: String?): TurboVisitAction = entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: ADVANCE
    }
}

/** The response that a form submission rendered, handed back to the page with the visit. */
data class TurboVisitResponse(
    val statusCode: Int,
    val responseHTML: String? = null,
)

data class TurboVisitOptions(
    val action: TurboVisitAction = TurboVisitAction.ADVANCE,
    val snapshotHTML: String? = null,
    val response: TurboVisitResponse? = null,
) {
    /** The JSON the page's adapter reads: {"action":"advance", "response":{...}}. */
    fun toJson(): String {
        val json = com.google.gson.JsonObject()
        json.addProperty("action", action.value)
        snapshotHTML?.let { json.addProperty("snapshotHTML", it) }
        response?.let {
            val r = com.google.gson.JsonObject()
            r.addProperty("statusCode", it.statusCode)
            it.responseHTML?.let { html -> r.addProperty("responseHTML", html) }
            json.add("response", r)
        }
        return json.toString()
    }

    companion object {
        /** Options proposed by the page; null when the JSON cannot be read. */
        @JvmStatic
        fun fromJSON(json: String?): TurboVisitOptions? {
            if (json.isNullOrBlank()) return null
            return try {
                val obj = JsonParser.parseString(json).asJsonObject
                val action = TurboVisitAction.from(obj.get("action")?.takeIf { it.isJsonPrimitive }?.asString)
                val snapshot = obj.get("snapshotHTML")?.takeIf { it.isJsonPrimitive }?.asString
                val response = obj.get("response")?.takeIf { it.isJsonObject }?.asJsonObject?.let {
                    TurboVisitResponse(
                        statusCode = it.get("statusCode")?.asInt ?: 200,
                        responseHTML = it.get("responseHTML")?.takeIf { e -> e.isJsonPrimitive }?.asString,
                    )
                }
                TurboVisitOptions(action, snapshot, response)
            } catch (e: RuntimeException) {
                null
            }
        }
    }
}
