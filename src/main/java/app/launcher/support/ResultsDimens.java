package app.launcher.support;

/**
 * Pixel sizes of one results grid cell for one orientation (see {@link LayoutSpec}).
 */
public class ResultsDimens {
    /** Width of the results panel. */
    public int totalWidth;
    /** Height of a cell's content: icon, gap and one label line. */
    public int contentHeight;
    /** Gap between icon and label, and the cell's top and bottom margin. */
    public int padding;
    /** Icon size. */
    public int iconSpace;
    /** Label text size. */
    public float textSize;
}
