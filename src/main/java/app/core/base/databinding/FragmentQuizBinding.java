/*
 * Keeps the quiz screen's views in step with a QuizViewModel. setViewModel, or a change in one of
 * its three LiveData values, sets a dirty bit and asks for a rebind. executeBindings later reads
 * only the values whose bits are set and pushes them into the title, the progress bar and the
 * submitting indicator. The dirty bits are shared by the setter, the change callback and the
 * binding pass, and are only touched under the object's lock. The pager is exposed for the
 * fragment to fill and is not bound here.
 */
package app.core.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.ortec.sciencrew.R;

import app.forms.quiz.QuizViewModel;
import app.ui.AppUtils;

/**
 * Binds the quiz screen (fragment_quiz): the header title ("question 2/5", or the results title),
 * the progress bar of answered questions, the pager the fragment fills with the question pages,
 * and a progress indicator while the answers are submitted. Dirty bits: 0x1 title, 0x2 progress,
 * 0x4 submitting, 0x8 view model, 0x10 invalidate all.
 */
public class FragmentQuizBinding extends ViewDataBinding {
    /**
     * Starts with every bit set. The constructor's invalidateAll then narrows it to the
     * invalidate-all bit, which every mask in executeBindings includes, so the first pass binds
     * every view.
     */
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final ProgressBar progressBar;
    public final ViewPager2 viewPager;
    public final ProgressBar loadingView;
    @Bindable
    @Nullable
    protected QuizViewModel viewModel;

    public FragmentQuizBinding(DataBindingComponent bindingComponent, View root) {
        // Five views are looked up from the layout, in the order the private constructor reads
        // them from the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private FragmentQuizBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: title (0), progress (1), submitting (2).
        super(bindingComponent, root, 3);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.viewPager = (ViewPager2) bindings[3];
        this.viewPager.setTag(null);
        this.loadingView = (ProgressBar) bindings[4];
        this.loadingView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public static FragmentQuizBinding inflate(LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_quiz, root, attachToRoot);
    }

    @Nullable
    public QuizViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 2, the view model, is accepted; any other id returns false to report
        // that it is not handled here.
        if (2 == variableId) {
            setViewModel((QuizViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable QuizViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (field id 0) of the three registered LiveData count; anything
        // else is reported as not handled and sets no bit.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Fields 0 to 2 map to bits 0x1 to 0x4.
            dirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared in one locked step, so a change that arrives during
            // the pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        QuizViewModel viewModel = this.viewModel;
        String title = null;
        int progress = 0;
        boolean submitting = false;

        // 0x19 is invalidate all, view model or title. After setViewModel (0x8) all three blocks
        // run, but a title change alone (0x1) reaches only this block and the matching setText
        // below.
        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData<String> titleData = viewModel != null ? viewModel.getTitle() : null;
            // Re-registering slot 0 moves the observer from any earlier LiveData to the current
            // one, so later title changes come back through onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, titleData);
            title = titleData != null ? titleData.getValue() : null;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData<Integer> progressData = viewModel != null ? viewModel.getProgress() : null;
            updateLiveDataRegistration(1, progressData);
            // safeUnbox turns a missing value into 0, so without a view model the bar shows no
            // progress; submitting likewise falls back to false.
            progress = safeUnbox(progressData != null ? progressData.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<Boolean> submittingData = viewModel != null ? viewModel.isLoading() : null;
            updateLiveDataRegistration(2, submittingData);
            submitting = safeUnbox(submittingData != null ? submittingData.getValue() : null);
        }

        if ((dirtyFlags & 0x19L) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            progressBar.setProgress(progress);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            AppUtils.setVisible(loadingView, submitting);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
