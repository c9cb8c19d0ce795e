/*
 * Adds article access to feature settings that are built for an article context.
 */
package app.article.config;

import app.article.context.ArticleContext;
import app.article2.Article2;
import app.remoteconfig.FeatureType;
import app.remoteconfig.RemoteConfig;

public class ArticleSettings extends BaseSettings {

    public ArticleSettings(RemoteConfig remoteConfig, ArticleContext articleContext, FeatureType key) {
        super(remoteConfig, articleContext, key);
    }

    public final Article2 getArticle() {
        // The cast holds because the constructor only accepts an ArticleContext.
        return ((ArticleContext) this.context).getArticle();
    }
}
