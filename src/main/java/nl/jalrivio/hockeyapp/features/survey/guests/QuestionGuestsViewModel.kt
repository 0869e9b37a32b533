/*
 * Keeps a guest count for one survey step and lets the user raise or lower it within a range. The
 * count starts from the guests value already stored in SurveySharedViewModel, and the add and
 * remove actions change only the local copy. On next, the count is written back to the shared view
 * model and the survey advances. The label and the upper bound both come from the event detail in
 * the shared view model.
 */
package nl.jalrivio.hockeyapp.features.survey.guests

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel

class QuestionGuestsViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    surveySharedViewModel: SurveySharedViewModel
) : QuestionBaseViewModel(app, viewModelContext, surveySharedViewModel) {
    override val analyticsScreenName = "question_guests"

    /**
     * Local working count, never below 0, that the add and remove actions change; displayedValue
     * follows it as text.
     */
    private val value = SafeMutableLiveData(0)
    val displayedValue: LiveData<String> = Transformations.map(value) { it.toString() }
    /**
     * Built once at construction, so it shows the event detail as it was when this view model was
     * created.
     */
    val maxGuestsInfo =
        translationsRepository.getString("eventDetailsMaxNumberOfGuests").replace(
            "[value]",
            surveySharedViewModel.eventDetail.value?.maxGuestsPerSubscription.toString()
        )

    init {
        initAnswerState()
    }

    override fun initAnswerState() {
        // Falls back to 0 when no guest count has been stored yet.
        value.value = surveySharedViewModel.guests.value ?: 0
    }

    override fun onNextClicked() {
        // Stored before nextQuestion so the shared state already holds the count when the survey
        // moves on.
        surveySharedViewModel.guests.value = value.value
        surveySharedViewModel.nextQuestion()
    }

    fun onAddClick() {
        val currentValue = value.value
        // With no event detail the cap is 0, so adding does nothing; with a cap of 2 and a count
        // of 2, the count stays at 2.
        val maxGuestsPerSubscription = surveySharedViewModel.eventDetail.value?.maxGuestsPerSubscription ?: 0

        if (currentValue < maxGuestsPerSubscription) {
            value.value = currentValue + 1
        }
    }

    fun onRemoveClick() {
        val currentValue = value.value
        if (currentValue > 0) {
            value.value = currentValue - 1
        }
    }
}
