/*
 * Network shapes of a single assignment: the wrapper, the assignment with its role, and the
 * assigned member with assets.
 */
package nl.jalrivio.hockeyapp.data.feature.duty.datasource.network

import java.util.Date
import nl.jalrivio.hockeyapp.data.feature.asset.datasource.network.AssetMainResponse

/** The answer for one assignment, which comes wrapped. */
data class AssignmentSingleResponse(val assignment: AssignmentResponse)

/**
 * Every field may be absent.
 */
data class AssignmentResponse(val id: String?, val role: String?, val member: MemberAssignmentResponse?)

/**
 * assets stays in network form; the member mapper turns it into stored assets.
 */
data class MemberAssignmentResponse(
    val id: String?,
    val displayName: String?,
    val dateOfBirth: Date?,
    val gender: String?,
    val assets: List<AssetMainResponse>?
)
