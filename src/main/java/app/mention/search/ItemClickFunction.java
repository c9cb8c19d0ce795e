/*
 * Wraps a bound MentionsModel as a two-argument Kotlin function for profile clicks. It updates the
 * model's searchingFlag and mentionEvents live data directly.
 */
package app.mention.search;

import android.view.View;

import app.article.context.ProfileContext;
import app.article.context.ScreenContext;
import app.chat.linkspan.UserMentionLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import app.ui.AppUtils;

/**
 * Click handler for a profile in the mention results: stops searching and emits a user mention
 * link for the profile.
 */
public final class ItemClickFunction extends FunctionReferenceImpl implements Function2 {

    public ItemClickFunction(MentionsModel mentionsModel) {
        // Binds the MentionsModel as the receiver, which invoke reads back; 2 is the function's
        // arity.
        super(2, mentionsModel, MentionsModel.class, "itemClickHandler", "itemClickHandler(Landroid/view/View;Lcom/renmetix/androidcore/engine/context/Context;)V", 0);
    }

    @Override
    public Object invoke(Object view, Object context) {
        ScreenContext screenContext = (ScreenContext) context;
        Intrinsics.checkNotNullParameter((View) view, "p0");
        Intrinsics.checkNotNullParameter(screenContext, "p1");
        MentionsModel mentionsModel = (MentionsModel) receiver;
        // The flag is cleared on every click, even when no link is emitted below.
        AppUtils.postOrSetValue(mentionsModel.searchingFlag, Boolean.FALSE);
        // Casting to ProfileContext throws ClassCastException for any other kind of screen
        // context.
        final String fullName = ((ProfileContext) screenContext).getProfile().getFullName();
        if (fullName != null) {
            mentionsModel.mentionEvents.setValue(new UserMentionLink(((ProfileContext) screenContext).getProfile().getUid(), fullName));
            // setValue delivers the link to current observers at once, and the queued null then
            // replaces it, so later observers do not receive the same link again.
            mentionsModel.mentionEvents.postValue(null);
        }
        return Unit.INSTANCE;
    }
}
