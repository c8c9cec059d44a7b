/*
 * Resets the deform filter to its undeformed state and asks the GL view to draw a new frame. When
 * there is no filter it does nothing.
 */
package app.beauty.editor;

public class RenderRefreshTask implements Runnable {
    public final BeautyEditorDialog.SaveTask owner;

    @Override
    public final void run() {
        if (this.owner.dialog.deformFilter != null) {
            this.owner.dialog.deformFilter.restore();
            this.owner.dialog.glView.requestRender();
        }
    }

    public RenderRefreshTask(BeautyEditorDialog.SaveTask owner) {
        this.owner = owner;
    }
}
