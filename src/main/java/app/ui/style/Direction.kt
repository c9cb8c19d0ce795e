/*
 * Lists four directions, each paired with its lowercase text label.
 */
package app.ui.style

enum class Direction(val label: String) {
    DOWN("down"),
    LEFT("left"),
    RIGHT("right"),
    UP("up");

    companion object
}
