/*
 * Maps the network event detail to the domain EventDetail. It copies the scalar fields and
 * rebuilds the survey's questions, their possible answers and the family members as domain
 * objects.
 */
package nl.jalrivio.hockeyapp.data.feature.event.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.event.datasource.network.EventDetailResponse
import nl.jalrivio.hockeyapp.domain.feature.event.EventDetail
import nl.jalrivio.hockeyapp.domain.feature.event.EventFamilyMember
import nl.jalrivio.hockeyapp.domain.feature.event.PossibleAnswer
import nl.jalrivio.hockeyapp.domain.feature.event.Question
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.domain.feature.event.Survey

/**
 * Holds no state, so one instance can map any number of details.
 */
class EventDetailResponseToEventDetailMapper @Inject constructor() : BaseMapper<EventDetailResponse, EventDetail>() {
    /**
     * A missing survey stays null, while a survey without items becomes one with no questions. A
     * missing family list becomes empty.
     */
    override fun transform(input: EventDetailResponse) = EventDetail(
        id = input.id,
        freeSlots = input.freeSlots,
        maxGuestsPerSubscription = input.maxGuestsPerSubscription,
        isPaidEvent = input.isPaidEvent,
        priceNormal = input.priceNormal,
        priceGuest = input.priceGuest,
        isFavorite = input.isFavorite,
        survey = input.survey?.let { survey ->
            Survey(survey.items.orEmpty().map {
                // `QuestionType.valueOf` needs the exact enum name and throws
                // IllegalArgumentException for any other type string, which fails the mapping of
                // the whole event. A missing possibleAnswers list gives an empty list. Example: a
                // type of "X" that is not one of the names throws.
                Question(it.id, it.name, it.description, QuestionType.valueOf(it.type), it.minValue, it.maxValue,
                    it.possibleAnswers.orEmpty().map { answer -> PossibleAnswer(answer.value, answer.description, answer.answerText) })
            })
        },
        familyMembers = input.familyMembers.orEmpty().map { EventFamilyMember(it.memberId, it.fullName) }
    )
}
