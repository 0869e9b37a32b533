/*
 * A framed button view that shows one of four signup looks, chosen from three flags. Its layout is
 * inflated through data binding from the constructor, with an observable label and check-mark
 * visibility bound into it. Each flag setter stores its value and redraws at once, and attaching
 * to a window redraws again. The label text comes from translationsRepository, so it should be
 * assigned before attach or before a setter runs.
 */
package nl.jalrivio.hockeyapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import nl.jalrivio.framework.domain.feature.i18n.TranslationsRepository
import nl.jalrivio.hockeyapp.R
import nl.jalrivio.hockeyapp.databinding.ViewSubscribeButtonBinding

class SubscribeButton @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * applyState checks these in priority order: inactive, then subscribed, then all slots taken.
   * For example, active=false with subscribed=true still shows the grey, non-clickable
   * signupNotPossible state.
   */
  private var active = true
  private var subscribed = false
  private var allSlotsTaken = false
  /**
   * Bound into the layout in init, so setting either observable updates the inflated views without
   * touching them directly.
   */
  private val label = ObservableField<String>()
  private val checkVisible = ObservableBoolean(true)
  private var binding: ViewSubscribeButtonBinding? = null

  var translationsRepository: TranslationsRepository? = null

  init {
    init()
  }

  /**
   * Runs from the constructor and attaches the inflated layout to this FrameLayout, so binding
   * exists before any setter calls applyState.
   */
  private fun init() {
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_subscribe_button, this, true)
    binding?.setCheckVisible(checkVisible)
    binding?.setLabel(label)
  }

  /**
   * Redraws on attach so that a repository assigned after construction still supplies the label.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    applyState()
  }

  /**
   * Draws the current state; run on attach and by each state setter.
   */
  private fun applyState() {
    // reset view to button state
    if (!active) {
      binding?.layout?.setBackgroundResource(R.drawable.bg_rounded_grey_4)
      binding?.text?.setTextColor(ContextCompat.getColor(context, R.color.grey4))
      // With no repository assigned, the label is set to null.
      label.set(translationsRepository?.getString("signupNotPossible"))
      checkVisible.set(false)
      binding?.layout?.isClickable = false
    } else if (subscribed) {
      // set text to subscribed
      binding?.layout?.setBackgroundResource(R.drawable.bg_rounded_brand1_200)
      binding?.text?.setTextColor(ContextCompat.getColor(context, R.color.brand1))
      label.set(translationsRepository?.getString("signedup"))
      checkVisible.set(true)
      binding?.layout?.isClickable = true
    } else if (allSlotsTaken) {
      // set text to 'all slots are taken'
      binding?.layout?.setBackgroundResource(R.drawable.bg_rounded_grey_4)
      binding?.text?.setTextColor(ContextCompat.getColor(context, R.color.grey4))
      label.set(translationsRepository?.getString("signupAllSlotsTaken"))
      checkVisible.set(false)
      binding?.layout?.isClickable = false
    } else {
      binding?.layout?.setBackgroundResource(R.drawable.bg_button_brand1)
      binding?.text?.setTextColor(ContextCompat.getColor(context, R.color.white))
      label.set(translationsRepository?.getString("signup"))
      checkVisible.set(false)
      binding?.layout?.isClickable = true
    }
  }

  fun setOnButtonClick(onClick: () -> Unit) {
    binding?.setOnButtonClick { onClick.invoke() }
  }

  /**
   * Redraws immediately. The setters can be called in any order because the final look depends
   * only on the three flags.
   */
  fun setSubscribed(subscribed: Boolean) {
    this.subscribed = subscribed
    applyState()
  }

  fun getSubscribed(): Boolean = subscribed

  fun setActive(active: Boolean) {
    this.active = active
    applyState()
  }

  fun getActive(): Boolean = active

  fun setAllSlotsTaken(allSlotsTaken: Boolean) {
    this.allSlotsTaken = allSlotsTaken
    applyState()
  }

  fun getAllSlotsTaken(): Boolean = allSlotsTaken
}
