/*
 * Converts a stored phone entity into the domain Contact.Phone, defaulting the contact type and
 * copying the label types into a plain list.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import java.util.Locale
import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.PhoneEntity
import nl.jalrivio.hockeyapp.domain.feature.member.contact.Contact
import nl.jalrivio.hockeyapp.domain.feature.member.contact.ContactType

class PhoneEntityToPhoneMapper @Inject constructor() : BaseMapper<PhoneEntity, Contact.Phone>() {

    /**
     * Throws if id or phoneNumber is null, and valueOf throws for a type with no matching
     * constant. For example, "phone_number" is uppercased to PHONE_NUMBER, and a null type falls
     * back to PHONE_NUMBER.
     */
    override fun transform(input: PhoneEntity): Contact.Phone =
        Contact.Phone(
            id = input.id!!,
            type = input.type?.let { ContactType.valueOf(it.uppercase(Locale.ROOT)) }
                ?: ContactType.PHONE_NUMBER,
            phoneNumber = input.phoneNumber!!,
            labelTypes = input.labelsTypes.toList()
        )
}
