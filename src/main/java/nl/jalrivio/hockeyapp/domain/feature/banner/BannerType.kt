package nl.jalrivio.hockeyapp.domain.feature.banner

/** Whose banner it is. */
enum class BannerType { CLUB, FEDERATION }
