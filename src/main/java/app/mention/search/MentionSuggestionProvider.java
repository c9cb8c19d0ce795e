package app.mention.search;

import app.chat.linkspan.UrlLink;

import c.m.a.m;

import java.util.List;

import z.a0.j;
import z.p.f;
import z.u.c.i;

/**
 * Receives the mention query tokens of the compose text.
 */
public final class MentionSuggestionProvider implements c.i.a.a.d.c.a {
    public final MentionsModel owner;

    public MentionSuggestionProvider(MentionsModel mentionsModel) {
        this.owner = mentionsModel;
    }

    @Override
    public final List<String> a(c.i.a.a.d.a queryToken) {
        i.e(queryToken, "queryToken");
        // hasExplicitChar is false when g is 0, and such a token always goes to the URL branch.
        boolean hasExplicitChar = queryToken.g != 0;
        // Profile search needs all three conditions. For example, with keywordThreshold 3, the
        // keywords "ab" fall through to the URL branch.
        if (hasExplicitChar && !j.p(queryToken.a()) && queryToken.a().length() >= this.owner.keywordThreshold) {
            // Keywords long enough: hand the token to the model to search for profiles.
            c.f.a.c.a.k(this.owner.queryToken, queryToken);
            return m.t1("profiles");
        } else {
            // Emit a URL link for every finished word of the token that parses as an HTTP URL,
            // then stop searching.
            String tokenString = queryToken.f;
            i.d(tokenString, "queryToken.tokenString");
            // Split on single spaces. The last piece is never checked as a URL: for "a b c" only
            // "a" and "b" are tested.
            List words = j.D(tokenString, new String[]{" "}, false, 0, 6);
            int i = 0;
            for (Object obj : words) {
                if (i < 0) {
                    f.Q();
                    throw null;
                } else if (i < words.size() - 1 && c.f.a.c.a.x2((String) obj) != null) {
                    this.owner.mentionEvents.l(new UrlLink((String) obj));
                    this.owner.mentionEvents.j(null);
                }
                i++;
            }
            c.f.a.c.a.k(this.owner.searchingFlag, Boolean.FALSE);
            // Both branches return the same one-element list.
            return m.t1("profiles");
        }
    }
}
