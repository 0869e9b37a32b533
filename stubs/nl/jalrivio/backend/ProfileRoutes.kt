// Stands in for the club's back-end server: a member's profile endpoints. A logged-in member reads
// and changes only their own profile (section "members"): the member without password, custom
// fields and avatar; their custom fields ("customFields" of the member), each stored value checked
// against the field's type and options and given a new customFieldValueId; the avatar, kept as
// the Base64 text sent.
package nl.jalrivio.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Instant
import java.util.Base64
import java.util.UUID
import nl.jalrivio.backend.BackendServer.HttpError
import nl.jalrivio.backend.BackendServer.Reply

fun profileRoutes(server: BackendServer) = with(server) {
    fun me(call: BackendServer.Call): JsonObject {
        if (call.path["memberId"] != call.session.clubMemberId) throw HttpError(403, "Not your profile")
        return find("members", "id", call.session.clubMemberId, "member")
    }

    route("GET", "members/{memberId}") { call ->
        val member = me(call).deepCopy()
        listOf("password", "customFields", "avatar").forEach { member.remove(it) }
        listOf("assets", "phones", "emails", "favouritedTeamIds", "financialAdminOfTeams")
            .forEach { if (!member.has(it)) member.add(it, JsonArray()) }
        Reply(200, member)
    }
    route("GET", "members/{memberId}/customfields") { call -> Reply(200, me(call).getAsJsonArray("customFields") ?: JsonArray()) }
    route("PUT", "members/{memberId}/customfields/{customFieldId}") { call ->
        val field = me(call).getAsJsonArray("customFields")?.map { it.asJsonObject }
            ?.firstOrNull { it.get("id").asString == call.path["customFieldId"] } ?: throw HttpError(404, "No such custom field")
        if (field.get("canEdit")?.asBoolean != true) throw HttpError(403, "This field can not be changed")
        val value = call.string("value")
        fun invalid(): Nothing = throw HttpError(400, "Not a valid value: $value")
        val text = when (field.get("customFieldType").asString.uppercase()) {
            "TEXT" -> value.also { field.addProperty("textValue", it) }
            "INT" -> value.also { field.addProperty("intValue", it.toIntOrNull() ?: invalid()) }
            "BOOL" -> value.also { field.addProperty("boolValue", it.toBooleanStrictOrNull() ?: invalid()) }
            "DATE" -> runCatching { Instant.parse(value).toString() }.getOrElse { invalid() }.also { field.addProperty("datetimeValue", it) }
            else -> (field.getAsJsonArray("selectListAvailableValues").map { it.asJsonObject }.firstOrNull { it.get("guid").asString == value }
                ?: invalid()).get("name").asString.also { field.addProperty("guidValue", value) }
        }
        field.addProperty("valueAsString", text)
        field.addProperty("customFieldValueId", UUID.randomUUID().toString())
        Reply(204)
    }
    route("PUT", "members/{memberId}/avatar") { call ->
        val image = call.string("image")
        runCatching { Base64.getDecoder().decode(image) }.getOrElse { throw HttpError(400, "image is not Base64") }
        me(call).addProperty("avatar", image)
        Reply(204)
    }
}
