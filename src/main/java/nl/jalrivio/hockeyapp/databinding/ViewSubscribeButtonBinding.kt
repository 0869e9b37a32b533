// Written by hand in the shape the data-binding compiler generates for layout/view_subscribe_button.xml.
package nl.jalrivio.hockeyapp.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import nl.jalrivio.hockeyapp.R

/**
 * Binds the subscribe button: the text follows an observable label, the check mark shows or hides
 * with an observable boolean, and a tap on the layout runs the stored lambda.
 */
class ViewSubscribeButtonBinding(root: View) : ViewDataBinding(root) {
    val layout: View = root.findViewById(R.id.layout)
    val text: TextView = root.findViewById(R.id.text)
    val check: ImageView = root.findViewById(R.id.check)
    private var label: ObservableField<String>? = null
    private var checkVisible: ObservableBoolean? = null
    /**
     * Read only when the layout is tapped, so it can be replaced at any time without rebinding.
     */
    private var onButtonClick: (() -> Unit)? = null

    init {
        // android:onClick="@{() -> onButtonClick.invoke()}", set once as the generated code does
        layout.setOnClickListener { onButtonClick?.invoke() }
    }

    fun setLabel(label: ObservableField<String>?) {
        this.label = label
        // Rebinding re-registers both observers, so the new field takes over from the old one.
        rebind()
    }

    fun setCheckVisible(checkVisible: ObservableBoolean?) {
        this.checkVisible = checkVisible
        rebind()
    }

    fun setOnButtonClick(onButtonClick: (() -> Unit)?) {
        // Only stored, as the listener set in init looks it up on every tap.
        this.onButtonClick = onButtonClick
    }

    override fun rebind() {
        // Every observer is dropped first, so a replaced label or flag can no longer write into
        // the views. A field that is now null leaves its view as it last was.
        unbindAll()
        label?.let { label -> observe(label) { text.text = label.get() } }
        // false hides the check with GONE, so it takes no room in the layout.
        checkVisible?.let { visible -> observe(visible) { check.visibility = if (visible.get()) View.VISIBLE else View.GONE } }
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewSubscribeButtonBinding =
            DataBindingUtil.inflate(inflater, R.layout.view_subscribe_button, parent, attachToParent)

        @JvmStatic
        fun bind(view: View) = ViewSubscribeButtonBinding(view)
    }
}
