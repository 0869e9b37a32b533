/*
 * Joins a screen to its view model in three steps. A factory returns the injected provider's
 * instance, and the store looks the view model up by the class read from the screen's generic
 * supertypes. The view model is then wired to the screen's lifecycle and its errors to a toast.
 */
package nl.jalrivio.framework.base.architecture.view

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import java.lang.reflect.ParameterizedType
import javax.inject.Provider
import nl.jalrivio.framework.base.architecture.viewmodel.ArchitectureViewModel

/**
 * The view model of a screen, made by its injected provider and kept in the screen's store, its
 * class read from the screen's type arguments. Its lifecycle callbacks follow the screen's, and its
 * errors are shown as a toast.
 */
internal fun <VM : ArchitectureViewModel> hostViewModel(
    screen: Any,
    store: ViewModelStoreOwner,
    lifecycleOwner: LifecycleOwner,
    context: () -> Context,
    provider: Provider<VM>
): VM {
    // The factory is used only when the store holds no view model of that class yet, so a reused
    // view model never reaches the provider.
    val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.get() as T
    }
    val viewModel = ViewModelProvider(store, factory).get(viewModelClass<VM>(screen.javaClass))
    // Runs on every host creation, also when the view model is a reused one.
    viewModel.onCreateCallback()
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> viewModel.onResumeCallback()
            Lifecycle.Event.ON_DESTROY -> viewModel.onDestroyCallback()
            else -> Unit
        }
    })
    // contentIfNotHandled keeps a re-delivered error from showing a second toast; the text falls
    // back to the exception's class name.
    viewModel.dataResponseErrorState.observe(lifecycleOwner) { event ->
        event?.contentIfNotHandled?.let { Toast.makeText(context(), it.message ?: it.javaClass.simpleName, Toast.LENGTH_LONG).show() }
    }
    return viewModel
}

/**
 * Takes the first ArchitectureViewModel class among the type arguments of the superclasses,
 * nearest first. For example, ViewModelFragment<SomeViewModel, SomeBinding> gives SomeViewModel,
 * and first() throws when no level names one.
 */
@Suppress("UNCHECKED_CAST")
private fun <VM> viewModelClass(screenClass: Class<*>): Class<VM> =
    generateSequence(screenClass.genericSuperclass) { (it as? Class<*> ?: (it as ParameterizedType).rawType as Class<*>).genericSuperclass }
        .filterIsInstance<ParameterizedType>()
        .flatMap { it.actualTypeArguments.asSequence() }
        .filterIsInstance<Class<*>>()
        .first { ArchitectureViewModel::class.java.isAssignableFrom(it) } as Class<VM>
