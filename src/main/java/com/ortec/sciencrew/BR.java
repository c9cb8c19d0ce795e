package com.ortec.sciencrew;

/**
 * The ids of the data-binding variables, as the data-binding compiler generates them. The code
 * uses the numbers; 0 is every property at once.
 */
public class BR {
    public static final int _all = 0;

    public static final int item = 1;

    public static final int viewModel = 2;

    public static final int step = 5;

    public static final int style = 6;
}
