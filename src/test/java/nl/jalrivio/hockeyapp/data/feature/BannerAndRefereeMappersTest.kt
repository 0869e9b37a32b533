/*
 * Tests how the banner entity mapper builds its ids and how the referee match mapper flattens its
 * parts, calling the mappers directly with collaborators built by hand.
 */
package nl.jalrivio.hockeyapp.data.feature

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.hockeyapp.data.feature.banner.datasource.local.DisambiguationKey
import nl.jalrivio.hockeyapp.data.feature.banner.datasource.network.BannerResponse
import nl.jalrivio.hockeyapp.data.feature.banner.mapper.BannerResponseToBannerEntityMapper
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.referee.mapper.*
import nl.jalrivio.hockeyapp.domain.feature.banner.BannerType
import org.junit.Assert.assertEquals
import org.junit.Test

class BannerAndRefereeMappersTest {

    @Test
    fun bannerIdCombinesIdTypeAndKeyAsSetAtEachCall() {
        val mapper = BannerResponseToBannerEntityMapper()
        val banner = BannerResponse("b1", 1, "https://club.nl", "img", "Ad")
        // The mapper's type and key fields are unset here, so they enter the id as the text null.
        assertEquals("b1_null_null", mapper.transform(banner).id)
        mapper.type = BannerType.CLUB
        mapper.disambiguationKey = DisambiguationKey.NEWS
        val entity = mapper.transform(banner)
        // Values set on the mapper apply to every later transform until they are changed; the id
        // joins the banner id, the type name and the key name with underscores.
        assertEquals(listOf("b1_CLUB_NEWS", "b1", "CLUB", "NEWS"), listOf(entity.id, entity.bannerId, entity.type, entity.disambiguationKey))
    }

    @Test
    fun refereeMatchFlattensItsPartsAndMissingListsBecomeEmpty() {
        val entity = MatchRefereeResponseToMatchRefereeEntityMapper(
            ListToRealmListMapper(), RefereeAssignedResponseToRefereeAssignedEntityMapper(), RefereeAssignedTeamResponseToRefereeAssignedTeamEntityMapper()
        ).transform(MatchRefereeResponse("m1", refereeLevel = RefereeLevelResponse("Club", "C", "red"), assignedReferees = listOf(RefereeAssignedResponse("r1", "Bo", null))))
        // The nested referee level contributes only its code, here the second field, C.
        assertEquals("m1" to "C", entity.matchId to entity.refereeLevelCode)
        assertEquals(listOf("Bo"), entity.refereeAssigned.map { it.name })
        // teamAssigned was not given, yet it maps to an empty list instead of failing.
        assertEquals(0, entity.teamAssigned.size)
    }
}
