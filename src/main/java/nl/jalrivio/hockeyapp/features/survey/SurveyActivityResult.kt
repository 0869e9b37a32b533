/*
 * The three outcomes a survey sign-up can end with.
 */
package nl.jalrivio.hockeyapp.features.survey

import java.io.Serializable

/**
 * How a survey sign-up ended; SurveyActivity hands it back as its result's extra
 * [SurveyActivity.EXTRA_RESULT].
 */
sealed class SurveyActivityResult : Serializable {
    data object Completed : SurveyActivityResult()

    /**
     * These are not data classes, so two results compare by identity; test them with is.
     */
    class PaymentRequested(val url: String) : SurveyActivityResult()

    class Failure(val error: Throwable) : SurveyActivityResult()
}
