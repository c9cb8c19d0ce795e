/*
 * Inflates the app's navigation resources against a Robolectric-built activity and checks their
 * shape. Both tests share inflate, which registers navigators and hands the resource to a
 * NavInflater. The tab graphs must also match their bottom-bar menu items by position.
 */
package com.ortec.sciencrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.ActivityNavigator;
import androidx.navigation.NavGraph;
import androidx.navigation.NavGraphNavigator;
import androidx.navigation.NavInflater;
import androidx.navigation.NavigatorProvider;
import androidx.navigation.fragment.DialogFragmentNavigator;
import androidx.navigation.fragment.FragmentNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationGraphsTest {
  /**
   * JUnit makes a new test instance for each test method, so each test gets its own set-up
   * activity.
   */
  private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

  private NavGraph inflate(int graph) {
    FragmentManager fragments = activity.getSupportFragmentManager();
    NavigatorProvider provider = new NavigatorProvider();
    // The inflater looks up a navigator by each destination's element name and throws on an
    // unregistered one. This registration covers the root graph element itself.
    provider.addNavigator(new NavGraphNavigator(provider));
    provider.addNavigator(new ActivityNavigator(activity));
    provider.addNavigator(new FragmentNavigator(activity, fragments, android.R.id.content));
    provider.addNavigator(new DialogFragmentNavigator(activity, fragments));
    return new NavInflater(activity, provider).inflate(graph);
  }

  @Test
  public void everyGraphInflatesWithItsStartScreen() {
    int[] graphs = {R.navigation.navigation, R.navigation.wizard_navigation, R.navigation.detail_navigation,
        R.navigation.new_group_conversation_navigation};
    for (int graph : graphs) {
      NavGraph inflated = inflate(graph);
      // findNode returns null when the start id names no node, so a dangling start destination
      // fails here.
      assertNotNull(inflated.findNode(inflated.getStartDestinationId()));
    }
  }

  @Test
  public void eachTabGraphIsNamedByItsMenuItemAndStartsAtTheTabRouter() {
    int[] tabs = {R.navigation.content_navigation_0, R.navigation.content_navigation_1,
        R.navigation.content_navigation_2, R.navigation.content_navigation_3, R.navigation.content_navigation_4};
    for (int index = 0; index < tabs.length; index++) {
      NavGraph graph = inflate(tabs[index]);
      // Builds the id name by position, for example index 2 gives "content_navigation_2";
      // getIdentifier returns 0 when no such id exists.
      int menuItem = activity.getResources().getIdentifier("content_navigation_" + index, "id", activity.getPackageName());
      assertEquals(menuItem, graph.getId());
      assertEquals(R.id.destinationStartFragment, graph.getStartDestinationId());
      // The boxed Integer index must equal the argument's default value. A missing "index"
      // argument makes get return null, which throws rather than failing the assertion.
      assertEquals(index, graph.findNode(R.id.destinationStartFragment).getArguments().get("index").getDefaultValue());
      assertNotNull(graph.getAction(R.id.to_articleFragment));
    }
  }
}
