/*
 * Sets up an activity's view model and binding in onCreate. The injected provider feeds
 * hostViewModel, and the navigator points at this activity until onDestroy. The subclass's binding
 * gets the view model as its viewModel variable before it becomes the content view.
 */
package nl.jalrivio.framework.base.architecture.view.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import javax.inject.Inject
import javax.inject.Provider
import nl.jalrivio.framework.BR
import nl.jalrivio.framework.base.architecture.view.hostViewModel
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureViewModel
import nl.jalrivio.framework.base.architecture.viewmodel.navigator

/**
 * An activity showing its view model through a binding.
 */
abstract class ViewModelActivity<VM : ArchitectureViewModel, B : ViewDataBinding> : BaseActivity() {
    @Inject
    lateinit var viewModelProvider: Provider<VM>

    lateinit var viewModel: VM
    lateinit var binding: B

    abstract fun onCreateViewDataBinding(inflater: LayoutInflater): B

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate runs injection, so viewModelProvider is set before the next line uses it.
        super.onCreate(savedInstanceState)
        viewModel = hostViewModel(this, this, this, { this }, viewModelProvider)
        viewModel.navigator.attach(this)
        binding = onCreateViewDataBinding(layoutInflater)
        // Lets LiveData in the layout expressions update the views.
        binding.lifecycleOwner = this
        binding.setVariable(BR.viewModel, viewModel)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        viewModel.navigator.detach()
        super.onDestroy()
    }
}
