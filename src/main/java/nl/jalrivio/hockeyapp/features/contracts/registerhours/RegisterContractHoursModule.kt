/*
 * A Dagger module that turns the dialog's arguments bundle, injected under the ForDialogFragment
 * qualifier, into named values keyed by the same strings that create writes. It also exposes the
 * dialog as a BaseDialogFragment. The contract ID, hourly amount and new flag go through
 * requireNotNull, which fails at injection when they are missing. The registered hours are
 * optional and may be null.
 */
package nl.jalrivio.hockeyapp.features.contracts.registerhours

import android.os.Build
import android.os.Bundle
import dagger.Module
import dagger.Provides
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseDialogFragment
import nl.jalrivio.framework.di.DialogFragmentModule
import nl.jalrivio.framework.di.scopes.ForDialogFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRegisteredHours

@Module(
    includes = [
        DialogFragmentModule::class,
        ArchitectureDelegateModule::class
    ]
)
class RegisterContractHoursModule {

    @Provides
    internal fun bindBaseDialogFragment(dialog: RegisterContractHoursDialogFragment): BaseDialogFragment {
        return dialog
    }

    @Provides
    @Named(CONTRACT_ID)
    internal fun provideContractId(@ForDialogFragment arguments: Bundle?): String = requireNotNull(
        value = arguments?.getString(CONTRACT_ID),
        lazyMessage = { "ID is required" }
    )

    @Provides
    @Named(HOURLY_AMOUNT)
    internal fun provideHourlyAmount(@ForDialogFragment arguments: Bundle?): String = requireNotNull(
        value = arguments?.getString(HOURLY_AMOUNT),
        lazyMessage = { "Hourly Amount is required" }
    )

    @Provides
    @Named(IS_NEW)
    internal fun provideIsNew(@ForDialogFragment arguments: Bundle?): Boolean = requireNotNull(
        value = arguments?.getBoolean(IS_NEW, false),
        lazyMessage = { "Is_New is required" }
    )

    @Suppress("DEPRECATION")
    @Provides
    @Named(CONTRACT_REGISTERED_HOURS)
    internal fun provideContractRegisteredHours(@ForDialogFragment arguments: Bundle?): ContractRegisteredHours? {
        // From API 33 the typed getSerializable is used. Older versions use the deprecated untyped
        // call with a safe cast, so a missing entry or one of another type gives null.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(CONTRACT_REGISTERED_HOURS, ContractRegisteredHours::class.java)
        } else {
            arguments?.getSerializable(CONTRACT_REGISTERED_HOURS) as? ContractRegisteredHours
        }
    }

    companion object {
        /**
         * These alias the dialog's argument keys, so the Named qualifiers and the bundle lookups
         * match what create writes.
         */
        internal const val CONTRACT_ID = RegisterContractHoursDialogFragment.EXTRA_CONTRACT_ID
        internal const val CONTRACT_REGISTERED_HOURS = RegisterContractHoursDialogFragment.EXTRA_CONTRACT_REGISTERED_HOURS
        internal const val HOURLY_AMOUNT = RegisterContractHoursDialogFragment.EXTRA_HOURLY_AMOUNT
        internal const val IS_NEW = RegisterContractHoursDialogFragment.IS_NEW
    }
}
