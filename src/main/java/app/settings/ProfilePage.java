/*
 * Backs the user profile screen. It keeps the screen context and params, derives job-title and
 * image-URL LiveData from the context's record, and rebuilds the navigation bar in onStart. That
 * bar is titled with the current profile's full name. It gets an edit button unless the style sets
 * the edit-profile key to false. Tapping edit navigates to the edit-profile destination with the
 * context, the "editable" part of params, the title and the refresh flag. The large title bar and
 * the summary table are created lazily, on first access.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.navbar.button.LargeTitleBar;
import app.navbar.button.NavigationBarConfig;
import app.navbar.button.TopBarConfig;
import app.navbar.button.BarButton;
import app.section.UserProfile;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.json.JsonMapKt;
import app.media.BaseViewModel;
import app.obvavex.profile.ProfileDetailViewModel;
import app.util.CoroutineUtils;
import com.ortec.sciencrew.R;
import app.ui.AppUtils;

import com.renmetix.androidcore.android.NavDestinationVariables;

import java.util.Map;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

// View model of the user profile page
public final class ProfilePage extends BaseViewModel {
  public final ScreenContext context;
  public final Map<String, Object> params;
  public final String title;
  public final boolean initiateFullRefresh;
  public final ProfileDetailViewModel profileSource;
  /**
   * Built on the first getCard call; onStart passes it into the bar config, so the first start
   * creates it.
   */
  public final Lazy<LargeTitleBar> cardLazy;
  public final LiveData<String> jobTitle;
  public final LiveData<String> profileImageUrl;
  public final Lazy<ContentViewModel> summaryLazy;
  /** The profile's summary table, under the name the page's header binding reads. */
  public final Lazy<ContentViewModel> summary;

  public final LargeTitleBar getCard() {
    return (LargeTitleBar)cardLazy.getValue();
  }

  @Override
  public void onStart() {
    context.getNetworkClient().refresh();
    // The record is read at once, so a profile that has not loaded yet gives the bar a null title.
    UserProfile profile = (UserProfile)context.getRecordLiveData().getValue();
    NavigationBarConfig cardConfig = TopBarConfig.buildConfig$default(profileSource,
      profile == null? null : profile.getFullName(), true, null, getCard(), false, 20, null);

    // profileSource doubles as the style source for the edit permission and as the base of the bar
    // config above.
    StyleBase style = profileSource;
    Objects.requireNonNull(style);
    Boolean canEditProfile = style.resolveBoolean(StyleKey.USER_CAN_EDIT_PROFILE);
    // A missing style value counts as true, so the edit button shows unless the key is explicitly
    // false.
    if (canEditProfile == null? true : canEditProfile.booleanValue()) {
      // Holds the page as its receiver and turns a click on the edit button into navigation to the
      // edit-profile screen.
      final class EditButtonReference implements Function1<View, Unit> {
        final Object receiver;

        EditButtonReference(ProfilePage page) {
          this.receiver = page;
        }

        @Override
        public Unit invoke(View view) {
          Intrinsics.checkNotNullParameter(view, "p0");
          ProfilePage page = (ProfilePage)receiver;
          Bundle args = new Bundle();
          ScreenContext pageContext = page.context;
          Map<String, Object> pageParams = page.params;

          Map profileParams = null;
          if (pageParams != null) {
            // Only the "editable" sub-map of params is forwarded. With no params or no such map,
            // the destination gets null params.
            profileParams = JsonMapKt.toJsonAt(pageParams, "editable", false, 2).cast(Map.class, true);
          }
          // Packs the context as a parcelable and the editable params as JSON into
          // NavDestinationVariables, the same shape the factories here read back through
          // getContext and getParams.
          NavDestinationVariables destinationVariables = new NavDestinationVariables(pageContext.toParcelable(), profileParams == null? null : AppUtils.toJsonMap(profileParams));
          args.putParcelable("navDestinationVariables", destinationVariables);
          args.putString("title", page.title);
          args.putBoolean("initiateFullRefreshIfNeeded", page.initiateFullRefresh);
          AppUtils.navigateSafe(AppUtils.findNavController(view), R.id.editUserProfileFragment, args);
          return Unit.INSTANCE;
        }
      }
      Function1<View, Unit> editButtonHandler = new EditButtonReference(this);
      BarButton.TitledButton editButton = new BarButton.TitledButton(IconType.EDIT, null, "edit", editButtonHandler, null, false, null, false, 242);
      // A copy of the card config whose button list is the card's own buttons followed by the edit
      // button.
      NavigationBarConfig navBarConfig = NavigationBarConfig.copy$default(cardConfig, null, null, null, false, CollectionsKt.plus(cardConfig.buttons, editButton), null, false, null, null, null, false, 2031);

      AppUtils.postOrSetValue(mutableState, navBarConfig);
    } else {
      // Without edit permission, the plain card config is published unchanged.
      AppUtils.postOrSetValue(mutableState, cardConfig);
    }
  }

  public ProfilePage(ScreenContext context, Map<String, ?> params, String title, boolean initiateFullRefresh) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.params = (Map<String, Object>)params;
    this.title = title;
    this.initiateFullRefresh = initiateFullRefresh;
    this.profileSource = new ProfileDetailViewModel(context, params);
    this.cardLazy = CoroutineUtils.lazy(new Function0<LargeTitleBar>() {
      public final LargeTitleBar invoke() {
        return new LargeTitleBar(ProfilePage.this.context);
      }
    });
    // Both map the same record LiveData; each yields null while the record is null.
    this.jobTitle = AppUtils.mapLiveData(context.getRecordLiveData(), ProfileFieldSelector.jobTitleSelector);
    this.profileImageUrl = AppUtils.mapLiveData(context.getRecordLiveData(), ProfileFieldSelector.profileImageSelector);
    this.summaryLazy = CoroutineUtils.lazy(new Function0<ContentViewModel>() {
      public final ContentViewModel invoke() {
        ProfilePage page = ProfilePage.this;
        Map<String, Object> data = page.params;
        String pageTitle = page.title;
        PlatformContext rootContext = page.context.getRootContext();
        return new ContentViewModel(data, pageTitle, rootContext);
      }
    });
    // Both names share one Lazy, so the summary table is built once, whichever name is read first.
    this.summary = this.summaryLazy;
  }
}
