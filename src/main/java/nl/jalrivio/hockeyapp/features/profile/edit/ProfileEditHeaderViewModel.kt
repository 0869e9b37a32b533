/*
 * Builds the title rows of a profile edit list; the constructor is private, so only the injected
 * Factory makes them.
 */
package nl.jalrivio.hockeyapp.features.profile.edit

import javax.inject.Inject

/** The title over a group of a profile's editable rows. */
class ProfileEditHeaderViewModel private constructor(val title: String) {

    class Factory @Inject constructor() {
        fun create(title: String) = ProfileEditHeaderViewModel(title)
    }
}
