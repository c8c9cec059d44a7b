/*
 * Drives PuzzleViewActivity with two generated photos, a red one and a blue one, and checks the
 * result on screen by drawing PuzzleView into a bitmap and reading pixels. open() writes the
 * photos as PNGs, starts the activity with their paths and waits until Picasso's loads have become
 * two puzzle pieces. waitFor() alternates real sleeps with moving the looper clock, because loads
 * and saves finish on other threads. Each test switches a tool with onModeChanged, works its list
 * through click() or touches the view through touch(), and uses back or a save button to undo or
 * keep the change.
 */
package com.sysaLor.cameraforiphone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.features.text.TextInfo;
import com.photo.editor.tools.EditMode;
import com.squareup.picasso.PicassoProvider;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;

import app.crop.CropDialog;
import app.filter.dialog.FilterDialogFragment;
import common.editor.app.features.puzzle.PuzzlePiece;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewActivityTest {
    /**
     * Holds the generated PNGs; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PuzzleViewActivity activity;
    private PuzzleView view;

    /** Opens the collage as the picker does, with a red and a blue photo, and waits for Picasso. */
    @Before
    public void open() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int color : new int[] {Color.RED, Color.BLUE}) {
            // 200x100 gives each photo a 2:1 shape, on which the drag limit in the first test
            // depends.
            Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            // Named after the colour value, so another test can rebuild the red photo's path with
            // Color.RED + ".png".
            File file = folder.newFile(color + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the decoded pixels are exactly RED or BLUE and can be
                // compared with ==.
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // the system creates Picasso's provider (declared in the manifest) before the app runs
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent intent = new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths);
        activity = Robolectric.buildActivity(PuzzleViewActivity.class, intent).setup().get();
        view = activity.puzzleView;
        // Pieces appear only after Picasso has decoded both files on its own threads.
        waitFor(() -> view.getPuzzlePieces().size() == 2);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Picasso's dispatcher batches its results after a delay, so the clock has to move on
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Fails here if the condition never came true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    private int[] pixels(int... xy) {
        // Draws the current view into a fresh bitmap on every call, so each read shows the latest
        // state.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Takes coordinates in x,y pairs. pixels(80, 160, 240, 160) returns two colours, and an
        // odd trailing value is dropped by the integer division.
        int[] result = new int[xy.length / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = bitmap.getPixel(xy[2 * i], xy[2 * i + 1]);
        }
        return result;
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same, and meta state is 0; one call makes one event, so
        // a drag needs DOWN, MOVE and UP calls.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private void click(RecyclerView list, int position) {
        // Lets the adapter bind its items before layout.
        ShadowLooper.idleMainLooper();
        // A 2000x200 layout makes the item at the position exist; findViewHolderForAdapterPosition
        // returns null for an item that was not laid out.
        ToolHarness.layout(list, 2000, 200);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        View ratio = item.findViewById(R.id.aspect_ratio_preview);
        (ratio != null ? ratio : item).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void drawsEachPhotoInItsAreaAndDragsTheSelectedOne() throws Exception {
        assertEquals(320, view.getWidth());
        assertEquals(320, view.getHeight());
        // first layout: side by side; padding 6 shows the white background at the edges
        int[] p = pixels(80, 160, 240, 160, 3, 160, 160, 3);
        // Compared as a set, so either photo may take either side.
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)), new HashSet<>(Arrays.asList(p[0], p[1])));
        assertEquals(Color.WHITE, p[2]);
        assertEquals(Color.WHITE, p[3]);

        touch(MotionEvent.ACTION_DOWN, 80, 160);
        PuzzlePiece piece = view.getHandlingPiece();
        // A touch at x=80 selects the piece that fills the left area, area 0.
        assertEquals(view.getPuzzleLayout().getArea(0), view.getPuzzleLayout().getArea(piece.areaIndex));
        // the selected piece is outlined (accent colour) with handle bars on its sides
        int accent = activity.getColor(R.color.colorAccent);
        // Points 6 px inside the top and left edges lie on the selected piece's outline.
        assertEquals(accent, pixels(80, 6)[0]);
        assertEquals(accent, pixels(6, 160)[0]);
        // Drags 1000 px to the right, far beyond what the photo can move.
        touch(MotionEvent.ACTION_MOVE, 1080, 160);
        RectF bounds = view.getPieceBounds(piece);
        // a 2:1 photo fills the 148x308 area (616 px wide), so it moves at most 234 px
        assertEquals(234f, piece.offsetX, 1f);
        assertEquals(0f, piece.offsetY, 0f);
        // 10 px inside the moved piece's left edge, the photo's own colour still shows, so the
        // drawing follows the offset.
        assertEquals(p[0], pixels((int) bounds.left + 10, 160)[0]);
        touch(MotionEvent.ACTION_UP, 1080, 160);

        touch(MotionEvent.ACTION_DOWN, 160, 160);
        // x=160 lies in the gap between the two areas, so a touch there selects nothing.
        assertNull(view.getHandlingPiece());
    }

    @Test
    public void layoutBorderAndRatioPanelsSaveOrRestore() throws Exception {
        activity.onModeChanged(EditMode.LAYOUT);
        // Layout 1 stacks the two photos.
        click(activity.puzzleListView, 1);
        // stacked: the two photos above one another
        int[] p = pixels(160, 80, 160, 240);
        assertNotEquals(p[0], p[1]);
        // The centre now falls in the horizontal gap between the stacked photos.
        assertEquals(Color.WHITE, pixels(160, 160)[0]);
        // Back without saving brings back side by side: (160, 80) is in the vertical gap again and
        // (80, 160) is in a photo.
        activity.onBackPressed();
        assertEquals(Color.WHITE, pixels(160, 80)[0]);
        assertNotEquals(Color.WHITE, pixels(80, 160)[0]);

        activity.onModeChanged(EditMode.BORDER);
        activity.borderSeekBar.setProgress(30);
        // Seek bar progress maps one to one onto the piece padding.
        assertEquals(30f, view.getPiecePadding(), 0f);
        // At 30 px of padding, x=20 is still background.
        assertEquals(Color.WHITE, pixels(20, 160)[0]);
        // Saving keeps padding 30 as the state that a later back returns to.
        activity.findViewById(R.id.imgSaveLayout).performClick();
        activity.onModeChanged(EditMode.BORDER);
        activity.borderSeekBar.setProgress(0);
        activity.borderRadiusSeekBar.setProgress(40);
        activity.onBackPressed();
        // Back drops progress 0 and 40; padding 30 and a radian of 15 remain.
        assertEquals(30f, view.getPiecePadding(), 0f);
        assertEquals(15f, view.getPieceRadian(), 0f);

        activity.onModeChanged(EditMode.RATIO);
        // Item 8 of the ratio list is 16:9.
        click(activity.radioList, 8);
        assertEquals(16, view.getAspectRatio().width);
        assertEquals(320, view.getLayoutParams().width);
        // 320 * 9 / 16 = 180: the width is kept and the height follows the ratio.
        assertEquals(180, view.getLayoutParams().height);
        activity.onBackPressed();
        // back to 1:1, sized (as the code does) within the wrapper's current height
        assertEquals(1, view.getAspectRatio().width);
        assertEquals(view.getLayoutParams().width, view.getLayoutParams().height);
    }

    @Test
    public void backgroundColourGradientAndBlurredPhoto() throws Exception {
        activity.onModeChanged(EditMode.BACKGROUND);
        click(activity.colorList, 2);
        // Colour item 2 sets a plain colour background, which shows in the padding at x=3.
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) view.getBackground()).getColor());
        assertEquals(Color.parseColor("#F44336"), pixels(3, 160)[0]);
        activity.onBackPressed();
        // Back without saving returns to the white background.
        assertEquals(Color.WHITE, pixels(3, 160)[0]);

        activity.onModeChanged(EditMode.BACKGROUND);
        activity.findViewById(R.id.tv_radian).performClick();
        click(activity.radianList, 0);
        assertTrue(view.getBackground() instanceof GradientDrawable);
        // Saving keeps the gradient, so it becomes the state that a later back returns to.
        activity.findViewById(R.id.imgSaveBackground).performClick();

        activity.onModeChanged(EditMode.BACKGROUND);
        activity.findViewById(R.id.tv_blur).performClick();
        // Item 1 of the blur list blurs a photo into the background, which arrives from another
        // thread.
        click(activity.backgroundList, 1);
        waitFor(() -> view.getBackground() instanceof BitmapDrawable);
        int blurred = pixels(3, 160)[0];
        // Both photos are a single colour, so a blurred one still gives pure red or blue.
        assertTrue(blurred == Color.RED || blurred == Color.BLUE);
        activity.onBackPressed();
        // Back returns to the saved gradient, not to white.
        assertTrue(view.getBackground() instanceof GradientDrawable);
    }

    @Test
    public void filterTurnsEveryPieceGreyAndBackRestoresThem() throws Exception {
        activity.onModeChanged(EditMode.FILTER);
        // The filter previews are built off the main thread, so the adapter appears later.
        waitFor(() -> activity.filterList.getAdapter() != null);
        assertEquals(10, activity.filterList.getAdapter().getItemCount());
        click(activity.filterList, 3);
        // Waits until the left piece has changed from its original colour.
        waitFor(() -> pixels(80, 160)[0] != Color.RED && pixels(80, 160)[0] != Color.BLUE);
        // Filter 3 changes every piece, not only a selected one.
        for (int c : pixels(80, 160, 240, 160)) {
            assertTrue(grey(c));
        }
        activity.onBackPressed();
        int[] p = pixels(80, 160, 240, 160);
        assertEquals(new HashSet<>(Arrays.asList(Color.RED, Color.BLUE)), new HashSet<>(Arrays.asList(p[0], p[1])));

        // Apply keeps the filter, gives Save back and lets a touch select a piece again
        activity.onModeChanged(EditMode.FILTER);
        // Entering filter mode turns off touches on the view.
        waitFor(() -> !view.touchEnable);
        click(activity.filterList, 3);
        waitFor(() -> grey(pixels(80, 160)[0]));
        activity.findViewById(R.id.imgSaveFilter).performClick();
        assertTrue(grey(pixels(80, 160)[0]));
        // Apply brings back the save control that the filter tool had hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveControl).getVisibility());
        touch(MotionEvent.ACTION_DOWN, 80, 160);
        // After Apply, a touch selects a piece again and leaves it editable.
        assertTrue(view.getHandlingPiece() != null && view.editable);
        assertEquals(EditMode.PIECE, activity.editMode);
    }

    private static boolean grey(int c) {
        // Equal red, green and blue channels; alpha is ignored.
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    @Test
    public void textStickersAndThePieceFilterAndCrop() throws Exception {
        activity.onModeChanged(EditMode.TEXT);
        // Adds a text sticker straight through the editor's listener, without typing.
        activity.textEditorListener.onTextAdded(new TextInfo("Hi", Color.BLACK));
        assertEquals(1, view.getStickers().size());
        activity.onBackPressed();
        // Back from the text tool removes the sticker it added.
        assertTrue(view.getStickers().isEmpty());
        // the sticker tool closed by back with no sticker gives the touches back as well
        activity.onModeChanged(EditMode.STICKER);
        activity.onBackPressed();

        // a tap on a piece opens its tools in place of the tool list and the save control
        touch(MotionEvent.ACTION_DOWN, 80, 160);
        touch(MotionEvent.ACTION_UP, 80, 160);
        // Lets the sliding animations of the panels finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(EditMode.PIECE, activity.editMode);
        // The piece tools have slid into place, and the general tool list has slid down by its own
        // height.
        assertEquals(0f, activity.pieceControlList.getTranslationY(), 0f);
        assertEquals(activity.constraintToolsList.getHeight(), activity.constraintToolsList.getTranslationY(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.saveControl).getVisibility());
        click(activity.pieceControlList, 0);
        // The dialog is added by tag once its previews are ready, so the test waits for it.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment") != null);
        FilterDialogFragment filterDialog = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FilterDialogFragment");
        // The dialog filters the selected piece's own bitmap.
        assertEquals(((BitmapDrawable) view.getHandlingPiece().drawable).getBitmap(), filterDialog.sourceBitmap);
        assertEquals(10, filterDialog.filterBitmaps.size());
        filterDialog.dismiss();
        click(activity.pieceControlList, 1);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("CropDialog") instanceof CropDialog);
        Bitmap cropped = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        // onCropped replaces only the selected piece, the left one; the right one keeps its photo.
        activity.onCropped(cropped);
        assertEquals(Color.GREEN, pixels(80, 160)[0]);
        assertNotEquals(Color.GREEN, pixels(240, 160)[0]);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(EditMode.NONE, activity.editMode);
        // Back hides the piece tools again by sliding them out, and gives back the save control.
        assertTrue(activity.pieceControlList.getTranslationY() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saveControl).getVisibility());
    }

    @Test
    public void aPhotoThatCannotBeReadStillFillsTheCollageAndSaysSo() throws Exception {
        // The red photo from open() plus a path with no file behind it.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList(new File(folder.getRoot(), Color.RED + ".png").getPath(), new File(folder.getRoot(), "gone.png").getPath()));
        activity = Robolectric.buildActivity(PuzzleViewActivity.class, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths)).setup().get();
        view = activity.puzzleView;
        // The unreadable photo still takes a piece, so there are two pieces.
        waitFor(() -> view.getPuzzlePieces().size() == 2);
        assertEquals("Error: Can not open image", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesTheCollageWithStickersAndSharesOnlyWhenPaid() throws Exception {
        // without the storage permission the save asks for it and writes nothing
        activity.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // Without the permission, the save asks with request code 2, and the media scanner records
        // nothing.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        // Pops whatever that request left queued, so the null check further down sees only starts
        // caused by the next save.
        shadowOf(activity).getNextStartedActivity();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.onModeChanged(EditMode.STICKER);
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.GREEN);
        activity.onStickerSelected(sticker);
        assertEquals(1, view.getStickers().size());

        activity.findViewById(R.id.save).performClick();
        // The save writes the file on another thread and then hands its path to the media scanner;
        // that path is what the test waits for.
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getAppName()), saved.getParentFile());
        // The name is the app name followed by digits, with a .png ending.
        assertTrue(saved.getName().matches(activity.getAppName() + "\\d+\\.png"));
        byte[] png = Files.readAllBytes(saved.toPath());
        Bitmap collage = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved collage is 1920 px wide, six times the 320 px view.
        assertEquals(1920, collage.getWidth());
        // The green sticker sits at the centre of the saved image; the white padding shows at its
        // left edge.
        assertEquals(Color.GREEN, collage.getPixel(960, 960));
        assertEquals(Color.WHITE, collage.getPixel(10, 960));
        ShadowLooper.idleMainLooper();
        // Without a purchase, saving opens no share screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.inAppManagerHelper.purchased = true;
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveAndShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the path of a file that exists.
        assertTrue(new File(share.getStringExtra("path")).exists());
    }
}
