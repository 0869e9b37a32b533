/*
 * Maps the referee-types network response straight to the domain model, with no local entity in
 * between, turning each entry into an id and name pair.
 */
package nl.jalrivio.hockeyapp.data.feature.referee.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereeTypesResponse
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTypes

class RefereeTypesResponseToRefereeTypes @Inject constructor() : BaseMapper<RefereeTypesResponse, RefereeTypes>() {
    override fun transform(input: RefereeTypesResponse): RefereeTypes {
        return with(input) {
            RefereeTypes(
                types = types?.map {
                    // Both the list and its elements may be null. A null list stays null, and a
                    // null element becomes a Type whose id and name are both null.
                    RefereeTypes.Type(id = it?.id, name = it?.name)
                }
            )
        }
    }
}
