package com.solraria.kaas.fcs.app.core.ui.activities

import android.os.Bundle
import androidx.appcompat.app.ActionBar
import com.solraria.kaas.fcs.app.databinding.IkeyActionbarBinding

/**
 * If you want to create an activity which has an action bar with one or two buttons,
 * extend your activity from this.
 * Then implement [IkeyActionBarActionsListener] it contains title, left action button,
 * right action button details and events. Then implement them according to your needs.
 */
abstract class IKeyActionBarActivity : BaseActivity(), IkeyActionBarActionsListener {

    protected lateinit var actionBarBinding: IkeyActionbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.WRAP_CONTENT)
        actionBarBinding = IkeyActionbarBinding.inflate(layoutInflater)
        // This throws if the theme provides no support action bar.
        supportActionBar!!.apply {
            // Only the custom view is shown; the default title and home options are turned off.
            displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
            setDisplayShowCustomEnabled(true)
            setCustomView(actionBarBinding.root, layoutParams)
            // Zero elevation removes the shadow under the bar.
            elevation = 0f
        }

        actionBarBinding.apply {
            actionBarTitle.text = this@IKeyActionBarActivity.getActionBarTitle()
            // Actions are read once here. A button whose action is null gets no click listener.
            val rightAction = getRightActionButtonAction()
            val leftAction = getLeftActionButtonAction()
            this.leftAction = leftAction
            this.rightAction = rightAction

            rightAction?.let {
                actionBarRightButton.setOnClickListener { onRightActionButtonClick() }
            }
            leftAction?.let {
                actionBarLeftButton.setOnClickListener { onLeftActionButtonClick() }
            }
        }
    }

    // Call this if you want to change the left action button title.
    protected fun setLeftActionButtonTitle(action: IkeyActionBarActions) {
        // Only the displayed action changes. A click listener exists only if the left action was
        // non-null in onCreate.
        actionBarBinding.leftAction = action
    }

    /**
     * Change enable status of the right action button.
     */
    fun enableRightActionButton(enabled: Boolean) {
        // The alpha is only a visual cue; isEnabled below is what blocks clicks. Disabled shows
        // the button at 20% opacity.
        if (enabled) {
            actionBarBinding.actionBarRightButton.alpha = 1f
        } else {
            actionBarBinding.actionBarRightButton.alpha = .2f
        }
        actionBarBinding.actionBarRightButton.isEnabled = enabled
    }
}
