/*
 * Builds the detail table for one contact profile entirely in the constructor and publishes it as
 * the view model's sections. It first decides which contact actions to offer. It reads the style's
 * ACTIONS list, or the types in META_FIELDS if that read throws, or a default set if neither gives
 * a list. It keeps the actions the profile and device support and places them in a leading actions
 * section. Then it walks the style's section configurations and turns every field that has a value
 * into a text or key-value row with a label and an optional tap handler. Only sections that end up
 * with rows are kept.
 */
package app.obvavex.profile.model;

import android.content.pm.PackageManager;
import android.view.View;

import app.article.context.ProfileContext;
import app.article2.ContactProfile;
import app.cache.taxonomy.TaxonomyIndex;
import app.i18n.Translator;
import app.json.JsonMapKt;
import app.obvavex.profile.ProfileDetailViewModel;
import app.profiles.ProfileField;
import app.section.UserProfile;
import app.settings.table.FormTable;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.table.items.KeyValueTableItem;
import app.table.items.ProfileDetailActionsTableItem;
import app.table.items.TextItem;
import app.ui.AppUtils;
import app.ui.style.StyleKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;

/**
 * TableViewModel whose rows are all computed once, in the constructor; getFormTable returns the
 * style it was built with.
 */
public final class ProfileDetailsBuilder extends TableViewModel {
    public final ProfileContext profileContext;
    public final ProfileDetailViewModel.DetailState style;
    public final Function2<View, String, Unit> phoneTapHandler;
    public final Function2<View, String, Unit> emailTapHandler;
    public final Function2<View, String, Unit> messengerTapHandler;
    public final Function2<View, String, Unit> whatsAppTapHandler;
    /**
     * Taken from profileContext during construction; every value lookup and availability check
     * below reads this object.
     */
    public final ContactProfile profile;

