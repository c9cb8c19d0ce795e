/*
 * Binds a profile screen. The navigation-bar config drives the app bar, collapsing toolbar and
 * toolbar, and the expanded-image LiveData plus the style supply the avatar and its fallback. The
 * profile header supplies the title text and gradient, and the details builder supplies the table
 * sections and background colour. Three LiveData sources are observed in slots 0 to 2 and map to
 * flag bits 1, 2 and 4; setting the view model sets bit 8 and invalidateAll sets bit 16.
 * executeBindings computes each value group only under the mask of the bits it depends on, then
 * applies the matching view updates.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import app.navbar.button.LargeTitleBar;
import app.navbar.button.NavigationBarConfig;
import app.obvavex.profile.ProfileScreenViewModel;
import app.obvavex.profile.model.ProfileDetailsBuilder;
import app.settings.table.TableSection;
import app.ui.style.Direction;
import app.ui.style.LocalImageResource;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.ui.AppUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ProfileHeaderBinding extends ProfileBindingBase {
    /**
     * Maps the custom view container's id to index 9 of the ten-slot array that mapBindings fills
     * for the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is sections, bit 2 the nav-bar config, bit 4 the expanded image, bit 8 the view model
     * and bit 16 a full invalidation.
     */
    public long mDirtyFlags;
    public final TextView jobTitle;
    public final ConstraintLayout headerLayout;

    public ProfileHeaderBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private ProfileHeaderBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // The base class receives eight of the ten mapped views; this class keeps jobTitle at
        // index 5 and headerLayout at index 7.
        super(bindingComponent, view, 3, (AppBarLayout) objects[1], (CollapsingToolbarLayout) objects[2], (CoordinatorLayout) objects[0], (ConstraintLayout) objects[9], (ImageView) objects[3], (Toolbar) objects[6], (View) objects[4], (TableView) objects[8]);
        this.mDirtyFlags = -1L;
        this.appBar.setTag((Object) null);
        this.collapsingToolbar.setTag((Object) null);
        this.coordinator.setTag((Object) null);
        this.jobTitle = (TextView) objects[5];
        this.jobTitle.setTag((Object) null);
        this.headerLayout = (ConstraintLayout) objects[7];
        this.headerLayout.setTag((Object) null);
        this.avatarView.setTag((Object) null);
        this.toolbar.setTag((Object) null);
        this.buttonView.setTag((Object) null);
        this.table.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared together under the lock, so changes reported while
        // binding set new bits for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ProfileScreenViewModel viewModel = this.profileViewModel;
        boolean showToolbar;
        NavigationBarConfig config;
        String pageTitle;
        int background;
        String headerImageUrl;
        LocalImageResource avatarFallback;
        int startColor;
        TextStyle titleFont;
        Direction gradientDirection;
        List<TableSection> tableSections;
        int endColor;
        boolean showAppBar;
        // Mask 31 matches any bit and mask 30 everything except sections. Mask 26 is config, view
        // model or full, 24 is view model or full, and 25 is 24 plus sections. Because 24 lies
        // inside 25 and 26 inside 30, every value an update needs is computed whenever that update
        // runs.
        if ((dirtyFlags & 31L) != 0L) {
            if ((dirtyFlags & 30L) != 0L) {
                StyleBase styleBase;
                LiveData<NavigationBarConfig> navBarConfig;
                if (viewModel != null) {
                    styleBase = viewModel.getStyle();
                    navBarConfig = viewModel.getNavBarConfig();
                } else {
                    styleBase = null;
                    navBarConfig = null;
                }

                // showToolbar starts true and is cleared only when the config has a custom nav
                // bar. An absent config therefore hides the app bar but keeps the toolbar visible.
                showToolbar = true;
                // Slot 1 follows the view model's current config LiveData; a new value sets bit 2
                // through onFieldChange.
                this.updateLiveDataRegistration(1, navBarConfig);
                if (styleBase != null) {
                    // The bundled fallback is built only when the view model has a style;
                    // otherwise avatarFallback stays null.
                    avatarFallback = new LocalImageResource("avatar_fallback", null, 2);
                    // A styled fallback image, when configured, takes precedence over the bundled one.
                    String fallbackName = styleBase.resolveImage(StyleKey.AVATAR_FALL_BACK);
                    LocalImageResource styledFallback;
                    if (fallbackName == null) {
                        styledFallback = null;
                    } else {
                        styledFallback = styleBase.getImageProvider().getImage(fallbackName);
                    }

                    if (styledFallback != null) {
                        avatarFallback = LocalImageResource.withFallback(styledFallback, null, avatarFallback, 1);
                    }
                } else {
                    avatarFallback = null;
                }

                if (navBarConfig != null) {
                    config = navBarConfig.getValue();
                } else {
                    config = null;
                }

                // For example, a config with a custom nav bar gives showAppBar true and
                // showToolbar false, while a config without one shows both bars.
                if ((dirtyFlags & 26L) != 0L) {
                    showAppBar = config != null;
                    if ((config != null ? config.getCustomNavBar() : null) != null) {
                        showToolbar = false;
                    }
                } else {
                    showAppBar = false;
                    showToolbar = false;
                }

                LiveData<String> expandedImage;
                if (config != null) {
                    expandedImage = config.getExpandedImage();
                } else {
                    expandedImage = null;
                }

                // The expanded-image LiveData belongs to the current config, so each pass
                // re-registers slot 2 to follow a config swap; its own changes set bit 4.
                this.updateLiveDataRegistration(2, expandedImage);
                if (expandedImage != null) {
                    headerImageUrl = expandedImage.getValue();
                } else {
                    headerImageUrl = null;
                }
            } else {
                config = null;
                headerImageUrl = null;
                avatarFallback = null;
                showAppBar = false;
                showToolbar = false;
            }

            long headerFlags = dirtyFlags & 24L;
            if (headerFlags != 0L) {
                LargeTitleBar profileHeader;
                if (viewModel != null) {
                    // The page type is read from its LiveData without registering it, so a change
                    // to it shows only after bit 8 or 16 triggers a rebind. A null page type shows
                    // the job title; any other value shows the profile string for that type.
                    String pageType = (String) viewModel.getStyle().getPageType().getValue();
                    pageTitle = pageType == null ? viewModel.getProfile().getJobTitle() : viewModel.getProfile().getProfileString(pageType);
                    profileHeader = viewModel.getProfileHeader();
                } else {
                    pageTitle = null;
                    profileHeader = null;
                }

                Integer gradientStart;
                Integer gradientEnd;
                if (profileHeader != null) {
                    gradientStart = profileHeader.getGradientStartColor();
                    titleFont = profileHeader.getBodyFont();
                    gradientDirection = Direction.UP;
                    gradientEnd = profileHeader.getGradientEndColor();
                } else {
                    gradientEnd = null;
                    gradientStart = null;
                    titleFont = null;
                    gradientDirection = null;
                }

                // safeUnbox turns a missing colour into 0, so a null header yields 0 for both ends
                // and a null direction.
                startColor = ViewDataBinding.safeUnbox(gradientStart);
                endColor = ViewDataBinding.safeUnbox(gradientEnd);
            } else {
                pageTitle = null;
                endColor = 0;
                startColor = 0;
                titleFont = null;
                gradientDirection = null;
            }

            if ((dirtyFlags & 25L) != 0L) {
                ProfileDetailsBuilder detailsBuilder;
                if (viewModel != null) {
                    detailsBuilder = viewModel.getDetails();
                } else {
                    detailsBuilder = null;
                }

                LiveData<List<TableSection>> sections;
                if (detailsBuilder != null) {
                    sections = detailsBuilder.getSectionsLiveData();
                } else {
                    sections = null;
                }

                // Slot 0 watches the details builder's sections; a new list sets bit 1, which
                // refreshes only the table sections.
                this.updateLiveDataRegistration(0, sections);
                tableSections = sections != null ? sections.getValue() : null;
                // The background is computed only under mask 24, the same mask under which it is
                // applied; otherwise it stays 0 and goes unused.
                if (headerFlags != 0L) {
                    StyleBase builderStyle;
                    if (detailsBuilder != null) {
                        builderStyle = detailsBuilder.style;
                    } else {
                        builderStyle = null;
                    }

                    if (builderStyle != null) {
                        background = builderStyle.getBackgroundColor();
                    } else {
                        background = 0;
                    }
                } else {
                    background = 0;
                }
            } else {
                background = 0;
                tableSections = null;
            }
        } else {
            background = 0;
            endColor = 0;
            startColor = 0;
            showToolbar = false;
            showAppBar = false;
            titleFont = null;
            config = null;
            gradientDirection = null;
            tableSections = null;
            pageTitle = null;
            headerImageUrl = null;
            avatarFallback = null;
        }

        if ((26L & dirtyFlags) != 0L) {
            AppUtils.setVisible(this.appBar, showAppBar);
            AppUtils.bindAppBar(this.appBar, config);
            AppUtils.bindCollapsingToolbar(this.collapsingToolbar, config);
            AppUtils.bindToolbar(this.toolbar, config);
            AppUtils.setVisible(this.toolbar, showToolbar);
        }

        if ((24L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.jobTitle, pageTitle);
            AppUtils.applyTextStyle(this.jobTitle, titleFont);
            // A background of 0 gives a ColorDrawable with colour 0, which is fully transparent.
            this.headerLayout.setBackground(new ColorDrawable(background));
            // The end colour is passed before the start colour, with Direction.UP whenever a
            // profile header exists.
            AppUtils.setGradient(this.buttonView, endColor, startColor, gradientDirection);
            this.table.setBackground(new ColorDrawable(background));
        }

        if ((30L & dirtyFlags) != 0L) {
            // The avatar reloads whenever the view model, config or expanded image changes, using
            // the styled-then-bundled fallback built above.
            AppUtils.loadImage(this.avatarView, headerImageUrl, avatarFallback, null, null, null, false);
        }

        if ((25L & dirtyFlags) != 0L) {
            this.table.setSections(tableSections);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 is in every mask, so overwriting any pending bits with it still refreshes
            // everything.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean dirty;
        // Local ids match the registration slots: 0 for sections, 1 for the config and 2 for the
        // expanded image.
        switch (localFieldId) {
            case 0:
                dirty = this.onChangeViewModelSections((LiveData) object, fieldId);
                break;
            case 1:
                dirty = this.onChangeViewModelNavBarConfig((LiveData) object, fieldId);
                break;
            case 2:
                dirty = this.onChangeViewModelExpandedImage((LiveData) object, fieldId);
                break;
            default:
                dirty = false;
        }

        return dirty;
    }

    private boolean onChangeViewModelSections(LiveData liveData, int fieldId) {
        // Only field id 0 marks the LiveData dirty; other field ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelNavBarConfig(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeViewModelExpandedImage(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted; any other id returns false.
        if (2 == variableId) {
            this.setViewModel((ProfileScreenViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public void setViewModel(ProfileScreenViewModel profileViewModel) {
        this.profileViewModel = profileViewModel;
        synchronized (this) {
            // Bit 8 is in every mask, so a new view model recomputes and reapplies every view
            // group and re-registers all three observers.
            this.mDirtyFlags |= 8L;
        }

        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    static {
        sViewsWithIds.put(R.id.custom_view_container, 9);
    }
}
