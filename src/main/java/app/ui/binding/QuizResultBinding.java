/*
 * Binds one quiz result card: the question title, the chosen answer's text, a correct or incorrect
 * icon and color, and an explanation the user can expand or collapse. executeBindings reads the
 * item and its question's data map, derives correctness and the answer text, and picks only the
 * colors, icons and labels that match the outcome. The item's expanded LiveData is registered in
 * slot 0, so expanding or collapsing updates only the arrow, the toggle label and the
 * explanation's visibility. Clicks on the toggle and explanation views go to one shared
 * ClickHandler that passes the item to the table's click handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.json.JsonMapKt;
import app.quiz.pages.items.Question;
import app.settings.table.TableItem;
import app.settings.table.TableViewModel;
import app.table.items.QuizResultItem;
import app.ui.style.IconType;
import app.ui.style.StyleBase;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;
import kotlin.jvm.internal.Intrinsics;

import com.ortec.sciencrew.R;

import java.util.List;
import java.util.Map;
import androidx.lifecycle.MutableLiveData;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class QuizResultBinding extends QuizResultBindingBase {
	
	/**
	 * Created on the first bind of a non-null item and kept afterwards; each such bind points it
	 * at the current item.
	 */
	public ClickHandler clickHandler;
	public long dirtyFlags = -1L;
	public final ConstraintLayout rootLayout;
	public final CardView cardView;
	
	public QuizResultBinding(DataBindingComponent dc, View root) {
		// Maps nine views: index 0 (root layout) and 1 (card) are kept here, and the seven content
		// views go to the base class, which allows one observable slot.
		this(dc, root, ViewDataBinding.mapBindings(dc, root, 9, null, null));
	}
	
	private QuizResultBinding(DataBindingComponent dc, View root, Object[] local) {
		super(dc, root, 1, (TextView) local[4], (ImageView) local[8], (TextView) local[7],
				(TextView) local[6], (ImageView) local[3], (View) local[5], (TextView) local[2]);
		answerView.setTag(null);
		arrowView.setTag(null);
		toggleView.setTag(null);
		explanationView.setTag(null);
		resultIconView.setTag(null);
		rootLayout = (ConstraintLayout) local[0];
		rootLayout.setTag(null);
		cardView = (CardView) local[1];
		cardView.setTag(null);
		dividerView.setTag(null);
		questionView.setTag(null);
		root.setTag(R.id.dataBinding, this);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean isResolved = true;
		if (1 == variableId) {
			mItem = (QuizResultItem) variable;
			synchronized (this) {
				dirtyFlags |= DIRTY_FLAG_RESULT;
			}
			notifyPropertyChanged(1);
			requestRebind();
		} else
			isResolved = false;
		return isResolved;
	}
	
	@Override
	public void executeBindings() {
		long flags;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		QuizResultItem item = mItem;
		ClickHandler itemClickHandler;
		int separatorColor;
		TextStyle explanationTitleTextStyle;
		int cardColor;
		boolean isCorrect;
		String explanation;
		boolean hasExplanation;
		boolean isExpanded;
		TextStyle resultTitleTextStyle;
		int arrow;
		IconType arrowIcon;
		TextStyle textStyle;
		StyleBase style;
		String answerString;
		String questionTitle;
		
		if ((flags & FLAG_MASK) != 0L) {
			// The item-dependent values are recomputed only when the item changed or everything
			// was invalidated; on an expanded-only change, this else branch leaves them null or 0
			// and the result writes below are skipped.
			if ((flags & RESULT_MASK) != 0L) {
				if (item != null) {
					style = item.style;
					arrowIcon = item.arrowIcon;
					itemClickHandler = clickHandler;
					if (itemClickHandler == null) {
						itemClickHandler = new ClickHandler();
						clickHandler = itemClickHandler;
					}
					itemClickHandler.item = item;
					Question question = item.question;
					questionTitle = question.getTitle();
					// the trailing 2 marks the omitted default argument
					Integer correctAnswer = JsonMapKt.field(question.data, "correctAnswer", false, 2).asInt();
					Integer selected = item.selectedAnswerId;
					// Correct means the question's correctAnswer equals the selected answer id, or
					// the question's own answer id when nothing is selected. Example:
					// correctAnswer 3, selectedAnswerId null and getAnswerId() 3 give isCorrect
					// true. areEqual also treats two nulls as equal.
					isCorrect = Intrinsics.areEqual(correctAnswer,
							selected == null ? item.question.getAnswerId() : selected);
					Integer answerId = item.selectedAnswerId;
					if (answerId == null) {
						answerId = item.question.getAnswerId();
					}
					List answers = (List) JsonMapKt.field(item.question.data, "answers", false, 2)
							.asType(List.class, true);
					Map answer = null;
					if (answers != null) {
						// Scans the answers list for the first entry whose id matches; with no
						// list or no match, the answer text is null.
						for (Object candidate : answers) {
							if (Intrinsics.areEqual(JsonMapKt.field((Map) candidate, "id", false, 2).asInt(),
									answerId)) {
								answer = (Map) candidate;
								break;
							}
						}
					}
					answerString = answer == null ? null
							: JsonMapKt.field(answer, "text", false, 2).asType(String.class, true);
				} else {
					style = null;
					answerString = null;
					arrowIcon = null;
					itemClickHandler = null;
					isCorrect = false;
					questionTitle = null;
				}
				if (style != null) {
					separatorColor = style.getSeparatorColor();
					explanationTitleTextStyle = style.resolveTextStyle(StyleKey.EXPLANATION_TITLE_FONT,
							StyleKey.ALTERNATIVE_TEXT_COLOR);
					textStyle = style.getTextStyle();
					resultTitleTextStyle = style.resolveTextStyle(StyleKey.RESULT_TITLE_FONT,
							StyleKey.ALTERNATIVE_TEXT_COLOR);
					cardColor = style.getBackgroundColor();
				} else {
					separatorColor = 0;
					resultTitleTextStyle = null;
					explanationTitleTextStyle = null;
					cardColor = 0;
					textStyle = null;
				}
				if ((flags & RESULT_MASK) != 0L) {
					// Records the outcome as local bits so the code below resolves only the
					// matching color and icon; for example, isCorrect true sets 0x1100, so
					// SUCCESS_COLOR and correctIcon are resolved while the incorrect pair stays 0
					// and null.
					flags |= isCorrect ? DIRTY_FLAG_SUCCESS_COLOR | DIRTY_FLAG_CORRECT_ICON
							: DIRTY_FLAG_ERROR_COLOR | DIRTY_FLAG_INCORRECT_ICON;
				}
			} else {
				answerString = null;
				isCorrect = false;
				arrowIcon = null;
				itemClickHandler = null;
				separatorColor = 0;
				resultTitleTextStyle = null;
				questionTitle = null;
				explanationTitleTextStyle = null;
				cardColor = 0;
				textStyle = null;
				style = null;
			}
			LiveData<Boolean> isExpandedState;
			// This part runs on every change, expanded-only ones included, so the explanation is
			// re-read from the item each time.
			if (item != null) {
				isExpandedState = item.expanded;
				explanation = JsonMapKt.field(item.question.data, "explanationText", false, 2)
						.asType(String.class, true);
			} else {
				explanation = null;
				isExpandedState = null;
			}
			// Slot 0 observes the item's expanded LiveData; its emissions come back as
			// onFieldChange case 0.
			updateLiveDataRegistration(0, isExpandedState);
			Boolean expandedValue = isExpandedState != null ? isExpandedState.getValue() : null;
			hasExplanation = explanation != null;
			if ((flags & FLAG_MASK) != 0L) {
				flags |= hasExplanation ? DIRTY_FLAG_EXPLANATION_NOT_NULL : DIRTY_FLAG_EXPLANATION_NULL;
			}
			// A LiveData without a value unboxes to false, so the card starts collapsed.
			isExpanded = safeUnbox(expandedValue);
			if ((flags & FLAG_MASK) != 0L) {
				flags |= isExpanded ? DIRTY_FLAG_HIDE_LABEL | DIRTY_FLAG_ARROW_UP
						: DIRTY_FLAG_SHOW_LABEL | DIRTY_FLAG_ARROW_DOWN;
			}
			// Rotates the arrow to -90 when expanded and to 90 when collapsed.
			arrow = isExpanded ? -90 : 90;
		} else {
			isExpanded = false;
			separatorColor = 0;
			cardColor = 0;
			arrow = 0;
			isCorrect = false;
			explanation = null;
			answerString = null;
			itemClickHandler = null;
			textStyle = null;
			arrowIcon = null;
			questionTitle = null;
			explanationTitleTextStyle = null;
			resultTitleTextStyle = null;
			hasExplanation = false;
			style = null;
		}
		
		long anyFlags = flags & FLAG_MASK;
		// The explanation text shows only when it exists and the card is expanded; with no
		// explanation, the arrow, toggle and divider are hidden too.
		boolean explanationVisible = anyFlags != 0L ? (hasExplanation ? isExpanded : false) : false;
		IconType correctIcon = (flags & DIRTY_FLAG_CORRECT_ICON) != 0L && item != null ? item.correctIcon : null;
		IconType incorrectIcon = (flags & DIRTY_FLAG_INCORRECT_ICON) != 0L && item != null
				? item.incorrectIcon : null;
		String hideLabel = (flags & DIRTY_FLAG_HIDE_LABEL) != 0L && item != null ? item.hideExplanationLabel : null;
		String showLabel = (flags & DIRTY_FLAG_SHOW_LABEL) != 0L && item != null ? item.showExplanationLabel : null;
		int correctColor = (flags & DIRTY_FLAG_SUCCESS_COLOR) != 0L && style != null
				? style.resolveColor(StyleKey.SUCCESS_COLOR) : 0;
		int incorrectColor = (flags & DIRTY_FLAG_ERROR_COLOR) != 0L && style != null
				? style.resolveColor(StyleKey.ERROR_COLOR) : 0;
		// Only the label for the current state was fetched above; for example, expanded picks
		// hideExplanationLabel.
		String toggleLabel = anyFlags != 0L ? (isExpanded ? hideLabel : showLabel) : null;
		long resultFlags = flags & RESULT_MASK;
		IconType resultIcon;
		int resultColor;
		if (resultFlags != 0L) {
			resultColor = isCorrect ? correctColor : incorrectColor;
			resultIcon = isCorrect ? correctIcon : incorrectIcon;
		} else {
			resultIcon = null;
			resultColor = 0;
		}
		
		if (resultFlags != 0L) {
			TextViewBindingAdapter.setText(answerView, answerString);
			AppUtils.applyTextStyle(answerView, textStyle);
			AppUtils.setVisible(arrowView, hasExplanation);
			AppUtils.loadIcon(arrowView, arrowIcon, null, null);
			// The toggle and explanation views share one click handler, so tapping either forwards
			// the same item.
			AppUtils.setOnClickListenerSafe(toggleView, itemClickHandler);
			AppUtils.setVisible(toggleView, hasExplanation);
			AppUtils.applyTextStyle(toggleView, explanationTitleTextStyle);
			AppUtils.setOnClickListenerSafe(explanationView, itemClickHandler);
			TextViewBindingAdapter.setText(explanationView, explanation);
			AppUtils.applyTextStyle(explanationView, textStyle);
			AppUtils.loadIcon(resultIconView, resultIcon, null, resultColor);
			this.cardView.setBackgroundColor(cardColor);
			this.dividerView.setBackgroundColor(separatorColor);
			AppUtils.setVisible(dividerView, hasExplanation);
			TextViewBindingAdapter.setText(questionView, questionTitle);
			AppUtils.applyTextStyle(questionView, resultTitleTextStyle);
		}
		if (anyFlags != 0L) {
			// Example: the expanded LiveData emits true, so flags is 0x1; RESULT_MASK does not
			// match, so only these three writes run, rotating the arrow to -90, showing the hide
			// label and revealing the explanation if one exists.
			AppUtils.setRotation(arrowView, arrow);
			TextViewBindingAdapter.setText(toggleView, toggleLabel);
			AppUtils.setVisible(explanationView, explanationVisible);
		}
	}
	
	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				MutableLiveData isExpandedState = (MutableLiveData) object;
				// Only field id 0 from the expanded LiveData sets DIRTY_FLAG_EXPANDED and triggers
				// a rebind.
				if (fieldId == 0) {
					synchronized (this) {
						dirtyFlags |= DIRTY_FLAG_EXPANDED;
					}
					return true;
				}
				return false;
			}
		}
		return false;
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0;
		}
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = DIRTY_FLAG_INVALIDATE_ALL;
		}
		requestRebind();
	}
	
	/**
	 * Click listener holding the most recently bound item; onClick passes the item's table, the
	 * item and the clicked view to TableViewModel.onItemClick.
	 */
	public static class ClickHandler implements View.OnClickListener {
		public QuizResultItem item;
		@Override
		public void onClick(View view) {
			TableItem tableItem = item;
			// mask 4: the flag argument takes its default value
			TableViewModel.onItemClick(tableItem.table, tableItem, view, false, 4, null);
		}
	}
	
