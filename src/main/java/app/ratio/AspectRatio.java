/*
 * Holds a fixed width and height and gives their quotient as a float.
 */
package app.ratio;

public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public float getRatio() {
        return (float) width / height;
    }
}
