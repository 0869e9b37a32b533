/*
 * Backs one row of the referee-assign list. It shows a referee's name and level, keeps the row's
 * checked state, and works out from the shared list of selected referees whether the row may still
 * be ticked.
 */
package nl.jalrivio.hockeyapp.features.refereeplanner.assign

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import dagger.Reusable
import javax.inject.Inject
import nl.jalrivio.framework.base.extensions.SafeMutableLiveData
import nl.jalrivio.hockeyapp.domain.feature.referee.model.RefereeTeamReferee

class RefereePlannerAssignRowViewModel private constructor(
    private val selectedReferees: LiveData<List<RefereeTeamReferee>>,
    private val referee: RefereeTeamReferee,
    private val onSelectClick: (referee: RefereeTeamReferee, checked: Boolean) -> Unit
) {

    val title: String
        get() = referee.personName ?: ""

    val rank: String
        get() = referee.refereeLevelName ?: ""

    val isEnabled = referee.canBeAssigned == true

    /**
     * An assignable row is selectable while fewer than two referees are selected, and a checked
     * row stays selectable so it can be unticked. With two selected, each unchecked row is locked.
     */
    val isSelectable = selectedReferees.map { referees ->
        ((isEnabled && (referees?.size ?: 0) < 2) || selected.value)
    }
    val selected = SafeMutableLiveData(referee.isAssigned ?: false)

    /**
     * Clicks on referees that cannot be assigned do nothing. Otherwise the flag flips first, so
     * the callback receives the new state.
     */
    fun onSelectClicked() {
        if (referee.canBeAssigned == true) {
            selected.value = !selected.value
            onSelectClick(referee, selected.value)
        }
    }

    /**
     * Rows compare by referee alone, ignoring checked state and callback.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RefereePlannerAssignRowViewModel) return false
        if (referee != other.referee) return false
        return true
    }

    override fun hashCode(): Int {
        return referee.hashCode()
    }

    @Reusable
    class Factory @Inject constructor() {

        fun create(
            selectedReferees: LiveData<List<RefereeTeamReferee>>,
            referee: RefereeTeamReferee,
            onSelectClick: (referee: RefereeTeamReferee, checked: Boolean) -> Unit
        ) =
            RefereePlannerAssignRowViewModel(selectedReferees, referee, onSelectClick)
    }
}
