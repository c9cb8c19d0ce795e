/*
 * Drives the new-message screen from a NewMessageViewModel. Six LiveData values each own one dirty
 * bit: send permission, quoted message text, message pages, busy state, input text and quoted
 * sender name. executeBindings snapshots and clears the bits under the lock, recomputes only the
 * values whose bits are set, and re-registers each LiveData in its slot so later changes come back
 * through onFieldChange. It then writes only the views those bits cover. Styling and the three
 * listener objects are redone only on a model change or full rebind. The listeners write back into
 * the model, and their canSend updates trigger further rebinds of the send button.
 */
package app.ui.binding;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.conversation.cell.GroupConversationLayout;
import app.grid.CellItem;
import app.group.messages.NewMessageViewModel;
import app.group.messages.SendMessageRunner;
import app.ui.style.IconType;
import app.ui.style.StyleKey;
import app.ui.style.TextStyle;

import com.renmetix.androidcore.grid.ReversePagedRowsView;
import com.ortec.sciencrew.R;

import java.util.Objects;
import kotlin.Pair;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.AppUtils;

public class MessageScreenBinding extends MessageScreenBaseBinding {

  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  public static final SparseIntArray viewsWithIds;

  static {
    // Fourteen binding slots: the navbar layout included inside view 1 fills slot 12, and
    // newMessageView is mapped by id into slot 13.
    includedLayouts = new ViewDataBinding.IncludedLayouts(14);
    includedLayouts.setIncludes(
      1, new String[] {"default_collapsing_navbar"}, new int[] {12},
      new int[] {R.layout.default_collapsing_navbar});
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.newMessageView, 13);
  }

  /**
   * These are created on the first rebind that has a model and are reused afterwards; each model
   * change only repoints their viewModel field.
   */
  public MessageTextWatcher messageTextWatcher;
  public ClearClickListener clearListener;
  public SendClickListener sendListener;
  // 1..32: observed LiveData fields, 64: view model, 128: rebind everything
  public long dirtyFlags = -1;
  public final ToolbarBinding collapsingNavbar;

  public MessageScreenBinding(DataBindingComponent component, View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 14, includedLayouts, viewsWithIds));
  }

  private MessageScreenBinding(DataBindingComponent component, View root, Object[] bindings) {
    // Six observed fields, one for each LiveData slot 0 to 5 registered in executeBindings.
    super(
      component, root, 6, (ConstraintLayout) bindings[0], (CoordinatorLayout) bindings[1],
      (ImageView) bindings[6], (EditText) bindings[9], (ReversePagedRowsView) bindings[2],
      (ConstraintLayout) bindings[13], (ProgressBar) bindings[11], (ConstraintLayout) bindings[3],
      (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[10], (View) bindings[7],
      (View) bindings[8]);
    // Clears the tags that mapBindings matched on, now that each view is held in a field.
    rootLayout.setTag(null);
    coordinator.setTag(null);
    clearButton.setTag(null);
    messageInput.setTag(null);
    collapsingNavbar = (ToolbarBinding) bindings[12];
    ToolbarBinding toolbarBinding = collapsingNavbar;
    if (toolbarBinding != null) {
      setContainedBinding(toolbarBinding);
    }
    messageList.setTag(null);
    progressBar.setTag(null);
    originalMessageContainer.setTag(null);
    titleText.setTag(null);
    subtitleText.setTag(null);
    sendButton.setTag(null);
    sendContainer.setTag(null);
    divider.setTag(null);
    // Lets the binding be looked up again from its root view.
    root.setTag(R.id.dataBinding, this);
    // Replaces the all-ones starting value with bit 128, so the first rebind fills every view.
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long flags;

    synchronized (this) {
      flags = dirtyFlags;
      dirtyFlags = 0;
    }

    NewMessageViewModel viewModel = model;
    MessageTextWatcher textWatcher;
    int secondaryBubbleColor;
    int textColor;
    int backgroundColor;
    int accentColor;
    float sendButtonAlpha;
    IconType clearIcon;
    IconType sendIcon;
    String originalMessage;
    boolean originalMessageHasOriginalMessage;
    PagedList<CellItem> messages;
    String originalMessageSenderName;
    int progressBarVisibility;
    ClearClickListener clearClickListener;
    CharSequence inputText;
    GroupConversationLayout style;
    SendClickListener sendClickListener;
    int inputBackgroundColor;
    int dividerColor;
    TextStyle textStyle;
    TextStyle belowBubbleTextStyle;

    // 0xff covers every dirty bit. Every view write below is masked by a subset of it, so with no
    // bit set only the navbar flush at the end runs.
    if ((flags & 0xffL) != 0L) {

      // 0xc1 means the canSend bit 1, the model bit 64 or the rebind bit 128.
      long flag = flags & 0xc1L;

      if (flag != 0L) {
        LiveData canSend;
        if (viewModel != null) {
          canSend = viewModel.canSend;
        } else {
          canSend = null;
        }

        // Registers canSend in slot 0 so that its later changes arrive as onFieldChange id 0.
        updateLiveDataRegistration(0, canSend);

        // A null model or unset value unboxes to false. Example: with no model, canSendValue is
        // false and the alpha becomes 0.5.
        boolean canSendValue = ViewDataBinding.safeUnbox(
          (canSend != null) ? (Boolean) canSend.getValue() : null);

        if (flag != 0L) {
          if (canSendValue) {
            flags |= 512;
          } else {
            flags |= 256;
          }
        }

        sendButtonAlpha = canSendValue ? 1.0f : 0.5f;
      } else {
        // This value is never shown, because the alpha write below uses the same 0xc1 mask.
        sendButtonAlpha = 0.0f;
      }

      // A non-null style fills every style value and breaks out of the block. Every other path
      // falls through to the zero and null defaults at its end.
      styles:
      {
        if ((flags & 0xc0L) != 0L) {
          if (viewModel != null) {
            style = viewModel.style;
            textWatcher = messageTextWatcher;
            if (textWatcher == null) {
              textWatcher = new MessageTextWatcher();
              messageTextWatcher = textWatcher;
            }
            // Repointed on each model change so that the reused watcher writes into the current
            // model.
            textWatcher.viewModel = viewModel;
            clearClickListener = clearListener;
            if (clearClickListener == null) {
              clearClickListener = new ClearClickListener();
              clearListener = clearClickListener;
            }
            clearClickListener.viewModel = viewModel;
            sendClickListener = sendListener;
            if (sendClickListener == null) {
              sendClickListener = new SendClickListener();
              sendListener = sendClickListener;
            }
            sendClickListener.viewModel = viewModel;
          } else {
            clearClickListener = null;
            style = null;
            sendClickListener = null;
            textWatcher = null;
          }

          if (style != null) {
            clearIcon = IconType.CLOSE_CIRCLED;
            secondaryBubbleColor = style.getColor(StyleKey.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
            textStyle = style.getTextStyle();
            textColor = style.getColor(StyleKey.TEXT_COLOR);
            backgroundColor = style.getBackgroundColor();
            sendIcon = IconType.SEND;

            Pair titleFont = style.getFont(StyleKey.TITLE_FONT);
            Typeface typeface = (Typeface) titleFont.getFirst();
            float fontSize = ((Number) titleFont.getSecond()).floatValue();

            int titleTextColor = style.getColor(StyleKey.TITLE_TEXT_COLOR);
            // Text under the quoted bubble uses the title font's typeface and the title text color
            // at a fixed size of 13.
            belowBubbleTextStyle = new TextStyle(typeface, titleTextColor, 13.0f);
            dividerColor = style.getDividerColor();
            inputBackgroundColor = style.getInputBackgroundColor();
            accentColor = style.getAccentColor();
            break styles;
          }
          // With a model but no style, the listeners stay set while colors, icons and text styles
          // take the defaults below.
          dividerColor = 0;
          inputBackgroundColor = 0;
        } else {
          dividerColor = 0;
          inputBackgroundColor = 0;
          clearClickListener = null;
          style = null;
          sendClickListener = null;
          textWatcher = null;
        }
        secondaryBubbleColor = 0;
        textStyle = null;
        belowBubbleTextStyle = null;
        accentColor = 0;
        textColor = 0;
        backgroundColor = 0;
        clearIcon = null;
        sendIcon = null;
      }

      // 0xc2 means the quoted message bit 2 together with the model or rebind bit.
      if ((flags & 0xc2L) != 0L) {
        LiveData<String> originalMessageData;
        if (viewModel != null) {
          originalMessageData = viewModel.originalMessage;
        } else {
          originalMessageData = null;
        }

        updateLiveDataRegistration(1, originalMessageData);

        originalMessage = (originalMessageData != null) ? originalMessageData.getValue() : null;

        // Any non-null text, even an empty string, makes the quoted container visible.
        originalMessageHasOriginalMessage = originalMessage != null;
      } else {
        originalMessage = null;
        originalMessageHasOriginalMessage = false;
      }

      // 0xc4 means the message pages bit 4.
      if ((flags & 0xc4L) != 0L) {
        LiveData<PagedList<CellItem>> messagesData;
        if (viewModel != null) {
          messagesData = viewModel.messages;
        } else {
          messagesData = null;
        }

        updateLiveDataRegistration(2, messagesData);

        messages = (messagesData != null) ? messagesData.getValue() : null;
      } else {
        messages = null;
      }

      // 0xc8 means the busy bit 8.
      long flag3 = flags & 0xc8L;

      if (flag3 != 0L) {
        LiveData isBusy;
        if (viewModel != null) {
          isBusy = viewModel.isBusy;
        } else {
          isBusy = null;
        }

        updateLiveDataRegistration(3, isBusy);

        boolean busy = ViewDataBinding.safeUnbox(
          (isBusy != null) ? (Boolean) isBusy.getValue() : null);

        if (flag3 != 0L) {
          if (busy) {
            flags |= 2048;
          } else {
            flags |= 1024;
          }
        }

        // 0 and 8 are View.VISIBLE and View.GONE, so the bar shows only while busy.
        progressBarVisibility = busy ? 0 : 8;
      } else {
        // This value is never applied, because the visibility write uses the same 0xc8 mask.
        progressBarVisibility = 0;
      }

      // 0xd0 means the input text bit 16.
      if ((flags & 0xd0L) != 0L) {
        LiveData<CharSequence> inputTextData;
        if (viewModel != null) {
          inputTextData = viewModel.inputText;
        } else {
          inputTextData = null;
        }

        updateLiveDataRegistration(4, inputTextData);

        inputText = (inputTextData != null) ? inputTextData.getValue() : null;
      } else {
        inputText = null;
      }

      // 0xe0 means the sender name bit 32.
      if ((flags & 0xe0L) != 0L) {
        LiveData<String> senderNameData;
        if (viewModel != null) {
          senderNameData = viewModel.originalMessageSenderName;
        } else {
          senderNameData = null;
        }

        updateLiveDataRegistration(5, senderNameData);

        originalMessageSenderName = (senderNameData != null) ? senderNameData.getValue() : null;
      } else {
        originalMessageSenderName = null;
      }
    } else {
      // No relevant bit is set. These defaults only satisfy definite assignment, and none of the
      // masked writes below will run.
      style = null;
      clearIcon = null;
      clearClickListener = null;
      sendClickListener = null;
      inputBackgroundColor = 0;
      textWatcher = null;
      secondaryBubbleColor = 0;
      belowBubbleTextStyle = null;
      textStyle = null;
      accentColor = 0;
      textColor = 0;
      backgroundColor = 0;
      originalMessageSenderName = null;
      originalMessage = null;
      originalMessageHasOriginalMessage = false;
      progressBarVisibility = 0;
      messages = null;
      inputText = null;
      dividerColor = 0;
      sendButtonAlpha = 0.0f;
      sendIcon = null;
    }

    // Style, listeners and the navbar model are rewritten only on a model change or full rebind,
    // never on a LiveData change alone.
    if ((flags & 0xc0L) != 0) {
      rootLayout.setBackground(new ColorDrawable(backgroundColor));
      AppUtils.setOnClickListenerSafe(clearButton, clearClickListener);
      AppUtils.loadIcon(clearButton, clearIcon, null, textColor);

      messageInput.setBackground(new ColorDrawable(inputBackgroundColor));
      AppUtils.applyTextStyle(messageInput, textStyle);
      // Attaches the watcher as the on-text-changed callback; it is null when there is no model.
      TextViewBindingAdapter.setTextWatcher(messageInput, null, textWatcher, null, null);

      // The included navbar receives the same model, and its own views update when it is flushed
      // at the end.
      collapsingNavbar.setViewModel(viewModel);

      messageList.setBackground(new ColorDrawable(backgroundColor));
      messageList.setStyle(style);
      AppUtils.setTint(progressBar, accentColor);
      originalMessageContainer.setBackground(new ColorDrawable(secondaryBubbleColor));
      AppUtils.applyTextStyle(titleText, textStyle);
      AppUtils.applyTextStyle(subtitleText, belowBubbleTextStyle);
      AppUtils.setOnClickListenerSafe(sendButton, sendClickListener);
      AppUtils.loadIcon(sendButton, sendIcon, null, accentColor);

      sendContainer.setBackground(new ColorDrawable(dividerColor));
      divider.setBackground(new ColorDrawable(backgroundColor));
    }

    if ((flags & 0xd0L) != 0) {
      // When this changes the field's text, the watcher attached above runs and recomputes
      // canSend.
      TextViewBindingAdapter.setText(messageInput, inputText);
    }

    if ((flags & 0xc4L) != 0) {
      messageList.setCells(messages);
    }

    if ((flags & 0xc8L) != 0) {
      progressBar.setVisibility(progressBarVisibility);
    }

    if ((flags & 0xc2L) != 0) {
      AppUtils.setVisible(originalMessageContainer, originalMessageHasOriginalMessage);
      TextViewBindingAdapter.setText(titleText, originalMessage);
    }

    if ((flags & 0xe0L) != 0) {
      TextViewBindingAdapter.setText(subtitleText, originalMessageSenderName);
    }

    // setAlpha needs API 11 or above; older builds keep the default opacity.
    if ((flags & 0xc1L) != 0 && ViewDataBinding.getBuildSdkInt() >= 11) {
      sendButton.setAlpha(sendButtonAlpha);
    }

    // Flushed on every pass, even when no bit here was set, so the navbar's own pending changes
    // apply in the same frame.
    collapsingNavbar.executePendingBindings();
  }

  @Override
  public boolean onFieldChange(int id, Object target, int field) {
    // Slot ids match the updateLiveDataRegistration calls in executeBindings, and each handler
    // sets dirty bit 1 << id; for example, id 3 sets 8.
    switch (id) {
      case 0:
        return onChangeCanSend(target, field);
      case 1:
        return onChangeOriginalMessage(target, field);
      case 2:
        return onChangeMessages(target, field);
      case 3:
        return onChangeIsBusy(target, field);
      case 4:
        return onChangeInputText(target, field);
      case 5:
        return onChangeOriginalMessageSenderName(target, field);
    }
    return false;
  }

  /**
   * Only field 0 is handled. Any other field returns false and leaves the flags untouched, and the
   * five handlers below follow the same rule.
   */
  private boolean onChangeCanSend(Object target, int field) {
    LiveData canSend = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 1;
      }
      // Returning true tells the base class that this change needs a rebind.
      return true;
    }

    return false;
  }

  private boolean onChangeOriginalMessage(Object target, int field) {
    LiveData originalMessage = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 2;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeMessages(Object target, int field) {
    LiveData messages = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 4;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeIsBusy(Object target, int field) {
    LiveData isBusy = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 8;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeInputText(Object target, int field) {
    LiveData inputText = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 16;
      }
      return true;
    }

    return false;
  }

  private boolean onChangeOriginalMessageSenderName(Object target, int field) {
    LiveData senderName = (LiveData) target;

    if (field == 0) {
      synchronized (this) {
        dirtyFlags |= 32;
      }
      return true;
    }

    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner owner) {
    super.setLifecycleOwner(owner);
    collapsingNavbar.setLifecycleOwner(owner);
  }

  @Override
  public boolean setVariable(int field, Object object) {
    boolean appliedVariable = false;
    // Only variable id 2, the id notified in setViewModel, is applied. Other ids return false so
    // the caller knows the variable was not taken.
    if (2 == field) {
      setViewModel((NewMessageViewModel) object);
      appliedVariable = true;
    }
    return appliedVariable;
  }

  @Override
  public void setViewModel(NewMessageViewModel model) {
    this.model = model;
    synchronized (this) {
      // ORs bit 64 in so that LiveData bits already pending are kept.
      dirtyFlags |= (long) 64;
    }
    notifyPropertyChanged(2);
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Pending if any bit of this binding is set or the included navbar has work of its own.
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }

    if (collapsingNavbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 128 rather than ORing it, because every mask checked in executeBindings includes
      // 0x80, so this one bit reaches every branch.
      dirtyFlags = (long) 128;
    }
    collapsingNavbar.invalidateAll();
    requestRebind();
  }

  /**
   * Sends the current message only while canSend holds TRUE, then resets the input.
   */
  public static class SendClickListener implements View.OnClickListener {

    public NewMessageViewModel viewModel;

    @Override
    public void onClick(View view) {
      NewMessageViewModel viewModel = this.viewModel;
      // Objects.equals treats a null or false canSend as not sendable.
      if (Objects.equals(viewModel.canSend.getValue(), Boolean.TRUE)) {
        // The text is captured before the coroutine starts, so typing that happens afterwards does
        // not change what is sent.
        String message = String.valueOf(viewModel.message);
        GlobalScope scope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // Sends the message in the background
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new SendMessageRunner(viewModel, message, null));
        // This runs on the click thread right after launch returns, without waiting for the send
        // to finish.
        viewModel.inputReset.setValue(null);
      }
    }
  }

  /**
   * Clears the quoted message and its sender from the model.
   */
  public static class ClearClickListener implements View.OnClickListener {

    public NewMessageViewModel viewModel;

    @Override
    public void onClick(View view) {
      NewMessageViewModel viewModel = this.viewModel;
      AppUtils.postOrSetValue(viewModel.quotedMessage, null);
      AppUtils.postOrSetValue(viewModel.quotedMessageSender, null);
    }
  }

  /**
   * Keeps canSend in step with the input. Blank text (empty or whitespace only) disables sending
   * and leaves the stored message as it was; any other text enables sending and stores that text.
   * Typing "hi" and then deleting both letters leaves message at "h" with canSend false, so a send
   * click does nothing.
   */
  public static class MessageTextWatcher implements TextViewBindingAdapter.OnTextChanged {

    public NewMessageViewModel viewModel;

    @Override
    public void onTextChanged(CharSequence message, int start, int before, int count) {
      NewMessageViewModel viewModel = this.viewModel;
      if (StringsKt.isBlank(message)) {
        AppUtils.postOrSetValue(viewModel.canSend, Boolean.FALSE);
      } else {
        AppUtils.postOrSetValue(viewModel.canSend, Boolean.TRUE);
        viewModel.message = message;
      }
    }
  }
}
