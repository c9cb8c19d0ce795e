/*
 * Holds the eight views of a comment cell and the two bindable variables, the cell and its edit
 * style. A subclass passes the views into the constructor and writes the variables. No getters or
 * setters are declared here, so the variables are read and set only from subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.renmetix.androidcore.android.CircularImageView;

import app.comment.cell.CommentCell;
import app.comment.cell.edit.CommentEditStyle;

/**
 * Comment cell: author, body, avatar, containers, date, menu and reply, bound to a CommentCell
 * (variable 1) and a CommentEditStyle (variable 6).
 */
public abstract class CommentItemBindingBase extends ViewDataBinding {

    // views
    public final TextView commentAuthorName;
    /**
     * An EditText from the mentions library, while the other text fields are plain TextViews.
     */
    public final MentionsEditText commentBody;
    public final CircularImageView commentAvatar;
    public final ConstraintLayout commentContainer;
    public final TextView commentDate;
    public final ImageView commentMenu;
    public final ConstraintLayout commentBubble;
    public final TextView commentReply;

    // variables
    @Bindable
    protected CommentCell mItem;
    /**
     * Unlike the views in the other bindings, neither variable carries a null annotation; both
     * start null until a subclass assigns them.
     */
    @Bindable
    protected CommentEditStyle mStyle;

    /**
     * localFieldCount is passed straight to ViewDataBinding as the number of observed-field slots
     * the subclass will use.
     */
    protected CommentItemBindingBase(Object bindingComponent, View root, int localFieldCount,
            TextView commentAuthorName, MentionsEditText commentBody, CircularImageView commentAvatar,
            ConstraintLayout commentContainer, TextView commentDate, ImageView commentMenu,
            ConstraintLayout commentBubble, TextView commentReply) {
        super(bindingComponent, root, localFieldCount);
        this.commentAuthorName = commentAuthorName;
        this.commentBody = commentBody;
        this.commentAvatar = commentAvatar;
        this.commentContainer = commentContainer;
        this.commentDate = commentDate;
        this.commentMenu = commentMenu;
        this.commentBubble = commentBubble;
        this.commentReply = commentReply;
    }
}
