/*
 * Wires the survey activity's dependencies. The companion providers read event_id and member_id
 * from the activity's intent and hand out the SurveySharedViewModel kept by the activity. Each
 * ContributesAndroidInjector method makes a subcomponent, so its fragment can be injected with its
 * own module plus this graph. A step fragment that is not listed here fails injection when
 * SurveyActivity shows it.
 */
package nl.jalrivio.hockeyapp.features.survey

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.features.agenda.signinsummary.AgendaSignInSummaryDialogFragment
import nl.jalrivio.hockeyapp.features.agenda.signinsummary.AgendaSignInSummaryDialogModule
import nl.jalrivio.hockeyapp.features.survey.bool.QuestionBoolFragment
import nl.jalrivio.hockeyapp.features.survey.bool.QuestionBoolModule
import nl.jalrivio.hockeyapp.features.survey.date.QuestionDateFragment
import nl.jalrivio.hockeyapp.features.survey.date.QuestionDateModule
import nl.jalrivio.hockeyapp.features.survey.guests.QuestionGuestsFragment
import nl.jalrivio.hockeyapp.features.survey.guests.QuestionGuestsModule
import nl.jalrivio.hockeyapp.features.survey.liker.QuestionLikerFragment
import nl.jalrivio.hockeyapp.features.survey.liker.QuestionLikerModule
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectFragment
import nl.jalrivio.hockeyapp.features.survey.multi_select.QuestionMultiSelectModule
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntFragment
import nl.jalrivio.hockeyapp.features.survey.number.QuestionIntModule
import nl.jalrivio.hockeyapp.features.survey.single_select.QuestionSingleSelectFragment
import nl.jalrivio.hockeyapp.features.survey.single_select.QuestionSingleSelectModule
import nl.jalrivio.hockeyapp.features.survey.text.QuestionTextFragment
import nl.jalrivio.hockeyapp.features.survey.text.QuestionTextModule

/**
 * The survey's graph: the event and member from the intent, one SurveySharedViewModel per activity
 * for SurveyDialogViewModel and the question view models, and the injectors of its steps and
 * summary dialog.
 */
@Module(includes = [ArchitectureDelegateModule::class])
abstract class SurveyActivityModule {
    /**
     * The guests step is listed like the question steps, even though SurveyActivity picks it by id
     * rather than by question type.
     */
    @ContributesAndroidInjector(modules = [QuestionGuestsModule::class])
    abstract fun questionGuestsFragment(): QuestionGuestsFragment

    @ContributesAndroidInjector(modules = [QuestionBoolModule::class])
    abstract fun questionBoolFragment(): QuestionBoolFragment

    @ContributesAndroidInjector(modules = [QuestionDateModule::class])
    abstract fun questionDateFragment(): QuestionDateFragment

    @ContributesAndroidInjector(modules = [QuestionIntModule::class])
    abstract fun questionIntFragment(): QuestionIntFragment

    @ContributesAndroidInjector(modules = [QuestionLikerModule::class])
    abstract fun questionLikerFragment(): QuestionLikerFragment

    @ContributesAndroidInjector(modules = [QuestionMultiSelectModule::class])
    abstract fun questionMultiSelectFragment(): QuestionMultiSelectFragment

    @ContributesAndroidInjector(modules = [QuestionSingleSelectModule::class])
    abstract fun questionSingleSelectFragment(): QuestionSingleSelectFragment

    @ContributesAndroidInjector(modules = [QuestionTextModule::class])
    abstract fun questionTextFragment(): QuestionTextFragment

    /**
     * The sign-in summary dialog is injected in this graph too, so it can use bindings such as the
     * event and member ids.
     */
    @ContributesAndroidInjector(modules = [AgendaSignInSummaryDialogModule::class])
    abstract fun agendaSignInSummaryDialogFragment(): AgendaSignInSummaryDialogFragment

    companion object {
        /**
         * Unscoped, so the intent is read for every consumer. A start without the extra fails
         * injection with IllegalArgumentException instead of giving an empty id.
         */
        @Provides
        @Named("event_id")
        fun provideEventId(activity: SurveyActivity): String = activity.intent.getStringExtra(SurveyActivity.EXTRA_EVENT_ID)
            ?: throw IllegalArgumentException("SurveyActivity can not be started without event_id extra!")

        /**
         * Follows the same rule for member_id; createIntent always sets both extras.
         */
        @Provides
        @Named("member_id")
        fun provideMemberId(activity: SurveyActivity): String = activity.intent.getStringExtra(SurveyActivity.EXTRA_MEMBER_ID)
            ?: throw IllegalArgumentException("SurveyActivity can not be started without member_id extra!")

        @Provides
        fun provideSurveySharedViewModel(activity: SurveyActivity): SurveySharedViewModel =
            ViewModelProvider(activity).get(SurveySharedViewModel::class.java)
    }
}
