/*
 * Opens an article in a Robolectric-built app by tapping its title, then takes the arguments of
 * the visible article detail fragment and round-trips them through a Parcel. The screen context is
 * rebuilt from the unparcelled navigation variables against the navigation's root context. The
 * test checks the rebuilt chain: an article context whose parent is the channel context with id 1,
 * whose parent is that same root instance.
 */
package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import androidx.fragment.app.Fragment;
import app.article.context.ArticleContext;
import app.article.context.ChannelContext;
import app.article.context.PlatformContext;
import app.article.context.ScreenContext;
import app.content.navigation.ContentNavigation;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.article.detail.ArticleDetailFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The context chain a screen hands to the next one survives the parcel that carries it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenContextsTest extends AppTest {
  /** The visible fragment of [type] anywhere in the activity's fragment tree. */
  static <T extends Fragment> T shown(androidx.fragment.app.FragmentManager manager, Class<T> type) {
    // Depth-first: each fragment is tested before its children, and the first visible match wins;
    // null when the tree holds none.
    for (Fragment fragment : manager.getFragments()) {
      if (type.isInstance(fragment) && fragment.isVisible()) return type.cast(fragment);
      T child = shown(fragment.getChildFragmentManager(), type);
      if (child != null) return child;
    }
    return null;
  }

  @Test
  public void anArticlesContextChainSurvivesItsParcel() throws Exception {
    CoreActivity activity = Robolectric.buildActivity(CoreActivity.class).setup().get();
    SignInTest.tap(activity, "New microscopy suite opens in Building B");
    // The arguments are read only once the detail fragment is found visible.
    waitFor(() -> shown(activity.getSupportFragmentManager(), ArticleDetailFragment.class) != null);
    Bundle arguments = shown(activity.getSupportFragmentManager(), ArticleDetailFragment.class).requireArguments();

    Parcel parcel = Parcel.obtain();
    arguments.writeToParcel(parcel, 0);
    // Rewinds to the start, or createFromParcel would read from where writing ended.
    parcel.setDataPosition(0);
    Bundle copy = Bundle.CREATOR.createFromParcel(parcel);
    // Lets the copy resolve the NavDestinationVariables class when it unparcels that entry.
    copy.setClassLoader(NavDestinationVariables.class.getClassLoader());
    NavDestinationVariables variables = copy.getParcelable("navDestinationVariables");

    PlatformContext root = ((ContentNavigation) activity.findViewById(R.id.content_container)
        .getTag(R.id.content_container_navigation)).getRootContext();
    ScreenContext context = ScreenContext.fromParcelable(variables.getContext(), root);
    assertTrue(context instanceof ArticleContext);
    assertEquals("New microscopy suite opens in Building B", ((ArticleContext) context).getArticle().getTitle());
    assertTrue(context.parent instanceof ChannelContext);
    assertEquals(1L, ((ChannelContext) context.parent).channel.getId());
    // Identity, not equality: the rebuilt chain hangs on the live root, not on a copy of it.
    assertSame(root, context.parent.parent);
  }
}
