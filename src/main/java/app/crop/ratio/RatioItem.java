/*
 * Pairs an aspect ratio with the plain and selected icon resources RatioAdapter shows for it.
 */
package app.crop.ratio;

import app.ratio.AspectRatio;

public class RatioItem extends AspectRatio {
    public int selectedIcon, icon;

    public RatioItem(int x, int y, int icon, int selectedIcon) {
        super(x, y);
        this.selectedIcon = selectedIcon;
        this.icon = icon;
    }
}
