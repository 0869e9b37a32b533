/*
 * Maps stored member presence entities into domain MemberPresence items. For a list, it also
 * resolves each member's status for one item and stamps every result with totals. transform on its
 * own always gives an unknown presence. transformWithAssignPresences replaces that with the stored
 * status whose id matches presenceType.getId for the member and item, counts the statuses, then
 * copies the final totals into every item in a second pass.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import io.realm.RealmList
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.PresenceEntityToPresenceMapper
import nl.jalrivio.hockeyapp.domain.feature.member.MemberPresence
import nl.jalrivio.hockeyapp.domain.feature.presence.Presence
import nl.jalrivio.hockeyapp.domain.feature.presence.PresenceType
import javax.inject.Inject

class MemberPresenceEntityToMemberPresenceMapper @Inject constructor(
    private val memberPresenceRoleEntityToMemberPresenceRoleMapper: MemberPresenceRoleEntityToMemberPresenceRoleMapper,
    private val presenceEntityToPresenceMapper: PresenceEntityToPresenceMapper
) : BaseMapper<MemberPresenceEntity, MemberPresence>() {

    /**
     * The clubMemberId must be non-null, or !! throws. A missing disabled flag becomes false. The
     * presence is a placeholder until transformWithAssignPresences assigns the real one.
     */
    override fun transform(input: MemberPresenceEntity) =
        MemberPresence(
            clubMemberId = input.clubMemberId!!,
            avatarUrl = input.avatarUrl,
            displayName = input.displayName,
            disabled = input.disabled ?: false,
            presence = Presence.createUnknown(),
            roles = memberPresenceRoleEntityToMemberPresenceRoleMapper.transform(input.roles)
        )

    /**
     * The totals are only complete after every item is mapped, so counting and stamping are
     * separate passes. For example, statuses present, absent, present give every item countPresent
     * 2, countAbsent 1 and countUnknown 0. An empty input returns an empty list.
     */
    fun transformWithAssignPresences(
        inputList: RealmList<MemberPresenceEntity>,
        presenceType: MemberPresenceType,
        mainItemId: String
    ): List<MemberPresence> {
        var countPresent = 0
        var countUnknown = 0
        var countAbsent = 0
        val list = inputList.map { item ->
            transform(item).apply {
                // When no stored status matches the computed id, the member gets an unknown
                // presence and is counted as unknown.
                presence = getPresenceEntity(presenceType, mainItemId, item)
                    ?.let { presenceEntityToPresenceMapper.transform(it) }
                    ?: Presence.createUnknown()
                // Any status other than these three is mapped but left out of every count.
                when (presence.status) {
                    PresenceType.PRESENT -> countPresent++
                    PresenceType.UNKNOWN -> countUnknown++
                    PresenceType.ABSENT -> countAbsent++
                    else -> { /* not possible */
                    }
                }
            }
        }
        // copy keeps each member's own status and replaces only the three counts. This relies on
        // presence being reassignable.
        list.forEach { it.presence = it.presence.copy(countUnknown = countUnknown, countPresent = countPresent, countAbsent = countAbsent) }
        return list
    }

    // find right presence for the presence item
    private fun getPresenceEntity(
        presenceType: MemberPresenceType,
        mainItemId: String,
        member: MemberPresenceEntity
    ) = member.presenceStatuses.find { it.id == presenceType.getId(member.clubMemberId!!, mainItemId) }
}
