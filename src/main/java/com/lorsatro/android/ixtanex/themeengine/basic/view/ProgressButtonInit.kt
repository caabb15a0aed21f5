/*
 * Provides a singleton configuration lambda for the progress button library that styles a button
 * while it is in its loading state.
 */
package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.graphics.Color
import com.lorsatro.android.ixtanex.R
import com.github.razir.progressbutton.DrawableButton
import com.github.razir.progressbutton.ProgressParams

internal object ProgressButtonInit : (ProgressParams) -> Unit {

    override fun invoke(progress: ProgressParams) {
        progress.applyProgressStyle()
    }

    /**
     * The button shows the loading-video string with a white progress indicator placed at the
     * start of the text.
     */
    private fun ProgressParams.applyProgressStyle() {
        buttonTextRes = R.string.loading_video
        progressColor = Color.WHITE
        gravity = DrawableButton.GRAVITY_TEXT_START
    }
}
