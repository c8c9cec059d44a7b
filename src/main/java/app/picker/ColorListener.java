/*
 * Callback ColorAdapter invokes with the tapped entry's color string.
 */
package app.picker;

public interface ColorListener {
    void onColorSelected(String color);
}
