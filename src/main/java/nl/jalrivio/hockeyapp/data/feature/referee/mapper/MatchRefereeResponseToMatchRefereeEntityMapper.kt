/*
 * Flattens a network match-referee response into one Realm entity. The nested location, address,
 * geo, pitch and referee-level objects become flat nullable columns. The assigned-referee and
 * assigned-team lists are each converted by their own injected mapper and then wrapped in
 * RealmLists by the list mapper.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.mapper

import io.realm.RealmList
import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.local.MatchRefereeEntity
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.MatchRefereeResponse

/**
 * The two child mappers must accept the element types of assignedReferees and assignedTeams.
 * ListToRealmListMapper receives their output only after mapping.
 */
class MatchRefereeResponseToMatchRefereeEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toRefereeAssignedMapper: RefereeAssignedResponseToRefereeAssignedEntityMapper,
    private val toRefereeAssignedTeamMapper: RefereeAssignedTeamResponseToRefereeAssignedTeamEntityMapper
) : BaseMapper<MatchRefereeResponse, MatchRefereeEntity>() {
    override fun transform(input: MatchRefereeResponse): MatchRefereeEntity {
        // Each nested object is read through safe calls. A missing location therefore gives null
        // in all eight location columns, and a location without an address still keeps its name.
        with(input) {
            // Both list fields fall back to a new empty RealmList when the response list is null,
            // so the entity never receives a null list. The disabled flag and the sign-in flags
            // are copied unchanged.
            return MatchRefereeEntity(
                matchId = id,
                date = date,
                time = time,
                homeTeamName = homeTeamName,
                awayTeamName = awayTeamName,
                isSignedIn = isSignedIn,
                canSignIn = canSignIn,
                canSignOut = canSignOut,
                canSignedIn = canSignedIn,
                canSignedOut = canSignedOut,
                locationName = location?.name,
                locationStreet = location?.address?.street,
                locationHouseNumber = location?.address?.houseNumber,
                locationHouseNumberExtension = location?.address?.houseNumberExtension,
                locationZipCode = location?.address?.zipCode,
                locationCity = location?.address?.city,
                locationGeoLat = location?.address?.geo?.latitude,
                locationGeoLon = location?.address?.geo?.longitude,
                pitchName = pitch?.name,
                pitchType = pitch?.type,
                pitchQuarters = pitch?.quarters,
                refereeLevelName = refereeLevel?.name,
                refereeLevelCode = refereeLevel?.code,
                refereeLevelColor = refereeLevel?.color,
                canAssignTeamReferees = canAssignTeamReferees,
                refereeAssigned = assignedReferees?.let { toRealmListMapper.changeListToRealmList(toRefereeAssignedMapper.transform(it)) }
                    ?: RealmList(),
                teamAssigned = assignedTeams?.let { toRealmListMapper.changeListToRealmList(toRefereeAssignedTeamMapper.transform(it)) }
                    ?: RealmList(),
                disabled = disabled
            )
        }
    }
}
