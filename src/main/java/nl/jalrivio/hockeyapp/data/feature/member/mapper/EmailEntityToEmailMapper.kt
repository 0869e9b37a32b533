/*
 * Converts a stored email entity into the domain Contact.Email, turning the stored type string
 * into a ContactType and copying the flags, secret and labels.
 */
package nl.jalrivio.hockeyapp.data.feature.member.mapper

import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.EmailEntity
import nl.jalrivio.hockeyapp.domain.feature.member.contact.Contact
import nl.jalrivio.hockeyapp.domain.feature.member.contact.ContactType
import javax.inject.Inject

class EmailEntityToEmailMapper @Inject constructor() :
    BaseMapper<EmailEntity, Contact.Email>() {

    override fun transform(input: EmailEntity): Contact.Email {
        // The type is upper-cased and looked up by enum name, so "primary" becomes PRIMARY. A null
        // type defaults to PRIMARY, but a name with no matching constant makes valueOf throw
        // IllegalArgumentException.
        val type = input.type?.uppercase()?.run { ContactType.valueOf(this) } ?: ContactType.PRIMARY
        // Both id and emailAddress are required, and !! throws NullPointerException if either is
        // null.
        val id = input.id!!
        val emailAddress = input.emailAddress!!
        return Contact.Email(
            id = id,
            type = type,
            emailAddress = emailAddress,
            canChangeSecret = input.canChangeSecret,
            useForInvoicing = input.useForInvoicing,
            labelsTypes = input.labelsTypes.toList(),
            exchangeWithFederation = input.exchangeWithFederation,
            secret = input.secret
        )
    }
}
