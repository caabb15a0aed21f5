/*
 * Shows changelog rows in a RecyclerView as version headers and change lines. The adapter owns the
 * row list. getItemViewType picks the kind from each row's header flag, and onCreateViewHolder
 * inflates the layout set through the matching setter. onBindViewHolder fills the holder by its
 * class. add appends rows and reports only the new range, so the list does not rebind earlier
 * items.
 */
package com.lorsatro.android.ixtanex.changelog.internal;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorsatro.android.ixtanex.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import it.gmariotti.changelibs.library.internal.ChangeLogRow;

/**
 * The changeloglib RecyclerView adapter (it.gmariotti.changelibs.library.internal.ChangeLogRecyclerViewAdapter),
 * on androidx RecyclerView: the library's own extends the old support RecyclerView.
 */
public class ChangeLogRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_ROW = 0;
  private static final int TYPE_HEADER = 1;

  private final Context context;
  /**
   * Zero until its setter is called, and must be set before the list creates any view, since
   * onCreateViewHolder inflates it directly.
   */
  private int rowLayoutId;
  private int rowHeaderLayoutId;
  private final List<ChangeLogRow> items;

  public ChangeLogRecyclerViewAdapter(Context context, List<ChangeLogRow> items) {
    this.context = context;
    // A null list becomes an empty growable one; a given list is kept as is, so add writes into
    // it.
    this.items = items != null ? items : new ArrayList<ChangeLogRow>();
  }

  public void add(LinkedList<ChangeLogRow> rows) {
    // Index of the first new row: with 5 rows present and 3 added, positions 5 to 7 are reported
    // as inserted.
    int start = items.size();
    items.addAll(rows);
    notifyItemRangeInserted(start, rows.size());
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_HEADER) {
      // Headers get the header layout; every other type gets the row layout.
      return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(rowHeaderLayoutId, parent, false));
    }
    return new ViewHolderRow(LayoutInflater.from(parent.getContext()).inflate(rowLayoutId, parent, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ChangeLogRow item = items.get(position);
    if (holder instanceof ViewHolderHeader) {
      ViewHolderHeader header = (ViewHolderHeader) holder;
      // A layout without this view leaves the field null, and that part of the binding is skipped.
      if (header.versionHeader != null) {
        // The version name follows the string resource directly, so any separator has to be part
        // of that resource.
        header.versionHeader.setText(context.getString(R.string.changelog_header_version) + item.getVersionName());
      }
      if (header.dateHeader != null) {
        header.dateHeader.setText(item.getChangeDate() != null ? item.getChangeDate() : "");
        // Without a date the field is emptied and hidden, so a recycled header does not keep an
        // earlier row's date.
        header.dateHeader.setVisibility(item.getChangeDate() != null ? View.VISIBLE : View.GONE);
      }
    } else {
      ViewHolderRow row = (ViewHolderRow) holder;
      if (row.textRow != null) {
        // The change text is parsed as HTML, and the movement method makes its links respond to
        // taps.
        row.textRow.setText(Html.fromHtml(item.getChangeText(context)));
        row.textRow.setMovementMethod(LinkMovementMethod.getInstance());
      }
      if (row.bulletRow != null) {
        // The bullet shows only for rows marked as part of a bulleted list.
        row.bulletRow.setVisibility(item.isBulletedList() ? View.VISIBLE : View.GONE);
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // This flag alone decides the type, which both onCreateViewHolder and the holder check in
    // onBindViewHolder follow.
    return items.get(position).isHeader() ? TYPE_HEADER : TYPE_ROW;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setRowLayoutId(int rowLayoutId) {
    this.rowLayoutId = rowLayoutId;
  }

  public void setRowHeaderLayoutId(int rowHeaderLayoutId) {
    this.rowHeaderLayoutId = rowHeaderLayoutId;
  }

  static class ViewHolderRow extends RecyclerView.ViewHolder {
    final TextView textRow;
    final TextView bulletRow;

    ViewHolderRow(View itemView) {
      super(itemView);
      textRow = itemView.findViewById(R.id.chg_text);
      bulletRow = itemView.findViewById(R.id.chg_textbullet);
    }
  }

  static class ViewHolderHeader extends RecyclerView.ViewHolder {
    final TextView versionHeader;
    final TextView dateHeader;

    ViewHolderHeader(View itemView) {
      super(itemView);
      versionHeader = itemView.findViewById(R.id.chg_headerVersion);
      dateHeader = itemView.findViewById(R.id.chg_headerDate);
    }
  }
}
