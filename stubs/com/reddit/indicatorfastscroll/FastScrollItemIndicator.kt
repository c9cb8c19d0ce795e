// Stand-in for com.reddit.indicatorfastscroll (indicator-fast-scroll, not served on Maven Central): the
// indicator shown for one section of the list beside a RecyclerView, a text (a letter) or an icon.
package com.reddit.indicatorfastscroll

sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
    data class Icon(val iconRes: Int) : FastScrollItemIndicator()
}
