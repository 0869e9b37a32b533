/*
 * Base for one question screen. The question is looked up once, when the view model is built, so
 * currentQuestionId must already name it. A missing question leaves title and description null.
 */
package nl.jalrivio.hockeyapp.features.survey.base

import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.features.survey.SurveySharedViewModel

abstract class QuestionBaseViewModel(
        app: App,
        viewModelContext: ViewModelContext,
        val surveySharedViewModel: SurveySharedViewModel) : BaseViewModel(app, viewModelContext) {
    abstract fun initAnswerState()
    abstract fun onNextClicked()

    val question = surveySharedViewModel.getCurrentQuestion()
    val title = question?.name
    val description = question?.description
}
