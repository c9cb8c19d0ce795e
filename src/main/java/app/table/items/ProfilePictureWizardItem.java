/*
 * A profile picture row variant for the profile-editing wizard. It adds a localised title and a
 * text style with body font and theme colour, and uses its own wizard layout as its view type.
 */
package app.table.items;

import app.settings.EditUserProfileTable;
import app.settings.table.CodeKeyed;
import app.settings.table.TableViewModel;
import app.i18n.StringKey;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.ortec.sciencrew.R;

public final class ProfilePictureWizardItem extends ProfilePictureItem {
    public final String title;
    public final String subtitle;
    public final TextStyle textStyle;
    public final int _layoutRes;

    public ProfilePictureWizardItem(String text, CodeKeyed key, TableViewModel table, boolean visible, int i) {
        super(key, table, visible);
        int textDefaulted = i & 1;
        this.subtitle = null;
        // The cast requires table to be an EditUserProfileTable; any other TableViewModel throws
        // ClassCastException here.
        this.textStyle = ((EditUserProfileTable) table).getFormTable().createTextStyle(StyleKey.BODY_FONT, StyleKey.THEME_COLOR);
        // Reads this.table, which the superclass constructor set, so this line must follow super.
        this.title = this.table.context.strings().get(StringKey.IMAGE_PICKER_TITLE);
        this._layoutRes = R.layout.wizard_table_profile_picture_item;
    }

    @Override
    public int getItemType() {
        return _layoutRes;
    }
}
