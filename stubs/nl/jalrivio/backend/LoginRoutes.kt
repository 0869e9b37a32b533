// Stands in for the club's back-end server: its login endpoints. Members (section "members": id,
// clubId, lisaId, password) log in with their club's id, their login id and password; anyone can
// log in to a club (section "clubs": id) as a guest. Password resets are recorded in
// "passwordResets".
package nl.jalrivio.backend

import com.google.gson.JsonObject
import nl.jalrivio.backend.BackendServer.Caller
import nl.jalrivio.backend.BackendServer.HttpError
import nl.jalrivio.backend.BackendServer.Reply

fun loginRoutes(server: BackendServer) = with(server) {
    fun member(call: BackendServer.Call): JsonObject? = section("members").map { it.asJsonObject }.firstOrNull {
        it.get("clubId").asString == call.string("clubId") && it.get("lisaId").asString == call.string("clubMemberLisaId")
    }

    route("POST", "login", auth = false) { call ->
        val clubId = find("clubs", "id", call.string("clubId"), "club").get("id").asString
        val member = member(call)
        if (member == null || member.get("password").asString != call.string("password")) throw HttpError(401, "Wrong login id or password")
        val memberId = member.get("id").asString
        Reply(200, mapOf("token" to issueToken(Caller(clubId, memberId)), "clubId" to clubId, "clubMemberId" to memberId))
    }
    route("POST", "login/guest", auth = false) { call ->
        val clubId = find("clubs", "id", call.string("clubId"), "club").get("id").asString
        Reply(200, mapOf("token" to issueToken(Caller(clubId, null)), "clubId" to clubId, "clubMemberId" to null))
    }
    route("DELETE", "tokens") { call ->
        revokeToken(call.token!!)
        Reply(204)
    }
    route("POST", "password/reset", auth = false) { call ->
        val member = member(call) ?: throw HttpError(404, "No such member")
        section("passwordResets").add(JsonObject().apply {
            addProperty("clubMemberId", member.get("id").asString)
            addProperty("requestedAt", System.currentTimeMillis())
        })
        Reply(204)
    }
}
