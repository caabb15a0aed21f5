package com.lorsatro.android.ixtanex

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

/**
 * [LinearLayout] that will intercept touch events
 * so children cannot receive them.
 */
class InterceptTouchLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  /**
   * Returning true for every event sends the whole gesture to this layout, not its children.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

}
