/*
 * Bundles a list of App values with a list of package-name strings.
 */
package app.data

import com.lorsatro.android.ixtanex.apps.App

data class AppChanges(val newApps: List<App>, val changedPackageNames: List<String>)
