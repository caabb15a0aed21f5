/*
 * Shows a list of App entries as grid cells in a RecyclerView; each cell has the app's label, an
 * icon loaded through Glide, and optional favorite and history markers. The constructor and
 * updateData set shared display state that every AppViewHolder reads during bind: filter type,
 * highlight ranges, icon pack name, recency flag and cache flag. A tap launches the app's launcher
 * activity, records its launch time and may finish the hosting activity. A long press opens a
 * modal sheet for the app when it still resolves and is still stored. Apps that fail to launch are
 * removed from the app data source.
 */
package com.lorsatro.android.ixtanex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.lorsatro.android.ixtanex.apps.App;
import com.lorsatro.android.ixtanex.iconpack.IconPackLoader;

import app.launcher.support.AlphabetKeys;
import app.launcher.support.AppSettings;
import app.launcher.support.AnalyticsLogger;
import app.launcher.support.ResultsLayout;
import app.misc.ActivityTransition;
import app.misc.DataModule;
import iconloader.IconRequestKey;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
    private List<App> apps;
    private RequestManager glideRequests;
    private Context context;
    private Context themedContext;
    private IxtaNexResultsActivity resultsActivity;
    /**
     * Set while the adapter is attached and reset to null on detach, so it holds a view only
     * between those two callbacks.
     */
    private RecyclerView recyclerView;
    private int appWidgetId;
    private String filterType;
    private ResultsLayout layout;
    private String iconPackName;
    private int textColor;
    private int iconSizePx;
    private Integer favoriteColor;
    private Integer historyColor;
    private boolean showAppNames;
    private boolean multiLineLabels;
    /**
     * Maps a component name to the label character positions to underline; an empty map means no
     * search highlighting, and bind then skips building spans.
     */
    private Map<String, List<Integer>> highlightRanges;
    private boolean sortByRecency;
    private boolean useIconCache;

    public AppGridAdapter(List<App> apps, RequestManager glideRequests, Context context, IxtaNexResultsActivity resultsActivity,
            int appWidgetId, String filterType, ResultsLayout layout, int textColor, Integer favoriteColor, Integer historyColor,
            boolean showAppNames, boolean multiLineLabels, Map<String, List<Integer>> highlightRanges, boolean sortByRecency,
            boolean useIconCache) {
        this.apps = apps;
        this.glideRequests = glideRequests;
        this.context = context;
        this.resultsActivity = resultsActivity;
        this.appWidgetId = appWidgetId;
        this.filterType = filterType;
        this.layout = layout;
        // The selected icon pack is read here and read again only in updateData, so a pack change
        // reaches the cells after the next updateData.
        this.iconPackName = IconPackLoader.getSelectedIconPack(context);
        this.useIconCache = useIconCache;
        this.textColor = textColor;
        this.favoriteColor = favoriteColor;
        this.historyColor = historyColor;
        this.showAppNames = showAppNames;
        this.multiLineLabels = multiLineLabels;
        this.highlightRanges = highlightRanges;
        this.sortByRecency = sortByRecency;

        themedContext = new ContextThemeWrapper(context, R.style.PopupMenuLight);
        iconSizePx = IxtaNexUtils.dpToPx(15, context.getResources().getDisplayMetrics());
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the item_app layout must be a GridItemView, or this cast fails.
        GridItemView gridItem = (GridItemView) LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);

        return new AppViewHolder(gridItem);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        this.recyclerView = null;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        App app = apps.get(position);

        holder.bind(app);
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    /**
     * Holds one cell and the app it shows; a holder is reused across positions, so bind must reset
     * everything the previous app set, including the icon and any pending icon load.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private GridItemView gridItem;
        private App boundApp;
        private boolean isHidden;
        /**
         * The Glide target of the latest icon load, kept so the next bind can cancel it before
         * starting a new one.
         */
        private Target<Drawable> iconTarget = null;

        public AppViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            gridItem = (GridItemView) itemView;
        }

        public void bind(App app) {
            this.boundApp = app;

            Bitmap favIcon = null;
            int favIconColor = 0;
            Bitmap historyIcon = null;
            int historyIconColor = 0;

            boolean isFavorite = false;
            boolean hasRecentlyOpened = false;

            // Markers are computed only when labels are shown and the list is not the favorites or
            // recents filter; a null favoriteColor or historyColor turns that marker off.
            if (showAppNames) {
                if (favoriteColor != null && boundApp.isFavorite() && isNotRecentFilter() && isNotFavoritesFilter()) {
                    isFavorite = true;
                }

                if (historyColor != null && boundApp.isRecent() && isNotRecentFilter() && isNotFavoritesFilter()) {
                    hasRecentlyOpened = true;
                }

                if (isFavorite) {
                    favIcon = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_favorite_15dp);
                }

                if (hasRecentlyOpened) {
                    historyIcon = IxtaNexUtils.loadBitmapResource(context, R.drawable.icon_history_15dp);
                }

                // The first slot is filled before the second: a favorite that was also opened
                // recently gets the favorite bitmap with favoriteColor in slot one and the history
                // bitmap with historyColor in slot two, while a favorite alone leaves slot two
                // empty.
                if (isFavorite && hasRecentlyOpened) {
                    favIconColor = favoriteColor;
                    historyIconColor = historyColor;
                }
                else if (isFavorite) {
                    favIconColor = favoriteColor;
                    historyIcon = null;
                }
                else if (hasRecentlyOpened) {
                    // A lone history indicator takes the first slot
                    historyIconColor = historyColor;
                    favIcon = historyIcon;
                    favIconColor = historyIconColor;
                    historyIcon = null;
                    historyIconColor = 0;
                }
            }

            isHidden = boundApp.isHidden();
            // isHidden is kept on the holder because the icon request key below depends on it as
            // well.
            gridItem.bind(textColor, layout, favIcon, favIconColor, historyIcon, historyIconColor, boundApp.isHidden(), showAppNames, multiLineLabels);

            if (showAppNames) {
                if (highlightRanges.isEmpty()) {
                    // With multi-line labels a trailing newline is appended to the label, in both
                    // this branch and the highlighted one.
                    gridItem.setText(multiLineLabels ? boundApp.getEffectiveLabel() + "\n" : boundApp.getEffectiveLabel());
                }
                else {
                    SpannableString spannable = new SpannableString(boundApp.getEffectiveLabel());
                    // Apps with no entry in the map get a plain label; each index i underlines the
                    // single character from i to i+1, so indices 0 and 2 on "Maps" underline M and
                    // p.
                    List<Integer> indices = highlightRanges.get(boundApp.getComponentName());

                    if (indices != null) {
                        for (int i : indices) {
                            spannable.setSpan(new UnderlineSpan(), i, i + 1, 0);
                        }
                    }

                    gridItem.setText(multiLineLabels ? TextUtils.concat(spannable, "\n") : spannable);
                }
            }

            // Clears the drawables left by the app this holder showed before, so the old icon is
            // not visible while the new load runs.
            gridItem.setCompoundDrawables(null, null, null, null);

            // The key combines component name, hidden state, icon space, icon pack and overrides,
            // recency flag and cache flag; its toString is the Glide signature, so keys that
            // differ are cached separately in memory, while disk caching is off.
            IconRequestKey requestKey = new IconRequestKey(boundApp.getComponentName(), isHidden, layout.getIconSpace(),
                    iconPackName, boundApp.getIconPackOverride(), boundApp.getIconDrawableNameOverride(), sortByRecency, useIconCache);

            // Cancelling the old target stops a slower load for the previous app from landing in
            // this recycled cell after rebinding.
            if (iconTarget != null) {
                glideRequests.clear(iconTarget);
            }
            iconTarget = glideRequests
                    .load(requestKey)
                    .signature(new ObjectKey(requestKey.toString()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(new Target<Drawable>() {
                        // Glide stores and reads its request through these two methods; the empty
                        // lifecycle callbacks below mean a failed load leaves the cell with the
                        // drawables cleared above.
                        private Request request;

                        @Override
                        public void setRequest(Request request) {
                            this.request = request;
                        }

                        @Override
                        public Request getRequest() {
                            return request;
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {

                        }

                        @Override
                        public void onStop() {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onDestroy() {

                        }

                        @Override
                        public void removeCallback(SizeReadyCallback cb) {

                        }

                        @Override
                        public void getSize(SizeReadyCallback cb) {
                            // The size is reported at once as a square of the item's drawable
                            // size, so Glide does not wait for layout and loads the icon for that
                            // square.
                            cb.onSizeReady(gridItem.getDrawableSizePx(), gridItem.getDrawableSizePx());
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            gridItem.setIcon(resource);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {

                        }
                    });
        }

        @Override
        public void onClick(View view) {
            launch();
        }

        @Override
        public boolean onLongClick(View view) {
            // The sheet is offered only when the component still resolves to an activity and the
            // app is still in the data source; either failure shows its own toast instead.
            if (IxtaNexPrefs.isActivityResolvable(boundApp.getComponentName(), context)) {
                boolean showRename = !sortByRecency && boundApp.getIconPackOverride() != null;
                DialogFragment modalSheet = AppModalSheet.Companion.newInstance(boundApp.getComponentName(), iconPackName, sortByRecency, showRename);

                if (DataModule.INSTANCE.createAppDataSource().findByComponentName(boundApp.getComponentName()) != null) {
                    modalSheet.show(resultsActivity.getSupportFragmentManager(), "AppModal");
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.app_not_available_for_action), Toast.LENGTH_LONG).show();
                    AnalyticsLogger.INSTANCE.logEvent("app_unavailable_for_long_click", null);
                }
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.toast_text_app_not_available), Toast.LENGTH_SHORT).show();
            }

            // Logged on every long press whatever the outcome; returning true consumes the press
            // so onClick does not also run.
            AnalyticsLogger.INSTANCE.logEvent("app_long_clicked", null);
            return true;
        }

        private void launch() {
            try {
                Intent intent = new Intent();
                ComponentName componentName = ComponentName.unflattenFromString(boundApp.getComponentName());

                intent.setComponent(componentName)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);

                // The launch time is saved before starting the activity, so it is recorded even if
                // the start then throws.
                IxtaNexPrefs.saveLastLaunchTime(boundApp, System.currentTimeMillis(), context);

                String activityTransition = AppSettings.getActivityTransition(context);

                // The value "default" means a plain start; any other value names a transition
                // whose options bundle is built from the results activity with this cell passed as
                // the view.
                if (activityTransition.equals("default")) {
                    context.startActivity(intent);
                } else {
                    Bundle options = ActivityTransition.TransitionFactory.createTransition(activityTransition).makeTransitionBundle(resultsActivity, gridItem, null);
                    context.startActivity(intent, options);
                }
            } catch (Exception ex) {
                Toast.makeText(context, context.getString(R.string.toast_text_app_not_available), Toast.LENGTH_SHORT).show();
                IxtaNexApplication.getCrashlytics().recordException(ex);

                DataModule.INSTANCE.createAppDataSource().removeAll(Collections.singletonList(boundApp));
            }

            // Runs whether or not the launch succeeded; the cast needs context to be an Activity
            // whenever close-after-action is on.
            if (AppSettings.isCloseAfterAction(context)) {
                ((Activity) context).finish();
            }
        }
    }

    /**
     * Only swaps the stored values and does not notify the adapter, so the caller must trigger a
     * rebind for bound cells to change; text color, layout and marker colors keep their
     * constructor values.
     */
    public void updateData(List<App> apps, String filterType, Map<String, List<Integer>> highlightRanges, boolean sortByRecency, boolean useIconCache) {
        this.apps = apps;
        this.filterType = filterType;
        this.highlightRanges = highlightRanges;
        this.sortByRecency = sortByRecency;
        this.iconPackName = IconPackLoader.getSelectedIconPack(context);
        this.useIconCache = useIconCache;
    }

    /**
     * Only changes sortByRecency, which feeds the icon request key and the long-press sheet; bound
     * cells pick it up on their next bind.
     */
    void setShowHistory(boolean showHistory) {
        this.sortByRecency = showHistory;
    }

    /**
     * filterType must not be null here, since equals is called on it; the same holds for
     * isNotRecentFilter.
     */
    private boolean isNotFavoritesFilter() {
        return !filterType.equals(AlphabetKeys.FAVORITES);
    }

    private boolean isNotRecentFilter() {
        return !filterType.equals(AlphabetKeys.RECENTS);
    }
}
