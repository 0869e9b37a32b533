/*
 * Loads the team referees of one match into checkable rows and keeps the checked ones in one list
 * that every row reads. Loading starts in init. The rows call onSelectClick to replace that list,
 * and saveClicked sends its ids and closes the dialog once the request answers. Both use cases are
 * disposed when the view model is cleared.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.assign

import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.framework.base.recycler.RowArray
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.referee.model.MatchReferee
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee
import nl.jalrivio.hockeyapp.domain.feature.referee.usecase.AssignReferees
import nl.jalrivio.hockeyapp.domain.feature.referee.usecase.GetRefereeTeamReferees

/**
 * A row per team referee of the match, the assigned ones selected; save stores the selection at
 * the back end and closes the dialog.
 */
class RefereePlannerAssignDialogViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    @Named(RefereePlannerAssignModule.EXTRA_MATCH_REFEREE) matchReferee: MatchReferee?,
    getRefereeTeamReferees: GetRefereeTeamReferees,
    private val assignReferees: AssignReferees,
    private val rowFactory: RefereePlannerAssignRowViewModel.Factory,
    val rowArray: RowArray
) : BaseViewModel(app, viewModelContext) {

    /**
     * A missing match stops construction at once, before either request is made with no match id.
     */
    private val match = matchReferee ?: throw IllegalArgumentException("RefereePlannerAssignDialogFragment can not be started without match_referee!")
    /**
     * Collected only so that onCleared can dispose every use case this view model runs.
     */
    private val useCases = listOf(getRefereeTeamReferees, assignReferees)
    /**
     * The list is replaced on every change and never mutated in place, so each tap gives observers
     * a new list; all rows share this one instance.
     */
    private val selectedReferees = SafeMutableLiveData<List<RefereeTeamReferee>>(emptyList())

    /**
     * orEmpty keeps a missing name from showing as "null"; for example, with no away team the
     * title is "Home - ".
     */
    val title = "${match.homeTeamName.orEmpty()} - ${match.awayTeamName.orEmpty()}"

    init {
        getRefereeTeamReferees.execute(object : DataRequestObserver<List<RefereeTeamReferee>>(dataResponseErrorState, dataRequestProgressState) {
            override fun onNext(t: List<RefereeTeamReferee>) {
                // Only referees whose isAssigned is exactly true start checked; null counts as
                // unassigned.
                selectedReferees.value = t.filter { it.isAssigned == true }
                // Each row gets the shared selection and the callback, so a tap changes the
                // selection without a row knowing about the others.
                rowArray.value = t.map { rowFactory.create(selectedReferees, it, ::onSelectClick) }
            }
        }, GetRefereeTeamReferees.Params(match.matchId))
    }

    private fun onSelectClick(referee: RefereeTeamReferee, checked: Boolean) {
        // plus appends the referee; minus removes the first element equal to it.
        selectedReferees.value = if (checked) selectedReferees.value + referee else selectedReferees.value - referee
    }

    fun saveClicked() {
        // The request carries the ids of the selection. Referees whose id is null are left out,
        // and an empty selection sends an empty list.
        assignReferees.execute(object : DataRequestObserver<Boolean>(dataResponseErrorState, dataRequestProgressState) {
            // The dialog closes only in onNext, that is, only once the save has delivered a
            // result.
            override fun onNext(t: Boolean) = navigator.stop()
        }, AssignReferees.Params(match.matchId, selectedReferees.value.mapNotNull { it.id }))
    }

    /**
     * Closes without sending anything, and the unsaved selection goes away with the view model.
     */
    fun cancelClicked() = navigator.stop()

    override fun onCleared() {
        useCases.forEach { it.dispose() }
        super.onCleared()
    }
}
