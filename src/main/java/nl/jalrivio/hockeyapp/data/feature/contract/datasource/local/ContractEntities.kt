package nl.jalrivio.hockeyapp.data.feature.contract.datasource.local

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date

/** A stored contract; amountType and type are the API values. */
open class ContractEntity(
    @PrimaryKey var id: String? = null,
    var name: String? = null,
    var startDate: Date? = null,
    var endDate: Date? = null,
    var amount: Double? = null,
    var amountType: String? = null,
    var type: String? = null,
    var responsibleUser: String? = null,
    var category: String? = null,
    var isExpired: Boolean? = null
) : RealmObject()

/** Stored registered hours; paymentStatus is the status string the API sends. */
open class ContractRegisteredHoursEntity(
    var contractId: String? = null,
    var contractHourId: String? = null,
    var trainingOccurenceId: String? = null,
    var trainingDescription: String? = null,
    var hours: Double? = null,
    var registeredDate: Date? = null,
    var approved: Boolean? = null,
    var approvedBy: String? = null,
    var paid: Boolean? = null,
    var amountTotal: Double? = null,
    var paymentStatus: String? = null,
    var paidAmount: Double? = null,
    var endDate: Date? = null,
    var startDate: Date? = null,
    var isRecent: Boolean? = null,
    var comment: String? = null,
    var currency: String? = null,
    var typeName: String? = null,
    var teamName: String? = null,
    var isPlaceholder: Boolean? = null
) : RealmObject()
