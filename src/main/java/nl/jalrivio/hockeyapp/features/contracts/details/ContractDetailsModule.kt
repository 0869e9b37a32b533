/*
 * Builds the Dagger graph of the contract details screen. It binds the fragment as BaseFragment,
 * gives the register hours and confirmation dialogs their own injectors, and provides the contract
 * id from the fragment's arguments under @Named(CONTRACT_ID).
 */
package nl.jalrivio.hockeyapp.features.contracts.details

import android.os.Bundle
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.view.fragment.BaseFragment
import nl.jalrivio.framework.di.FragmentModule
import nl.jalrivio.framework.di.scopes.ForFragment
import nl.jalrivio.hockeyapp.di.ArchitectureDelegateModule
import nl.jalrivio.hockeyapp.features.contracts.registerhours.RegisterContractHoursDialogFragment
import nl.jalrivio.hockeyapp.features.contracts.registerhours.RegisterContractHoursModule
import nl.jalrivio.hockeyapp.ui.confirmation.ConfirmationDialogFragment

/** The contract details screen's graph, with the dialogs it shows. */
@Module(includes = [FragmentModule::class, ArchitectureDelegateModule::class])
abstract class ContractDetailsModule {
    @Binds
    abstract fun bindBaseFragment(fragment: ContractDetailsFragment): BaseFragment

    /**
     * The dialog's generated subcomponent adds RegisterContractHoursModule's bindings.
     */
    @ContributesAndroidInjector(modules = [RegisterContractHoursModule::class])
    abstract fun registerContractHoursDialogFragment(): RegisterContractHoursDialogFragment

    @ContributesAndroidInjector
    abstract fun confirmationDialogFragment(): ConfirmationDialogFragment

    companion object {
        const val CONTRACT_ID = "contract_id"

        /**
         * requireNotNull throws IllegalArgumentException with "contract_id is required" when
         * arguments is null or lacks the key, so injection fails without an id.
         */
        @Provides
        @Named(CONTRACT_ID)
        fun provideContractId(@ForFragment arguments: Bundle?): String =
            requireNotNull(arguments?.getString(CONTRACT_ID)) { "$CONTRACT_ID is required" }
    }
}
