package app.mention.search;

import android.view.View;

import app.article.context.ProfileContext;
import app.article.context.ScreenContext;
import app.chat.linkspan.UserMentionLink;

import z.n;
import z.u.b.p;
import z.u.c.h;
import z.u.c.i;

/**
 * Click handler for a profile in the mention results: stops searching and emits a user mention
 * link for the profile.
 */
public final class ItemClickFunction extends h implements p {

    public ItemClickFunction(MentionsModel mentionsModel) {
        super(2, mentionsModel, MentionsModel.class, "itemClickHandler", "itemClickHandler(Landroid/view/View;Lcom/renmetix/androidcore/engine/context/Context;)V", 0);
    }

    @Override
    public Object g(Object view, Object context) {
        // The context must be a ProfileContext; the casts below throw ClassCastException for any
        // other ScreenContext.
        ScreenContext screenContext = (ScreenContext) context;
        i.e((View) view, "p0");
        i.e(screenContext, "p1");
        MentionsModel mentionsModel = (MentionsModel) g_2;
        // The flag is cleared before the name check, so a click ends searching even when no link
        // is emitted.
        c.f.a.c.a.k(mentionsModel.searchingFlag, Boolean.FALSE);
        final String fullName = ((ProfileContext) screenContext).profile.getFullName();
        // A profile without a full name produces no mention link.
        if (fullName != null) {
            mentionsModel.mentionEvents.l(new UserMentionLink(((ProfileContext) screenContext).profile.getUid(), fullName));
            mentionsModel.mentionEvents.j(null);
        }
        return n.a;
    }
}
