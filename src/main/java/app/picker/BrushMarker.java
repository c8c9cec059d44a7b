/*
 * Empty marker type; MagicBrushAdapter holds its listener as one.
 */
package app.picker;

public interface BrushMarker {
}
