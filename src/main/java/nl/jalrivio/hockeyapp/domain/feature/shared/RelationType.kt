package nl.jalrivio.hockeyapp.domain.feature.shared

/** How the member a tile is about relates to the signed-in member, by exact constant name. */
enum class RelationType { SELF, PARTNER, CHILD, PARENT }
