/*
 * Converts remembered logins in both directions and derives the stored key when going to the
 * entity.
 */
package nl.jalrivio.hockeyapp.data.feature.login.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.login.datasource.local.HistoryLoginEntity
import nl.jalrivio.hockeyapp.domain.feature.login.HistoryLogin

/** A remembered login to its stored entity and back. */
class HistoryLoginMapper @Inject constructor() : BaseMapper<HistoryLogin, HistoryLoginEntity>() {

    /**
     * Example: club "c1" and login id "m7" give id "c1/m7", so the same pair always maps to the
     * same row.
     */
    override fun transform(input: HistoryLogin) = HistoryLoginEntity(
        "${input.clubId}/${input.clubMemberLisaId}", input.clubId, input.clubMemberLisaId, input.openedAt)

    /**
     * The id is dropped, since it is rebuilt from the other two fields.
     */
    override fun reverse(input: HistoryLoginEntity) = HistoryLogin(input.clubId, input.clubMemberLisaId, input.openedAt)
}
