/*
 * Tests the duty and asset mappers across both steps, network response to stored entity and entity
 * to domain model, including the asset rules that choose which field is the asset and how
 * thumbnails and types are derived.
 */
package nl.jalrivio.hockeyapp.data.feature

import io.realm.RealmList
import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.local.AssetEntity
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.asset.mapper.*
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.local.DutyTileEntity
import nl.jalrivio.hockeyapp.data.feature.duty.datasource.network.*
import nl.jalrivio.hockeyapp.data.feature.duty.mapper.*
import nl.jalrivio.hockeyapp.domain.feature.asset.*
import nl.jalrivio.hockeyapp.domain.feature.clubdashboard.TimelineableType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DutyAndAssetMappersTest {
    private val dates = DateToLocalDateTimeMapper()
    private val toAssetEntity = AssetMainResponseToAssetEntityMapper()
    private val toAsset = AssetEntityToAssetMapper()

    @Test
    fun assignmentMapsFromResponseThroughEntityWithItsMembersAssets() {
        val member = MemberAssignmentResponse("c1", "Ann", null, "f", listOf(AssetMainResponse(photo = AssetResponse("a1", "me", "image", "https://x/a.jpg", 2))))
        // The assignment mapper needs the member mapper, which needs the list and asset entity
        // mappers; the domain side mirrors this with asset and date mappers.
        val entity = AssignmentSingleResponseToAssignmentEntityMapper(MemberAssignmentResponseToMemberAssignmentEntityMapper(ListToRealmListMapper(), toAssetEntity))
            .transform(AssignmentSingleResponse(AssignmentResponse("d1", "bar", member)))
        val toAssignment = AssignmentEntityToAssignmentMapper(MemberAssignmentEntityToMemberAssignmentMapper(toAsset, dates))
        val assignment = toAssignment.transform(entity)

        assertEquals("d1" to "bar", assignment.id to assignment.role)
        assertEquals("Ann", assignment.memberAssignment?.displayName)
        val asset = assignment.memberAssignment!!.assets.single()
        // For an image asset, the thumbnail is its own URL.
        assertEquals(listOf(AssetName.PHOTO, AssetType.IMAGE, "https://x/a.jpg"), listOf(asset.assetName, asset.type, asset.thumbnail))
        // A missing member maps to a null member assignment instead of failing; apply changes the
        // entity in place.
        assertNull(toAssignment.transform(entity.apply { this.member = null }).memberAssignment)

        val tile = DutyTileEntityToDutyTileMapper(dates).transform(DutyTileEntity("u1", "d1", clubMemberId = "c1", clubMemberFirstName = "Ann", clubId = "k"))
        assertEquals(TimelineableType.DUTY, tile.type)
        // The tile gets type DUTY, and with no relation given, its relation type stays null.
        assertNull(tile.relationType)
    }

    @Test
    fun assetTakesTheFirstFieldSetAndNoneGivesNull() {
        // Logo and photo are both set, and logo wins: the entity takes the logo's id and the name
        // LOGO.
        val entity = toAssetEntity.transform(AssetMainResponse(logo = AssetResponse("l", null, null, "u", 1), photo = AssetResponse("p", null, null, "u", 2)))!!
        assertEquals("l" to "LOGO", entity.id to entity.assetName)
        // With no asset field set, the result is null, not an empty entity.
        assertNull(toAssetEntity.transform(AssetMainResponse()))
    }

    @Test
    fun thumbnailsAndTypesFollowTheAssetKind() {
        fun asset(type: String?, url: String) = toAsset.transform(AssetEntity("a", null, type, url, 1, null))
        // A YouTube watch URL yields the mqdefault still for video id abc; a Vimeo video gets no
        // thumbnail.
        assertEquals("https://i.ytimg.com/vi/abc/mqdefault.jpg", asset("video", "https://www.youtube.com/watch?v=abc").thumbnail)
        assertNull(asset("video", "https://vimeo.com/1").thumbnail)
        assertEquals(AssetType.UNKNOWN to null, asset(null, "u").let { it.type to it.thumbnail })
        // A missing or unrecognised type becomes UNKNOWN, and a missing type also gives no
        // thumbnail.
        assertEquals(AssetType.UNKNOWN, asset("audio", "u").type)
    }
}
