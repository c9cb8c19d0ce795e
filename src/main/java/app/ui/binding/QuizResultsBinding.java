/*
 * Binds a QuizViewModel, a ResultsItem and a ResultStyle to a quiz results screen with a title and
 * progress bar, a pass/fail header, correct and wrong answer boxes, a section table and a button.
 * Each setVariable call, and each change of the three registered LiveData values (title, sections,
 * progress), sets a bit in mDirtyFlags and requests a rebind. executeBindings then clears the bits
 * and recomputes only the values those bits feed. Once the pass state is known, it adds higher
 * bits that say which style values to fetch. The box that matches the outcome gets highlight
 * colours, selected text styles and raised elevation, and the other box gets the secondary colour.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.table.TableView;

import app.engine.inserts.forms.ResultStyle;
import app.i18n.StringKey;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import app.settings.table.TableSection;
import app.settings.table.TableViewModel;
import app.forms.quiz.QuizViewModel;
import app.quiz.pages.items.ResultsItem;
import app.ui.AppUtils;

import java.util.List;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class QuizResultsBinding extends QuizResultsBindingBase {

    //region --- Views with Ids ---

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // resultsLayout has an id but no bound expression; mapBindings places it at index 15, the
        // last of the 16 slots.
        sViewsWithIds.put(com.ortec.sciencrew.R.id.resultsLayout, 15);
    }

    //endregion

    //region --- Variables ---

    @Nullable public ResultsClickHandler mClickHandler;
    /**
     * Bit layout: 1 means title, 2 sections and 4 progress (LiveData changes); 8 means the view
     * model, 0x10 the results item, 0x20 the result style and 0x40 everything invalidated. Bits
     * from 0x80 up are added inside executeBindings to select pass or fail style values. The
     * initial -1 is replaced by invalidateAll in the constructor.
     */
    public long mDirtyFlags = -1L;

    //endregion

    //region --- Lifecycle Methods (Constructor / setVariable / executeBindings / etc) ---

    public QuizResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    /**
     * Indexes follow the layout's binding order. The 3 passed to super is the number of LiveData
     * registration slots used below.
     */
    private QuizResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (TableView) bindings[12], (Button) bindings[14],
                (ConstraintLayout) bindings[5], (TextView) bindings[7],
                (TextView) bindings[6], (ConstraintLayout) bindings[13], (ProgressBar) bindings[3],
                (TextView) bindings[2], (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[15],
                (TextView) bindings[11], (ConstraintLayout) bindings[1], (TextView) bindings[4],
                (ConstraintLayout) bindings[8], (TextView) bindings[10], (TextView) bindings[9]);
        // Clears the lookup tags on each bound view; the id-only results layout at index 15 is not
        // among them.
        table.setTag(null);
        button.setTag(null);
        correctAnswersBox.setTag(null);
        correctCountView.setTag(null);
        correctLabel.setTag(null);
        footerBackground.setTag(null);
        progressBar.setTag(null);
        titleView.setTag(null);
        rootLayout.setTag(null);
        summaryView.setTag(null);
        headerBackground.setTag(null);
        resultTitle.setTag(null);
        incorrectAnswersBox.setTag(null);
        incorrectCountView.setTag(null);
        incorrectLabel.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view; invalidateAll
        // then schedules the first full bind.
        root.setTag(com.ortec.sciencrew.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 2, 1 and 6 select the view model, the results item and the style, setting
        // bits 8, 0x10 and 0x20. For example, setting the results item refreshes the texts,
        // sections and result boxes (masks 0x50, 0x52, 0x70) but not the title or progress (0x4d).
        // Other ids return false.
        if (2 == variableId) {
            viewModel = (QuizViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 8L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else if (1 == variableId) {
            resultsItem = (ResultsItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            resultStyle = (ResultStyle) variable;
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Copies the variables into locals so the whole pass uses one value of each.
        QuizViewModel viewModel = this.viewModel;
        ResultsItem resultsItem = this.resultsItem;
        ResultStyle resultStyle = this.resultStyle;
        ResultsClickHandler clickHandler;
        String title;
        int progress;
        // 0x4d means a title, progress, view model or full change; these values come only from the
        // view model.
        if ((0x4dL & dirtyFlags) != 0L) {
            if ((dirtyFlags & 0x49L) != 0L) {
                LiveData<String> titleData;
                if (viewModel != null) {
                    titleData = viewModel.getTitle();
                } else {
                    titleData = null;
                }
                // Slot 0 follows the view model's current title LiveData; with a null view model
                // the slot is left unregistered.
                updateLiveDataRegistration(0, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            if ((dirtyFlags & 0x4cL) != 0L) {
                LiveData<Integer> progressData;
                if (viewModel != null) {
                    progressData = viewModel.getProgress();
                } else {
                    progressData = null;
                }
                updateLiveDataRegistration(2, progressData);
                // safeUnbox turns a missing or null progress value into 0.
                progress = ViewDataBinding.safeUnbox(progressData != null ? progressData.getValue() : null);
            } else {
                progress = 0;
            }
            // The handler is created lazily and reused, and it is only set when there is a view
            // model; with none, the button's listener is cleared.
            if ((dirtyFlags & 0x48L) != 0L && viewModel != null) {
                clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new ResultsClickHandler();
                    mClickHandler = clickHandler;
                }
                clickHandler.viewModel = viewModel;
            } else {
                clickHandler = null;
            }
        } else {
            title = null;
            progress = 0;
            clickHandler = null;
        }

        String incorrectCountText;
        String incorrectLabelText;
        List<TableSection> sections;
        boolean passed;
        float incorrectZ;
        String resultText;
        String resultsTitleText;
        boolean titleVisible;
        boolean headerVisible;
        String correctCountText;
        String correctLabelText;
        float correctZ;
        String buttonText;
        // 0x72 means a sections, item, style or full change; every value in this block reads the
        // results item.
        if ((dirtyFlags & 0x72L) != 0L) {
            if ((dirtyFlags & 0x50L) != 0L) {
                String titleMessage;
                String headerMessage;
                if (resultsItem != null) {
                    // Labels and the pass/fail title come from the item's string table by key, and
                    // the counts are shown as plain decimal text.
                    buttonText = resultsItem.getButtonText();
                    incorrectLabelText = resultsItem.environment.getStrings().get(StringKey.QUIZ_WRONG_ANSWERS);
                    StringKey resultKey = resultsItem.passed ? StringKey.QUIZ_PASSED : StringKey.QUIZ_FAILED;
                    resultText = resultsItem.environment.getStrings().get(resultKey);
                    correctCountText = String.valueOf(resultsItem.correctCount);
                    correctLabelText = resultsItem.environment.getStrings().get(StringKey.QUIZ_CORRECT_ANSWERS);
                    incorrectCountText = String.valueOf(resultsItem.wrongCount);
                    headerMessage = resultsItem.headerMessage;
                    resultsTitleText = resultsItem.environment.getStrings().get(StringKey.QUIZ_RESULTS_TITLE);
                    titleMessage = resultsItem.titleMessage;
                } else {
                    buttonText = null;
                    resultsTitleText = null;
                    headerMessage = null;
                    titleMessage = null;
                    correctLabelText = null;
                    incorrectLabelText = null;
                    resultText = null;
                    correctCountText = null;
                    incorrectCountText = null;
                }
                // Only whether the header and title messages are present is used, to toggle the
                // header background and the summary view.
                headerVisible = headerMessage != null;
                titleVisible = titleMessage != null;
            } else {
                buttonText = null;
                resultsTitleText = null;
                headerVisible = false;
                correctLabelText = null;
                incorrectLabelText = null;
                resultText = null;
                correctCountText = null;
                incorrectCountText = null;
                titleVisible = false;
            }
            // Sections come from the table view model the item currently holds. Only the sections
            // LiveData is registered (slot 1), so the table refreshes when the section list
            // changes or when the item or everything is invalidated.
            if ((dirtyFlags & 0x52L) != 0L) {
                TableViewModel resultsViewModel;
                if (resultsItem != null) {
                    resultsViewModel = resultsItem.viewModel.getValue();
                } else {
                    resultsViewModel = null;
                }
                LiveData<List<TableSection>> sectionsData;
                if (resultsViewModel != null) {
                    sectionsData = resultsViewModel.sections;
                } else {
                    sectionsData = null;
                }
                updateLiveDataRegistration(1, sectionsData);
                if (sectionsData != null) {
                    sections = sectionsData.getValue();
                } else {
                    sections = null;
                }
            } else {
                sections = null;
            }
            // 0x70 means an item, style or full change. A style change alone still needs the pass
            // state, because that state decides which style value each answer box gets.
            long passedFlags = dirtyFlags & 0x70L;
            if (passedFlags != 0L) {
                if (resultsItem != null) {
                    passed = resultsItem.passed;
                } else {
                    passed = false;
                }
                if (passedFlags != 0L) {
                    // Marks which pass/fail dependent style values are needed below
                    if (passed) {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x100000L | 0x4000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x80L | 0x200L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x80000L | 0x2000000L;
                    }
                }
                if ((dirtyFlags & 0x50L) != 0L) {
                    if (passed) {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                    }
                }
                // The box that matches the outcome is raised: a pass gives correctZ 1 and
                // incorrectZ 0, and a fail gives the reverse.
                if ((dirtyFlags & 0x50L) != 0L) {
                    correctZ = passed ? 1.0F : 0.0F;
                    incorrectZ = passed ? 0.0F : 1.0F;
                } else {
                    incorrectZ = 0.0F;
                    correctZ = 0.0F;
                }
            } else {
                passed = false;
                incorrectZ = 0.0F;
                correctZ = 0.0F;
            }
        } else {
            buttonText = null;
            passed = false;
            sections = null;
            resultsTitleText = null;
            correctCountText = null;
            resultText = null;
            headerVisible = false;
            incorrectZ = 0.0F;
            titleVisible = false;
            correctZ = 0.0F;
            correctLabelText = null;
            incorrectLabelText = null;
            incorrectCountText = null;
        }

        // 0x60 means a style or full change; these values do not depend on the pass state.
        long styleFlags = dirtyFlags & 0x60L;
        int progressTint;
        int headerBackgroundColor;
        int backgroundColor;
        int buttonColor;
        TextStyle progressTitleStyle;
        int buttonTextColor;
        TextStyle headerTitleStyle;
        TextStyle resultsTitleStyle;
        int secondaryColor;
        if (styleFlags != 0L) {
            if (resultStyle != null) {
                StyleKey progressTitleFont = StyleKey.PROGRESSBAR_TITLE_FONT;
                StyleKey headerTextColor = StyleKey.HEADER_BACKGROUND_TEXT_COLOR;
                progressTitleStyle = resultStyle.getTextStyle(progressTitleFont, headerTextColor);
                headerBackgroundColor = resultStyle.headerBackgroundColor;
                backgroundColor = resultStyle.getBackgroundColor();
                headerTitleStyle = resultStyle.getTextStyle(StyleKey.HEADER_BACKGROUND_TITLE_FONT, headerTextColor);
                buttonColor = resultStyle.buttonColor;
                secondaryColor = resultStyle.getSecondaryColor();
                resultsTitleStyle = resultStyle.getTitleStyle();
                buttonTextColor = resultStyle.buttonTextColor;
            } else {
                buttonTextColor = 0;
                progressTitleStyle = null;
                buttonColor = 0;
                backgroundColor = 0;
                headerBackgroundColor = 0;
                secondaryColor = 0;
                resultsTitleStyle = null;
                headerTitleStyle = null;
            }
            if (progressTitleStyle != null) {
                // The progress bar is tinted with the colour of the progress title text style, or
                // 0 without one.
                progressTint = progressTitleStyle.color;
            } else {
                progressTint = 0;
            }
        } else {
            headerBackgroundColor = 0;
            headerTitleStyle = null;
            progressTint = 0;
            progressTitleStyle = null;
            buttonTextColor = 0;
            backgroundColor = 0;
            resultsTitleStyle = null;
            buttonColor = 0;
            secondaryColor = 0;
        }

        int successColor;
        TextStyle resultTextStyle;
        int errorColor;
        TextStyle selectedCountStyle;
        TextStyle selectedResultTextStyle;
        int highlightBorderColor;
        TextStyle countStyle;
        // 0x61fff80 covers every bit added above. Each style value is fetched only if a bit from
        // the current outcome asks for it. For example, a pass sets 0x400, so successColor is
        // read, while errorColor (0x2000000) is read only on a fail.
        if ((dirtyFlags & 0x61fff80L) != 0L) {
            if ((dirtyFlags & 0x400L) != 0L && resultStyle != null) {
                successColor = resultStyle.getColor(StyleKey.SUCCESS_COLOR);
            } else {
                successColor = 0;
            }
            if ((dirtyFlags & 0x21000L) != 0L && resultStyle != null) {
                resultTextStyle = resultStyle.getTextStyle(StyleKey.RESULT_TITLE_FONT, StyleKey.RESULT_TEXT_COLOR);
            } else {
                resultTextStyle = null;
            }
            if ((dirtyFlags & 0x84000L) != 0L && resultStyle != null) {
                countStyle = resultStyle.countStyle;
            } else {
                countStyle = null;
            }
            if ((dirtyFlags & 0x2000000L) != 0L && resultStyle != null) {
                errorColor = resultStyle.getColor(StyleKey.ERROR_COLOR);
            } else {
                errorColor = 0;
            }
            if ((dirtyFlags & 0x10080L) != 0L && resultStyle != null) {
                highlightBorderColor = resultStyle.highlightBorderColor;
            } else {
                highlightBorderColor = 0;
            }
            if ((dirtyFlags & 0x102000L) != 0L && resultStyle != null) {
                selectedCountStyle = resultStyle.selectedCountStyle;
            } else {
                selectedCountStyle = null;
            }
            // Bits 0x100 and 0x4000000 (pass), or 0x200 and 0x8000 (fail), mean the other box
            // needs the secondary colour. This reassigns it with the same getter used in the style
            // block.
            if ((dirtyFlags & 0x4008300L) != 0L && resultStyle != null) {
                secondaryColor = resultStyle.getSecondaryColor();
            }
            if ((dirtyFlags & 0x40800L) != 0L && resultStyle != null) {
                selectedResultTextStyle = resultStyle.getTextStyle(StyleKey.SELECTED_RESULT_FONT, StyleKey.SELECTED_RESULT_TEXT_COLOR);
            } else {
                selectedResultTextStyle = null;
            }
        } else {
            selectedResultTextStyle = null;
            countStyle = null;
            resultTextStyle = null;
            errorColor = 0;
            successColor = 0;
            highlightBorderColor = 0;
            selectedCountStyle = null;
        }

        long resultFlags = dirtyFlags & 0x70L;
        int incorrectBorderColor;
        TextStyle incorrectLabelStyle;
        TextStyle correctLabelStyle;
        int incorrectBackgroundColor;
        int correctBackgroundColor;
        TextStyle incorrectCountStyle;
        int correctBorderColor;
        TextStyle correctCountStyle;
        if (resultFlags != 0L) {
            // The winning box (correct on a pass, wrong on a fail) gets the highlight border, the
            // selected styles and the success or error fill. The other box uses the secondary
            // colour for fill and border, with plain styles. For example, a pass with 7 correct
            // and 3 wrong puts 7 on the success fill at elevation 1 and 3 on the secondary fill at
            // 0.
            incorrectBorderColor = passed ? secondaryColor : highlightBorderColor;
            incorrectLabelStyle = passed ? resultTextStyle : selectedResultTextStyle;
            correctLabelStyle = passed ? selectedResultTextStyle : resultTextStyle;
            incorrectBackgroundColor = passed ? secondaryColor : errorColor;
            correctBackgroundColor = !passed ? secondaryColor : successColor;
            incorrectCountStyle = passed ? countStyle : selectedCountStyle;
            correctBorderColor = !passed ? secondaryColor : highlightBorderColor;
            correctCountStyle = !passed ? countStyle : selectedCountStyle;
        } else {
            correctBorderColor = 0;
            correctCountStyle = null;
            correctBackgroundColor = 0;
            correctLabelStyle = null;
            incorrectBackgroundColor = 0;
            incorrectBorderColor = 0;
            incorrectCountStyle = null;
            incorrectLabelStyle = null;
        }

        if (styleFlags != 0L) {
            // The table and the root layout both get the style's background colour, each as a new
            // ColorDrawable.
            table.setBackground(new ColorDrawable(backgroundColor));
            button.setTextColor(buttonTextColor);
            footerBackground.setBackground(new ColorDrawable(secondaryColor));
            AppUtils.setTint(progressBar, progressTint);
            AppUtils.applyTextStyle(titleView, progressTitleStyle);
            rootLayout.setBackground(new ColorDrawable(backgroundColor));
            AppUtils.applyTextStyle(summaryView, resultsTitleStyle);
            headerBackground.setBackground(new ColorDrawable(headerBackgroundColor));
            AppUtils.applyTextStyle(resultTitle, headerTitleStyle);
            // The button tint is applied only on API 21 or later.
            if (ViewDataBinding.SDK_INT >= 21) {
                button.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
            }
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            // Receives null when there is no item, no table view model or no section value.
            table.setSections(sections);
        }
        // 0x48 means a view model or full change; the listener is null when there is no view
        // model.
        if ((0x48L & dirtyFlags) != 0L) {
            AppUtils.setOnClickListener(button, clickHandler);
        }
        // Texts, elevation and visibility depend only on the results item (0x10) or a full
        // refresh.
        if ((dirtyFlags & 0x50L) != 0L) {
            TextViewBindingAdapter.setText(button, buttonText);
            correctAnswersBox.setZ(correctZ);
            TextViewBindingAdapter.setText(correctCountView, correctCountText);
            TextViewBindingAdapter.setText(correctLabel, correctLabelText);
            TextViewBindingAdapter.setText(summaryView, resultsTitleText);
            AppUtils.setVisible(summaryView, titleVisible);
            AppUtils.setVisible(headerBackground, headerVisible);
            TextViewBindingAdapter.setText(resultTitle, resultText);
            incorrectAnswersBox.setZ(incorrectZ);
            TextViewBindingAdapter.setText(incorrectCountView, incorrectCountText);
            TextViewBindingAdapter.setText(incorrectLabel, incorrectLabelText);
        }
        if (resultFlags != 0L) {
            // Backgrounds and text styles for both answer boxes are redrawn whenever the item, the
            // style or everything changes, using the values picked above.
            AppUtils.setRoundedBackground(correctAnswersBox, correctBackgroundColor, 4, correctBorderColor, 16.0F);
            AppUtils.applyTextStyle(correctCountView, correctCountStyle);
            AppUtils.applyTextStyle(correctLabel, correctLabelStyle);
            AppUtils.setRoundedBackground(incorrectAnswersBox, incorrectBackgroundColor, 4, incorrectBorderColor, 16.0F);
            AppUtils.applyTextStyle(incorrectCountView, incorrectCountStyle);
            AppUtils.applyTextStyle(incorrectLabel, incorrectLabelStyle);
        }
        if ((0x4cL & dirtyFlags) != 0L) {
            // Runs on a progress, view model or full change; a missing value shows 0.
            progressBar.setProgress(progress);
        }
        if ((0x49L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(titleView, title);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // localFieldId is the registration slot: 0 for the title, 1 for the sections and 2 for the
        // progress. Only fieldId 0 sets the matching bit and returns true to request a rebind;
        // unknown slots return false.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData<?> progressData = (LiveData<?>) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            LiveData<?> sectionsData = (LiveData<?>) object;
            if (fieldId == 0) {
                synchronized (this) {
                    mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData<?> titleData = (LiveData<?>) object;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setVariable, LiveData change or invalidateAll until executeBindings
            // clears the bits.
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every top-level mask in executeBindings, so everything is recomputed
            // and reapplied, and the pass/fail bits are derived again from the item.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    //endregion

    //region --- Click Listeners ---

    public static class ResultsClickHandler implements View.OnClickListener {

        /**
         * Assigned in executeBindings before the handler is attached to the button.
         */
        public QuizViewModel viewModel;

        //region --- onClick ---

        @Override
        public void onClick(View view) {
            // Passes the tapped view to the view model's onAnswerTapped.
            viewModel.onAnswerTapped(view);
        }

        //endregion
    }

    //endregion
}
