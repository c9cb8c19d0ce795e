/*
 * Table-backed view model for naming a new group. It publishes one section that holds a single
 * editable name row. Whether a group may be created is held in nameValid, which starts false and
 * which nameWatcher recomputes from the row's title whenever that callback runs. canCreate exposes
 * nameValid to observers.
 */
package app.group.create;

import androidx.lifecycle.LiveData;

import app.article.context.ScreenContext;
import app.group.model.GroupMenuItem;
import app.i18n.StringKey;
import app.settings.table.TableItem;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.table.items.SimpleEditKeyValueItem;

import java.util.ArrayList;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.Observable;
import androidx.lifecycle.Transformations;
import app.ui.AppUtils;
import kotlin.text.StringsKt;

public final class NewGroupViewModel extends TableViewModel {
    public final LiveData<Boolean> canCreate;
    public final MutableLiveData<Boolean> nameValid = new MutableLiveData<>(Boolean.FALSE);
    public Observable.OnPropertyChangedCallback nameWatcher;
    public SimpleEditKeyValueItem nameTextField;

    public NewGroupViewModel(String title, ScreenContext screenContext) {
        super(title, screenContext.getRootContext());
        // With distinctUntilChanged, observers of canCreate hear only when validity flips. For
        // example, typing a second letter into an already valid name emits nothing.
        LiveData<Boolean> distinctNameValid = Transformations.distinctUntilChanged(this.nameValid);
        this.canCreate = distinctNameValid;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        GroupMenuItem groupMenuItem = GroupMenuItem.GROUP_NAME;
        String nameLabel = this.context.getLayoutOptions().getString(StringKey.MESSAGING_NEW_GROUP_CONVERSATION_NAME);
        // The name row is keyed by GROUP_NAME, labelled with the localized new-group-name string,
        // and given this view model.
        this.nameTextField = new SimpleEditKeyValueItem(groupMenuItem, null, nameLabel, this, null, 18);
        arrayList2.add(this.nameTextField);
        this.nameWatcher = new Observable.OnPropertyChangedCallback() {
            // A group can only be created once a non-blank name is entered
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                MutableLiveData<Boolean> nameValid = NewGroupViewModel.this.nameValid;
                TableItem nameTextField = NewGroupViewModel.this.nameTextField;
                CharSequence sortCode = nameTextField.title.get();
                // A null title and whitespace-only text both count as invalid. For example, "  "
                // gives false and " a " gives true.
                nameValid.setValue(!(sortCode == null || StringsKt.isBlank(sortCode)));
            }
        };
        arrayList.add(new TableSection(arrayList2, null, null, null, this, 14));
        // The list holds exactly one section, and that section holds only the name row.
        AppUtils.postOrSetValue(this.mutableSections, arrayList);
    }
}
