package app.chat.linkspan;

/**
 * Switch map over the {@link LinkType} constants.
 */
public final class TokenTypeSwitchMap {
    public static final int[] $SwitchMap$app$chat$linkspan$LinkType;

    static {
        // Forces LinkType to initialise before the table is built.
        LinkType.values();
        // One entry per LinkType constant in declaration order. Adding a constant requires
        // extending this array.
        $SwitchMap$app$chat$linkspan$LinkType = new int[]{1, 2};
    }
}
