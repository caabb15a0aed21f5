/*
 * Shows a list of PickerItem entries in a RecyclerView grid, inflating one GridItemView per row
 * from item_app. On each bind, a holder picks a small badge bitmap and tint, with favorite winning
 * over recent, and sets the label. It then loads the icon asynchronously through Glide into a
 * hand-written target that reports the view's drawable size and sets the icon when it is ready.
 * Items without a component name get a letter icon instead. Each holder keeps its last Glide
 * target and clears it before loading again, so a recycled view stops receiving an earlier item's
 * icon.
 */
package app.ixtanex.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import iconloader.IconRequestKey
import app.items.PickerItem
import app.launcher.support.ResultsLayout
import support.LetterIcon
import com.bumptech.glide.request.Request as ImageRequest
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import com.lorsatro.android.ixtanex.GridItemView
import com.lorsatro.android.ixtanex.R
import com.lorsatro.android.ixtanex.IxtaNexUtils
import com.bumptech.glide.Glide

class GridAdapter(private val list: List<PickerItem>,
                  private val context: Context,
                  private val resultsDimens: ResultsLayout,
                  private val textColor: Int,
                  private val favoriteTint: Int,
                  private val historyTint: Int) : RecyclerView.Adapter<GridAdapter.GridViewHolder>() {
  /**
   * Positions index straight into list, whose size getItemCount reports.
   */
  override fun onBindViewHolder(holder: GridViewHolder, position: Int) {
    holder.bind(list[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GridViewHolder {
    // The cast requires item_app's root to be a GridItemView, or it throws ClassCastException;
    // attachToRoot is false because RecyclerView attaches the view itself.
    val view = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false) as GridItemView
    return GridViewHolder(view)
  }

  override fun getItemCount(): Int {
    return list.size
  }

  inner class GridViewHolder(itemView: GridItemView) : RecyclerView.ViewHolder(itemView) {
    /**
     * Target of the last icon load this holder started, kept so the next bind can cancel it
     * through Glide.
     */
    private var iconTarget: ImageTarget<Drawable>? = null

    fun bind(item: PickerItem) {
      // Both badge bitmaps are loaded on every bind, even when neither is shown.
      val favoriteBitmap = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_favorite_15dp)
      val historyBitmap = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_history_15dp)

      // Favorite takes precedence, so an item that is both favorite and recent shows the favorite
      // badge; neither flag gives a null badge.
      val icon = when {
        item.isFavorite -> favoriteBitmap
        item.isRecent -> historyBitmap
        else -> null
      }

      // Tint follows the same precedence and is 0 when there is no badge.
      val iconTint = when {
        item.isFavorite -> favoriteTint
        item.isRecent -> historyTint
        else -> 0
      }

      val gridView = itemView as GridItemView
      // Passes the shared text color and layout dimensions with the chosen badge and tint; the
      // remaining arguments are the same for every item.
      gridView.bind(
          textColor,
          resultsDimens,
          icon,
          iconTint,
          null,
          0,
          false, true, false
      )

      gridView.setText(item.label)
      // Clears compound drawables, since the icon is applied separately through setIcon.
      gridView.setCompoundDrawables(null, null, null, null)

      // Icon
      iconTarget?.let { Glide.with(context).clear(it) }
      val componentName = item.componentName
      // A null component name leaves nothing for Glide to resolve, so the else branch draws a
      // letter icon from the label, sized by resultsDimens.iconSpace.
      if (componentName != null) {
        // The request key carries the component and the view's drawableSizePx; Glide resolves it
        // through the loader registered for IconRequestKey.
        val requestBuilder = Glide.with(context)
            .load(IconRequestKey(
                componentName,
                false,
                gridView.drawableSizePx,
                "",
                null,
                null,
                false,
                false
            ))

        // into returns the same target object, which is stored so the next bind can clear it.
        iconTarget = requestBuilder.into(object : ImageTarget<Drawable> {
          // Glide stores its request on the target; this field holds it so that clear can find and
          // cancel the load.
          private var request: ImageRequest? = null
          override fun getRequest(): ImageRequest? = request
          override fun setRequest(request: ImageRequest?) { this.request = request }
          // With no placeholder or error handling, a failed or pending load leaves the view's
          // current icon as it is.
          override fun onLoadStarted(placeholder: Drawable?) {}
          override fun onLoadFailed(placeholder: Drawable?) {}
          override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
            gridView.setIcon(resource)
          }
          override fun onLoadCleared(placeholder: Drawable?) {}
          // Reports the size at once as a drawableSizePx square, so Glide need not wait for
          // layout; for example, 48 px asks for a 48x48 icon.
          override fun getSize(cb: SizeReadyCallback) {
            cb.onSizeReady(
                gridView.drawableSizePx,
                gridView.drawableSizePx
            )
          }
          // The size is delivered immediately, so there is never a pending callback to remove, and
          // lifecycle events are ignored.
          override fun removeCallback(cb: SizeReadyCallback) {}
          override fun onStart() {}
          override fun onStop() {}
          override fun onDestroy() {}
        })
      } else {
        gridView.setIcon(LetterIcon.create(context, item.label, resultsDimens.iconSpace))
      }
    }
  }
}
