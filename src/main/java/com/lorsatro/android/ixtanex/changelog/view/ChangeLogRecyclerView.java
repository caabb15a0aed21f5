/*
 * Shows a change log as a vertical list. On construction the view reads layout and resource IDs
 * from style attributes, builds an adapter over an empty row list, starts a background task that
 * parses the change-log XML, and attaches the adapter. When parsing finishes, the task adds the
 * parsed rows to the adapter on the main thread, so the list fills in after the view is already
 * showing.
 */
package com.lorsatro.android.ixtanex.changelog.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.R;

import com.lorsatro.android.ixtanex.changelog.internal.ChangeLogRecyclerViewAdapter;

import it.gmariotti.changelibs.library.internal.ChangeLog;
import it.gmariotti.changelibs.library.parser.XmlParser;
import app.launcher.support.StyleableAttrs;

public class ChangeLogRecyclerView extends RecyclerView {

  protected static String logTag = "ChangeLogRecyclerView";
  /**
   * These defaults are replaced by readStyleAttributes wherever the matching attribute is set.
   */
  protected int rowLayoutId = R.layout.changelogrow_material_layout;
  protected int headerLayoutId = R.layout.changelogrowheader_material_layout;
  protected int changelogResId = R.raw.changelog;
  protected ChangeLogRecyclerViewAdapter adapter;

  public ChangeLogRecyclerView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChangeLogRecyclerView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);

    initView(attrs, defStyle);
  }

  protected void setupLayoutManager() {
    final LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);

    setLayoutManager(manager);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  protected void initView(AttributeSet attrs, int defStyle) {
    // Attributes are read first because loadChangelog passes rowLayoutId, headerLayoutId and
    // changelogResId to the parser and the adapter.
    readStyleAttributes(attrs, defStyle);

    loadChangelog();
    setupLayoutManager();
  }

  protected void loadChangelog() {
    try {
      final XmlParser parser = new XmlParser(getContext(), changelogResId);
      ChangeLog masterChangelog = new ChangeLog();

      // Starts from a new, empty ChangeLog, so the adapter can be attached before parsing ends.
      adapter = new ChangeLogRecyclerViewAdapter(getContext(), masterChangelog.getRows());
      adapter.setRowLayoutId(rowLayoutId);
      adapter.setRowHeaderLayoutId(headerLayoutId);

      // Runs on the shared thread pool rather than the serial default executor, so this task does
      // not queue behind other AsyncTasks.
      new ChangeLogLoaderTask(adapter, parser).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      setAdapter(adapter);
    } catch (Exception e) {
    }
  }

  protected void readStyleAttributes(AttributeSet attrs, int defStyle) {
    // defStyle is passed both as the default style attribute and as the default style resource.
    TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, StyleableAttrs.changeLogAttrs, defStyle, defStyle);
    try {
      rowLayoutId = typedArray.getResourceId(R.styleable.ChangeLogListView_rowLayoutId, this.rowLayoutId);
      headerLayoutId = typedArray.getResourceId(R.styleable.ChangeLogListView_rowHeaderLayoutId, this.headerLayoutId);
      changelogResId = typedArray.getResourceId(R.styleable.ChangeLogListView_changeLogFileResourceId, this.changelogResId);
    } finally {
      // Recycling inside finally releases the TypedArray even when a lookup throws.
      typedArray.recycle();
    }
  }

  /**
   * As an inner class it holds a reference to the enclosing view, whose resources it uses when
   * logging.
   */
  protected class ChangeLogLoaderTask extends AsyncTask<Void, Void, ChangeLog> {

    private ChangeLogRecyclerViewAdapter adapter;
    private XmlParser parser;

    public ChangeLogLoaderTask(ChangeLogRecyclerViewAdapter adapter, XmlParser parser) {
      this.adapter = adapter;
      this.parser = parser;
    }

    @Override
    protected ChangeLog doInBackground(Void... params) {
      try {
        ChangeLog result = null;
        if (parser != null) {
          result = parser.readChangeLogFile();
        }
        return result;
      } catch (Exception e) {
        Log.e(ChangeLogRecyclerView.logTag, getResources().getString(R.string.changelog_internal_error_parsing), e);
      }

      return null;
    }

    @Override
    protected void onPostExecute(ChangeLog masterChangelog) {
      if (masterChangelog != null) {
        adapter.add(masterChangelog.getRows());
      }
    }
  }
}
