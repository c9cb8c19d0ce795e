package app.settings.table;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.context.PlatformContext;
import app.util.Strings;
import app.media.SingleLiveEvent;
import app.remoteconfig.RemoteConfig;
import app.ui.style.Theme;
import app.util.CoroutineUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

/**
 * Base for settings tables. It holds the title, the context and the main theme, and exposes
 * sections that subclasses fill, often from their constructors.
 */
public class TableViewModel  {

 public final @Nullable String title;
 public final @NonNull PlatformContext context;
 public final @NonNull Theme theme;
 public final @NonNull Lazy<FormTable> formTableLazy;

 public TableViewModel(@Nullable String title, @NonNull PlatformContext context) {
  this.title = title;
  this.context = context;
  Theme.Companion eCamelCase = Theme.Companion;
  RemoteConfig remoteConfig = context.getRemoteConfig();
  // The theme is read from the "main" entry of the remote config once, at construction.
  this.theme = eCamelCase.fromConfig("main", remoteConfig);
  // The form table is built on the first getFormTable() call, not at construction.
  this.formTableLazy = CoroutineUtils.lazy(() -> {
   return new FormTable(this.context, null);
  });
  // sections and mutableSections are the same object: subclasses write through either one and
  // observers read sections.
  this.sections = this.mutableSections = new MutableLiveData<List<TableSection>>();
  this.loading = new MutableLiveData<Boolean>(false);
  this.errorEvents = new SingleLiveEvent<Integer>();
 }

 /**
  * The default does nothing, so tables that build their sections in the constructor need not
  * override it.
  */
 public Object load(@NonNull Continuation<? super Unit> d) {
  return Unit.INSTANCE;
 }

 public void onItemClicked(@NonNull TableItem item,
                           @NonNull View onView,
                           boolean longClick) {
 }

 public static void onItemClicked$default(TableViewModel table,
                                          TableItem item,
                                          View onView,
                                          boolean longClick,
                                          int mask,
                                          Object marker) {
  // When bit 4 of mask is set, longClick is replaced by false, whatever value was passed.
  table.onItemClicked(item, onView, (mask & 4) != 0 ? false : longClick);
 }

 public final @NonNull Strings getStrings() {
  return context.getStrings();
 }

 public final @Nullable String getTitleText() {
  // title is used as a string code and translated on every call; a null title stays null.
  return title == null ? null : getStrings().translate(title);
 }

 public MutableLiveData<List<TableSection>> mutableSections;
 public final MutableLiveData<Boolean> loading;
 public final SingleLiveEvent<Integer> errorEvents;

 public final LiveData<List<TableSection>> sections;

 public @NonNull LiveData<List<TableSection>> getSectionsLiveData() {
  return sections;
 }

 public @NonNull FormTable getFormTable() {
  return formTableLazy.getValue();
 }

 /**
  * Returns null before any sections are set, otherwise all items flattened in section order, which
  * may be an empty list.
  */
 public final @Nullable List<TableItem> getItems() {
  List<TableItem> items = null;
  Iterable<TableSection> iterableSections = getSectionsLiveData().getValue();
  if (iterableSections != null) {
   items = new ArrayList<>();
   for (TableSection section : iterableSections) {
    CollectionsKt.addAll(items, section.items);
   }
  }
  return items;
 }

 /**
  * Returns the first section whose items contain the item, so TableItem equality decides the
  * match. Returns null when there are no sections or no match.
  */
 public final @Nullable TableSection findSection(@NonNull TableItem item) {
  TableSection foundSection = null;
  Iterable<TableSection> sections = getSectionsLiveData().getValue();
  if (sections != null) {
   for (TableSection section : sections) {
    if (section.items.contains(item)) {
     foundSection = section;
     break;
    }
   }
  }
  return foundSection;
 }

}
