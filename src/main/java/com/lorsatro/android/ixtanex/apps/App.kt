/*
 * Holds one launchable activity as an ObjectBox entity, recorded with its flattened component
 * name. User overrides for the label, tags and icon are stored beside the original values. The
 * effective getters prefer a non-blank override over the stored value. Tags are derived from a
 * label through IxtaNexPrefs.getTag. Changing the label or its override recomputes the tags, and
 * clears any tag override unless the new derived tag is the fallback tag. isRecent is kept only in
 * memory.
 */
package com.lorsatro.android.ixtanex.apps

import android.content.ComponentName
import com.lorsatro.android.ixtanex.IxtaNexPrefs
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Transient
import app.launcher.support.SortFilterConstants

@Entity
data class App(
        @Id
        var id: Long = 0,
        val componentName: String,
        var label: String,
        val packageName: String,
        var isFavorite: Boolean = false,
        var isHidden: Boolean = false,
        var lastLaunchTime: Long = 0L,
        var tags: String = IxtaNexPrefs.getTag(label),
        var tagsOverride: String? = null,
        var labelOverride: String? = null,
        var iconPackOverride: String? = null,
        var iconDrawableNameOverride: String? = null
) {
    // Not persisted in the database.
    @Transient
    var isRecent = false

    /**
     * Builds a new, unsaved App whose packageName comes from the component and whose tags come
     * from the label through the default value.
     */
    constructor(
            componentName: ComponentName,
            label: String
    ) : this(
            id = 0,
            componentName = componentName.flattenToString(),
            label = label,
            packageName = componentName.packageName
    )

    /**
     * Here packageName and tags are taken as given rather than derived from componentName and
     * label.
     */
    constructor(
            componentName: ComponentName,
            label: String,
            packageName: String,
            isFavorite: Boolean,
            isHidden: Boolean,
            lastLaunchTime: Long,
            tags: String
    ) : this(
            id = 0,
            componentName = componentName.flattenToString(),
            label = label,
            packageName = packageName,
            isFavorite = isFavorite,
            isHidden = isHidden,
            lastLaunchTime = lastLaunchTime,
            tags = tags
    )

    // Return the label if it was overridden, or the app's original name.
    val effectiveLabel: String
        get() = if (!labelOverride.isNullOrBlank()) {
            labelOverride!!
        } else {
            label
        }

    fun updateLabel(label: String) {
        this.label = label

        // Tags follow effectiveLabel, so while a label override is set, renaming the original
        // label still leaves the tags derived from the override.
        tags = IxtaNexPrefs.getTag(effectiveLabel)

        if (tags != SortFilterConstants.FALLBACK_TAG && tagsOverride != null) {
            tagsOverride = null
        }
    }

    fun updateLabelOverride(labelOverride: String?) {
        // An override equal to the label counts as clearing it. For example, label "Mail" with
        // override "Mail" stores null, and the tags come from "Mail".
        if (labelOverride == null || labelOverride == this.label) {
            this.labelOverride = null

            tags = IxtaNexPrefs.getTag(label)

            if (tags != SortFilterConstants.FALLBACK_TAG && tagsOverride != null) {
                tagsOverride = null
            }
        } else {
            this.labelOverride = labelOverride

            tags = IxtaNexPrefs.getTag(labelOverride)

            if (tags != SortFilterConstants.FALLBACK_TAG && tagsOverride != null) {
                tagsOverride = null
            }
        }
    }

    // Return the tags if they were overridden, or the original tags.
    val effectiveTags: String
        get() = if (!tagsOverride.isNullOrBlank()) {
            tagsOverride!!
        } else {
            tags
        }

    val hasTagsOverride: Boolean
        get() = !tagsOverride.isNullOrBlank()

    fun updateTagsOverride(tagsOverride: String?) {
        // Uses the same rule for tags: a null override, or one equal to the computed tags, is
        // stored as null, so effectiveTags falls back to tags.
        if (tagsOverride == null || tagsOverride == this.tags) {
            this.tagsOverride = null
            return
        }

        this.tagsOverride = tagsOverride
    }

    fun updateIconOverride(iconPackOverride: String?, iconDrawableNameOverride: String?) {
        this.iconPackOverride = iconPackOverride
        this.iconDrawableNameOverride = iconDrawableNameOverride
    }
}
