package com.solraria.kaas.fcs.app.core.ui.activities

/**
 * Interface which contains basic listener method for the Action Bar on top of screens.
 * This is about the left and right actions buttons on top of the screen. These buttons
 * have a text and drawable, so listeners will contain this information.
 */
interface IkeyActionBarActionsListener {
    /**
     * Title shown in the action bar.
     */
    fun getActionBarTitle(): String

    /**
     * This action will be used as left button title.
     * By return values you can also enable/disable it.
     */
    fun getLeftActionButtonAction(): IkeyActionBarActions?

    /**
     * This action will be used as right button title.
     * By return values you can also enable/disable it.
     */
    fun getRightActionButtonAction(): IkeyActionBarActions?

    /**
     * On right action button click.
     */
    fun onRightActionButtonClick()

    /**
     * On left action button click.
     */
    fun onLeftActionButtonClick()
}
