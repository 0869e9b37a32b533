/*
 * Converts a locally stored assignment entity into the domain Assignment, passing the optional
 * member to the injected member-assignment mapper so that a missing member stays null.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.AssignmentEntity
import nl.jalrivio.hockeyapp.domain.feature.duty.Assignment

class AssignmentEntityToAssignmentMapper @Inject constructor(
        private val memberAssignmentEntityToMemberAssignmentMapper: MemberAssignmentEntityToMemberAssignmentMapper
) : BaseMapper<AssignmentEntity, Assignment>() {

    /**
     * Requires non-null id and role, because the !! operator throws NullPointerException if either
     * is missing.
     */
    override fun transform(input: AssignmentEntity): Assignment =
            Assignment(
                    id = input.id!!,
                    role = input.role!!,
                    memberAssignment = input.member?.let(memberAssignmentEntityToMemberAssignmentMapper::transform)
            )
}
