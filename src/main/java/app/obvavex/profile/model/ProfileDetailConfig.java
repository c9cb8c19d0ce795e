/*
 * Turns style configuration into the ordered list of detail sections that describe which profile
 * fields to show. getSections reads the raw section maps under StyleKey.SECTIONS and passes them
 * to parseSections. If none are configured, it returns a built-in layout instead: a Work section,
 * a Personal section and an untitled section. parseSections keeps only the sections and fields
 * whose "condition" the context's condition evaluator accepts. It resolves each field to a known
 * ProfileField or to a custom path with a FieldType, and drops sections left without fields.
 */
package app.obvavex.profile.model;

import app.article.context.PlatformContext;
import app.json.JsonMapKt;
import app.profiles.ProfileField;
import app.settings.table.FormTable;
import app.ui.style.StyleKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Settings are read through FormTable, which receives the platform context and the raw map in the
 * constructor; the context field used below is inherited.
 */
public class ProfileDetailConfig extends FormTable {
    public ProfileDetailConfig(PlatformContext platformContext, Map<String, ? extends Object> map) {
        super(platformContext, map);
    }

    /**
     * Constructs a list of [ProfileDetailSectionConfiguration] instances from a raw list of
     * section configurations.
     */
    public final List<ProfileDetailSectionConfiguration> parseSections(List<? extends Map<String, ? extends Object>> list) {
        // Fallback for custom fields whose "type" is missing or matches no FieldType value.
        FieldType defaultFieldType = FieldType.TEXT_FIELD;
        // A null list is rejected with an exception before any parsing starts.
        Intrinsics.checkNotNullParameter(list, "rawSections");
        ArrayList arrayList = new ArrayList<>();
        // First pass keeps, in their original order, only the section maps whose "condition" entry
        // the evaluator accepts; every element must be a Map or the cast throws.
        for (Object next : list) {
            Map map = (Map) next;
            if (context.getConditionEvaluator().evaluate(JsonMapKt.getJsonAt(map, "condition", false, 2))) {
                arrayList.add(next);
            }
        }
        ArrayList<ProfileDetailSectionConfiguration> arrayList2 = new ArrayList<>();
        for (Map map2 : (ArrayList<Map>) arrayList) {
            // A section without a "fields" list leaves arrayList3 null, so that section is dropped
            // further down.
            Iterable list2 = (List) JsonMapKt.getJsonAt(map2, "fields", false, 2).getAs(List.class, true);
            ArrayList<ProfileFieldItemConfiguration> arrayList3;
            if (list2 == null) {
                arrayList3 = null;
            } else {
                ArrayList filteredFields = new ArrayList<>();
                // Fields are filtered by their own "condition" in the same way as sections, again
                // keeping order.
                for (Object next2 : list2) {
                    if (context.getConditionEvaluator().evaluate(JsonMapKt.getJsonAt((Map) next2, "condition", false, 2))) {
                        filteredFields.add(next2);
                    }
                }
                arrayList3 = new ArrayList<>();
                for (Map map3 : (ArrayList<Map>) filteredFields) {
                    // The "field" entry is either the key of a ProfileField or a free path into
                    // the profile data; a field map without it yields no item at all.
                    String as = JsonMapKt.getJsonAt(map3, "field", false, 2).getAs(String.class, true);
                    ProfileField byValue;
                    if (as != null) {
                        Intrinsics.checkNotNullParameter(as, "code");
                        ProfileField[] values = ProfileField.values();
                        byValue = null;
                        // Linear scan over the first 17 ProfileField constants comparing getKey()
                        // with the code; the first match wins, and no match leaves byValue null.
                        for (int index = 0; index < 17; index++) {
                            if (Intrinsics.areEqual(values[index].getKey(), as)) {
                                byValue = values[index];
                                break;
                            }
                        }
                    } else {
                        byValue = null;
                    }
                    ProfileFieldItemConfiguration profileFieldItemConfiguration;
                    if (as == null) {
                        profileFieldItemConfiguration = null;
                    } else if (byValue != null) {
                        // Known field: mask 14 sets bits 2 and 4, so the item constructor derives
                        // the FieldType and profilePath from the ProfileField, while bit 16 stays
                        // clear and the renderer from the map is kept.
                        profileFieldItemConfiguration = new ProfileFieldItemConfiguration(byValue, null, null, null,
                                JsonMapKt.getJsonAt(map3, "renderer", false, 2).getAs(String.class, true), 14);
                    } else {
                        // Custom field: the "field" string itself becomes the profilePath. For
                        // example, {"field":"costCenter"} with no "type", if no ProfileField has
                        // that key, gives an item with a null ProfileField, TEXT_FIELD and path
                        // "costCenter".
                        String str = JsonMapKt.getJsonAt(map3, "type", false, 2).getAs(String.class, true);
                        FieldType fieldType;
                        if (str == null) {
                            fieldType = null;
                        } else {
                            Intrinsics.checkNotNullParameter(str, "code");
                            FieldType[] values = FieldType.values();
                            fieldType = null;
                            // Matches the "type" string against the value of the first five
                            // FieldType constants; the first equal one is taken.
                            for (int index = 0; index < 5; index++) {
                                if (Intrinsics.areEqual(values[index].value, str)) {
                                    fieldType = values[index];
                                    break;
                                }
                            }
                            if (fieldType == null) {
                                fieldType = defaultFieldType;
                            }
                        }
                        if (fieldType == null) {
                            fieldType = defaultFieldType;
                        }
                        String renderer = JsonMapKt.getJsonAt(map3, "renderer", false, 2).getAs(String.class, true);
                        // Mask 9 sets bits 1 and 8, so profileField stays null and the given type,
                        // path and renderer are used as passed.
                        profileFieldItemConfiguration = new ProfileFieldItemConfiguration(null, fieldType, as, null, renderer, 9);
                    }
                    if (profileFieldItemConfiguration != null) {
                        arrayList3.add(profileFieldItemConfiguration);
                    }
                }
            }
            ProfileDetailSectionConfiguration profileDetailSectionConfiguration = null;
            // Only sections with at least one resolved field become configurations; title and
            // intro are read as optional strings and may be null.
            if (!(arrayList3 == null || arrayList3.isEmpty())) {
                profileDetailSectionConfiguration = new ProfileDetailSectionConfiguration(
                        JsonMapKt.getJsonAt(map2, "title", false, 2).getAs(String.class, true),
                        JsonMapKt.getJsonAt(map2, "intro", false, 2).getAs(String.class, true), arrayList3);
            }
            if (profileDetailSectionConfiguration != null) {
                arrayList2.add(profileDetailSectionConfiguration);
            }
        }
        return arrayList2;
    }

