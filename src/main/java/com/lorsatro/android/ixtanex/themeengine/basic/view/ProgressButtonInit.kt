package com.lorsatro.android.ixtanex.themeengine.basic.view

import android.graphics.Color
import com.lorsatro.android.ixtanex.R
import com.github.razir.progressbutton.h_2

internal object ProgressButtonInit : (h_2) -> Unit {

    override fun invoke(progress: h_2) {
        progress.applyProgressStyle()
    }

    private fun h_2.applyProgressStyle() {
        f(R.string.loading_video)
        o(Color.WHITE)
        g(Color.TRANSPARENT)
    }
}
