/*
 * Variable ids; the screen base classes and RowArrayAdapter all bind their view model under
 * viewModel.
 */
package nl.jalrivio.framework

/**
 * Ids of the layout variables, as the data-binding compiler would generate them; the generated
 * bindings of the app answer setVariable with these.
 */
object BR {
    const val _all = 0
    const val viewModel = 1
}
