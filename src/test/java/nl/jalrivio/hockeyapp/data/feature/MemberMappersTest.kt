/*
 * Checks the member mappers end to end. A network response goes through
 * MemberResponseToMemberEntityMapper into a stored entity, and that entity goes through
 * MemberEntityToMemberMapper into the domain member, with each mapper built from its own mappers
 * for the nested parts. The second test calls the phone and email entity mappers on their own to
 * pin down how contact types are resolved. The birthday check depends on the JVM default time
 * zone, so the class records that zone when the instance is built and restores it after every
 * test.
 */
package nl.jalrivio.hockeyapp.data.feature

import java.util.TimeZone
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.*
import nl.jalrivio.hockeyapp.data.feature.location.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.*
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.member.mapper.*
import nl.jalrivio.hockeyapp.data.feature.referee.datasource.network.RefereeLevelResponse
import nl.jalrivio.hockeyapp.data.mapper.BirthdayDateToLocalDateMapper
import nl.jalrivio.hockeyapp.domain.feature.location.Address
import nl.jalrivio.hockeyapp.domain.feature.member.*
import nl.jalrivio.hockeyapp.domain.feature.member.contact.ContactType
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset

class MemberMappersTest {
    /**
     * Read when JUnit creates the instance for a test, before the test changes the default zone,
     * so restoreZone puts back the zone the run started with.
     */
    private val zone = TimeZone.getDefault()

    /**
     * Runs even when a test fails, so a zone set by one test does not leak into later tests in the
     * same JVM.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun memberMapsFromResponseThroughEntityToMember() {
        // west of UTC the stored midnight falls on the evening before; the birthday must not move
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // Midnight UTC on 1 May 2000 as a java.util.Date. In New York, at UTC-4 in May, that
        // instant is 20:00 on 30 April, so a conversion done in the local zone would give the
        // wrong day.
        val birthday = DateTimeUtils.toDate(LocalDate.of(2000, 5, 1).atStartOfDay().toInstant(ZoneOffset.UTC))
        // One ListToRealmListMapper instance is shared by the member, phone and email mappers
        // below.
        val list = ListToRealmListMapper()
        // The assets hold an empty AssetMainResponse next to one with avatar a1, the email type is
        // a lowercase primary, and the family member reuses the same birthday, so the asserts
        // below can show which entries survive and how each is converted.
        val response = MemberResponse(
            "c1", birthday, "Ann", null, "Smit", "f", AddressResponse("Main St", "1", "a", "1234 AB", "Town", GeoResponse(52.0, 4.0)),
            assets = listOf(AssetMainResponse(), AssetMainResponse(avatar = AssetResponse("a1", null, "image", "u", 1))),
            phones = listOf(MemberPhoneResponse(PhoneResponse("ph1", null, "0612", listOf("private")))),
            emails = listOf(MemberEmailResponse(EmailResponse("em1", "primary", "ann@club.nl"))),
            staffMemberTeams = listOf(StaffMemberTeamResponse("t2", "H2", "coach")),
            familyMembers = listOf(FamilyMemberResponse("c2", birthday, "Bo")),
            favouritedTeamIds = listOf("t1"), financialAdminOfTeams = listOf("t3"),
            availableLabelTypes = listOf(AvailableLabelTypeResponse(MemberEmailLabelResponse("invoice", "Invoice"))),
            refereeInfo = RefereeInfoResponse(RefereeLevelResponse("Club", "C", "red"))
        )
        // The part mappers are passed by position, so their order must follow the constructor's
        // parameter list.
        val entity = MemberResponseToMemberEntityMapper(
            list, AssetMainResponseToAssetEntityMapper(), PhoneResponseToPhoneEntityMapper(list), EmailResponseToEmailEntityMapper(list),
            PlayerTeamResponseToPlayerTeamEntityMapper(), StaffMemberTeamResponseToStaffMemberTeamEntityMapper(), FamilyMemberResponseToFamilyMemberEntityMapper(),
            MemberEmailLabelResponseToMemberEmailLabelEntityMapper(), RefereeInfoResponseToRefereeInfoEntityMapper()
        ).transform(response)
        // One BirthdayDateToLocalDateMapper serves both the member's own date of birth and,
        // through FamilyMemberEntityToFamilyMemberMapper, the family members' dates, so both
        // birthday asserts test the same conversion.
        val birthdays = BirthdayDateToLocalDateMapper()
        val member = MemberEntityToMemberMapper(
            AssetEntityToAssetMapper(), PhoneEntityToPhoneMapper(), EmailEntityToEmailMapper(), PlayerTeamEntityToPlayerTeamMapper(),
            StaffMemberTeamEntityToStaffMemberTeamMapper(), birthdays, FamilyMemberEntityToFamilyMemberMapper(birthdays),
            MemberEmailLabelEntityToMemberEmailLabelMapper(), RefereeInfoEntityToRefereeInfoMapper()
        ).transform(entity)

        assertEquals(LocalDate.of(2000, 5, 1), member.dateOfBirth)
        assertEquals(LocalDate.of(2000, 5, 1), member.familyMembers.single().dateOfBirth)
        // The address response and its nested geo coordinates are flattened into one Address
        // value.
        assertEquals(Address("Main St", "1", "a", "1234 AB", "Town", 52.0, 4.0), member.address)
        // Only the asset with an avatar comes through; the empty AssetMainResponse is dropped.
        assertEquals(listOf("a1"), member.assets.map { it.id })
        // Checked on the entity rather than on the member, because the phone entity is tagged with
        // the owning member's id c1 from the response.
        assertEquals("c1", entity.phones.single().clubMemberId)
        // The phone was sent with the label private and still maps to PHONE_NUMBER.
        assertEquals(ContactType.PHONE_NUMBER, member.phoneNumbers.single().type)
        // The lowercase type primary comes out as ContactType.PRIMARY.
        assertEquals(ContactType.PRIMARY to "ann@club.nl", member.emailAddresses.single().let { it.type to it.emailAddress })
        // The response's financialAdminOfTeams is carried into the member's financialManagedTeams.
        assertEquals(listOf("t1") to listOf("t3"), member.favouritedTeamIds to member.financialManagedTeams)
        assertEquals(listOf(MemberEmailLabel("invoice", "Invoice")), member.availableLabelTypes)
        assertEquals(RefereeInfo("Club", "C", "red"), member.refereeInfo)
    }

    @Test
    fun contactTypesAreLookedUpUpperCasedWithDefaultsAndUnknownTypesThrow() {
        // A lowercase type such as mobile is upper-cased before it is looked up.
        assertEquals(ContactType.MOBILE, PhoneEntityToPhoneMapper().transform(PhoneEntity("p", null, "mobile", "06")).type)
        // A null email type falls back to PRIMARY.
        assertEquals(ContactType.PRIMARY, EmailEntityToEmailMapper().transform(EmailEntity("e", null, null, "a@b.nl")).type)
        // A type with no matching ContactType is not given a default; the mapping throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { EmailEntityToEmailMapper().transform(EmailEntity("e", null, "work", "a@b.nl")) }
    }
}
