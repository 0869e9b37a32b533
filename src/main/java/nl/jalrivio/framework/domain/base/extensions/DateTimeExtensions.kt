package nl.jalrivio.framework.domain.base.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

/** A date and time in the given zone as the same instant in UTC. */
fun LocalDateTime.toUTC(zoneId: ZoneId): LocalDateTime =
    atZone(zoneId).withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime()
