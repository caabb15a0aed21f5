/*
 * Lists Theme rows through data binding, and ListAdapter diffs each submitted list with
 * ThemeDiffCallback. On every bind, four click listeners are built that capture the row's theme.
 * Preview and edit forward only its themeId, while apply and delete forward the whole Theme to the
 * constructor's callbacks. The holder paints a preview: a gradient-style theme gets one gradient
 * background on previewStrip with the three strips transparent, and any other style gets three
 * solid strip colors with previewStrip transparent.
 */
package app.ixtanex.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ixtanex.binding.ListItemBasicThemeBinding
import app.state.ToggleStates
import com.lorsatro.android.ixtanex.themeengine.basic.data.Theme
import theme.ThemeManager

class ThemeAdapter(appContext: Context,
                   private val editAction: (Long) -> Unit,
                   private val previewAction: (Long) -> Unit,
                   private val applyAction: (Theme) -> Unit,
                   private val deleteAction: (Theme) -> Unit) :
    ListAdapter<Theme, ThemeAdapter.ThemeViewHolder>(ThemeDiffCallback()) {

    private val context: Context = appContext

    /**
     * Listeners are created fresh on every bind, so a recycled holder calls back with the theme it
     * now shows and not an earlier row's.
     */
    private fun createApplyListener(theme: Theme): View.OnClickListener {
        return View.OnClickListener { applyAction(theme) }
    }

    private fun createDeleteListener(theme: Theme): View.OnClickListener {
        return View.OnClickListener { deleteAction(theme) }
    }

    private fun createEditListener(theme: Theme): View.OnClickListener {
        return View.OnClickListener { editAction(theme.themeId) }
    }

    private fun createPreviewListener(theme: Theme): View.OnClickListener {
        return View.OnClickListener { previewAction(theme.themeId) }
    }

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        // getItem reads from the list last passed to submitList.
        val theme = getItem(position)
        holder.bind(
            createPreviewListener(theme),
            createEditListener(theme),
            createApplyListener(theme),
            createDeleteListener(theme),
            theme,
        )
        // Stores the theme as the root view's tag, so code holding only the view can recover it.
        holder.itemView.setTag(theme)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder {
        // Inflates with parent.context, so the row uses the parent's theme and resources.
        val binding = ListItemBasicThemeBinding.inflate(
            LayoutInflater.from(
                parent.context
            ),
            parent,
            false
        )

        return ThemeViewHolder(
            binding
        )
    }

    class ThemeViewHolder(private val binding: ListItemBasicThemeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(
            previewListenerObj: View.OnClickListener,
            editListenerObj: View.OnClickListener,
            applyListenerObj: View.OnClickListener,
            deleteListenerObj: View.OnClickListener,
            item: Theme
        ) {
            // Gradient themes use one background drawable instead of the three colored strips
            if (item.style == ToggleStates.gradient) {
                // Every background is reset in both branches because holders are recycled; without
                // this, a row once bound as gradient would keep its gradient under solid colors.
                binding.contactsStrip.setBackgroundColor(Color.TRANSPARENT)
                binding.appsStrip.setBackgroundColor(Color.TRANSPARENT)
                binding.keyboardStrip.setBackgroundColor(Color.TRANSPARENT)
                binding.previewStrip.setBackground(ThemeManager.createGradient(item))
            } else {
                // Any style other than gradient takes this path, not only solid.
                binding.previewStrip.setBackgroundColor(Color.TRANSPARENT)
                binding.contactsStrip.setBackgroundColor(item.contactResultsBg)
                binding.appsStrip.setBackgroundColor(item.appResultsBg)
                binding.keyboardStrip.setBackgroundColor(item.resultsKeyboardBg)
            }

            // executePendingBindings applies the variables now rather than on the next frame, so
            // the row is measured with its final content.
            binding.apply {
                setPreviewClickListener(previewListenerObj)
                setCustomizeClickListener(editListenerObj)
                setApplyClickListener(applyListenerObj)
                setDeleteClickListener(deleteListenerObj)
                setTheme(item)
                executePendingBindings()
            }
        }
    }
}
