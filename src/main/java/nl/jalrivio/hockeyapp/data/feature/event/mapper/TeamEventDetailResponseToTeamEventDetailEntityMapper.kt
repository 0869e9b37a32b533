/*
 * Builds a storable team event detail from the network response. Scalar fields are copied as they
 * are. Players and staff members are each mapped to member entities, given one presence record,
 * and wrapped in RealmLists. The member mapper is shared and stateful per call: for each member, a
 * presence id is set on it just before that member is transformed.
 */
package nl.jalrivio.hockeyapp.data.feature.event.mapper

import io.realm.RealmList
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.event.datasource.local.TeamEventDetailEntity
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.TeamEventDetailResponse
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityIdMapper
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityMapper
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.PresenceEntity
import javax.inject.Inject

class TeamEventDetailResponseToTeamEventDetailEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toMemberEntityMapper: MemberPresenceResponseToMemberPresenceEntityMapper,
    private val memberPresenceResponseToMemberPresenceEntityIdMapper:
    MemberPresenceResponseToMemberPresenceEntityIdMapper
) : BaseMapper<TeamEventDetailResponse, TeamEventDetailEntity>() {

    /**
     * Dates are not converted here; they are stored in the response's own form.
     */
    override fun transform(input: TeamEventDetailResponse) = TeamEventDetailEntity(
        id = input.id,
        teamId = input.teamId,
        teamName = input.teamName,
        startsAt = input.startsAt,
        endsAt = input.endsAt,
        title = input.title,
        description = input.description,
        players = toRealmListMapper.changeListToRealmList(getMappedPlayers(input)),
        staffMembers = toRealmListMapper.changeListToRealmList(getMappedStaffMembers(input))
    )

    /**
     * A null players list yields null from `?.map`, and that null is what reaches
     * changeListToRealmList. For each member, setMemberPresenceId is called before transform, so
     * the id set on the shared mapper belongs to the member being transformed at that moment.
     */
    private fun getMappedPlayers(input: TeamEventDetailResponse) =
        input.players?.map {
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForTeamEvent(
                    it.clubMemberId,
                    input.id,
                    "player"
                )
            )
            toMemberEntityMapper.transform(it).apply {
                // This replaces whatever presenceStatuses transform produced with a list holding
                // exactly one PresenceEntity for this event.
                presenceStatuses = RealmList(getPresenceEntity(input, it))
            }
        }

    /**
     * This mirrors getMappedPlayers, except that "staffMember" is passed as the role string
     * instead of "player".
     */
    private fun getMappedStaffMembers(input: TeamEventDetailResponse) =
        input.staffMembers?.map {
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForTeamEvent(
                    it.clubMemberId,
                    input.id,
                    "staffMember"
                )
            )
            toMemberEntityMapper.transform(it).apply {
                presenceStatuses = RealmList(getPresenceEntity(input, it))
            }
        }

    /**
     * The id comes from the member's clubMemberId and the event id through TEAM_EVENT.getId. It is
     * the same key the detail mapper later uses for this presence type and event. status is the
     * response's presenceStatus as given.
     */
    private fun getPresenceEntity(
        teamEvent: TeamEventDetailResponse,
        member: MemberPresenceResponse
    ) = PresenceEntity(
        id = MemberPresenceType.TEAM_EVENT.getId(member.clubMemberId, teamEvent.id),
        status = member.presenceStatus
    )
}
