/*
 * Maps a stored member presence role entity to the domain MemberPresenceRole.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceRoleEntity
import nl.jalrivio.hockeyapp.domain.feature.member.MemberPresenceRole
import javax.inject.Inject

class MemberPresenceRoleEntityToMemberPresenceRoleMapper @Inject constructor() :
    BaseMapper<MemberPresenceRoleEntity, MemberPresenceRole>() {

    /**
     * The name must be non-null, or !! throws. A missing visibility flag becomes true, so a role
     * is visible unless stored as hidden.
     */
    override fun transform(input: MemberPresenceRoleEntity) =
        MemberPresenceRole(
            name = input.name!!,
            isRoleVisible = input.isRoleVisible ?: true,
        )
}
