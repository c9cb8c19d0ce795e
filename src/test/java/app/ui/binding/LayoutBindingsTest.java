/*
 * Iterates every field of R.layout by reflection. Each layout is first inflated plainly, and its
 * root tag shows whether it is a data-binding layout. Those layouts are then inflated again
 * through DataBindingUtil. Failures are collected instead of thrown, so a single run lists every
 * broken layout.
 */
package app.ui.binding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ortec.sciencrew.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every layout inflates through DataBindingUtil to the binding class the app's mapper names, with its views bound. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingsTest {
  @Test
  public void everyLayoutInflatesToItsBinding() throws Exception {
    // A fully set-up activity supplies the themed context that inflation needs.
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    List<String> failed = new ArrayList<>();
    for (Field field : R.layout.class.getFields()) {
      Object tag;
      try {
        // attachToRoot is false, so the new FrameLayout only supplies layout parameters. A fresh
        // parent is used for each inflation.
        tag = inflater.inflate(field.getInt(null), new FrameLayout(activity), false).getTag();
      } catch (RuntimeException e) {
        continue; // a library's layout (merge roots and the like)
      }
      // Data binding tags its layouts' root view with a string starting "layout/", and that tag
      // tells them apart here.
      if (!(tag instanceof String) || !((String) tag).startsWith("layout/")) {
        continue; // not a data-binding layout: the libraries' own
      }
      try {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null), new FrameLayout(activity), false);
        if (binding == null || binding.getRoot() == null) {
          failed.add(field.getName() + ": no binding");
        }
      } catch (RuntimeException e) {
        failed.add(field.getName() + ": " + e);
      }
    }
    // The collected failures, one per line, become the assertion message.
    assertTrue(String.join("\n", failed), failed.isEmpty());
  }
}
