package com.lorsatro.android.ixtanex

// Int colour helpers over the IxtaNexUtils statics.

fun Int.stripAlpha(): Int = IxtaNexUtils.stripAlpha(this)

/**
 * The receiver is the colour, and alpha goes to IxtaNexUtils unchanged.
 */
fun Int.withAlpha(alpha: Int): Int = IxtaNexUtils.withAlpha(this, alpha)

fun Int.getHueBasedColor(): Int = IxtaNexUtils.getHueBasedColor(this)

fun Int.getContrastingTextColor(): Int = IxtaNexUtils.getContrastingTextColor(this)
