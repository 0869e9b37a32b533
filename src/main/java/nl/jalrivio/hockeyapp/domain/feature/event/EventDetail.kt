/*
 * Models what an event's sign-up needs, along with its survey. A Survey holds Questions, and each
 * QuestionType decides which Kotlin type a SurveyAnswer's answer carries. For the select types,
 * the options come from possibleAnswers and are chosen by value.
 */
package nl.jalrivio.hockeyapp.domain.feature.event

/**
 * An event as its sign-up needs it: the free slots, the guests one subscription may bring, the
 * prices of a paid event, its survey and the family members of the signed-in member.
 */
data class EventDetail(
    val id: String,
    val freeSlots: Int,
    val maxGuestsPerSubscription: Int,
    val isPaidEvent: Boolean,
    val priceNormal: Double,
    val priceGuest: Double,
    val isFavorite: Boolean,
    val survey: Survey?,
    val familyMembers: List<EventFamilyMember>
)

/** A member of the signed-in member's family who can be signed up. */
data class EventFamilyMember(val memberId: String, val fullName: String)

/**
 * An empty items list is a survey with no questions.
 */
data class Survey(val items: List<Question>)

/** One survey question; minValue and maxValue bound an int, liker or multi-select answer where set. */
data class Question(
    val id: String,
    val name: String,
    val description: String?,
    val type: QuestionType,
    val minValue: Int?,
    val maxValue: Int?,
    val possibleAnswers: List<PossibleAnswer>
)

/** An option of a select question: its value, its label in the picker and its text in a summary. */
data class PossibleAnswer(val value: Int, val description: String, val answerText: String)

enum class QuestionType { BOOL, DATE, INT, LIKER, MULTI_SELECT_LIST, SINGLE_SELECT_LIST, TEXT }

/** The answer to one question: a Boolean, ISO date String, Int, Set of Int values or String by type. */
class SurveyAnswer<out T>(val answer: T, val questionId: String, type: QuestionType) {
    /**
     * The type is kept as a property beside the generic answer. Because T is out, a
     * SurveyAnswer<Int> can go into the List<SurveyAnswer<Any>> that a sign-up takes.
     */
    val questionType = type
}
