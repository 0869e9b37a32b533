/*
 * Supplies the Dagger bindings for the sign-in summary dialog: the fragment as a
 * BaseDialogFragment, and each value the view model takes by @Named key. Every value is read from
 * the fragment's argument Bundle under the same key constants that create writes. Both sides share
 * these constants, so the keys stay in step.
 */
package nl.jalrivio.hockeyapp.features.agenda.signinsummary

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseDialogFragment
import nl.jalrivio.framework.di.DialogFragmentModule
import nl.jalrivio.framework.di.scopes.ForDialogFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule

@Module(includes = [DialogFragmentModule::class, ArchitectureDelegateModule::class])
class AgendaSignInSummaryDialogModule {

    companion object {
        const val MEMBER_NAME = "member_name"
        const val IS_PAID_EVENT = "is_paid_event"
        const val GUESTS_COUNT = "guests_count"
        const val NORMAL_PRICE = "normal_price"
        const val GUEST_PRICE = "guest_price"
        const val SURVEY_RESULTS = "survey_results"
    }

    /**
     * Lets shared code that asks for a BaseDialogFragment receive this dialog.
     */
    @Provides
    internal fun bindBaseDialogFragment(dialog: AgendaSignInSummaryDialogFragment): BaseDialogFragment =
            dialog

    /**
     * getString returns null for an absent key, so this throws both when the Bundle is null and
     * when the name is missing.
     */
    @Provides
    @Named(MEMBER_NAME)
    internal fun provideMemberName(@ForDialogFragment arguments: Bundle?): String =
        arguments?.getString(MEMBER_NAME)
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without MEMBER_NAME extra!")

    /**
     * Bundle.getBoolean returns false when the key is absent, so the exception fires only when the
     * Bundle itself is null. The Int and Double providers below behave the same way, falling back
     * to 0 and 0.0.
     */
    @Provides
    @Named(IS_PAID_EVENT)
    internal fun provideIsPaidEvent(@ForDialogFragment arguments: Bundle?): Boolean =
        arguments?.getBoolean(IS_PAID_EVENT)
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without IS_PAID_EVENT extra!")

    @Provides
    @Named(GUESTS_COUNT)
    internal fun provideGuestsCount(@ForDialogFragment arguments: Bundle?): Int =
        arguments?.getInt(GUESTS_COUNT)
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without GUESTS_COUNT extra!")

    @Provides
    @Named(NORMAL_PRICE)
    internal fun provideNormalPrice(@ForDialogFragment arguments: Bundle?): Double =
        arguments?.getDouble(NORMAL_PRICE)
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without NORMAL_PRICE extra!")

    @Provides
    @Named(GUEST_PRICE)
    internal fun provideGuestPrice(@ForDialogFragment arguments: Bundle?): Double =
        arguments?.getDouble(GUEST_PRICE)
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without GUEST_PRICE extra!")

    /**
     * The cast cannot check the map's type parameters. A missing key, or a value that is not a
     * HashMap, becomes null and throws.
     */
    @Provides
    @Named(SURVEY_RESULTS)
    internal fun provideSurveyResults(@ForDialogFragment arguments: Bundle?): HashMap<String, String> =
        arguments?.getSerializable(SURVEY_RESULTS) as? HashMap<String, String>
            ?: throw IllegalArgumentException("AgendaSignInSummaryDialogFragment can not be started without SURVEY_RESULTS extra!")
}
