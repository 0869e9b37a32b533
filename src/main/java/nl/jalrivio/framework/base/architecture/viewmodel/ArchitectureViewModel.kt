/*
 * Forms the base of every screen's view model. The delegate carries the navigator and the
 * translations, which are reached through the extension properties. Each instance owns one error
 * state and one progress state, which its requests' observers write and the hosting screen reads.
 * The host calls onCreateCallback once per creation, onResumeCallback on each resume and
 * onDestroyCallback on destroy.
 */
package nl.jalrivio.framework.base.architecture.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import nl.jalrivio.framework.base.navigator.Navigator
import nl.jalrivio.framework.base.request.DataRequestProgressState
import nl.jalrivio.framework.base.request.DataResponseErrorState
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository

/**
 * What a screen's view model gets from the architecture: the navigator of its screen and the
 * translations.
 */
class ArchitectureDelegate(val navigator: Navigator, val translationsRepository: TranslationsRepository)

/**
 * The base of a screen's view model. The screen hosting it calls the lifecycle callbacks and
 * shows its progress and error states.
 */
abstract class ArchitectureViewModel(
    app: Application,
    internal val architectureDelegate: ArchitectureDelegate
) : AndroidViewModel(app) {

    /**
     * hostViewModel observes this to show errors as toasts, and DataRequestObserver fills it.
     */
    val dataResponseErrorState = DataResponseErrorState()
    val dataRequestProgressState = DataRequestProgressState()

    /** The name the screen is known by in analytics, where it has one. */
    open val analyticsScreenName: String? = null

    open fun onCreateCallback() {}

    open fun onResumeCallback() {}

    open fun onDestroyCallback() {}

    /** Loads the screen's data again, e.g. after the user asked to retry. */
    open fun reloadData() {}
}

val ArchitectureViewModel.navigator: Navigator
    get() = architectureDelegate.navigator

val ArchitectureViewModel.translationsRepository: TranslationsRepository
    get() = architectureDelegate.translationsRepository
