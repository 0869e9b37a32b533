/*
 * Realm models for the referee planner: a match keyed by matchId, with its location, pitch and
 * required referee level stored as flat columns, plus lists of the referees and teams assigned to
 * it. The nested types have no primary key and are reached through the match's lists.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.datasource.local

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** A match that needs referees, its place, pitch and level flattened into columns. */
open class MatchRefereeEntity(
    @PrimaryKey var matchId: String? = null,
    var date: Date? = null,
    var time: String? = null,
    var homeTeamName: String? = null,
    var awayTeamName: String? = null,
    var isSignedIn: Boolean? = null,
    var canSignIn: Boolean? = null,
    var canSignOut: Boolean? = null,
    var canSignedIn: Boolean? = null,
    var canSignedOut: Boolean? = null,
    var locationName: String? = null,
    var locationStreet: String? = null,
    var locationHouseNumber: String? = null,
    var locationHouseNumberExtension: String? = null,
    var locationZipCode: String? = null,
    var locationCity: String? = null,
    var locationGeoLat: Double? = null,
    var locationGeoLon: Double? = null,
    var pitchName: String? = null,
    var pitchType: String? = null,
    var pitchQuarters: String? = null,
    var refereeLevelName: String? = null,
    var refereeLevelCode: String? = null,
    var refereeLevelColor: String? = null,
    var canAssignTeamReferees: Boolean? = null,
    var refereeAssigned: RealmList<RefereeAssignedEntity> = RealmList(),
    var teamAssigned: RealmList<RefereeAssignedTeamEntity> = RealmList(),
    var disabled: Boolean? = null
) : RealmObject()

/**
 * An assigned referee, with their level flattened into three columns as in RefereeInfoEntity.
 */
open class RefereeAssignedEntity(
    var id: String? = null,
    var name: String? = null,
    var levelName: String? = null,
    var levelCode: String? = null,
    var levelColor: String? = null
) : RealmObject()

/**
 * An assigned team by id and name; RefereeAssignedTeamResponseToRefereeAssignedTeamEntityMapper
 * copies both.
 */
open class RefereeAssignedTeamEntity(var id: String? = null, var name: String? = null) : RealmObject()
