package app.article.context;

/**
 * Maps enum ordinals to switch case numbers.
 */
public final class FeedSwitchMaps {
    public static final int[] contextTypeMap;
    public static final int[] itemTypeMap;

    static {
        contextTypeMap = new int[]{1, 7, 5, 2, 8, 6, 10, 9, 11, 3, 4};
        // Only ordinal 5 maps to case 1. Every other ordinal stays 0, which matches no case.
        int[] map = new int[6];
        map[5] = 1;
        itemTypeMap = map;
    }
}
