/*
 * Hosts the survey steps in one container and listens to SurveySharedViewModel, which drives the
 * flow. A change of the current question id swaps the step fragment, and next clicks go to the
 * shown step's view model. Submit goes to the activity's own view model, whose result event ends
 * the activity. Each event is acted on only when contentIfNotHandled yields its content.
 */
package nl.jalrivio.hockeyapp.features.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import nl.jalrivio.framework.base.architecture.view.activity.ViewModelActivity
import nl.jalrivio.framework.base.architecture.view.fragment.ViewModelFragment
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.ActivitySurveyBinding
import nl.jalrivio.hockeyapp.domain.feature.event.QuestionType
import nl.jalrivio.hockeyapp.features.survey.base.QuestionBaseViewModel
import nl.jalrivio.hockeyapp.features.survey.bool.QuestionBoolFragment
import nl.jalrivio.hockeyapp.features.survey.date.QuestionDateFragment
import nl.jalrivio.hockeyapp.features.survey.guests.QuestionGuestsFragment
import nl.jalrivio.hockeyapp.features.survey.liker.QuestionLikerFragment
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectFragment
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntFragment
import nl.jalrivio.hockeyapp.features.survey.single_select.QuestionSingleSelectFragment
import nl.jalrivio.hockeyapp.features.survey.text.QuestionTextFragment

/**
 * Signs a member up for an event through its survey: one step for the guests, then one per
 * question, then the summary. Finishes with RESULT_OK and a [SurveyActivityResult] in
 * [EXTRA_RESULT], or RESULT_CANCELED when closed.
 */
class SurveyActivity : ViewModelActivity<SurveyDialogViewModel, ActivitySurveyBinding>() {

    override fun onCreateViewDataBinding(inflater: LayoutInflater) = ActivitySurveyBinding.inflate(inflater, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val shared = viewModel.surveySharedViewModel
        // LiveData hands the latest id to a new observer, for example after a rotation;
        // showQuestion then skips the step already shown under that tag.
        shared.currentQuestionId.observe(this) { showQuestion(it) }
        shared.onNextQuestionClicked.observe(this) { event ->
            event.contentIfNotHandled?.let {
                ((supportFragmentManager.findFragmentById(R.id.container) as? ViewModelFragment<*, *>)?.viewModel as? QuestionBaseViewModel)
                    ?.onNextClicked()
            }
        }
        shared.onSubmitSurveyClicked.observe(this) { event -> event.contentIfNotHandled?.let { viewModel.submitSurvey() } }
        // Both close paths finish without setResult, so the caller gets RESULT_CANCELED, the
        // Activity default.
        shared.closeClicked.observe(this) { event -> event.contentIfNotHandled?.let { finish() } }
        viewModel.closeClicked.observe(this) { event -> event.contentIfNotHandled?.let { finish() } }
        viewModel.finishWithResultEvent.observe(this) { event ->
            event.contentIfNotHandled?.let {
                // The result object is put into the intent as an extra, and the caller reads it
                // back under EXTRA_RESULT.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, it))
                finish()
            }
        }
    }

    /** Shows the step of the current question, made after the current id points at it. */
    private fun showQuestion(questionId: String?) {
        // The fragment tag is the question id, so a repeated id does not rebuild its step or throw
        // away its input.
        if (questionId == null || supportFragmentManager.findFragmentById(R.id.container)?.tag == questionId) return
        val fragment = if (questionId == GUESTS_STEP_ID) QuestionGuestsFragment()
        else when (viewModel.surveySharedViewModel.getCurrentQuestion()?.type ?: return) {
            // The when is an expression over QuestionType, so a new type does not compile until it
            // has a branch here.
            QuestionType.BOOL -> QuestionBoolFragment()
            QuestionType.DATE -> QuestionDateFragment()
            QuestionType.INT -> QuestionIntFragment()
            QuestionType.LIKER -> QuestionLikerFragment()
            QuestionType.MULTI_SELECT_LIST -> QuestionMultiSelectFragment()
            QuestionType.SINGLE_SELECT_LIST -> QuestionSingleSelectFragment()
            QuestionType.TEXT -> QuestionTextFragment()
        }
        // commitNow applies the replacement at once, so a next click right after it finds the new
        // fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, questionId).commitNow()
    }

    companion object {
        const val EXTRA_EVENT_ID = "event_id"
        const val EXTRA_MEMBER_ID = "member_id"
        const val EXTRA_RESULT = "survey_result"
        /** The id SurveySharedViewModel gives the guests step. */
        private const val GUESTS_STEP_ID = "quests_question"

        /**
         * Sets both extras that SurveyActivityModule requires when it injects.
         */
        fun createIntent(context: Context, eventId: String, memberId: String): Intent =
            Intent(context, SurveyActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId).putExtra(EXTRA_MEMBER_ID, memberId)
    }
}
