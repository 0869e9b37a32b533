/*
 * Maps an assigned team from its network shape to its Realm entity.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.local.RefereeAssignedTeamEntity
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereeAssignedTeamResponse

class RefereeAssignedTeamResponseToRefereeAssignedTeamEntityMapper @Inject constructor() :
    BaseMapper<RefereeAssignedTeamResponse, RefereeAssignedTeamEntity>() {
    /**
     * Id and name are copied as they are, nulls included.
     */
    override fun transform(input: RefereeAssignedTeamResponse) = RefereeAssignedTeamEntity(input.id, input.name)
}
