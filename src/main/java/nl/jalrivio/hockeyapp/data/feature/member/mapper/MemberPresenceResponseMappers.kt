/*
 * Builds the stored form of a member invited to a match, team event or training. The id mapper
 * combines the item kind, the item, the member and the role. The caller passes that id to
 * setMemberPresenceId and then calls transform, which copies the member's display data and roles.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import io.realm.RealmList
import java.util.Date
import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceRoleEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.training.mapper.TrainingResponseToTrainingEntityIdMapper

/**
 * Stores an invited member under the id last set by setMemberPresenceId, with no presence
 * statuses yet; the caller adds the one for its item.
 */
class MemberPresenceResponseToMemberPresenceEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper
) : BaseMapper<MemberPresenceResponse, MemberPresenceEntity>() {
    /**
     * Null until the first set and kept across transforms, so without a set the primary key is
     * null or repeats the previous member's id.
     */
    private var memberPresenceId: String? = null

    fun setMemberPresenceId(memberPresenceId: String) {
        this.memberPresenceId = memberPresenceId
    }

    /**
     * The response's presenceStatus is not read here. Each role becomes a MemberPresenceRoleEntity
     * before the list is converted, and null roles are passed on as null.
     */
    override fun transform(input: MemberPresenceResponse) = MemberPresenceEntity(
        id = memberPresenceId,
        clubMemberId = input.clubMemberId,
        avatarUrl = input.avatarUrl,
        displayName = input.displayName,
        disabled = input.disabled,
        roles = toRealmListMapper.changeListToRealmList(input.roles?.map { MemberPresenceRoleEntity(it.name, it.isRoleVisible) }),
        presenceStatuses = RealmList()
    )
}

/**
 * The stored id of an invited member: the item, the member and the role ("player" or
 * "staffMember"), so one member listed in both roles is stored twice.
 */
class MemberPresenceResponseToMemberPresenceEntityIdMapper @Inject constructor(
    private val trainingIdMapper: TrainingResponseToTrainingEntityIdMapper
) {
    /**
     * For member c7, match m1 and role player the parts are MATCH, m1, c7 and player. An id built
     * by MemberPresenceType.getId for the same member and match has no role part.
     */
    fun transformForMatch(clubMemberId: String?, matchId: String?, role: String) =
        BaseMapper.createCombinedId(MemberPresenceType.MATCH.name, matchId, clubMemberId, role)

    fun transformForTeamEvent(clubMemberId: String?, eventId: String?, role: String) =
        BaseMapper.createCombinedId(MemberPresenceType.TEAM_EVENT.name, eventId, clubMemberId, role)

    /** A training recurs, so its day and team are part of the id, as in the training's own id. */
    fun transformForTraining(clubMemberId: String?, trainingId: String?, startsAt: Date?, teamId: String?, role: String) =
        BaseMapper.createCombinedId(MemberPresenceType.TRAINING.name, trainingIdMapper.transform(trainingId, startsAt, clubMemberId, teamId), role)
}
