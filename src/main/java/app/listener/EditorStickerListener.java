/*
 * Reacts to sticker events from the editor's sticker view by driving the activity's opacity seek
 * bar and text editing. showProgress and release show the bar at the sticker's alpha, while
 * deselect and hideProgress hide it. Releasing a text sticker sets its frame colour and moves it
 * into the list slot of the handled sticker. editSticker hides a text sticker, opens the text
 * editor dialog on its text info, and installs a listener. That listener shows the sticker again
 * on close, or swaps it for a freshly built one on done.
 */
package app.listener;

import android.graphics.Matrix;
import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.photoeditor.PhotoEditorView;

import com.photo.editor.sticker.Sticker;
import com.photo.editor.sticker.StickerView;
import com.photo.editor.sticker.TextSticker;
import com.photo.editor.features.text.TextEditorDialogFragment;
import com.photo.editor.features.text.TextInfo;

public class EditorStickerListener implements StickerView.StickerListener {
    public final EditImageActivity activity;

    @Override
    public void onStickerAdded(Sticker sticker) {

    }

    @Override
    public void onStickerDeselected(Sticker sticker) {
        // Deselecting leaves no sticker whose opacity the bar could change, so the bar is hidden.
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void onStickerDragEnd(Sticker sticker) {
    }

    @Override
    public void onStickerTouched(Sticker sticker) {
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
    }

    @Override
    public void onStickerReleased(Sticker sticker) {

        if (sticker instanceof TextSticker) {
            TextSticker ts = ((TextSticker) sticker);
            ts.frameColor = -65536;
            PhotoEditorView view = this.activity.photoEditor;
            // Puts the recoloured sticker in the place of the handled one, keeping its transform
            if (view.handlingSticker == null) {
                // With nothing currently handled, the last handled sticker becomes the target of
                // the swap.
                view.handlingSticker = view.lastHandlingSticker;
            }
            // The instanceof check already rules out a null sticker; if neither a current nor a
            // last handled sticker exists, no swap happens and only the redraw below runs.
            if (view.handlingSticker != null && sticker != null) {
                view.getWidth();
                view.getHeight();
                Matrix matrix = view.handlingSticker.matrix;
                sticker.matrix.set(matrix);
                Sticker replaced = view.handlingSticker;
                // Flip flags are copied along with the matrix so the new sticker keeps the same
                // orientation as the one it replaces.
                sticker.flippedVertically = replaced.flippedVertically;
                sticker.flippedHorizontally = replaced.flippedHorizontally;
                // Taking the replaced sticker's list index keeps the new one at the same position
                // in drawing order.
                int index = view.stickers.indexOf(replaced);
                view.stickers.set(index, sticker);
                view.handlingSticker = sticker;
                view.invalidate();
            }
            this.activity.photoEditor.invalidate();
        }

        // Runs for every released sticker, text or not, and sets the bar to this sticker's current
        // alpha.
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        this.activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onMove(float x, float y) {
    }

    @Override
    public void hideProgress() {
        this.activity.stickerAlphaSeekBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress(Sticker sticker) {
        this.activity.stickerAlphaSeekBar.setVisibility(View.VISIBLE);
        this.activity.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }


    @Override
    public void onTouchUp(float x, float y) {
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    public EditorStickerListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void editSticker(Sticker sticker) {

        if (sticker instanceof TextSticker) {
            // The sticker stays hidden while its text is edited; onClose shows it again, and
            // onDone removes it.
            sticker.visible = false;
            // The callbacks below find the edited sticker through lastHandlingSticker, not through
            // this parameter.
            this.activity.photoEditor.setHandlingSticker(null);
            TextEditorDialogFragment fragment = new TextEditorDialogFragment();
            // The dialog receives the sticker's own TextInfo object as its starting text.
            fragment.textInfo = ((TextSticker) sticker).textInfo;
            fragment.show(this.activity.getSupportFragmentManager(), "TextEditorDialogFragment");
            this.activity.textFragment = fragment;
            this.activity.textListener = new TextEditorDialogFragment.TextEditorListener() {
                @Override
                public void onClose() {
                    PhotoEditorView view = activity.photoEditor;
                    Sticker lastSticker = view.lastHandlingSticker;
                    // Only a sticker that is still hidden is restored; with no last handled
                    // sticker, closing does nothing.
                    if (lastSticker != null && !lastSticker.visible) {
                        lastSticker.visible = true;
                        view.invalidate();
                    }
                }

                @Override
                public void onDone(TextInfo textInfo) {
                    // The old sticker is removed and a new TextSticker is built from the returned
                    // text info; none of the old sticker's matrix or flip flags are copied to it
                    // here.
                    activity.photoEditor.getStickers().remove(activity.photoEditor.getLastHandlingSticker());
                    activity.photoEditor.addSticker(new TextSticker(activity, textInfo));
                }
            };

            // The dialog reports onClose and onDone through this field; without it, an edit would
            // not be applied and the sticker would stay hidden.
            activity.textFragment.textEditorListener = this.activity.textListener;
        }
    }
}
