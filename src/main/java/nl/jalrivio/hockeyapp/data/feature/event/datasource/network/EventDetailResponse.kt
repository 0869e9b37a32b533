/*
 * Network shapes of an event sign-up: the event detail as read, with its optional survey and
 * family members, then the sign-up request with its answers, and the response sent back.
 */
package nl.jalrivio.hockeyapp.data.feature.event.datasource.network

/**
 * Only survey and familyMembers are nullable. The mapper keeps a missing survey as null and turns
 * a missing family list into an empty one.
 */
data class EventDetailResponse(
    val id: String,
    val freeSlots: Int,
    val maxGuestsPerSubscription: Int,
    val isPaidEvent: Boolean,
    val priceNormal: Double,
    val priceGuest: Double,
    val isFavorite: Boolean,
    val survey: SurveyResponse?,
    val familyMembers: List<FamilyMemberNameResponse>?
)

/**
 * Each family member comes as a member id and full name.
 */
data class FamilyMemberNameResponse(val memberId: String, val fullName: String)

/**
 * A missing items list becomes a survey with no questions in the mapper.
 */
data class SurveyResponse(val items: List<QuestionResponse>?)

/** type is a QuestionType name. */
data class QuestionResponse(
    val id: String,
    val name: String,
    val description: String?,
    val type: String,
    val minValue: Int?,
    val maxValue: Int?,
    val possibleAnswers: List<PossibleAnswerResponse>?
)

/**
 * value is the number an answer is stored as; description and answerText are both carried over to
 * the domain answer.
 */
data class PossibleAnswerResponse(val value: Int, val description: String, val answerText: String)

/** value is the answer as JSON: a boolean, number, string or array of numbers. */
data class SurveyAnswerRequest(val questionId: String, val type: String, val value: Any)

/**
 * The repository fills remarks from the sign-up parameters' nonMemberInfo.
 */
data class SubscribeEventRequest(
    val memberId: String,
    val guests: Int,
    val isFavorite: Boolean,
    val isPaidEvent: Boolean,
    val remarks: String?,
    val answers: List<SurveyAnswerRequest>
)

/** paymentUrl is set when the sign-up is to be paid. */
data class SubscribeEventResponse(val paymentUrl: String?)
