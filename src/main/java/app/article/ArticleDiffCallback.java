package app.article;

import app.article.context.ArticleContext;

import w.v.c.n;

import z.u.c.i;

public final class ArticleDiffCallback extends n.e {
    @Override // w.v.c.n.e
    public boolean a(Object oldValue, Object newValue) {
        // Both items must be ArticleContext instances, and any other type fails the cast.
        ArticleContext oldItem = (ArticleContext) oldValue;
        ArticleContext newItem = (ArticleContext) newValue;
        i.e(oldItem, "oldItem");
        i.e(newItem, "newItem");
        // True when the two articles' magazine content is equal.
        return oldItem.getArticle().articleMagazineContentIsEqual(newItem.getArticle());
    }

    @Override // w.v.c.n.e
    public boolean b(Object oldValue, Object newValue) {
        ArticleContext oldItem = (ArticleContext) oldValue;
        ArticleContext newItem = (ArticleContext) newValue;
        i.e(oldItem, "oldItem");
        i.e(newItem, "newItem");
        // True when the two contexts match by equalsContext.
        return oldItem.equalsContext(newItem);
    }
}
