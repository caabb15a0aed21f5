/*
 * Maps four layouts to their binding classes. getDataBinder first turns an R.layout ID into a
 * small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string
 * before constructing a binding. getLayoutId runs the other way, from a tag string to the R.layout
 * ID. convertBrIdToString turns a numeric binding variable ID into its name. collectDependencies
 * adds the base adapters mapper, so its bindings are resolved as well.
 */
package com.lorsatro.android.ixtanex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ixtanex.binding.IxtaNexBindingImpl;
import app.ixtanex.binding.ListItemBasicThemeBindingImpl;
import app.ixtanex.binding.ThemeEditBinding;
import app.ixtanex.binding.ThemeListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_FRAGMENTBASICTHEMES = 1;

  private static final int LAYOUT_FRAGMENTTHEMEENGINEEDIT = 2;

  private static final int LAYOUT_FRAGMENTTHEMEENGINEPREVIEW = 3;

  private static final int LAYOUT_LISTITEMBASICTHEME = 4;

  /**
   * Keys are R.layout IDs and values are the local constants 1 to 4, which the switches in
   * getDataBinder branch on.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_basic_themes, LAYOUT_FRAGMENTBASICTHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theme_engine_edit, LAYOUT_FRAGMENTTHEMEENGINEEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theme_engine_preview, LAYOUT_FRAGMENTTHEMEENGINEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_basic_theme, LAYOUT_LISTITEMBASICTHEME);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. The local constants start at 1, so a layout
    // this mapper does not know fails the check below and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag throws here. A null return is left for layouts
        // this mapper does not know.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTBASICTHEMES: {
          // The tag must equal the exact "layout/<name>_0" string. For example,
          // fragment_theme_engine_edit resolves to case 2 and needs the tag
          // "layout/fragment_theme_engine_edit_0". Any other tag on a known layout throws
          // IllegalArgumentException and the message includes the tag that was received.
          if("layout/fragment_basic_themes_0".equals(tag)) {
            return new ThemeListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_basic_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEMEENGINEEDIT: {
          if("layout/fragment_theme_engine_edit_0".equals(tag)) {
            return new ThemeEditBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_theme_engine_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEMEENGINEPREVIEW: {
          if("layout/fragment_theme_engine_preview_0".equals(tag)) {
            return new IxtaNexBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_theme_engine_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMBASICTHEME: {
          if("layout/list_item_basic_theme_0".equals(tag)) {
            return new ListItemBasicThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_basic_theme is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload takes several root views. A null or empty array returns null before any
    // lookup, and only views[0] is checked for a tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases. A known layout with a tagged first view therefore still returns
      // null, and only a missing tag on views[0] throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag gives 0, the same result as a tag that is not in the map.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID outside the nine keys 0 to 8.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 8 are the numeric variable IDs, and the values are their names. The initial
     * capacity of 9 matches the nine entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "applyClickListener");
      sKeys.put(2, "previewClickListener");
      sKeys.put(3, "themeViewModel");
      sKeys.put(4, "customizeClickListener");
      sKeys.put(5, "deleteClickListener");
      sKeys.put(6, "theme");
      sKeys.put(7, "editorViewModel");
      sKeys.put(8, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its R.layout ID. These are the same four tags that getDataBinder
     * checks.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_basic_themes_0", R.layout.fragment_basic_themes);
      sKeys.put("layout/fragment_theme_engine_edit_0", R.layout.fragment_theme_engine_edit);
      sKeys.put("layout/fragment_theme_engine_preview_0", R.layout.fragment_theme_engine_preview);
      sKeys.put("layout/list_item_basic_theme_0", R.layout.list_item_basic_theme);
    }
  }
}
