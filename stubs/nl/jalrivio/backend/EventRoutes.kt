// Stands in for the club's back-end server: its event sign-up endpoints. Members read the events
// of their club (section "events") with their family's members (section "families": members with
// memberId and fullName). A sign-up takes one free slot for the member and one per guest, up to the
// event's maximum of guests; it is refused (409) when the free slots don't suffice, else stored in
// "subscriptions" and, when it costs anything, answered with the URL where it is paid.
package nl.jalrivio.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import nl.jalrivio.backend.BackendServer.HttpError
import nl.jalrivio.backend.BackendServer.Reply

fun eventRoutes(server: BackendServer) = with(server) {
    fun event(call: BackendServer.Call): JsonObject = find("events", "id", call.path["eventId"], "event")
        .takeIf { it.get("clubId").asString == call.session.clubId } ?: throw HttpError(404, "No such event")

    route("GET", "events/{eventId}") { call ->
        val event = event(call)
        val family = section("families").map { it.asJsonObject.getAsJsonArray("members") }
            .firstOrNull { members -> members.any { it.asJsonObject.get("memberId").asString == call.session.clubMemberId } }
        Reply(200, event.deepCopy().apply {
            addProperty("isPaidEvent", get("priceNormal").asDouble > 0 || get("priceGuest").asDouble > 0)
            add("familyMembers", family ?: JsonArray())
        })
    }
    route("POST", "events/{eventId}/subscriptions") { call ->
        val event = event(call)
        val guests = call.bodyObject().get("guests")?.asInt ?: 0
        if (guests !in 0..event.get("maxGuestsPerSubscription").asInt) throw HttpError(400, "Too many guests")
        val freeSlots = event.get("freeSlots").asInt
        if (guests + 1 > freeSlots) throw HttpError(409, "Event is fully booked")
        event.addProperty("freeSlots", freeSlots - guests - 1)
        val id = "subscription-${section("subscriptions").size() + 1}"
        val amount = event.get("priceNormal").asDouble + guests * event.get("priceGuest").asDouble
        section("subscriptions").add(call.bodyObject().deepCopy().apply {
            addProperty("id", id)
            addProperty("eventId", event.get("id").asString)
            addProperty("amount", amount)
        })
        Reply(201, mapOf("paymentUrl" to if (amount > 0) "${baseUrl}payments/$id" else null))
    }
}
