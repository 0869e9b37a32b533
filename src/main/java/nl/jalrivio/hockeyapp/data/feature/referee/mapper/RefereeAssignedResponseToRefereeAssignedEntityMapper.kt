/*
 * Copies an assigned referee's id and name into a local entity and flattens its optional referee
 * level into three columns.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.local.RefereeAssignedEntity
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereeAssignedResponse

class RefereeAssignedResponseToRefereeAssignedEntityMapper @Inject constructor() :
    BaseMapper<RefereeAssignedResponse, RefereeAssignedEntity>() {
    /**
     * A null refereeLevel leaves levelName, levelCode and levelColor all null rather than failing.
     */
    override fun transform(input: RefereeAssignedResponse) = RefereeAssignedEntity(
        id = input.id,
        name = input.name,
        levelName = input.refereeLevel?.name,
        levelCode = input.refereeLevel?.code,
        levelColor = input.refereeLevel?.color
    )
}
