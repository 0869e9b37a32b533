/*
 * Builds the local assignment entity from a network response by unwrapping its nested assignment
 * object, with the optional member converted by the injected member mapper and a null member kept
 * as null.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.mapper

import javax.inject.Inject

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.AssignmentEntity
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.network.AssignmentSingleResponse

class AssignmentSingleResponseToAssignmentEntityMapper @Inject constructor(
        private val memberAssignmentResponseToMemberAssignmentEntityMapper: MemberAssignmentResponseToMemberAssignmentEntityMapper
) : BaseMapper<AssignmentSingleResponse, AssignmentEntity>() {

    /**
     * No null checks happen here, because the entity-to-domain assignment mapper is where id and
     * role must be present.
     */
    override fun transform(input: AssignmentSingleResponse): AssignmentEntity =
            AssignmentEntity(
                    id = input.assignment.id,
                    role = input.assignment.role,
                    member = input.assignment.member?.let(memberAssignmentResponseToMemberAssignmentEntityMapper::transform)
            )
}
