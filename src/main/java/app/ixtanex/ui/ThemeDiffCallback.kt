/*
 * Lets ListAdapter match themes by themeId and redraw a row only when Theme equality reports a
 * change.
 */
package app.ixtanex.ui

import androidx.recyclerview.widget.DiffUtil
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme

class ThemeDiffCallback: DiffUtil.ItemCallback<Theme>() {

    override fun areContentsTheSame(oldItem: Theme, newItem: Theme): Boolean =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: Theme, newItem: Theme): Boolean =
        oldItem.themeId == newItem.themeId
}
