/*
 * Abstract base for media items that also report a width and height; subclasses supply both
 * getters.
 */
package app.article.block;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public abstract class DimensionedBlock extends MediaItem implements Dimensioned {

    public DimensionedBlock(@NotNull Map<String, ? extends Object> data, @NotNull MediaType type) {
        super(data, type);
    }
}
