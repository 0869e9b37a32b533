/*
 * Names the kinds of item a presence can belong to, and builds a presence's combined id from them.
 */
package nl.jalrivio.hockeyapp.data.feature.member

import nl.jalrivio.framework.data.mapper.BaseMapper

/** The kind of item a member's presence is for. */
enum class MemberPresenceType {
    /**
     * Each constant's name is the first part of the id that getId builds, so renaming a constant
     * changes every id made from it; for MATCH, member c7 and item m1 the parts are MATCH, m1 and
     * c7, in that order.
     */
    MATCH, TRAINING, TEAM_EVENT;

    /** The id of a member's presence for one item, the same for the response and the stored side. */
    fun getId(clubMemberId: String?, itemId: String?) = BaseMapper.createCombinedId(name, itemId, clubMemberId)
}
