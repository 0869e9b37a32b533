package nl.jalrivio.hockeyapp.base.architecture

import javax.inject.Inject
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureDelegate

/**
 * What every view model of the app gets from its screen's graph.
 */
class ViewModelContext @Inject constructor(val architectureDelegate: ArchitectureDelegate)
