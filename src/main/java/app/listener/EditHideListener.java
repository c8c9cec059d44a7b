/*
 * Handles a click by hiding the edit activity's add-sticker view and sliding its sticker list
 * layout up through the activity's slideUp helper.
 */
package app.listener;

import android.view.View;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

public final class EditHideListener implements View.OnClickListener {
    public final EditImageActivity activity;

    public EditHideListener(EditImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }

    public final void onClick(View view) {
        EditImageActivity editImageActivity = this.activity;
        editImageActivity.addStickerView.setVisibility(View.GONE);
        editImageActivity.slideUp(editImageActivity.stickerListLayout);
    }
}
