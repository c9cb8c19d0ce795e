/*
 * Turns the observed profile record into table sections for a profile detail screen. The
 * constructor builds a ProfileDetailConfig from the navigation params, then maps the context's
 * record LiveData through SectionsMapper, so each new record rebuilds the whole section list.
 * getSectionsLiveData exposes that mapped LiveData, and getFormTable returns the same config the
 * mapper reads. For each configured section, the mapper reads every field's value from the
 * profile, turns it into a text row or a key-value row, and keeps only the sections that end up
 * with rows.
 */
package app.settings;

import androidx.lifecycle.LiveData;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.cache.taxonomy.TaxonomyIndex;
import app.i18n.Translator;
import app.obvavex.profile.model.ProfileDetailConfig;
import app.obvavex.profile.model.ProfileDetailSectionConfiguration;
import app.obvavex.profile.model.ProfileFieldItemConfiguration;
import app.profiles.ProfileField;
import app.section.UserProfile;
import app.settings.table.FormTable;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.table.items.KeyValueTableItem;
import app.table.items.TextItem;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentViewModel extends TableViewModel {

    /**
     * Section and field configuration built from the params; the mapper reads it on every record,
     * and it is also returned as the form table.
     */
    public final ProfileDetailConfig dataSource;

    /**
     * Recomputed whenever the record LiveData changes; it holds an empty list while the record is
     * null.
     */
    public final LiveData<List<TableSection>> items;

    @Override
    public FormTable getFormTable() {
        return this.dataSource;
    }

    public ContentViewModel(final Map<String, ? extends Object> params, final String formId, PlatformContext context) {
        super(formId, context);
        // Set before the mapper is created at the end of the constructor, because the mapper reads
        // it for every record.
        dataSource = new ProfileDetailConfig(context, params);
        // Builds one table section per configured section that has at least one filled profile field
        final class SectionsMapper extends Lambda implements Function1 {
            @Override
            public Object invoke(Object value) {
                UserProfile profile = (UserProfile) value;
                Object result;
                // With no record there are no sections at all, rather than sections built from
                // empty values.
                if (profile == null) {
                    result = CollectionsKt.emptyList();
                } else {
                    Iterable sections = ContentViewModel.this.dataSource.getSections();
                    TableViewModel viewModel = ContentViewModel.this;
                    ScreenContext screenContext = context;
                    ArrayList sectionList = new ArrayList<>();
                    for (ProfileDetailSectionConfiguration section : (Iterable<ProfileDetailSectionConfiguration>) sections) {
                        Iterable fields = section.fields;
                        ArrayList sectionItems = new ArrayList<>();
                        Iterator iterator = fields.iterator();
                        Object item;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            String taxonomyLabel = null;
                            // item is cleared on every pass, so a field that yields no row and the
                            // end of the loop both leave it null; the section check after the loop
                            // relies on that.
                            item = null;
                            if (!hasNext) {
                                break;
                            }
                            ProfileFieldItemConfiguration field = (ProfileFieldItemConfiguration) iterator.next();
                            ProfileField profileField = field.profileField;
                            String formattedProfileValue;
                            // A field bound to a ProfileField uses that field's formatted value;
                            // otherwise the raw string at profilePath is read.
                            if (profileField != null) {
                                formattedProfileValue = profile.getFormattedProfileValue(profileField);
                            } else {
                                formattedProfileValue = profile.getProfileString(field.profilePath);
                            }
                            buildItem: {
                                // A null value produces no row, so empty profile entries are
                                // hidden.
                                if (formattedProfileValue != null) {
                                    ProfileField titleField = field.profileField;
                                    String title;
                                    if (titleField == null) {
                                        title = null;
                                    } else {
                                        title = titleField.getLocalizedName(viewModel.context.getLayoutOptions());
                                    }
                                    // Falls back to translating the path when there is no
                                    // ProfileField or it gives no localized name.
                                    if (title == null) {
                                        title = viewModel.context.getLayoutOptions().translateProject(field.profilePath);
                                    }
                                    // Ordinal 1 gives a TextItem; ordinals 0, 2 and 4 go on to a
                                    // key-value row; any other ordinal leaves item null, so the
                                    // field is skipped.
                                    int ordinal = field.tableItemType.ordinal();
                                    if (ordinal != 0) {
                                        if (ordinal == 1) {
                                            item = new TextItem(null, title, formattedProfileValue, viewModel, null, 17);
                                            break buildItem;
                                        }
                                        if (ordinal != 2 && ordinal != 4) {
                                            break buildItem;
                                        }
                                    }
                                    // Only enabled fields have their value relabelled; for
                                    // example, a value x is first looked up under the key group.x.
                                    if (field.enabled) {
                                        // Group values are shown by their translated label, the taxonomy label or as they are
                                        Translator translator = viewModel.context.getLayoutOptions();
                                        String groupLabel = translator.lookup("group." + formattedProfileValue);
                                        if (groupLabel == null) {
                                            TaxonomyIndex taxonomy = viewModel.context.getTaxonomy();
                                            if (taxonomy != null) {
                                                taxonomyLabel = taxonomy.findLabelByTag(formattedProfileValue);
                                                // item briefly holds the taxonomy label only to test
                                                // for a match; the key-value row below replaces it.
                                                item = taxonomyLabel;
                                            }
                                            if (item != null) {
                                                formattedProfileValue = taxonomyLabel;
                                            } else {
                                                // With neither a translation nor a taxonomy match,
                                                // the value is shown as it is.
                                            }
                                        } else {
                                            formattedProfileValue = groupLabel;
                                        }
                                    }
                                    item = new KeyValueTableItem(null, title, formattedProfileValue, viewModel, null, null, 49);
                                }
                            }
                            if (item != null) {
                                sectionItems.add(item);
                            }
                        }
                        // A section whose fields all produced no row is left out entirely.
                        if (!sectionItems.isEmpty()) {
                            String titleKey = section.title;
                            // Title and intro keys are translated only when present; a missing key
                            // stays null in the section.
                            String sectionTitle = titleKey == null ? null : screenContext.getLayoutOptions().translateProject(titleKey);
                            String introKey = section.intro;
                            String sectionIntro = introKey == null ? null : screenContext.getLayoutOptions().translateProject(introKey);
                            item = new TableSection(sectionItems, sectionTitle, sectionIntro, null, viewModel, 8);
                        }
                        if (item != null) {
                            sectionList.add(item);
                        }
                    }
                    result = sectionList;
                }
                return result;
            }

            public SectionsMapper() {
                super(1);
            }
        }
        items = AppUtils.mapLiveData(context.getRecordLiveData(), new SectionsMapper());
    }

    @Override
    public LiveData<List<TableSection>> getSectionsLiveData() {
        return this.items;
    }

}
