/*
 * Acts as the widget configuration step without showing any options of its own. It reads the
 * widget id, falling back to INVALID_APPWIDGET_ID when extras are absent, refreshes that widget
 * and reports RESULT_OK. It then closes right away unless a MIUI permission prompt is needed.
 */
package com.lorsatro.android.ixtanex

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.misc.MiuiPermissionHelper

class IxtaNexWidgetConfigureActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val extras = intent?.extras
    val appWidgetId = extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        ?: AppWidgetManager.INVALID_APPWIDGET_ID

    // The result must carry the same widget id for the host to accept the widget.
    val resultValue = Intent()
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
    WidgetUpdater.updateWidget(applicationContext, appWidgetId)
    setResult(RESULT_OK, resultValue)

  }

  override fun onPause() {
    super.onPause()
    // Finishing whenever the activity leaves the foreground keeps it out of the back stack.
    finish()
  }

  override fun onResume() {
    super.onResume()
    if (MiuiPermissionHelper.needsPermissionPrompt()) {
      MiuiPermissionHelper.showPermissionDialog(getString(R.string.app_name), activity = this)
    } else {
      finish()
    }
  }
}
