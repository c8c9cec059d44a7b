package core.gallery.app.features.picker.listener;

/**
 * Listener the picker activity hands to the photo grid; it has no callbacks of its own, the grid
 * handles picks itself.
 */
public interface PickerListener {
}
