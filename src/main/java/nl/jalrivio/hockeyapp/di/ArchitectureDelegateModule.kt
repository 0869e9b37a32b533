/*
 * Supplies the delegate that view models are built with.
 */
package nl.jalrivio.hockeyapp.di

import dagger.Module
import dagger.Provides
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureDelegate
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository

/**
 * Gives each screen's view model a navigator of its own and the translations.
 */
@Module
class ArchitectureDelegateModule {
    /**
     * This binding is unscoped, so each injection gets a new Navigator, while the translations are
     * the same singleton repository every time.
     */
    @Provides
    fun provideArchitectureDelegate(translationsRepository: TranslationsRepository) =
        ArchitectureDelegate(Navigator(), translationsRepository)
}
