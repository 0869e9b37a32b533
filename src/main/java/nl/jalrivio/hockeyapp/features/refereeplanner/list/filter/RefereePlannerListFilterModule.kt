/*
 * Dagger module for the filter dialog. It binds the dialog as its BaseDialogFragment and reads the
 * current filter and the referee level bounds from the argument Bundle filled by the dialog's
 * create method, under the keys in the companion.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list.filter

import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseDialogFragment
import nl.jalrivio.framework.di.DialogFragmentModule
import nl.jalrivio.framework.di.scopes.ForDialogFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter

@Module(includes = [DialogFragmentModule::class, ArchitectureDelegateModule::class])
class RefereePlannerListFilterModule {

    @Provides
    internal fun bindBaseDialogFragment(dialog: RefereePlannerListFilterDialogFragment): BaseDialogFragment = dialog

    @Provides
    internal fun provideCurrentFilter(
        @ForDialogFragment arguments: Bundle?
    ): RefereePlannerListFilter? =
        arguments?.getSerializable(CURRENT_FILTER) as? RefereePlannerListFilter

    @Provides
    @Named(MIN_REFEREE_LEVEL)
    internal fun provideMinRefereeLevel(
        @ForDialogFragment arguments: Bundle?
    ): Int =
        arguments?.getInt(MIN_REFEREE_LEVEL)
            ?: throw IllegalStateException("RefereePlannerListFilterDialogFragment can not be started without MIN_REFEREE_LEVEL parameter!")

    @Provides
    @Named(MAX_REFEREE_LEVEL)
    internal fun provideMaxRefereeLevel(
        @ForDialogFragment arguments: Bundle?
    ): Int =
        arguments?.getInt(MAX_REFEREE_LEVEL)
            ?: throw IllegalStateException("RefereePlannerListFilterDialogFragment can not be started without MAX_REFEREE_LEVEL parameter!")

    companion object {
        const val CURRENT_FILTER = "current_filters"
        const val MIN_REFEREE_LEVEL = "min_referee_level"
        const val MAX_REFEREE_LEVEL = "max_referee_level"
    }
}
