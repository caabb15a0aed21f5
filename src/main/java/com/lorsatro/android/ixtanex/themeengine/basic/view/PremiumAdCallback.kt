package com.lorsatro.android.ixtanex.themeengine.basic.view

import v4.a_2
import v4.l_2

internal class PremiumAdCallback :
    l_2() {

    override fun b() {
    }

    override fun e() {
    }

    override fun c(ad: a_2) {
    }
}
