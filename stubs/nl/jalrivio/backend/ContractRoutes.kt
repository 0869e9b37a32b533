// Stands in for the club's back-end server: its contract endpoints. A member's contracts
// ("contracts", with memberId) hold registered hours ("contractHours") and trainings still to book
// ("contractTrainings"); hours are for a team ("contractTeams") and a type ("contractHourTypes"),
// each open on the dates between its optional from/until. Instants are ISO 8601 UTC, to the minute.
package nl.jalrivio.backend

import com.google.gson.JsonObject
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit.DAYS
import java.time.temporal.ChronoUnit.MINUTES
import java.util.UUID
import nl.jalrivio.backend.BackendServer.Call
import nl.jalrivio.backend.BackendServer.HttpError
import nl.jalrivio.backend.BackendServer.Reply

/** Hours that started within these days are recent. */
private const val RECENT_DAYS = 30L

fun contractRoutes(server: BackendServer) = with(server) {
    fun objects(name: String) = section(name).map { it.asJsonObject }
    fun JsonObject.text(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
    fun JsonObject.instant(name: String): Instant = Instant.parse(text(name))
    fun minutes(o: JsonObject) = Duration.between(o.instant("startDate"), o.instant("endDate")).toMinutes()
    fun contract(call: Call) = find("contracts", "id", call.path["contractId"], "contract")
        .also { if (it.text("memberId") != call.session.clubMemberId) throw HttpError(404, "No such contract") }
    fun expired(contract: JsonObject) = contract.instant("endDate").isBefore(Instant.now())
    // Per-hour contracts earn their rate for each hour, others nothing per registration.
    fun fee(contract: JsonObject, minutes: Long) =
        if (contract.text("amountType") == "perHour") contract.get("amount").asDouble * minutes / 60 else 0.0
    fun hoursOf(contract: JsonObject) = objects("contractHours").filter { it.text("contractId") == contract.text("id") }
    fun nameOf(section: String, id: String?) = objects(section).firstOrNull { it.text("id") == id }?.text("name")

    // An entry as the app reads it: stored hours, or a training not booked yet (no contractHourId).
    fun listed(contract: JsonObject, o: JsonObject) = o.deepCopy().apply {
        addProperty("hours", minutes(o) / 60.0)
        addProperty("isRecent", o.instant("startDate").isAfter(Instant.now().minus(RECENT_DAYS, DAYS)))
        addProperty("currency", contract.text("currency"))
        addProperty("teamName", nameOf("contractTeams", o.text("teamId")))
        addProperty("typeName", nameOf("contractHourTypes", o.text("typeId")))
        addProperty("isPlaceholder", !has("contractHourId"))
    }
    fun training(contract: JsonObject, training: JsonObject) = JsonObject().apply {
        listOf("startDate", "endDate").forEach { addProperty(it, training.text(it)) }
        addProperty("contractId", contract.text("id"))
        addProperty("trainingOccurenceId", training.text("id"))
        addProperty("trainingDescription", training.text("description"))
        addProperty("approved", false)
        addProperty("paid", false)
        addProperty("amountTotal", fee(contract, minutes(training)))
        addProperty("paidAmount", 0.0)
    }
    // Writes the request's range, team, type and comment, and the fee they earn, into the entry.
    fun write(call: Call, contract: JsonObject, entry: JsonObject) = entry.apply {
        val start = Instant.parse(call.string("start")).truncatedTo(MINUTES)
        val end = Instant.parse(call.string("end")).truncatedTo(MINUTES)
        if (!end.isAfter(start)) throw HttpError(400, "end must be after start")
        find("contractTeams", "id", call.string("teamId"), "team")
        find("contractHourTypes", "id", call.string("typeId"), "type")
        addProperty("startDate", start.toString())
        addProperty("endDate", end.toString())
        addProperty("teamId", call.string("teamId"))
        addProperty("typeId", call.string("typeId"))
        addProperty("comment", call.bodyObject().text("comment"))
        addProperty("amountTotal", fee(contract, Duration.between(start, end).toMinutes()))
    }

    route("GET", "contracts/{contractId}") { call ->
        val contract = contract(call)
        val hours = hoursOf(contract)
        Reply(200, mapOf(
            "contract" to contract.deepCopy().apply { addProperty("isExpired", expired(contract)) },
            "iban" to contract.text("iban"),
            "currency" to contract.text("currency"),
            "totalTime" to hours.sumOf { minutes(it) },
            "totalPaid" to hours.sumOf { it.get("paidAmount").asDouble }
        ))
    }
    route("GET", "contracts/{contractId}/hours") { call ->
        val contract = contract(call)
        val hours = hoursOf(contract)
        val booked = hours.mapNotNull { it.text("trainingOccurenceId") }
        val trainings = objects("contractTrainings").filter { it.text("contractId") == contract.text("id") && it.text("id") !in booked }
        val listed = (hours + trainings.map { training(contract, it) }).map { listed(contract, it) }
            .filter { call.query["recent"] != "true" || it.get("isRecent").asBoolean }
            .sortedByDescending { it.instant("startDate") }
        val size = call.query["size"]?.toInt() ?: 50
        val page = call.query["page"]?.toInt() ?: 1
        Reply(200, mapOf("items" to listed.drop((page - 1) * size).take(size), "currentPage" to page, "lastPage" to maxOf(1, (listed.size + size - 1) / size)))
    }
    route("GET", "contract-hours/teams-and-types") { call ->
        val date = LocalDate.parse(call.query["date"] ?: throw HttpError(400, "date is required"))
        fun open(section: String) = objects(section).filter { o ->
            o.text("from")?.let { !date.isBefore(LocalDate.parse(it)) } ?: true && o.text("until")?.let { !date.isAfter(LocalDate.parse(it)) } ?: true
        }.map { mapOf("value" to it.text("id"), "text" to it.text("name")) }
        Reply(200, mapOf("teams" to open("contractTeams"), "types" to open("contractHourTypes")))
    }
    route("GET", "contracts/{contractId}/fee") { call ->
        val contract = contract(call)
        fun time(name: String) = LocalDateTime.parse(call.query[name] ?: throw HttpError(400, "$name is required")).truncatedTo(MINUTES)
        Reply(200, mapOf("totalAmount" to fee(contract, maxOf(0, Duration.between(time("start"), time("end")).toMinutes()))))
    }
    route("POST", "contracts/{contractId}/hours") { call ->
        val contract = contract(call)
        if (expired(contract)) throw HttpError(409, "The contract has expired")
        val entry = write(call, contract, JsonObject())
        call.bodyObject().text("trainingId")?.let { id ->
            val training = objects("contractTrainings").firstOrNull { it.text("id") == id && it.text("contractId") == contract.text("id") }
            if (training == null || hoursOf(contract).any { it.text("trainingOccurenceId") == id }) throw HttpError(409, "No such training to book")
            entry.addProperty("trainingOccurenceId", id)
            entry.addProperty("trainingDescription", training.text("description"))
        }
        val id = "hours-" + UUID.randomUUID()
        listOf("contractId" to contract.text("id"), "contractHourId" to id, "registeredDate" to Instant.now().truncatedTo(MINUTES).toString())
            .forEach { (name, value) -> entry.addProperty(name, value) }
        listOf("approved", "paid").forEach { entry.addProperty(it, false) }
        entry.addProperty("paidAmount", 0.0)
        section("contractHours").add(entry)
        Reply(201, mapOf("id" to id))
    }
    route("PUT", "contracts/{contractId}/hours/{contractHourId}") { call ->
        val contract = contract(call)
        val entry = hoursOf(contract).firstOrNull { it.text("contractHourId") == call.path["contractHourId"] } ?: throw HttpError(404, "No such hours")
        if (entry.get("approved").asBoolean) throw HttpError(409, "Approved hours can't be changed")
        write(call, contract, entry)
        Reply(204)
    }
}
