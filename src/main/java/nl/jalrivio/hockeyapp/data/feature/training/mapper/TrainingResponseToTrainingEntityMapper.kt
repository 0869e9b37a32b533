/*
 * Builds the local TrainingEntity for one dashboard from a network TrainingResponse and the
 * TileResponse it arrived in. The tile supplies only the member and team that go into the id
 * mapper. Trainer names pass through getMappedTrainers and then the realm list mapper. Nested
 * pitch and presence objects are flattened into separate entity fields, and the other scalar
 * fields are copied as they are.
 */
package nl.jalrivio.hockeyapp.data.feature.training.mapper

import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.datasource.network.TileResponse
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.TileResponseToEntityMapper
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.network.TrainingResponse

/**
 * Holds no state beyond its two injected mappers, so one instance can transform any number of
 * trainings. How member and team are combined into the key is left to
 * TrainingResponseToTrainingEntityIdMapper.
 */
class TrainingResponseToTrainingEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toTrainingEntityIdMapper: TrainingResponseToTrainingEntityIdMapper
) : TileResponseToEntityMapper<TrainingResponse, TrainingEntity, TileResponse> {

    /**
     * The entity uniqueId is built from the training plus the tile's member and team, while id
     * keeps the response id unchanged. Reaction counts fall back to 0 when
     * presence or reactions are absent; other presence and pitch fields stay null.
     */
    override fun transform(dashboardId: String, input: TrainingResponse, tileResponse: TileResponse) =
        TrainingEntity(
            uniqueId = toTrainingEntityIdMapper.transform(input, tileResponse.clubMemberId, tileResponse.teamId),
            id = input.id,
            dashboardId = dashboardId,
            teamName = input.teamName,
            startsAt = input.startsAt,
            endsAt = input.endsAt,
            showHockeyFoodButton = input.showHockeyFoodButton,
            pitchName = input.pitch?.name,
            pitchType = input.pitch?.type,
            pitchQuarters = input.pitch?.quarters,
            trainers = toRealmListMapper.changeListToRealmList(getMappedTrainers(input)),
            presenceStatus = input.presence?.status,
            showPresenceToggle = input.presence?.showPresenceToggle,
            presenceUnknownReactionsCount = input.presence?.reactions?.unknown ?: 0,
            presencePresentReactionsCount = input.presence?.reactions?.present ?: 0,
            presenceAbsentReactionsCount = input.presence?.reactions?.absent ?: 0,
            isMemberPlayerInTile = input.isMemberPlayerInTile,
            isMemberStaffInTile = input.isMemberStaffInTile
        )

    /**
     * Keeps only trainers that have a display name and drops the null ones, so ["A", null, "B"]
     * becomes ["A", "B"]. When the response has no trainer list, this returns null rather than an
     * empty list, and that null is what the realm list mapper receives.
     */
    private fun getMappedTrainers(input: TrainingResponse) = input.trainers?.mapNotNull { it.displayName }
}
