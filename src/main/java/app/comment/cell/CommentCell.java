/*
 * Builds the list cell for one comment. The constructor reads the comment from its CommentContext
 * and works out the display values once: whether the comment is a reply, the author's avatar URL,
 * the formatted date and a live label for the replies button. The label comes from a database
 * count of live entries for the comment's id, channel and category, passed through a
 * translator-backed mapper. The mentions model is only built on first access. A tap on the cell
 * and a tap on its reply button both open the comment thread through the root context's presenter,
 * and the popup menu reaches the stored action listener through CommentMenuListener.
 */
package app.comment.cell;

import kotlinx.coroutines.GlobalScope;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.article.context.ArticleContext;
import app.article.context.CommentContext;
import app.article.context.ScreenContext;
import app.comment.cell.edit.CommentEditStyle;
import app.comments.CommentActionListener;
import app.grid.CellItem;
import app.i18n.StringKey;
import app.i18n.Translator;
import app.mention.search.MentionsModel;
import app.article2.Comment2;
import app.ui.style.StyleBase;

import kotlin.LazyKt;

import com.ortec.sciencrew.R;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.ui.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class CommentCell extends CellItem {
    public final Lazy mentionsModel;
    public final Comment2 comment;
    public LiveData<String> commentTextView;
    public final boolean hasParent;
    public final CommentActionListener commentEditor;
    public final CommentContext commentContext;
    public final boolean canSelect;
    public final String date;
    public final String avatarUrl;
    public final int layoutRes;

    public CommentCell(CommentContext context, boolean isReplyable, CommentActionListener commentEditor,
            Map<String, ?> map) {
        super(context, map, null);
        this.commentContext = context;
        this.canSelect = isReplyable;
        this.commentEditor = commentEditor;
        this.comment = context.comment;
        // A comment counts as a reply when it has a parent id. CommentMenuListener passes this
        // flag to onItemChecked.
        this.hasParent = this.comment.getParent_id() != null;
        ScreenContext screenContext = context.parent;
        // prepare() runs only when the parent screen is an ArticleContext; any other parent skips
        // it.
        ArticleContext articleContext = screenContext instanceof ArticleContext ? (ArticleContext) screenContext : null;
        if (articleContext != null) {
            articleContext.prepare();
        }
        final class MentionsModelInitializer extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new MentionsModel(CommentCell.this.commentContext, GlobalScope.INSTANCE);
            }

            MentionsModelInitializer() {
                super(0);
            }
        }
        // LazyKt.lazy defers building the MentionsModel, and its GlobalScope argument, until
        // mentionsModel's value is first read.
        this.mentionsModel = LazyKt.lazy(new MentionsModelInitializer());
        this.avatarUrl = context.authorPicture;
        // Label of the replies button, chosen by the number of replies
        final class RepliesLabelMapper extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                int count = ((Number) o).intValue();
                Translator translator;
                StringKey key;
                // Examples: a count of 0 gives the plain replies-button text and 1 gives the
                // one-reply text. A count of 5 gives the many-replies text with its "%d" replaced
                // by "5".
                if (count != 0) {
                    if (count != 1) {
                        // The match is case-sensitive (false). Every "%d" in the translated text
                        // is replaced, not just the first.
                        return StringsKt.replace(CommentCell.this.commentContext.getTranslator().translate(StringKey.COMMENTS_MORE_X_REPLIES), "%d",
                                String.valueOf(count), false);
                    }
                    translator = CommentCell.this.commentContext.getTranslator();
                    key = StringKey.COMMENTS_MORE_ONE_REPLY;
                } else {
                    translator = CommentCell.this.commentContext.getTranslator();
                    key = StringKey.COMMENTS_REPLIES_BUTTON;
                }
                return translator.translate(key);
            }

            RepliesLabelMapper() {
                super(1);
            }
        }
        // The DAO's count LiveData emits again when the stored reply entries change, and each
        // emission is mapped to a new label. The field name says text view, but it holds this
        // label.
        this.commentTextView = AppUtils.mapLiveData(context.getDatabase().pagedEntryDao().countLiveEntries(this.comment.getId(), this.comment.getChannelId(), this.comment.getChannelCategory()), new RepliesLabelMapper());
        // The date is formatted once here, so getMetaText returns the same string for the life of
        // the cell.
        this.date = getStyle().formatDate(this.comment.getCdate());
        // The layout resource also serves as the cell's view type (see getViewType).
        this.layoutRes = R.layout.cell_comment;
    }

    @Override
    public StyleBase createStyle() {
        return new CommentEditStyle(this.commentContext, getStyleMap(), null);
    }

    @Override
    public ScreenContext getContext() {
        return this.commentContext;
    }

    /**
     * Opens the comments screen for this comment's context and passes this cell's extras along.
     */
    @Override public void onClick2(View view) {
        this.commentContext.getRootContext().createPresenter().openArticleComments(view, this.commentContext, getExtras());
    }

    @Override public boolean isSameItem(CellItem other) {
        // Two cells count as the same item only if their comment objects are equal and their texts
        // match. Compare areContentsSame, which checks only the ids.
        return (other instanceof CommentCell) && Intrinsics.areEqual(((CommentCell) other).comment, this.comment) && Intrinsics.areEqual(this.comment.getText(), ((CommentCell) other).comment.getText());
    }

    @Override public boolean areContentsSame(CellItem other) {
        // Uses == on the two comment ids, with no check of text or other fields.
        return (other instanceof CommentCell) && this.comment.getId() == ((CommentCell) other).comment.getId();
    }

    @Override public String getDescription() {
        // A deleted comment shows the translated deleted-comment text in place of its own text.
        return this.comment.getDeleted() ? getTracker().translate(StringKey.COMMENTS_DELETED_TEXT) : this.comment.getText();
    }

    public String getMetaText() {
        return this.date;
    }

    /**
     * Comments are edited in the screen's editor (CommentsViewModel.editingContext), never inside
     * their cell, so a cell is never in edit mode and its body never takes input.
     */
    public final boolean isEditing = false;

    public boolean isEditable() {
        return this.isEditing;
    }

    /** The texts of this comment's screen (the binding's menu and placeholders). */
    public Translator getStrings() {
        return this.commentContext.getStrings();
    }

    /** The reply button opens this comment's thread, as a tap on the cell does. */
    public void onReplyClick(View view) {
        onClick2(view);
    }

    @Override
    public int getViewType() {
        return this.layoutRes;
    }
}
