package app.mention.search;

import app.chat.linkspan.UrlLink;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.text.StringsKt;
import com.linkedin.android.spyglass.tokenization.QueryToken;
import kotlin.jvm.internal.Intrinsics;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import app.ui.AppUtils;

/**
 * Receives the mention query tokens of the compose text.
 */
public final class MentionSuggestionProvider implements QueryTokenReceiver {
    public final MentionsModel owner;

    public MentionSuggestionProvider(MentionsModel mentionsModel) {
        this.owner = mentionsModel;
    }

    @Override
    public final List<String> onQueryReceived(QueryToken queryToken) {
        Intrinsics.checkNotNullParameter(queryToken, "queryToken");
        // hasExplicitChar is false when g is 0, and such a token always goes to the URL branch.
        boolean hasExplicitChar = queryToken.getExplicitChar() != 0;
        // Profile search needs all three conditions. For example, with keywordThreshold 3, the
        // keywords "ab" fall through to the URL branch.
        if (hasExplicitChar && !StringsKt.isBlank(queryToken.getKeywords()) && queryToken.getKeywords().length() >= this.owner.keywordThreshold) {
            // Keywords long enough: hand the token to the model to search for profiles.
            AppUtils.postOrSetValue(this.owner.queryToken, queryToken);
            return CollectionsKt.listOf("profiles");
        } else {
            // Emit a URL link for every finished word of the token that parses as an HTTP URL,
            // then stop searching.
            String tokenString = queryToken.getTokenString();
            Intrinsics.checkNotNullExpressionValue(tokenString, "queryToken.tokenString");
            // Split on single spaces. The last piece is never checked as a URL: for "a b c" only
            // "a" and "b" are tested.
            List words = StringsKt.split(tokenString, new String[]{" "}, false, 0);
            int i = 0;
            for (Object obj : words) {
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                } else if (i < words.size() - 1 && AppUtils.toHttpUrlOrNull((String) obj) != null) {
                    this.owner.mentionEvents.setValue(new UrlLink((String) obj));
                    this.owner.mentionEvents.postValue(null);
                }
                i++;
            }
            AppUtils.postOrSetValue(this.owner.searchingFlag, Boolean.FALSE);
            // Both branches return the same one-element list.
            return CollectionsKt.listOf("profiles");
        }
    }
}
