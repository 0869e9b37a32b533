// Stands in for the club's back-end server: its referee planner endpoints. Sections: "refereeLevels"
// (code, name, color; the codes are the level numbers), "referees" (id = member id, name, level),
// "refereeTeams" (id, name, coordinatorId, refereeIds) and "refereeMatches" (id, date yyyy-MM-dd,
// time, homeTeamName, awayTeamName, level, teamIds, refereeIds). A team's coordinator assigns up
// to two of its referees whose level is at least the match's level.
package nl.jalrivio.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import nl.jalrivio.backend.BackendServer.HttpError
import nl.jalrivio.backend.BackendServer.Reply

fun refereeRoutes(server: BackendServer) = with(server) {
    fun objects(section: String) = section(section).map { it.asJsonObject }
    fun ids(json: JsonObject, field: String) = json.getAsJsonArray(field)?.map { it.asString }.orEmpty()
    fun level(code: String?) = objects("refereeLevels").firstOrNull { it.get("code").asString == code }
        ?.let { mapOf("name" to it.get("name").asString, "code" to it.get("code").asString, "color" to it.get("color").asString) }
    fun referee(id: String) = find("referees", "id", id, "referee")
    fun canAssign(match: JsonObject, memberId: String?) =
        objects("refereeTeams").any { it.get("id").asString in ids(match, "teamIds") && it.get("coordinatorId").asString == memberId }
    fun teamReferees(match: JsonObject, memberId: String?): List<Map<String, Any?>> {
        if (!canAssign(match, memberId)) throw HttpError(403, "Not a coordinator of this match's teams")
        val matchLevel = match.get("level").asInt
        return objects("refereeTeams").filter { it.get("id").asString in ids(match, "teamIds") }
            .flatMap { ids(it, "refereeIds") }.distinct().map { referee(it) }
            .map {
                val id = it.get("id").asString
                mapOf("id" to id, "name" to it.get("name").asString, "refereeLevel" to level(it.get("level").asString),
                    "canBeAssigned" to (it.get("level").asInt >= matchLevel), "isAssigned" to (id in ids(match, "refereeIds")))
            }
    }

    route("GET", "referee/matches") { call ->
        val memberId = call.session.clubMemberId
        val query = call.query
        val type = query["type"] ?: throw HttpError(400, "type is required")
        val today = LocalDate.now()
        val start = listOfNotNull(query["startDate"]?.let { LocalDate.parse(it) },
            today.takeUnless { query["showPastData"] == "true" }).maxOrNull()
        val end = query["endDate"]?.let { LocalDate.parse(it) }
        val myLevel = memberId?.let { id -> objects("referees").firstOrNull { it.get("id").asString == id } }?.get("level")?.asInt
        val levels = objects("refereeLevels").map { it.get("code").asInt }
        val matches = objects("refereeMatches").filter { match ->
            val date = LocalDate.parse(match.get("date").asString)
            val level = match.get("level").asInt
            when (type) {
                "ALL" -> true
                "MINE" -> memberId in ids(match, "refereeIds")
                "TEAM" -> canAssign(match, memberId)
                else -> throw HttpError(400, "Unknown type $type")
            } && (start == null || !date.isBefore(start)) && (end == null || !date.isAfter(end)) &&
                (query["minLevel"]?.let { level >= it.toInt() } ?: true) && (query["maxLevel"]?.let { level <= it.toInt() } ?: true) &&
                (query["onlyMyLevel"] != "true" || level == myLevel)
        }.sortedBy { it.get("date").asString + it.get("time").asString }.map { match ->
            mapOf("id" to match.get("id").asString, "date" to match.get("date").asString, "time" to match.get("time").asString,
                "homeTeamName" to match.get("homeTeamName").asString, "awayTeamName" to match.get("awayTeamName").asString,
                "refereeLevel" to level(match.get("level").asString), "canAssignTeamReferees" to canAssign(match, memberId),
                "assignedReferees" to ids(match, "refereeIds").map { referee(it) }
                    .map { mapOf("id" to it.get("id").asString, "name" to it.get("name").asString, "refereeLevel" to level(it.get("level").asString)) },
                "assignedTeams" to objects("refereeTeams").filter { it.get("id").asString in ids(match, "teamIds") }
                    .map { mapOf("id" to it.get("id").asString, "name" to it.get("name").asString) })
        }
        Reply(200, mapOf("matches" to matches, "minRefereeLevel" to levels.minOrNull(), "maxRefereeLevel" to levels.maxOrNull()))
    }
    route("GET", "referee/matches/{matchId}/referees") { call ->
        Reply(200, teamReferees(find("refereeMatches", "id", call.path["matchId"], "match"), call.session.clubMemberId))
    }
    route("PUT", "referee/matches/{matchId}/referees") { call ->
        val match = find("refereeMatches", "id", call.path["matchId"], "match")
        val assignable = teamReferees(match, call.session.clubMemberId).filter { it["canBeAssigned"] == true }.map { it["id"] }
        val chosen = call.bodyObject().getAsJsonArray("refereeIds")?.map { it.asString }?.distinct()
            ?: throw HttpError(400, "refereeIds is required")
        if (chosen.size > 2) throw HttpError(400, "At most two referees")
        chosen.firstOrNull { it !in assignable }?.let { throw HttpError(400, "Referee $it can not be assigned") }
        match.add("refereeIds", JsonArray().apply { chosen.forEach { add(it) } })
        Reply(204)
    }
}
