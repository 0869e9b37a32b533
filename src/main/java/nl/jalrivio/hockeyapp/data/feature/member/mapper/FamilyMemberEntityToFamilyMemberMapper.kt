/*
 * Maps a stored family member entity into the domain FamilyMember, converting the stored birth
 * date through the injected birthday-date mapper.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.FamilyMemberEntity
import nl.jalrivio.hockeyapp.data.mapper.BirthdayDateToLocalDateMapper
import nl.jalrivio.hockeyapp.domain.feature.member.FamilyMember
import javax.inject.Inject

class FamilyMemberEntityToFamilyMemberMapper @Inject constructor(
    private val localDateMapper: BirthdayDateToLocalDateMapper
) : BaseMapper<FamilyMemberEntity, FamilyMember>() {

    /**
     * The id must be non-null, or !! throws. A null dateOfBirth stays null and the date mapper is
     * not called. Names and gender are copied unchanged.
     */
    override fun transform(input: FamilyMemberEntity) =
        FamilyMember(
            id = input.id!!,
            dateOfBirth = input.dateOfBirth?.let(localDateMapper::transform),
            firstName = input.firstName,
            middleName = input.middleName,
            lastName = input.lastName,
            gender = input.gender
        )
}
