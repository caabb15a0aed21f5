package androidx.databinding;

/**
 * What the data-binding compiler writes for the app: the ids of the layouts' variables, as the
 * binding classes in app.ixtanex.binding use them.
 */
public class BR {
  /**
   * _all (0) stands for every variable at once; the other ids must match those the binding classes
   * use.
   */
  public static final int _all = 0;

  public static final int applyClickListener = 1;

  public static final int previewClickListener = 2;

  public static final int themeViewModel = 3;

  public static final int customizeClickListener = 4;

  public static final int deleteClickListener = 5;

  public static final int theme = 6;

  public static final int editorViewModel = 7;

  public static final int viewModel = 8;
}
