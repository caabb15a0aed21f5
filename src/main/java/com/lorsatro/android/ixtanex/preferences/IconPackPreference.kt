package com.lorsatro.android.ixtanex.preferences

import android.content.Context
import android.preference.ListPreference
import android.util.AttributeSet
import com.lorsatro.android.ixtanex.R
import iconpack.IconPackUtils

/**
 * The icon pack choice ("pref_icon_pack"): the default icons (value "") and each installed icon pack,
 * shown by its app name and stored by its package name.
 */
class IconPackPreference(context: Context, attrs: AttributeSet?) : ListPreference(context, attrs) {

    init {
        val packageManager = context.packageManager
        val packages = IconPackUtils.getInstalledIconPackPackageNames(context)
        val labels = packages.map { packageManager.getApplicationInfo(it, 0).loadLabel(packageManager) }
        // Index 0 is "none" with the value "". Entries and entryValues stay index-aligned, with
        // labels in the same order as packages.
        entries = (listOf<CharSequence>(context.getString(R.string.pref_icon_pack_none)) + labels).toTypedArray()
        entryValues = (listOf<CharSequence>("") + packages).toTypedArray()
    }
}
