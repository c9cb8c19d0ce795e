/*
 * A profile detail row holding one action button per contact method. The constructor maps each
 * method, by its ordinal, to a tap handler from the profile details builder and to an icon, and
 * wraps the pair in a ProfileAction that the button layout binds to. Diffing treats two such rows
 * as the same item when their method lists are equal, and always as having the same contents.
 */
package app.table.items;

import android.view.View;

import com.ortec.sciencrew.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.style.IconType;
import app.ui.style.LocalImageResource;
import app.settings.table.TableItem;
import app.obvavex.profile.model.ContactMethod;
import app.obvavex.profile.model.ProfileDetailsBuilder;
import app.util.CoroutineUtils;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileDetailActionsTableItem extends TableItem {
    /**
     * The methods as passed in, kept for the item comparison.
     */
    public final List<ContactMethod> actions;
    /**
     * One ProfileAction per entry in actions, in the same order.
     */
    public final List<ProfileAction> actionItems;
    public final ProfileDetailsBuilder profileTable;
    public final int layoutRes;

    /**
     * An inner class, so each action can reach the outer row's table for its styling.
     */
    public final class ProfileAction {
        public final IconType icon;
        public final Function2<View, String, Unit> clickHandler;
        public final int layoutRes;
        /**
         * The icon resource is resolved lazily from icon on first access, not at construction.
         */
        public final Lazy label$delegate;
        public final int iconSize;
        public final int maxLines;

        public ProfileAction(IconType iconType, Function2<? super View, ? super String, Unit> handler) {
            Intrinsics.checkNotNullParameter(ProfileDetailActionsTableItem.this, "this$0");
            Intrinsics.checkNotNullParameter(iconType, "icon");
            Intrinsics.checkNotNullParameter(handler, "clickHandler");
            this.icon = iconType;
            this.clickHandler = (Function2<View, String, Unit>) handler;
            this.layoutRes = R.layout.profile_action_button;

            final class IconLabel extends Lambda<LocalImageResource> implements Function0<LocalImageResource> {
                IconLabel() {
                    super(0);
                }

                @Override
                public LocalImageResource invoke() {
                    return ProfileAction.this.icon.getIcon();
                }
            }
            this.label$delegate = CoroutineUtils.lazy(new IconLabel());
            this.iconSize = ProfileDetailActionsTableItem.this.table.getFormTable().getThemeColor();
            this.maxLines = -1;
        }
    }

    @Override // app.settings.table.TableItem
    public boolean isSameItem(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        // Counts as the same item only when the other row lists equal contact methods, using list
        // equality.
        return tableItem instanceof ProfileDetailActionsTableItem
                && Intrinsics.areEqual(((ProfileDetailActionsTableItem) tableItem).actions, this.actions);
    }

    @Override // app.settings.table.TableItem
    public boolean isSameContents(TableItem tableItem) {
        Intrinsics.checkNotNullParameter(tableItem, "other");
        // Any other action row counts as having equal contents, so a change in the list shows up
        // only through isSameItem.
        return tableItem instanceof ProfileDetailActionsTableItem;
    }

    @Override // app.settings.table.TableItem
    public int getItemType() {
        return this.layoutRes;
    }

    public ProfileDetailActionsTableItem(ProfileDetailsBuilder profileDetailsBuilder, List<? extends ContactMethod> list) {
        // The trailing 4 is a default-argument mask that lets the parent use its default for the
        // third argument.
        super(null, profileDetailsBuilder, null, 4);
        this.profileTable = profileDetailsBuilder;
        this.actions = (List<ContactMethod>) list;
        // Presized from the list's size, or 10 when the size is not known.
        ArrayList<ProfileAction> arrayList = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(list, 10));
        for (ContactMethod contactMethod : list) {
            int ordinal = contactMethod.ordinal();
            Function2<View, String, Unit> tapHandler;
            // Ordinals 0 to 3 pick phoneTapHandler, emailTapHandler, whatsAppTapHandler and
            // messengerTapHandler in that order. Any other ordinal throws
            // NoWhenBranchMatchedException, so a new contact method must be added to both
            // mappings.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        tapHandler = this.profileTable.messengerTapHandler;
                    } else {
                        tapHandler = this.profileTable.whatsAppTapHandler;
                    }
                } else {
                    tapHandler = this.profileTable.emailTapHandler;
                }
            } else {
                tapHandler = this.profileTable.phoneTapHandler;
            }
            int iconOrdinal = contactMethod.ordinal();
            IconType iconType;
            // The same ordinals choose the icons PHONE, MAIL, WHATSAPP and MESSENGER; for example,
            // ordinal 1 yields emailTapHandler with the MAIL icon.
            if (iconOrdinal != 0) {
                if (iconOrdinal != 1) {
                    if (iconOrdinal != 2) {
                        if (iconOrdinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        iconType = IconType.MESSENGER;
                    } else {
                        iconType = IconType.WHATSAPP;
                    }
                } else {
                    iconType = IconType.MAIL;
                }
            } else {
                iconType = IconType.PHONE;
            }
            arrayList.add(new ProfileAction(iconType, tapHandler));
        }
        this.actionItems = arrayList;
        this.layoutRes = R.layout.table_profile_detail_action_item;
    }
}