    public ProfileDetailsBuilder(ProfileContext profileContext, ProfileDetailViewModel.DetailState detailState, Function2<? super View, ? super String, Unit> phoneTapHandler, Function2<? super View, ? super String, Unit> emailTapHandler, Function2<? super View, ? super String, Unit> messengerTapHandler, Function2<? super View, ? super String, Unit> whatsAppTapHandler) {
        super(null, profileContext.getRootContext());
        Intrinsics.checkNotNullParameter(profileContext, "profileContext");
        Intrinsics.checkNotNullParameter(detailState, "style");
        Intrinsics.checkNotNullParameter(phoneTapHandler, "phoneTapHandler");
        Intrinsics.checkNotNullParameter(emailTapHandler, "emailTapHandler");
        Intrinsics.checkNotNullParameter(messengerTapHandler, "messengerTapHandler");
        Intrinsics.checkNotNullParameter(whatsAppTapHandler, "whatsAppTapHandler");
        this.profileContext = profileContext;
        this.style = detailState;
        this.phoneTapHandler = (Function2<View, String, Unit>) phoneTapHandler;
        this.emailTapHandler = (Function2<View, String, Unit>) emailTapHandler;
        this.messengerTapHandler = (Function2<View, String, Unit>) messengerTapHandler;
        this.whatsAppTapHandler = (Function2<View, String, Unit>) whatsAppTapHandler;
        this.profile = profileContext.getProfile();
        List arrayList = new ArrayList();
        List contactMethods;
        // The try covers reading and parsing ACTIONS; any Throwable, including one from
        // resolveStringList, switches to the META_FIELDS fallback instead of failing the build.
        try {
            Iterable actions = detailState.resolveStringList(StyleKey.ACTIONS);
            // A null list means no ACTIONS setting and leads to the default actions below, whereas
            // an empty list yields no actions and therefore no actions section.
            if (actions == null) {
                contactMethods = null;
            } else {
                ArrayList parsedMethods = new ArrayList();
                contactMethods = parsedMethods;
                for (String str3 : (Iterable<String>) actions) {
                    Intrinsics.checkNotNullParameter(str3, "code");
                    ContactMethod[] values = ContactMethod.values();
                    ContactMethod contactMethod = null;
                    // Compares the code with the value of four ContactMethod constants in
                    // declaration order; codes that match none are skipped without error.
                    for (int index = 0; index < 4; index++) {
                        if (Intrinsics.areEqual(values[index].value, str3)) {
                            contactMethod = values[index];
                            break;
                        }
                    }
                    if (contactMethod != null) {
                        parsedMethods.add(contactMethod);
                    }
                }
            }
        } catch (Throwable unused) {
            // fall back to the types listed in the meta fields
            Iterable metaFields = (List) detailState.resolveProperty(StyleKey.META_FIELDS).getAs(List.class, true);
            // Each META_FIELDS entry contributes its "type" only if it matches a ContactMethod
            // value; entries without a type, or with any other type, are ignored.
            if (metaFields == null) {
                contactMethods = null;
            } else {
                ArrayList parsedMethods = new ArrayList();
                contactMethods = parsedMethods;
                for (Map map : (Iterable<Map>) metaFields) {
                    String str4 = JsonMapKt.getJsonAt(map, "type", false, 2).getAs(String.class, true);
                    ContactMethod contactMethod4 = null;
                    if (str4 != null) {
                        Intrinsics.checkNotNullParameter(str4, "code");
                        ContactMethod[] values2 = ContactMethod.values();
                        for (int index = 0; index < 4; index++) {
                            if (Intrinsics.areEqual(values2[index].value, str4)) {
                                contactMethod4 = values2[index];
                                break;
                            }
                        }
                    }
                    if (contactMethod4 != null) {
                        parsedMethods.add(contactMethod4);
                    }
                }
            }
        }
        // The default of phone, mail and messenger applies only when neither source produced a
        // list.
        List list3 = contactMethods == null ? CollectionsKt.listOf(new ContactMethod[]{ContactMethod.PHONE, ContactMethod.MAIL, ContactMethod.MESSENGER}) : contactMethods;
        List arrayList2 = new ArrayList();
        for (Object next : list3) {
            ContactMethod contactMethod = (ContactMethod) next;
            boolean z2;
            // Cases 0 and 1 require the profile to have phone numbers or e-mail addresses
            // respectively; accepted methods keep the order of the source list.
            switch (contactMethod.ordinal()) {
                case 0:
                    z2 = this.profile.getHasPhoneNumbers();
                    break;
                case 1:
                    z2 = this.profile.getHasEmailAddresses();
                    break;
                case 2:
                    // only offered when the messenger app is installed
                    if (!this.profile.getHasPhoneNumbers()) {
                        z2 = false;
                    } else {
                        String str;
                        // Inside case 2 the ordinal is always 2, so the package name is set and
                        // the not-installed branch below is not reached from here.
                        switch (contactMethod.ordinal()) {
                            case 2:
                                str = "com.whatsapp";
                                break;
                            default:
                                str = null;
                                break;
                        }
                        boolean installed;
                        if (str != null) {
                            PackageManager packageManager = context.platform.app.appContext.getPackageManager();
                            // getPackageInfo throws when the package is not installed; any
                            // Throwable from the lookup counts as not installed.
                            try {
                                packageManager.getPackageInfo(str, 1);
                                installed = true;
                            } catch (Throwable unused) {
                                installed = false;
                            }
                        } else {
                            installed = false;
                        }
                        z2 = installed;
                    }
                    break;
                case 3:
                    // not offered when disabled or for the user's own profile
                    if (!context.getRemoteConfig().getMessenger().isEnabled()) {
                        z2 = false;
                    } else {
                        UserProfile currentRecord = context.getCurrentRecord();
                        // With no current record, the uid compared is null, so the action stays
                        // offered unless the profile's uid is null as well.
                        z2 = !Intrinsics.areEqual(currentRecord == null ? null : currentRecord.getUid(), this.profile.getUid());
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (z2) {
                arrayList2.add(next);
            }
        }
        // The actions section is added only when at least one method survives the checks, and it
        // always precedes the field sections.
        if (!arrayList2.isEmpty()) {
            List t1 = CollectionsKt.listOf(new ProfileDetailActionsTableItem(this, arrayList2));
            arrayList.add(new TableSection(t1, null, null, null, this, 14));
        }
        // The section layout comes from the style; each configuration's fields are turned into
        // rows in their configured order.
        List<ProfileDetailSectionConfiguration> sections = this.style.getSections();
        ArrayList arrayList3 = new ArrayList();
        for (ProfileDetailSectionConfiguration profileDetailSectionConfiguration : sections) {
            List<ProfileFieldItemConfiguration> list4 = profileDetailSectionConfiguration.fields;
            ArrayList arrayList4 = new ArrayList();
            for (ProfileFieldItemConfiguration profileFieldItemConfiguration : list4) {
                ProfileField field = profileFieldItemConfiguration.profileField;
                String profileString;
                if (field != null) {
                    // A field with ordinal 14 is shown through getFormattedBirthday instead of
                    // getProfileString.
                    switch (field.ordinal()) {
                        case 14:
                            // a balloon marks a birthday that is today
                            profileString = this.profile.getFormattedBirthday();
                            if (this.profile.hasBirthdayToday()) {
                                profileString = Intrinsics.stringPlus(profileString, " \ud83c\udf88");
                            }
                            break;
                        default:
                            profileString = this.profile.getProfileString(profileFieldItemConfiguration.profileField);
                            break;
                    }
                } else {
                    // Custom fields have no ProfileField and are read by their profilePath.
                    profileString = this.profile.getProfileString(profileFieldItemConfiguration.profilePath);
                }
                KeyValueTableItem keyValueTableItem;
                // A null value produces no row, so fields missing from the profile are left out
                // rather than shown blank.
                if (profileString == null) {
                    keyValueTableItem = null;
                } else {
                    String label;
                    if (profileFieldItemConfiguration.profileField == null) {
                        label = null;
                    } else {
                        label = profileFieldItemConfiguration.profileField.getLocalizedName(context.getLayoutOptions());
                    }
                    // Custom fields, and known fields without a localized name, use the translated
                    // profilePath as their label.
                    if (label == null) {
                        label = context.getLayoutOptions().translateProject(profileFieldItemConfiguration.profilePath);
                    }
                    ProfileField profileField = profileFieldItemConfiguration.profileField;
                    int fieldOrdinal = profileField == null ? -1 : profileField.ordinal();
                    // ordinals 9 and 10 take the phone handler, 11 the e-mail handler
                    Function2 tapHandler;
                    if (fieldOrdinal == 9 || fieldOrdinal == 10) {
                        tapHandler = this.phoneTapHandler;
                    } else if (fieldOrdinal == 11) {
                        tapHandler = this.emailTapHandler;
                    } else {
                        tapHandler = null;
                    }
                    // Ordinal 1 of tableItemType gives a plain TextItem without a tap handler.
                    // Ordinals 0, 2 and 4 give a KeyValueTableItem with the handler chosen above.
                    // Any other type drops the field.
                    switch (profileFieldItemConfiguration.tableItemType.ordinal()) {
                        case 1:
                            keyValueTableItem = new TextItem(null, label, profileString, this, null, 17);
                            break;
                        case 0:
                        case 2:
                        case 4:
                            // Every ProfileFieldItemConfiguration constructor sets enabled to
                            // true, so values of these types always go through the group lookup
                            // below.
                            if (profileFieldItemConfiguration.enabled) {
                                Translator layoutOptions = context.getLayoutOptions();
                                Intrinsics.checkNotNullParameter(profileString, "group");
                                // The lookup tries the translation key first, then the taxonomy
                                // label, then the raw value as it is. For example, "sales" is
                                // first looked up as "group.sales".
                                String translated = layoutOptions.lookup(Intrinsics.stringPlus("group.", profileString));
                                if (translated == null) {
                                    TaxonomyIndex taxonomy = context.getTaxonomy();
                                    if (taxonomy == null) {
                                        translated = null;
                                    } else {
                                        translated = taxonomy.findLabelByTag(profileString);
                                    }
                                    if (translated == null) {
                                        translated = profileString;
                                    }
                                }
                                profileString = translated;
                            }
                            keyValueTableItem = new KeyValueTableItem(null, label, profileString, this, null, tapHandler, 17);
                            break;
                        default:
                            keyValueTableItem = null;
                            break;
                    }
                }
                if (keyValueTableItem != null) {
                    arrayList4.add(keyValueTableItem);
                }
            }
            TableSection tableSection;
            // Sections without rows are dropped; title and intro are translated through
            // translateProject only when they are present.
            if (!arrayList4.isEmpty()) {
                String str5 = profileDetailSectionConfiguration.title;
                String title = str5 == null ? null : context.getLayoutOptions().translateProject(str5);
                String str6 = profileDetailSectionConfiguration.intro;
                String intro = str6 == null ? null : context.getLayoutOptions().translateProject(str6);
                tableSection = new TableSection(arrayList4, title, intro, null, this, 8);
            } else {
                tableSection = null;
            }
            if (tableSection != null) {
                arrayList3.add(tableSection);
            }
        }
        arrayList.addAll(arrayList3);
        // Publishes the complete list in a single call: the optional actions section first, then
        // the field sections.
        AppUtils.postOrSetValue(this.mutableSections, arrayList);
    }

    @Override // app.settings.table.TableViewModel
    public FormTable getFormTable() {
        return this.style;
    }
}
