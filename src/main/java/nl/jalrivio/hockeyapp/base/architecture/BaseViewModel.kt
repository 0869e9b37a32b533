package nl.jalrivio.hockeyapp.base.architecture

import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureViewModel
import nl.jalrivio.hockeyapp.App

/**
 * The base of the app's view models.
 */
abstract class BaseViewModel(app: App, viewModelContext: ViewModelContext) :
    ArchitectureViewModel(app, viewModelContext.architectureDelegate)
