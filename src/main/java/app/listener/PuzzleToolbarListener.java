/*
 * Dispatches clicks from the puzzle screen's tool bars by view id. The border, layout, ratio and
 * color tabs delegate to activity methods, while blur and radian switch which background sub-list
 * is visible and restyle the three tabs. The background, filter and layout save ids each close
 * their panel, bring back the tools list and save control, re-enable touch, store the edited state
 * and set editMode to NONE. The sticker and text saves do their own steps and then break to a
 * shared tail that does that closing. Close ids show the save control and go back, and any other
 * id does nothing.
 */
package app.listener;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;
import common.editor.app.features.puzzle.PuzzlePiece;
import com.photo.editor.features.puzzle.adapter.ThumbnailAdapter;
import com.photo.editor.tools.EditMode;

import java.util.ArrayList;
import java.util.Objects;

public final class PuzzleToolbarListener implements View.OnClickListener {
    public final PuzzleViewActivity activity;

    public PuzzleToolbarListener(PuzzleViewActivity puzzleViewActivity) {
        this.activity = puzzleViewActivity;
    }

    public final void onClick(View view) {
        ConstraintLayout constraintLayout;
        PuzzleViewActivity puzzleViewActivity = this.activity;
        Objects.requireNonNull(puzzleViewActivity);
        // NONE is the mode that every save path stores once its panel is closed.
        EditMode editMode = EditMode.NONE;
        switch (view.getId()) {
            case R.id.tv_change_border:
                puzzleViewActivity.showBorderTab();
                return;
            case R.id.tv_change_layout:
                puzzleViewActivity.showLayoutTab();
                return;
            case R.id.tv_change_ratio:
                puzzleViewActivity.showRatioTab();
                return;
            case R.id.tv_blur:
                // The blur list is built from each piece's drawable, in piece order, so the photos
                // now in the puzzle are offered as background sources.
                ArrayList<Drawable> arrayList = new ArrayList<>();
                for (PuzzlePiece puzzlePiece : puzzleViewActivity.puzzleView.getPuzzlePieces()) {
                    arrayList.add(puzzlePiece.drawable);
                }
                // A new adapter is made on every click, and its selectedPosition starts at -1,
                // which matches no list position.
                ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(puzzleViewActivity.getApplicationContext(), puzzleViewActivity, arrayList);
                thumbnailAdapter.selectedPosition = -1;
                puzzleViewActivity.backgroundList.setAdapter(thumbnailAdapter);
                puzzleViewActivity.backgroundList.setVisibility(View.VISIBLE);
                // The chosen tab gets border_bottom and white text, while the other two tabs get
                // no background and unselected_color; the radian case uses the same pattern.
                puzzleViewActivity.blurTab.setBackgroundResource(R.drawable.border_bottom);
                puzzleViewActivity.blurTab.setTextColor(puzzleViewActivity.getColor(R.color.white));
                puzzleViewActivity.radianList.setVisibility(View.GONE);
                puzzleViewActivity.radianTab.setBackgroundResource(0);
                puzzleViewActivity.radianTab.setTextColor(puzzleViewActivity.getColor(R.color.unselected_color));
                puzzleViewActivity.colorList.setVisibility(View.GONE);
                puzzleViewActivity.colorTab.setBackgroundResource(0);
                puzzleViewActivity.colorTab.setTextColor(puzzleViewActivity.getColor(R.color.unselected_color));
                return;
            case R.id.tv_color:
                puzzleViewActivity.showColorTab();
                return;
            case R.id.tv_radian:
                puzzleViewActivity.radianList.setVisibility(View.VISIBLE);
                puzzleViewActivity.radianTab.setBackgroundResource(R.drawable.border_bottom);
                puzzleViewActivity.radianTab.setTextColor(puzzleViewActivity.getColor(R.color.white));
                // Radian reuses its existing adapter, which must be a ThumbnailAdapter for the
                // cast: it scrolls to the top, resets selectedPosition to -1 and notifies the
                // adapter so the list redraws.
                puzzleViewActivity.radianList.scrollToPosition(0);
                ((ThumbnailAdapter) puzzleViewActivity.radianList.getAdapter()).selectedPosition = -1;
                puzzleViewActivity.radianList.getAdapter().notifyDataSetChanged();
                puzzleViewActivity.colorList.setVisibility(View.GONE);
                puzzleViewActivity.colorTab.setBackgroundResource(0);
                puzzleViewActivity.colorTab.setTextColor(puzzleViewActivity.getColor(R.color.unselected_color));
                puzzleViewActivity.backgroundList.setVisibility(View.GONE);
                puzzleViewActivity.blurTab.setBackgroundResource(0);
                puzzleViewActivity.blurTab.setTextColor(puzzleViewActivity.getColor(R.color.unselected_color));
                return;
            case R.id.imgSaveSticker:
                // Clears the handling sticker, hides the alpha bar and add button, and stores the
                // sticker panel for the shared tail after the switch to slide down.
                puzzleViewActivity.puzzleView.setHandlingSticker(null);
                puzzleViewActivity.stickerAlphaSeekBar.setVisibility(View.GONE);
                puzzleViewActivity.addNewStickerButton.setVisibility(View.GONE);
                puzzleViewActivity.slideUp(puzzleViewActivity.wrapStickerList);
                constraintLayout = puzzleViewActivity.stickerLayout;
                break;
            case R.id.imgSaveText:
                puzzleViewActivity.puzzleView.setHandlingSticker(null);
                PuzzleView puzzleView = puzzleViewActivity.puzzleView;
                // needsRedraw is set before invalidate so the next draw rebuilds the view; unlike
                // the sticker case, this case leaves the alpha bar and list alone.
                puzzleView.needsRedraw = true;
                puzzleView.invalidate();
                puzzleViewActivity.addNewTextButton.setVisibility(View.GONE);
                // Only the sticker and text cases reach the shared tail, and they do so through
                // break.
                constraintLayout = puzzleViewActivity.textControl;
                break;
            case R.id.imgCloseLayout:
            case R.id.imgCloseSticker:
            case R.id.imgCloseFilter:
            case R.id.imgCloseText:
            case R.id.imgCloseBackground:
                // Close buttons show the save control first and then leave the panel handling to
                // the activity's back logic.
                puzzleViewActivity.showSaveControl();
                puzzleViewActivity.onBackPressed();
                return;
            case R.id.imgSaveBackground:
                puzzleViewActivity.slideDown(puzzleViewActivity.changeBackgroundLayout);
                puzzleViewActivity.slideUp(puzzleViewActivity.constraintToolsList);
                puzzleViewActivity.showSaveControl();
                puzzleViewActivity.constrainPuzzleToScreen();
                PuzzleView puzzleView2 = puzzleViewActivity.puzzleView;
                puzzleView2.needsRedraw = true;
                puzzleView2.invalidate();
                puzzleViewActivity.puzzleView.setTouchEnable(true);
                // Background mode 0 stores a color read from the background, which must be a
                // ColorDrawable or the cast throws. Mode 1 stores the drawable as neither color
                // nor image, and any other mode stores it as an image.
                if (puzzleViewActivity.puzzleView.getBackgroundResourceMode() == 0) {
                    ThumbnailAdapter.BackgroundState backgroundState = puzzleViewActivity.backgroundState;
                    backgroundState.isColor = true;
                    backgroundState.isImage = false;
                    backgroundState.color = ((ColorDrawable) puzzleViewActivity.puzzleView.getBackground()).getColor();
                    puzzleViewActivity.backgroundState.drawable = null;
                } else if (puzzleViewActivity.puzzleView.getBackgroundResourceMode() == 1) {
                    ThumbnailAdapter.BackgroundState backgroundState2 = puzzleViewActivity.backgroundState;
                    backgroundState2.isColor = false;
                    backgroundState2.isImage = false;
                    backgroundState2.drawable = puzzleViewActivity.puzzleView.getBackground();
                } else {
                    ThumbnailAdapter.BackgroundState backgroundState3 = puzzleViewActivity.backgroundState;
                    backgroundState3.isColor = false;
                    backgroundState3.isImage = true;
                    backgroundState3.drawable = puzzleViewActivity.puzzleView.getBackground();
                }
                puzzleViewActivity.editMode = editMode;
                return;
            case R.id.imgSaveFilter:
                puzzleViewActivity.slideDown(puzzleViewActivity.filterLayout);
                puzzleViewActivity.slideUp(puzzleViewActivity.constraintToolsList);
                puzzleViewActivity.showSaveControl();
                // The filter save sets editable and invalidates, rather than setting needsRedraw
                // as the other save paths do.
                puzzleViewActivity.puzzleView.editable = true;
                puzzleViewActivity.puzzleView.invalidate();
                puzzleViewActivity.puzzleView.setTouchEnable(true);
                puzzleViewActivity.editMode = editMode;
                return;
            case R.id.imgSaveLayout:
                puzzleViewActivity.slideUp(puzzleViewActivity.constraintToolsList);
                puzzleViewActivity.slideDown(puzzleViewActivity.changeLayoutLayout);
                puzzleViewActivity.showSaveControl();
                puzzleViewActivity.constrainPuzzleToScreen();
                // The layout save keeps the current layout, radian, padding and aspect ratio in
                // activity fields; PuzzleBitmapCallback reads the piece count from
                // savedPuzzleLayout.
                puzzleViewActivity.savedPuzzleLayout = puzzleViewActivity.puzzleView.getPuzzleLayout();
                puzzleViewActivity.savedPieceRadian = puzzleViewActivity.puzzleView.getPieceRadian();
                puzzleViewActivity.savedPiecePadding = puzzleViewActivity.puzzleView.getPiecePadding();
                PuzzleView puzzleView3 = puzzleViewActivity.puzzleView;
                puzzleView3.needsRedraw = true;
                puzzleView3.invalidate();
                puzzleViewActivity.puzzleView.setTouchEnable(true);
                puzzleViewActivity.aspectRatio = puzzleViewActivity.puzzleView.getAspectRatio();
                puzzleViewActivity.editMode = editMode;
                return;
            default:
                return;
        }
        // This shared tail closes the sticker or text panel chosen above, restores the tools and
        // save control, redraws, re-enables touch and sets editMode to NONE.
        puzzleViewActivity.slideDown(constraintLayout);
        puzzleViewActivity.slideUp(puzzleViewActivity.constraintToolsList);
        puzzleViewActivity.showSaveControl();
        PuzzleView puzzleView4 = puzzleViewActivity.puzzleView;
        puzzleView4.needsRedraw = true;
        puzzleView4.invalidate();
        puzzleViewActivity.puzzleView.setTouchEnable(true);
        puzzleViewActivity.editMode = editMode;
    }
}
