/*
 * Computes pixel sizes for a grid of result cells from a LayoutSpec chosen by orientation. The
 * constructor picks the landscape or portrait dimensions and runs initLayout once, and the getters
 * then only return the stored values. initLayout derives cell width from total width and column
 * count, shrinks the icon space when it nearly fills a cell, and centres the icon area with a side
 * inset. It then places two badge squares side by side just below the icon space, against the
 * inset's right edge.
 */
package app.launcher.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;

import com.lorsatro.android.ixtanex.IxtaNexUtils;
import com.lorsatro.android.ixtanex.R;

public class ResultsLayout {

  private static LayoutSpec layoutSpec;

  private Context context;
  private Resources resources;
  private ResultsDimens resultsDimens;

  private int columnCount;
  private int sideInset;
  private int contentHeight;
  private int iconSpace;
  private int minHeight;
  private int gap;
  private int itemHeight;
  private int padding;
  private float textSize;
  private int cellWidth;

  private Rect firstBadgeRect;
  private Rect secondBadgeRect;
  private int edgeSpacing = 5;

  public ResultsLayout(Context context) {

    this.context = context;
    this.resources = context.getResources();

    // layoutSpec is static, so each new instance replaces the spec that all instances read.
    layoutSpec = new LayoutSpec(context);

    // calculate appropriate dimensions
    this.resultsDimens = (IxtaNexUtils.isLandscape(context))
        ? layoutSpec.landscapeDimens
        : layoutSpec.portraitDimens;

    initLayout(context);
  }

  private int insetIfTight(int origValue, int viewWidth) {
    // With edgeSpacing 5, an icon space of 95 in a 100-pixel cell leaves 5, which is less than 10,
    // so it becomes 85. An icon space of 80 leaves 20 and is kept.
    if (viewWidth - origValue < 2 * edgeSpacing) {
      return origValue - 2 * edgeSpacing;
    } else {
      return origValue;
    }
  }

  private int computeSideInset(int iconSize, int cellWidth) {

    int result = IxtaNexUtils.dpToPx(2, context.getResources().getDisplayMetrics());

    double fraction = 1.5;
    float adjustmentRatio = layoutSpec.adjustmentRatio;
    int basicWidth = (int) (iconSize * fraction);

    // An adjustment ratio below 1 widens the nominal icon area. For example, icon 80 gives 120,
    // and a ratio of 0.8 raises it to 150; a 200-pixel cell then yields an inset of (200 - 150) /
    // 2 = 25, unless 2dp is larger. When the cell is no wider than the area, only the 2dp minimum
    // remains.
    if (adjustmentRatio < 1.0f) {
      basicWidth = (int) (basicWidth / adjustmentRatio);
    }

    if (cellWidth > basicWidth) {
      result = Math.max((cellWidth - basicWidth) / 2, result);
    }

    return result;
  }

  private void initLayout(Context context) {

    columnCount = layoutSpec.columnCount;
    // columnCount must be non-zero for this division.
    cellWidth = resultsDimens.totalWidth / columnCount;
    contentHeight = resultsDimens.contentHeight;
    padding = resultsDimens.padding;
    itemHeight = contentHeight + 2 * padding;

    iconSpace = insetIfTight(resultsDimens.iconSpace, cellWidth);
    gap = resultsDimens.padding;
    textSize = resultsDimens.textSize;

    sideInset = computeSideInset(iconSpace, cellWidth);

    // The badge side is the text line height divided by 1.25 and rounded up, so a 20-pixel line
    // gives 16-pixel badges.
    int dim = (int) Math.ceil(IxtaNexUtils.getTextLineHeight(textSize, false) / 1.25);
    int left = cellWidth - sideInset - dim;

    firstBadgeRect = new Rect(
    	left,
		iconSpace + gap / 2,
		left + dim,
		iconSpace + gap / 2 + dim);

    // The second badge sits immediately left of the first. Its right edge equals the first badge's
    // left edge, so the two share a border with no gap.
    secondBadgeRect = new Rect(
            left - dim,
            iconSpace + gap / 2,
            dim + left - dim,
            iconSpace + gap / 2 + dim);

    minHeight = resources.getDimensionPixelSize(R.dimen.results_no_items_view_min_height);
  }

  public int getContentHeight() {
    return contentHeight;
  }

  public int getItemHeight() {
    return itemHeight;
  }

  public int getPadding() { return padding; }

  public int getGap() {
    return gap;
  }

  public int getIconSpace() {
    return iconSpace;
  }

  public int getColumnCount() {
    return columnCount;
  }

  public int getMinHeight() {
    return minHeight;
  }

  public Rect getFirstBadgeRect() { return firstBadgeRect; }

  public Rect getSecondBadgeRect() { return secondBadgeRect; }

  public int getSideInset() {
    return sideInset;
  }

  public float getTextSize() {
    return textSize;
  }
}
