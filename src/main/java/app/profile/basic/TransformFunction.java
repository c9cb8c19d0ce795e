package app.profile.basic;

import app.articleinfo.likes.ArticleLikesDataSource;
import kotlin.jvm.functions.Function1;

/**
 * Maps an ArticleLikesDataSource to one of its flags: index 0 gives isRefreshing, 1 gives isEmpty, any
 * other index throws.
 */
public final class TransformFunction<I, O> implements Function1 {
  public final int index;

  @Override
  public final Object invoke(Object source) {
    switch (this.index) {
      case 0:
        return ((ArticleLikesDataSource) source).getLoading();
      case 1:
        return ((ArticleLikesDataSource) source).getEmpty();
    }
    throw null;
  }

  public TransformFunction(int index) {
    this.index = index;
  }
}
