/*
 * Holds one long-press menu entry: an id, an optional text value such as a name or number, and an
 * action code. getTitle and getIcon both switch on that code. Actions 1 to 3 use the value as the
 * title, and the others use fixed English strings. Unknown codes fall back to the value as the
 * title and to icon 0.
 */
package support;

import com.lorsatro.android.ixtanex.R;

/**
 * One entry of a contact's long-press menu.
 * Actions: 1 open, 2 call, 3 text, 4 add favourite, 5 remove favourite, 6 home-screen shortcut, 7 edit.
 */
public class MenuEntry {
    private final int id;
    private final String value;
    private final int action;

    public MenuEntry(int id, String value, int action) {
        this.id = id;
        this.value = value;
        this.action = action;
    }

    public MenuEntry(int id, int action) {
        // Leaves value null, which getTitle then returns as the title for an unknown action, or
        // for actions 1 to 3 when icons are supported.
        this(id, null, action);
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getAction() {
        return action;
    }

    /** Without icons the title also names the action of a name or number entry. */
    public String getTitle(boolean iconsNotSupported) {
        switch (action) {
            case 1:
                // Example: action 2 with value 555-0102 gives "Call 555-0102" without icons and
                // just "555-0102" with them.
                return iconsNotSupported ? "Open " + value : value;
            case 2:
                return iconsNotSupported ? "Call " + value : value;
            case 3:
                return iconsNotSupported ? "Text " + value : value;
            case 4:
                return "Add to Favorites";
            case 5:
                return "Remove from Favorites";
            case 6:
                return "Add to Home screen";
            case 7:
                return "Edit contact";
            default:
                return value;
        }
    }

    public int getIcon() {
        switch (action) {
            case 1:
                return R.drawable.icon_menu_open;
            case 2:
                return R.drawable.icon_menu_call;
            case 3:
                return R.drawable.icon_menu_text;
            case 4:
                return R.drawable.icon_menu_favorite;
            case 5:
                return R.drawable.icon_menu_unfavorite;
            case 6:
                return R.drawable.icon_menu_shortcut;
            case 7:
                return R.drawable.icon_menu_edit;
            default:
                // 0 is never a valid resource id, so it marks an entry without an icon.
                return 0;
        }
    }
}
