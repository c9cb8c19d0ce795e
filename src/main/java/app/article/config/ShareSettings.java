package app.article.config;

import app.article.context.ArticleContext;
import app.article2.ContactProfile;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

import java.util.Map;

public final class ShareSettings extends ArticleSettings {

    /**
     * A single static map, shared by every instance, that fills the "app" part of each share.
     */
    public static final Map<String, String> defaultExtras = c.m.a.m.y1(new z.g<>("title", "Brightpaper"));

    public ShareSettings(RemoteConfig remoteConfig, ArticleContext context) {
        super(remoteConfig, context, FeatureType.SHARE);
    }

    /**
     * Builds {article: {title, author}, app: defaultExtras}. A missing title or author yields a
     * null element instead of a pair.
     */
    public final Map<String, Object> getShareParams() {
        ArticleContext context = (ArticleContext)this.context;
        String title = context.getArticle().getTitle();
        // Prefer the author's profile name over the article's author name
        ContactProfile authorsProfile = context.getAuthorsProfile();
        String author = authorsProfile == null ? null : authorsProfile.getFullName();
        if (author == null) {
            author = context.getArticle().getAuthorName();
        }
        Map<String, Object> articleParams = z.p.f.U(z.p.f.A(new z.g[]{
            title == null ? null : new z.g<>("title", title),
            author == null ? null : new z.g<>("author", author)}));
        return z.p.f.B(new z.g[]{new z.g<>("article", articleParams), new z.g<>("app", defaultExtras)});
    }
}
