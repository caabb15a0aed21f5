package app.launcher.support;

import com.lorsatro.android.ixtanex.R;

/**
 * Index into changeLogAttrs with the matching R.styleable.ChangeLogListView_ constants.
 */
public class StyleableAttrs {

    // changeloglib's <declare-styleable name="ChangeLogListView">: rowLayoutId, rowHeaderLayoutId,
    // changeLogFileResourceId, changeLogFileResourceUrl (read by ChangeLogRecyclerView).
    public static final int[] changeLogAttrs = R.styleable.ChangeLogListView;
}
