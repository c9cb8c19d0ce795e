/*
 * Builds the parameters for sharing an article from its article context: an article map with title
 * and author, plus fixed app extras.
 */
package app.article.config;

import app.article.context.ArticleContext;
import app.article2.ContactProfile;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ShareSettings extends ArticleSettings {

    /**
     * Fixed title sent as the app entry of every share.
     */
    public static final Map<String, String> defaultExtras = MapsKt.mapOf(new Pair<>("title", "Brightpaper"));

    public ShareSettings(RemoteConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, FeatureType.SHARE);
    }

    public final Map<String, Object> getShareParams() {
        ArticleContext context = (ArticleContext)this.context;
        String title = context.getArticle().getTitle();
        // Prefer the author's profile name over the article's author name
        ContactProfile authorsProfile = context.getAuthorsProfile();
        String author = authorsProfile == null ? null : authorsProfile.getFullName();
        // Falls back to the article's author name when there is no profile or the profile has no
        // full name.
        if (author == null) {
            author = context.getArticle().getAuthorName();
        }
        // listOfNotNull drops absent entries, so an article with no title and no author gives an
        // empty article map rather than null values.
        Map<String, Object> articleParams = MapsKt.toMap(CollectionsKt.<Pair<String, Object>>listOfNotNull(new Pair[]{
            title == null ? null : new Pair<>("title", title),
            author == null ? null : new Pair<>("author", author)}));
        return MapsKt.mapOf(new Pair[]{new Pair<>("article", articleParams), new Pair<>("app", defaultExtras)});
    }
}
