/*
 * Builds three shared mapper chains by hand for the match tests.
 */
package nl.jalrivio.hockeyapp.data.feature

import nl.jalrivio.framework.data.datasource.mapper.ListToRealmListMapper
import nl.jalrivio.framework.data.mapper.DateToLocalDateTimeMapper
import nl.jalrivio.hockeyapp.data.feature.member.mapper.*
import nl.jalrivio.hockeyapp.data.feature.presence.mapper.PresenceEntityToPresenceMapper
import nl.jalrivio.hockeyapp.data.feature.training.mapper.TrainingResponseToTrainingEntityIdMapper

// The member presence mappers that the match, training and event detail mappers share, as Dagger would build them.
fun memberPresenceResponseMapper() = MemberPresenceResponseToMemberPresenceEntityMapper(ListToRealmListMapper())

/**
 * The id mapper depends on the training id mapper, which needs its own date mapper.
 */
fun memberPresenceIdMapper() = MemberPresenceResponseToMemberPresenceEntityIdMapper(TrainingResponseToTrainingEntityIdMapper(DateToLocalDateTimeMapper()))

/**
 * The role and presence mappers feed the domain member presence.
 */
fun memberPresenceMapper() = MemberPresenceEntityToMemberPresenceMapper(MemberPresenceRoleEntityToMemberPresenceRoleMapper(), PresenceEntityToPresenceMapper())