    public List<ProfileDetailSectionConfiguration> getSections() {
        // Configured sections replace the defaults entirely: if every configured section is
        // filtered out, the result is an empty list, not the defaults.
        List asList = resolveProperty(StyleKey.SECTIONS).asList(Map.class);
        if (!asList.isEmpty()) {
            return parseSections(asList);
        }
        // Default layout. Mask 30 derives type and path from each ProfileField and clears the
        // renderer. Section mask 2 keeps the title and clears the intro, and mask 3 clears both,
        // so the last section is untitled.
        return CollectionsKt.listOf(new ProfileDetailSectionConfiguration[]{
                new ProfileDetailSectionConfiguration("Work", null, CollectionsKt.listOf(new ProfileFieldItemConfiguration[]{new ProfileFieldItemConfiguration(ProfileField.JOB_TITLE, null, null, null, null, 30), new ProfileFieldItemConfiguration(ProfileField.DEPARTMENT, null, null, null, null, 30)}), 2),
                new ProfileDetailSectionConfiguration("Personal", null, CollectionsKt.listOf(new ProfileFieldItemConfiguration[]{new ProfileFieldItemConfiguration(ProfileField.EMAIL, null, null, null, null, 30), new ProfileFieldItemConfiguration(ProfileField.PHONE_WORK, null, null, null, null, 30), new ProfileFieldItemConfiguration(ProfileField.PHONE_MOBILE, null, null, null, null, 30), new ProfileFieldItemConfiguration(ProfileField.DATE_OF_BIRTH, null, null, null, null, 30)}), 2),
                new ProfileDetailSectionConfiguration(null, null, CollectionsKt.listOf(new ProfileFieldItemConfiguration(ProfileField.BIOGRAPHY, null, null, null, null, 30)), 3)});
    }
}
