/*
 * Maps umpires from their network response to a Realm entity and then to the domain model, and
 * builds the combined stored id of a match tile from its match, member and team ids.
 */
package nl.jalrivio.hockeyapp.data.feature.match.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.match.datasource.local.UmpireEntity
import nl.jalrivio.hockeyapp.data.feature.match.datasource.network.UmpireResponse
import nl.jalrivio.hockeyapp.domain.feature.match.Umpire

/** The umpire's id is their club member id until a caller sets a combined one. */
class UmpireResponseToUmpireEntityMapper @Inject constructor() : BaseMapper<UmpireResponse, UmpireEntity>() {
    /**
     * The response's clubMemberId fills both of the entity's first two constructor arguments.
     */
    override fun transform(input: UmpireResponse) = UmpireEntity(input.clubMemberId, input.clubMemberId, input.name)
}

class UmpireEntityToUmpireMapper @Inject constructor() : BaseMapper<UmpireEntity, Umpire>() {
    /**
     * The domain Umpire gets only the member id and the name from the entity.
     */
    override fun transform(input: UmpireEntity) = Umpire(input.clubMemberId, input.name)
}

/** The stored id of a match tile: the match id with the tile's member and team, a missing one empty. */
class MatchResponseToMatchEntityIdMapper @Inject constructor() {
    /**
     * A null matchId goes in as it is, while a null member or team becomes an empty string, so
     * ("m1", null, "t2") combines m1, an empty part and t2.
     */
    fun transform(matchId: String?, clubMemberId: String?, teamId: String?) =
        BaseMapper.createCombinedId(matchId, clubMemberId.orEmpty(), teamId.orEmpty())
}
