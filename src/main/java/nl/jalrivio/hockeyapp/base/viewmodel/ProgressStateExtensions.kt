package nl.jalrivio.hockeyapp.base.viewmodel

import nl.jalrivio.framework.base.request.DataRequestProgressState
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel

/** The view model's progress state when the condition holds, so a request shows loading only then. */
fun BaseViewModel.addProgressStateIf(condition: Boolean): DataRequestProgressState? =
    if (condition) dataRequestProgressState else null
