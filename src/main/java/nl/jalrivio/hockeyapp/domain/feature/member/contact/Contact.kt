/*
 * Contact is sealed, so a when over it must cover Phone and Email; both carry an id, a ContactType
 * and their label type names as Strings.
 */
package nl.jalrivio.hockeyapp.domain.feature.member.contact

/** A way to reach a member. */
sealed class Contact {
    data class Phone(
        val id: String,
        val type: ContactType,
        val phoneNumber: String,
        val labelTypes: List<String>
    ) : Contact()

    /**
     * Its Boolean flags are nullable, so each can be true, false or unset.
     */
    data class Email(
        val id: String,
        val type: ContactType,
        val emailAddress: String,
        val canChangeSecret: Boolean?,
        val useForInvoicing: Boolean?,
        val labelsTypes: List<String>,
        val exchangeWithFederation: Boolean?,
        val secret: Boolean?
    ) : Contact()
}

/** The kind of contact, by the upper-cased type name the server sends. */
enum class ContactType { PRIMARY, SECONDARY, PHONE_NUMBER, MOBILE }
