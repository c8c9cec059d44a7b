/*
 * Marker interface with no methods; AdjustAdapter casts its host to EditImageActivity for
 * callbacks.
 */
package editor.adjust;

public interface AdjustHost {}
