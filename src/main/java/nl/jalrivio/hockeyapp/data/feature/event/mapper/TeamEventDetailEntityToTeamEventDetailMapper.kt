/*
 * Turns a stored team event detail into the domain TeamEventDetail. Dates become local date-times,
 * and the player and staff lists go through the member presence mapper under the TEAM_EVENT type,
 * keyed by the event id.
 */
package nl.jalrivio.hockeyapp.data.feature.event.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventDetailEntity
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceEntityToMemberPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.event.TeamEventDetail
import javax.inject.Inject

class TeamEventDetailEntityToTeamEventDetailMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toMemberPresenceMapper: MemberPresenceEntityToMemberPresenceMapper
) : BaseMapper<TeamEventDetailEntity, TeamEventDetail>() {

    /**
     * The `!!` on id and teamId makes the mapping throw a NullPointerException for an entity
     * missing either value. startsAt and endsAt are converted only when set; a null date stays
     * null.
     */
    override fun transform(input: TeamEventDetailEntity) = TeamEventDetail(
        id = input.id!!,
        teamId = input.teamId!!,
        teamName = input.teamName,
        startsAt = input.startsAt?.let(localDateTimeMapper::transform),
        endsAt = input.endsAt?.let(localDateTimeMapper::transform),
        title = input.title,
        description = input.description,
        players = toMemberPresenceMapper.transformWithAssignPresences(
            input.players,
            MemberPresenceType.TEAM_EVENT,
            input.id!!
        ),
        staffMembers = toMemberPresenceMapper.transformWithAssignPresences(
            input.staffMembers,
            MemberPresenceType.TEAM_EVENT,
            input.id!!
        )
    )
}
