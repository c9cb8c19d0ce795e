package app.profile.basic;

import app.core.articleinfo.likes.ItemPagingSource;
import kotlin.jvm.functions.Function1;

/**
 * Maps an ItemPagingSource to one of its flags: index 0 gives isRefreshing, 1 gives isEmpty, any
 * other index throws.
 */
public final class TransformFunction<I, O> implements Function1 {
  public final int index;

  @Override
  public final Object invoke(Object source) {
    switch (this.index) {
      case 0:
        return ((ItemPagingSource) source).isRefreshing;
      case 1:
        return ((ItemPagingSource) source).isEmpty;
    }
    throw null;
  }

  public TransformFunction(int index) {
    this.index = index;
  }
}
