package app.data

import com.lorsatro.android.ixtanex.apps.App

data class AppChanges(val appsToAdd: List<App>, val updatedPackages: List<String>)