//----------------------------------// Constants + flagsWithMask //-----------------------------------//
	
	private static final long DIRTY_FLAG_EXPANDED = 0x1L;
	private static final long DIRTY_FLAG_RESULT = 0x2L;
	private static final long DIRTY_FLAG_INVALIDATE_ALL = 0x4L;
	private static final long DIRTY_FLAG_EXPLANATION_NULL = 0x8L;
	private static final long DIRTY_FLAG_EXPLANATION_NOT_NULL = 0x10L;
	private static final long DIRTY_FLAG_SHOW_LABEL = 0x20L;
	private static final long DIRTY_FLAG_HIDE_LABEL = 0x40L;
	private static final long DIRTY_FLAG_ERROR_COLOR = 0x80L;
	private static final long DIRTY_FLAG_SUCCESS_COLOR = 0x100L;
	private static final long DIRTY_FLAG_ARROW_DOWN = 0x200L;
	private static final long DIRTY_FLAG_ARROW_UP = 0x400L;
	private static final long DIRTY_FLAG_INCORRECT_ICON = 0x800L;
	private static final long DIRTY_FLAG_CORRECT_ICON = 0x1000L;
	/**
	 * RESULT_MASK holds the item-driven triggers, and FLAG_MASK adds the expanded change; bits
	 * from 0x8 up are set only on executeBindings' local copy, to record which branches were
	 * chosen.
	 */
	private static final long RESULT_MASK = DIRTY_FLAG_RESULT | DIRTY_FLAG_INVALIDATE_ALL;
	private static final long FLAG_MASK = DIRTY_FLAG_EXPANDED | RESULT_MASK;
	
}
