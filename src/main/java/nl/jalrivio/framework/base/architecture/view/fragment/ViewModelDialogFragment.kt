/*
 * Gives a dialog its view model in onCreate and its binding in onCreateView, and the binding
 * receives the view model as its viewModel variable. The navigator points at the dialog from
 * onCreate to onDestroy. Navigator.stop sees the dialog as a DialogFragment and dismisses it.
 */
package nl.jalrivio.framework.base.architecture.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import javax.inject.Inject
import javax.inject.Provider
import nl.jalrivio.framework.BR
import nl.jalrivio.framework.base.architecture.view.hostViewModel
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureViewModel
import nl.jalrivio.framework.base.architecture.viewmodel.navigator

/**
 * A dialog showing its view model through a binding. The view model is there from onCreate on,
 * the binding from onCreateView on.
 */
abstract class ViewModelDialogFragment<VM : ArchitectureViewModel, B : ViewDataBinding> : BaseDialogFragment() {
    @Inject
    lateinit var viewModelProvider: Provider<VM>

    lateinit var viewModel: VM
    lateinit var binding: B

    abstract fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the injection in onAttach, so viewModelProvider is set; the lambda defers
        // requireContext until a toast is shown.
        viewModel = hostViewModel(this, this, this, { requireContext() }, viewModelProvider)
        viewModel.navigator.attach(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = onCreateViewDataBinding(inflater, container, savedInstanceState)
        // Bound to the view lifecycle, so layout observers end with the dialog's views rather than
        // with the dialog.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(BR.viewModel, viewModel)
        return binding.root
    }

    override fun onDestroy() {
        viewModel.navigator.detach()
        super.onDestroy()
    }
}
