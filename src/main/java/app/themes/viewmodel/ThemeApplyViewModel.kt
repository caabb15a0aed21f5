/*
 * Applies themes while tracking an expiry time stored in preferences as epoch seconds. The stored
 * expiry is read into LiveData at construction. Each applyTheme call first extends it, then
 * applies the given theme or restores the previously saved one, and finally writes an icon and
 * label override for one app when asked. Toasts report theme and icon changes.
 */
package app.themes.viewmodel

import android.app.Application
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.misc.DataModule
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import com.lorsatro.android.ixtanex.R
import theme.ThemeManager
import kotlin.math.max
import kotlin.math.min

class ThemeApplyViewModel(application: Application) : AndroidViewModel(application) {

    val expiry = MutableLiveData<Long>()
    val applying = MutableLiveData(false)

    // Max expiry setting is 48 hours
    private val maxSeconds = 48 * 60 * 60
    private val extendSeconds = 8 * 60 * 60
    /**
     * Derived from maxSeconds, so it is 48.
     */
    val maxHours = maxSeconds / (60 * 60)

    init { readRemainingTime() }
    private fun readRemainingTime() { expiry.value = IxtaNexPrefs.getPremiumEpoch(getApplication()) }

    fun saveExpiry(expiry: Long) { IxtaNexPrefs.setPremiumEpoch(getApplication(), expiry) }

    fun applyTheme(themeId: Long, componentName: String?,
                   changedIconImage: String?, changedIconName: String?) {
        when {
            // 1. Update remaining time
            else -> {
                val now = System.currentTimeMillis() / 1000
                // Extends from whichever is later, the stored expiry or now, but caps the result
                // at now plus 48 hours. With now=1000 and an expiry of 500, the result is
                // 1000+28800=29800. An expiry already 45 hours ahead is capped at now+172800.
                val newExpiry = min(max(expiry.value!!, now) + extendSeconds, now + maxSeconds)
                saveExpiry(newExpiry)
                expiry.value = newExpiry
            }
        }

        when {
            // 2. Apply theme
            themeId != -1L -> {
                ThemeManager.applyThemeById(themeId, getApplication())
                Toast.makeText(getApplication(), R.string.custom_theme_applied, Toast.LENGTH_SHORT).show()
            }

            // 3. Switch to previous theme
            else -> {
                // -1 stands for no previous theme. It is written back after restoring so a later
                // call with themeId -1 does not apply it again.
                val previousThemeId = IxtaNexPrefs.getPreviousTheme(getApplication())

                if (previousThemeId != -1L) {
                    ThemeManager.applyThemeById(previousThemeId, getApplication())
                    IxtaNexPrefs.setPreviousTheme(getApplication(), -1L)
                }
            }
        }

        // 4. Alter icon and label
        when {
            // Runs only when both the component and the new image are given; a component the data
            // source cannot find is skipped without a toast.
            componentName != null && changedIconImage != null -> {
                // The "<empty>" marker becomes null so the override is cleared, while a null label
                // stays null.
                val newIcon = if(changedIconImage == "<empty>") null else changedIconImage
                val newLabel = if(changedIconName == "<empty>") null else changedIconName
                val appSource = DataModule.createAppDataSource()
                val appModel = appSource.findByComponentName(componentName)

                if(appModel != null) {
                    appModel.updateIconOverride(newIcon, newLabel)
                    // The changed model is written back through insert on the same data source
                    // instance.
                    appSource.insert(appModel)
                    Toast.makeText(getApplication(), R.string.icon_changes_applied, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
