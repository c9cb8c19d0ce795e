/*
 * Binds a ProfilePage view model to a collapsing profile header above a table. The header shows
 * the job title, a hero image with an avatar fallback and a gradient, and the app bar and toolbar
 * follow a navigation bar config; the table shows the summary's sections and background. Four
 * LiveData values (sections, profile image URL, job title and navigation state) are observed as
 * local fields 0 to 3. Their handlers and setViewModel set bits in pendingFlags and request a
 * rebind. executeBindings takes and clears the bits, computes only the values whose masks are hit,
 * and applies them in groups keyed by the same masks.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.sciencrew.R;

import java.util.List;

import app.settings.ContentViewModel;
import app.settings.ProfilePage;
import app.settings.table.TableSection;
import app.navbar.button.LargeTitleBar;
import app.navbar.button.NavigationBarConfig;
import app.ui.AppUtils;
import app.ui.style.Direction;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class TableHeaderBinding extends TableBindingBase {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TableView tableView;
    /**
     * custom_view_container is located by its view id rather than by a binding tag and is placed
     * in slot 8, which is why the constructor calls no setTag(null) on it.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    // Bits 0-3: observed LiveData fields, bit 4: view model, bit 5: full rebind
    public long pendingFlags;

    static {
        VIEW_IDS.put(R.id.custom_view_container, 8);
    }

    /**
     * Nine slots: base-class views come from slots 0 to 4, 6 and 8, and the title and table come
     * from slots 5 and 7. pendingFlags stays all ones until invalidateAll at the end narrows it to
     * the full-rebind bit.
     */
    private TableHeaderBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 4
                , (AppBarLayout) _bindings[1]
                , (CollapsingToolbarLayout) _bindings[2]
                , (CoordinatorLayout) _bindings[0]
                , (ConstraintLayout) _bindings[8]
                , (ImageView) _bindings[3]
                , (Toolbar) _bindings[6]
                , (View) _bindings[4]);
        pendingFlags = -1L;
        this.appBar.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.coordinator.setTag(null);
        this.titleView = (TextView) _bindings[5];
        this.titleView.setTag(null);
        this.tableView = (TableView) _bindings[7];
        this.tableView.setTag(null);
        this.heroImage.setTag(null);
        this.toolbar.setTag(null);
        this.headerView.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    public TableHeaderBinding(DataBindingComponent _bindingComponent, View _root) {
        // No includes are passed, only VIEW_IDS, because this layout embeds no other bound layout.
        this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 9, null, VIEW_IDS));
    }

    @Override
    public void executeBindings() {
        long flags;
        // Flags are taken and cleared under the lock, so a change that arrives mid-pass sets new
        // bits for a following pass.
        synchronized (this) {
            flags = pendingFlags;
            pendingFlags = 0L;
        }
        ProfilePage viewModel = mViewModel;
        NavigationBarConfig state = null;
        Object customNavBar = null;
        int backgroundColor;
        int endColor;
        int startColor;
        String jobTitle;
        boolean hasState;
        LocalImageResource profileImageFallback;
        boolean customNavBarNull;
        List<TableSection> sections;
        Direction gradientDirection;
        String profileImageUrl;
        TextStyle bodyFont;
        if ((0x3fL & flags) != 0L) {
            // Sections come from summary.items, where summary is the current value of
            // viewModel.summary. That outer LiveData is only read here and never registered, so
            // only the items LiveData (local field 0) brings this block back through bit 0.
            if ((flags & 0x31L) != 0L) {
                ContentViewModel summary;
                if (viewModel != null) {
                    summary = viewModel.summary.getValue();
                } else {
                    summary = null;
                }
                LiveData<List<TableSection>> items;
                if (summary != null) {
                    items = summary.items;
                } else {
                    items = null;
                }
                updateLiveDataRegistration(0, items);
                sections = items != null ? items.getValue() : null;
                // The table background needs only the summary's data source, so it is refreshed on
                // the view-model or full-rebind bits and not on a sections change. A missing
                // summary or data source gives color 0.
                if ((flags & 0x30L) != 0L) {
                    StyleBase dataSource;
                    if (summary != null) {
                        dataSource = summary.dataSource;
                    } else {
                        dataSource = null;
                    }
                    if (dataSource != null) {
                        backgroundColor = dataSource.getBackgroundColor();
                    } else {
                        backgroundColor = 0;
                    }
                } else {
                    backgroundColor = 0;
                }
            } else {
                backgroundColor = 0;
                sections = null;
            }
            if ((flags & 0x32L) != 0L) {
                LiveData<String> profileImageUrlData;
                if (viewModel != null) {
                    profileImageUrlData = viewModel.profileImageUrl;
                    // The fallback starts as the avatar_fallback resource. If the card names
                    // another image under AVATAR_FALL_BACK and the layout state finds it, that
                    // image is used with the default chained behind it. Without a view model, both
                    // the URL and the fallback stay null.
                    profileImageFallback = new LocalImageResource("avatar_fallback", null, 2);
                    String fallbackName = viewModel.getCard().resolveString(StyleKey.AVATAR_FALL_BACK);
                    LocalImageResource customFallback;
                    if (fallbackName == null) {
                        customFallback = null;
                    } else {
                        customFallback = viewModel.context.getLayoutState().findImage(fallbackName);
                    }
                    if (customFallback != null) {
                        profileImageFallback = LocalImageResource.withFallback(customFallback, null, profileImageFallback, 1);
                    }
                } else {
                    profileImageUrlData = null;
                    profileImageFallback = null;
                }
                updateLiveDataRegistration(1, profileImageUrlData);
                // A missing LiveData or an unset value leaves the URL null, so the loader has only
                // the fallback to show.
                profileImageUrl = profileImageUrlData != null ? profileImageUrlData.getValue() : null;
            } else {
                profileImageUrl = null;
                profileImageFallback = null;
            }
            if ((flags & 0x30L) != 0L) {
                LargeTitleBar card;
                if (viewModel != null) {
                    card = viewModel.getCard();
                } else {
                    card = null;
                }
                Integer endColorValue;
                Integer startColorValue;
                // The gradient colors are nullable Integers on the card, and safeUnbox below turns
                // null into 0. The direction is fixed to UP whenever a card exists and is null
                // otherwise.
                if (card != null) {
                    endColorValue = card.getGradientEndColor();
                    bodyFont = card.getBodyFont();
                    gradientDirection = Direction.UP;
                    startColorValue = card.getGradientStartColor();
                } else {
                    startColorValue = null;
                    endColorValue = null;
                    bodyFont = null;
                    gradientDirection = null;
                }
                endColor = ViewDataBinding.safeUnbox(endColorValue);
                startColor = ViewDataBinding.safeUnbox(startColorValue);
            } else {
                bodyFont = null;
                gradientDirection = null;
                startColor = 0;
                endColor = 0;
            }
            if ((flags & 0x34L) != 0L) {
                LiveData<String> jobTitleData;
                if (viewModel != null) {
                    jobTitleData = viewModel.jobTitle;
                } else {
                    jobTitleData = null;
                }
                updateLiveDataRegistration(2, jobTitleData);
                if (jobTitleData != null) {
                    jobTitle = jobTitleData.getValue();
                } else {
                    jobTitle = null;
                }
            } else {
                jobTitle = null;
            }
            if ((flags & 0x38L) != 0L) {
                LiveData<NavigationBarConfig> stateData;
                if (viewModel != null) {
                    stateData = viewModel.state;
                } else {
                    stateData = null;
                }
                updateLiveDataRegistration(3, stateData);
                if (stateData != null) {
                    state = stateData.getValue();
                } else {
                    state = null;
                }
                // hasState is false for a null config. customNavBarNull is true when there is no
                // config or when the config has no custom nav bar, because customNavBar starts as
                // null.
                hasState = state != null;
                if (state != null) {
                    customNavBar = state.customNavBar;
                }
                customNavBarNull = customNavBar == null;
            } else {
                customNavBarNull = false;
                hasState = false;
            }
        } else {
            jobTitle = null;
            bodyFont = null;
            gradientDirection = null;
            sections = null;
            profileImageUrl = null;
            profileImageFallback = null;
            customNavBarNull = false;
            backgroundColor = 0;
            startColor = 0;
            endColor = 0;
            hasState = false;
        }
        // Examples: a config without a custom nav bar shows both the app bar and the toolbar; a
        // config with one keeps the app bar but hides the toolbar; no config at all hides the app
        // bar and passes true for the toolbar.
        if ((flags & 0x38L) != 0L) {
            AppUtils.setVisible(this.appBar, hasState);
            AppUtils.bindAppBar(this.appBar, state);
            AppUtils.bindCollapsingToolbar(this.collapsingToolbar, state);
            AppUtils.bindToolbar(this.toolbar, state);
            AppUtils.setVisible(this.toolbar, customNavBarNull);
        }
        if ((0x34L & flags) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, jobTitle);
        }
        // Title font, table background and header gradient all come from the view model alone, so
        // they share mask 0x30.
        if ((0x30L & flags) != 0L) {
            AppUtils.applyTextStyle(this.titleView, bodyFont);
            this.tableView.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.setGradient(this.headerView, startColor, endColor, gradientDirection);
        }
        if ((0x31L & flags) != 0L) {
            this.tableView.setSections(sections);
        }
        // The image is reloaded whenever the URL or the view model changes, and the fallback chain
        // is rebuilt in the same pass because it is computed in the same block.
        if ((flags & 0x32L) != 0L) {
            AppUtils.loadImage(this.heroImage, profileImageUrl, profileImageFallback, null, null, null, false);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit 0x20 is set. Every mask in executeBindings contains it, so
            // the next pass recomputes and reapplies everything; there are no includes to
            // invalidate.
            pendingFlags = 32L;
        }
        requestRebind();
    }

    private boolean onChangeViewModelSummarySections(LiveData<List<TableSection>> viewModelSummarySections, int ver) {
        // Field id 0, the whole value changing, marks bit 0. Any other id returns false, so no
        // rebind is scheduled.
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelProfileImageUrl(LiveData<String> viewModelProfileImageUrl, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelJobTitle(LiveData<String> viewModelJobTitle, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelState(LiveData<NavigationBarConfig> viewModelState, int ver) {
        if (ver == 0) {
            synchronized (this) {
                pendingFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted. Any other id returns false and changes nothing.
        if (2 == variableId) {
            setViewModel((app.settings.ProfilePage) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.settings.ProfilePage ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Every top-level mask contains 0x10, so the next pass re-reads each value and
            // re-registers all four LiveData fields against the new view model.
            pendingFlags |= 16L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 0 to 3 match the updateLiveDataRegistration calls for sections, image URL, job title
        // and state. Each handler sets the bit with the same index.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSummarySections((LiveData<List<TableSection>>) object, fieldId);
            case 1:
                return onChangeViewModelProfileImageUrl((LiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelJobTitle((LiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelState((LiveData<NavigationBarConfig>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags matter, since it has no included bindings to ask.
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        return false;
    }
}
