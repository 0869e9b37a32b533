/*
 * Lists the matches of one referee page type and lets the member narrow them with a filter.
 * reloadData runs at creation and again each time the filter dialog hands back a filter. Each
 * result also stores the referee level range that the dialog is opened with next time. A row tap
 * goes through matchClicked, which opens the assign dialog only for matches that allow it.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.list

import javax.inject.Inject
import javax.inject.Named
import nl.jalrivio.framework.base.architecture.viewmodel.navigator
import nl.jalrivio.framework.base.architecture.viewmodel.translationsRepository
import nl.jalrivio.framework.base.recycler.RowArray
import nl.jalrivio.framework.base.request.DataRequestObserver
import nl.jalrivio.hockeyapp.App
import nl.jalrivio.hockeyapp.base.architecture.BaseViewModel
import nl.jalrivio.hockeyapp.base.architecture.ViewModelContext
import nl.jalrivio.hockeyapp.domain.feature.referee.RefereeMatchType
import nl.jalrivio.hockeyapp.domain.feature.referee.model.MatchReferee
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerListFilter
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereePlannerMatches
import nl.jalrivio.hockeyapp.domain.feature.referee.usecase.GetRefereeMatches
import nl.jalrivio.hockeyapp.features.refereeplanner.assign.RefereePlannerAssignDialogFragment
import nl.jalrivio.hockeyapp.features.refereeplanner.list.filter.RefereePlannerListFilterDialogFragment

/**
 * A row per match of the page type, narrowed by the filter saved in the filter dialog. A match
 * whose team referees the member assigns opens the assign dialog.
 */
class RefereePlannerListViewModel @Inject constructor(
    app: App,
    viewModelContext: ViewModelContext,
    @Named(RefereePlannerListModule.REFEREE_PAGE_TYPE) private val pageType: RefereeMatchType,
    private val getRefereeMatches: GetRefereeMatches,
    val rowArray: RowArray
) : BaseViewModel(app, viewModelContext) {

    /**
     * Stays null until the member saves a filter, so the first load sends null as the filter.
     */
    private var filter: RefereePlannerListFilter? = null
    /**
     * Both levels stay 0 until a load succeeds, so opening the filter before that passes a range
     * of 0 to 0.
     */
    private var minRefereeLevel = 0
    private var maxRefereeLevel = 0

    val emptyText = translationsRepository.getString("refereePlannerEmptyList")

    init {
        reloadData()
    }

    override fun reloadData() {
        getRefereeMatches.execute(object : DataRequestObserver<RefereePlannerMatches>(dataResponseErrorState, dataRequestProgressState) {
            override fun onNext(t: RefereePlannerMatches) {
                minRefereeLevel = t.minRefereeLevel
                maxRefereeLevel = t.maxRefereeLevel
                // Every result replaces all rows. Each row is built directly with matchClicked, so
                // its taps come back to this view model.
                rowArray.value = t.matches.map { RefereePlannerListRowViewModel(it, ::matchClicked) }
            }
        }, GetRefereeMatches.Params(pageType, filter))
    }

    fun filterClicked() {
        // The dialog gets the current filter and the last known levels. Its callback stores the
        // new filter and reloads with it.
        navigator.showDialog(RefereePlannerListFilterDialogFragment.create(filter, minRefereeLevel, maxRefereeLevel) {
            filter = it
            reloadData()
        })
    }

    private fun matchClicked(match: MatchReferee) {
        // When canAssignTeamReferees is null or false, the tap does nothing.
        if (match.canAssignTeamReferees == true) navigator.showDialog(RefereePlannerAssignDialogFragment.create(match))
    }

    override fun onCleared() {
        // Disposes the match request before the base class clears itself.
        getRefereeMatches.dispose()
        super.onCleared()
    }
}

/** A match of the list: its teams, tapped to assign its referees. */
class RefereePlannerListRowViewModel(private val match: MatchReferee, private val onClick: (MatchReferee) -> Unit) {
    /**
     * Uses the same format as the assign dialog's title, so a missing team name shows as empty.
     */
    val title = "${match.homeTeamName.orEmpty()} - ${match.awayTeamName.orEmpty()}"

    /**
     * Hands its own match back, so the list view model needs no lookup by position.
     */
    fun onClicked() = onClick(match)
}
