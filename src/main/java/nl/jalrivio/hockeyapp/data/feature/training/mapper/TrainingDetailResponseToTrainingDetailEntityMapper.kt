/*
 * Turns a training detail network response into the local Realm entity, flattening nested
 * location, pitch and presence data into flat nullable fields. The unique id comes from
 * TrainingResponseToTrainingEntityIdMapper and includes clubMemberId, so the caller assigns that
 * property before calling transform. Players and staff members go through the same shared member
 * mapper. For each item, the mapper is first given that item's presence id, then transforms it.
 * The result then gets one PresenceEntity for this training attached.
 */
package nl.jalrivio.hockeyapp.data.feature.training.mapper

import io.realm.RealmList
import javax.inject.Inject
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.BaseMapper
import nl.jalrivio.hockeyapp.data.feature.clubdashboard.mapper.ClubMemberIdAwareMapper
import nl.jalrivio.hockeyapp.data.feature.member.MemberPresenceType
import nl.jalrivio.hockeyapp.data.feature.member.datasource.local.MemberPresenceEntity
import nl.jalrivio.hockeyapp.data.feature.member.datasource.network.MemberPresenceResponse
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityIdMapper
import nl.jalrivio.hockeyapp.data.feature.member.mapper.MemberPresenceResponseToMemberPresenceEntityMapper
import nl.jalrivio.hockeyapp.data.feature.presence.datasource.local.PresenceEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.local.TrainingDetailEntity
import nl.jalrivio.hockeyapp.data.feature.training.datasource.network.TrainingDetailResponse

/**
 * For each list item, setMemberPresenceId is called on toMemberEntityMapper just before transform.
 * Keeping that pair together ties each mapped member to the id computed for it.
 */
class TrainingDetailResponseToTrainingDetailEntityMapper @Inject constructor(
    private val toRealmListMapper: ListToRealmListMapper,
    private val toMemberEntityMapper: MemberPresenceResponseToMemberPresenceEntityMapper,
    private val toTrainingEntityIdMapper: TrainingResponseToTrainingEntityIdMapper,
    private val memberPresenceResponseToMemberPresenceEntityIdMapper: MemberPresenceResponseToMemberPresenceEntityIdMapper
) : BaseMapper<TrainingDetailResponse, TrainingDetailEntity>(), ClubMemberIdAwareMapper {

    /**
     * Stays null unless the caller assigns it. When null, the unique id gets an empty member
     * segment, so the id no longer differs per member.
     */
    override var clubMemberId: String? = null

    /**
     * A missing location, address, geo, pitch or presence object leaves every field read from it
     * null. The three reaction counts fall back to 0 instead, so a response without presence gives
     * counts of 0, 0 and 0.
     */
    @Suppress("ComplexMethod")
    override fun transform(input: TrainingDetailResponse) =
        TrainingDetailEntity(
            uniqueId = toTrainingEntityIdMapper.transform(input.id, input.startsAt, clubMemberId, input.teamId),
            id = input.id,
            startsAt = input.startsAt,
            endsAt = input.endsAt,
            teamName = input.team,
            teamId = input.teamId,
            hockeyFoodButtonEnabled = input.showHockeyFoodButton,
            locationName = input.location?.name,
            locationStreet = input.location?.address?.street,
            locationHouseNumber = input.location?.address?.houseNumber,
            locationHouseNumberExtension = input.location?.address?.houseNumberExtension,
            locationZipcode = input.location?.address?.zipCode,
            locationCity = input.location?.address?.city,
            locationLatitude = input.location?.address?.geo?.latitude,
            locationLongitude = input.location?.address?.geo?.longitude,
            pitchLocationName = input.pitch?.name,
            pitchLocationType = input.pitch?.type,
            pitchLocationQuarters = input.pitch?.quarters,
            trainerIds = toRealmListMapper.changeListToRealmList(getMappedTrainers(input)),
            description = input.memo,
            presenceStatusTraining = input.presence?.status,
            showPresenceToggle = input.presence?.showPresenceToggle,
            totalReactionsUnknown = input.presence?.reactions?.unknown ?: 0,
            totalReactionsPresent = input.presence?.reactions?.present ?: 0,
            totalReactionsAbsent = input.presence?.reactions?.absent ?: 0,
            players = toRealmListMapper.changeListToRealmList(getMappedPlayers(input)),
            staffmembers = toRealmListMapper.changeListToRealmList(getMappedStaffMembers(input))
        )

    /**
     * Trainers whose displayName is null are skipped. A null trainers list gives null here, not an
     * empty list.
     */
    private fun getMappedTrainers(input: TrainingDetailResponse) = input.trainers?.mapNotNull { it.displayName }

    /**
     * Every player is mapped the same way as staff members below. The role text "player" goes into
     * the presence id, so the same club member listed both as player and as staff gets two
     * different ids.
     */
    private fun getMappedPlayers(input: TrainingDetailResponse) =
        input.playersPresence?.map {
            // The id is built from member, training id, start time, team and role. It must be set
            // before transform runs on this item, or the member would be mapped with the id left
            // over from the previous call.
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForTraining(
                    it.clubMemberId,
                    input.id,
                    input.startsAt,
                    input.teamId,
                    "player"
                )
            )
            val member = toMemberEntityMapper.transform(it)
            // Gives the member exactly one presence status, the one for this training, taken from
            // the same response item.
            member.presenceStatuses = RealmList(getPresenceEntity(input, it))
            member
        }

    /**
     * Same steps as for players, with "staffMember" as the role in the presence id.
     */
    private fun getMappedStaffMembers(input: TrainingDetailResponse) =
        input.staffsPresence?.map {
            toMemberEntityMapper.setMemberPresenceId(
                memberPresenceResponseToMemberPresenceEntityIdMapper.transformForTraining(
                    it.clubMemberId,
                    input.id,
                    input.startsAt,
                    input.teamId,
                    "staffMember"
                )
            )
            val member = toMemberEntityMapper.transform(it)
            member.presenceStatuses = RealmList(getPresenceEntity(input, it))
            member
        }

    /**
     * The presence id uses only the member id and training id, without start time, team or role. A
     * player and a staff entry for the same member therefore share this id. The status is copied
     * from the response unchanged.
     */
    private fun getPresenceEntity(training: TrainingDetailResponse, member: MemberPresenceResponse) =
        PresenceEntity(
            id = MemberPresenceType.TRAINING.getId(member.clubMemberId, training.id),
            status = member.presenceStatus
        )
}
