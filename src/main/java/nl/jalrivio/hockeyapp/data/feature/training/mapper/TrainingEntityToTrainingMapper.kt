/*
 * Converts a stored training entity into the domain Training used by the club dashboard timeline.
 * Date fields pass through DateToLocalDateTimeMapper, while presence and location are built by
 * their own mappers from the whole entity. Fields the domain model requires are read with !!, so
 * an incomplete entity fails at mapping time.
 */
package nl.jalrivio.hockeyapp.data.feature.training.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.location.mapper.EntityHasLocationToLocationMapper
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.EntityHasPresenceToPresenceMapper
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingEntity
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import nl.jalrivio.hockeyapp.domain.feature.shared.RelationType
import nl.jalrivio.hockeyapp.domain.feature.training.Trainer
import nl.jalrivio.hockeyapp.domain.feature.training.Training

/**
 * Stateless apart from its injected mappers, so one instance can map any number of entities in
 * turn.
 */
class TrainingEntityToTrainingMapper @Inject constructor(
    private val localDateTimeMapper: DateToLocalDateTimeMapper,
    private val toPresenceMapper: EntityHasPresenceToPresenceMapper,
    private val toLocationMapper: EntityHasLocationToLocationMapper
) : BaseMapper<TrainingEntity, Training>() {

    /**
     * A null id, uniqueId, startsAt, teamId, showHockeyFoodButton, clubMemberId,
     * clubMemberFirstName, clubId or either tile flag throws NullPointerException. endsAt and date
     * may be null. relationType goes through valueOf, which throws IllegalArgumentException when
     * the stored text matches no RelationType constant. timelineableType is always TRAINING.
     */
    @Suppress("ComplexMethod")
    override fun transform(input: TrainingEntity) = Training(
        trainingId = input.id!!,
        uniqueId = input.uniqueId!!,
        startDate = localDateTimeMapper.transform(input.startsAt!!),
        endDate = input.endsAt?.let(localDateTimeMapper::transform),
        teamName = input.teamName,
        teamId = input.teamId!!,
        pitchType = input.pitchType,
        pitchLocation = input.pitchName,
        pitchQuarters = input.pitchQuarters,
        hockeyFoodButtonEnabled = input.showHockeyFoodButton!!,
        presenceStatus = toPresenceMapper.transform(input),
        location = toLocationMapper.transform(input),
        trainers = input.trainers.map(::Trainer),
        memberId = input.clubMemberId!!,
        memberName = input.clubMemberFirstName!!,
        clubId = input.clubId!!,
        relationType = input.relationType?.let { RelationType.valueOf(it) },
        contentCreationDate = input.date?.let(localDateTimeMapper::transform),
        timelineableType = TimelineableType.TRAINING,
        isMemberPlayerInTile = input.isMemberPlayerInTile!!,
        isMemberStaffInTile = input.isMemberStaffInTile!!
    )
}
