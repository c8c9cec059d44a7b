/*
 * Shows a full-screen dialog where the user reshapes a photo's waist, hips, chest and face with a
 * GPU mesh deform filter, then hands the result back to the editing activity. onCreateView wires
 * four tab buttons, a degree bar, a compare button and save and close buttons. Once the GL surface
 * exists, it loads the source bitmap and attaches a deform filter sized to the viewport. Waist
 * edits follow finger drags through the sticker view's touch callbacks. The other tabs place
 * marker stickers and deform when the degree bar stops, through DeformController. Every tab switch
 * and the save button run SaveTask, which captures the current render as the new source; onDestroy
 * releases the shared filter, so GL-thread tasks check it for null.
 */
package app.beauty.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.filters.DegreeSeekBar;
import com.sysaLor.cameraforiphone.photoeditor.PhotoEditorView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;
import org.wysaid.view.ImageGLSurfaceView;

import androidx.appcompat.app.AlertDialog;

import app.util.DensityUtils;

import com.photo.editor.tools.EditMode;
import com.photo.editor.sticker.CircleSticker;
import com.photo.editor.sticker.Sticker;
import com.photo.editor.sticker.StickerIcon;
import com.photo.editor.sticker.StickerView;
import com.photo.editor.sticker.event.ZoomIconEvent;

/**
 * Retained across configuration changes. sourceBitmap must be set before onCreateView, because
 * both image views and the surface callback read it. Saving casts host to EditImageActivity.
 */
public class BeautyEditorDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Positions in tabs handed to selectTab: waist is 1, hip 2 and face 3, each matching where its
     * TabItem is added.
     */
    private static final int SOURCE_FACE = 3;
    private static final int SOURCE_HIP = 2;

    private static final int SOURCE_WAIST = 1;
    public RelativeLayout loadingView;
    public PhotoEditorView photoEditorView;
    public ImageGLSurfaceView glView;
    public CGEDeformFilterWrapper deformFilter;
    /**
     * Source image for both the plain image view and the GL view. When it is null, the surface
     * callback returns early and no deform filter is created.
     */
    public Bitmap sourceBitmap;
    public ViewGroup parentContainer;
    public EditorHost host;
    public SeekBar smoothSeekBar;

    public ImageView waistImage;
    public ImageView boobsImage;
    public ImageView seatImage;
    public ImageView faceImage;
    public RelativeLayout wrapHipLayout;
    public RelativeLayout wrapBoobsLayout;
    public RelativeLayout wrapWaistLayout;
    public RelativeLayout wrapFaceLayout;
    public RelativeLayout resetWaistLayout;
    public TextView waistLabel;
    public TextView seatLabel;
    public TextView boobsLabel;
    public TextView faceLabel;
    public List<TabItem> tabs;

    public ImageView compareImage;

    // Last touch position used as the start point of the next deform step
    public float touchX;
    public float touchY;

    /**
     * Pairs a tab's icon and label with its normal and selected drawables, so selectTab can swap
     * between them.
     */
    public class TabItem {
        public int normalIconRes;
        public int selectedIconRes;
        public ImageView icon;
        public TextView label;

        public TabItem(ImageView icon,TextView label, int normal,int selected) {
            this.normalIconRes = normal;
            this.selectedIconRes = selected;
            this.icon = icon;
            this.label = label;
        }
    }

    public LinearLayout magicLayout;

    public DegreeSeekBar intensitySeekBar;

    /**
     * Set to 20 dp in pixels when the waist tab opens, and passed to the editor view as an int.
     */
    public float circleRadius;

    /**
     * Read by DeformController: 9 picks the horizontal task and any other value the grid task. The
     * tabs set 3, 9, 7 or 4. On the two-sticker path it is overwritten with the degree divided by
     * 10.
     */
    public int deformMode = 7;


    /**
     * Each tab case follows the same order: show the one-time tip, commit the current render with
     * startProcessing, highlight the tab, then set the degree bar range, the reset button and the
     * marker stickers for that tool.
     */
    public View.OnClickListener tabClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wrapWaist:
                    // The instruction dialog is shown only while this preference is still true.
                    // WaistTipDismissListener clears it.
                    if (BeautyEditorDialog.this.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_waise", true)) {
                        View inflate = LayoutInflater.from(BeautyEditorDialog.this.getContext()).inflate(R.layout.waise_instruction, parentContainer, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        // Instruction dialog is not cancelable
                        builder.setCancelable(false);
                        builder.setView(inflate);
                        AlertDialog alertDialog = builder.create();
                        inflate.findViewById(R.id.btnDone).setOnClickListener(new WaistTipDismissListener(BeautyEditorDialog.this,alertDialog));
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.show();
                    }
                    // execute() runs onPreExecute at once on this thread, so touches are blocked
                    // and the loading view is shown before the controls below change. The capture
                    // itself finishes later.
                    startProcessing();
                    selectTab(SOURCE_WAIST);

                    magicLayout.setVisibility(View.GONE);

                    photoEditorView.setHandlingSticker(null);

                    // The waist tool draws a circle of circleRadius under the finger and has no
                    // degree bar; its deform comes from onTouchMove.
                    photoEditorView.setDrawCirclePoint(true);

                    resetWaistLayout.setVisibility(View.VISIBLE);

                    intensitySeekBar.setVisibility(View.GONE);

                    deformMode = 3;

                    intensitySeekBar.setCurrentDegrees(0);

                    circleRadius = DensityUtils.dpToPx(getContext(), 20);
                    photoEditorView.setCircleRadius((int) circleRadius);

                    photoEditorView.getStickers().clear();
                    break;
                case R.id.wrapHip:
                    if (BeautyEditorDialog.this.getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_hip", true)) {
                        View inflate2 = LayoutInflater.from(BeautyEditorDialog.this.getContext()).inflate(R.layout.hip_instruction, parentContainer, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(inflate2);
                        AlertDialog alertDialog = builder.create();
                        inflate2.findViewById(R.id.btnDone).setOnClickListener(new HipTipDismissListener(BeautyEditorDialog.this,alertDialog));
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        alertDialog.show();
                    }
                    startProcessing();
                    selectTab(SOURCE_HIP);

                    intensitySeekBar.setVisibility(View.VISIBLE);

                    // Hip range of -30 to 30 becomes -10 to 10 after DeformController divides by
                    // 3.
                    intensitySeekBar.setDegreeRange(-30, 30);

                    resetWaistLayout.setVisibility(View.GONE);

                    photoEditorView.setDrawCirclePoint(false);

                    intensitySeekBar.setCurrentDegrees(0);

                    deformMode = 9;

                    photoEditorView.getStickers().clear();

                    // A single marker sticker, so DeformController's two-sticker check is false
                    // and deformMode 9 selects the horizontal task.
                    photoEditorView.addSticker(new CircleSticker(getContext(), 2, getContext().getDrawable(R.drawable.hip_1)));
                    break;

                case R.id.wrapBoobs:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_boob", true)) {
                        View dialog_view = LayoutInflater.from(getContext()).inflate(R.layout.boobs_instruction, parentContainer, false);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialog_view);
                        final AlertDialog alertDialog2 = builder.create();
                        dialog_view.findViewById(R.id.btnDone).setOnClickListener(new BoobTipDismissListener(BeautyEditorDialog.this,alertDialog2));
                        alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog2.show();

                    }
                    startProcessing();

                    // The boobs tab is index 0 in tabs, in the order they are added in onCreateView: boobs,
                    // waist, seat, face.
                    selectTab(SOURCE_WAIST - 1);

                    intensitySeekBar.setVisibility(View.VISIBLE);

                    // Range of -50 to 50 becomes -5 to 5 after DeformController divides by 10.
                    intensitySeekBar.setDegreeRange(-50, 50);

                    resetWaistLayout.setVisibility(View.GONE);

                    photoEditorView.setDrawCirclePoint(false);

                    intensitySeekBar.setCurrentDegrees(0);

                    deformMode = 7;

                    magicLayout.setVisibility(View.GONE);

                    photoEditorView.getStickers().clear();

                    // Two markers are added, and that count of two is what DeformController uses
                    // to choose the bloat task.
                    photoEditorView.addSticker(new CircleSticker(getContext(), 0, getContext().getDrawable(R.drawable.circle)));

                    photoEditorView.addSticker(new CircleSticker(getContext(), 1, getContext().getDrawable(R.drawable.circle)));
                    break;
                case R.id.wrapFace:
                    if (getContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getBoolean("first_face", true)) {
                        View dialog_view2 = LayoutInflater.from(getContext()).inflate(R.layout.chin_instruction, parentContainer, false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setCancelable(false);
                        builder.setView(dialog_view2);
                        final AlertDialog alertDialog3 = builder.create();
                        dialog_view2.findViewById(R.id.btnDone).setOnClickListener(new FaceTipDismissListener(BeautyEditorDialog.this,alertDialog3));
                        alertDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog3.show();
                    }
                    startProcessing();

                    selectTab(SOURCE_FACE);

                    intensitySeekBar.setVisibility(View.VISIBLE);

                    // Face range of -15 to 15 becomes -5 to 5 after the grid task's division by 3.
                    intensitySeekBar.setDegreeRange(-15, 15);

                    resetWaistLayout.setVisibility(View.GONE);

                    photoEditorView.setDrawCirclePoint(false);

                    deformMode = 4;

                    magicLayout.setVisibility(View.GONE);

                    intensitySeekBar.setCurrentDegrees(0);

                    photoEditorView.getStickers().clear();

                    photoEditorView.addSticker(new CircleSticker(getContext(), 4, getContext().getDrawable(R.drawable.chin)));
                    break;
                case R.id.resetWaist:
                    // Restores the filter to its undeformed mesh on the GL thread. It is skipped
                    // when the image handler is null, and the inner check covers a filter released in
                    // onDestroy before the event runs.
                    if (glView.getImageHandler() != null) {
                        glView.flush(true, () -> {
                            if (deformFilter != null) {
                                deformFilter.restore();
                                glView.requestRender();
                            }
                        });
                    }
                    break;
            }
        }
    };

    /**
     * Highlights only the tab whose position equals index and resets all others. An index outside
     * 0 to tabs.size() - 1 leaves every tab unselected.
     */
    public final void selectTab(int index) {
        for(int i=0;i<tabs.size();i++){
            TabItem item =tabs.get(i);
            ImageView image = (ImageView)item.icon;
            TextView label = (TextView)item.label;

            if(i==index){
                image.setImageResource(item.selectedIconRes);
                label.setTextColor(getContext().getColor(R.color.white));
            }else{
                image.setImageResource(item.normalIconRes);
                label.setTextColor(getContext().getColor(R.color.unselected_color));
            }
        }
    }

    /**
     * Runs a SaveTask that does not save, so edits made with the previous tool become the new
     * source image before the next tool starts.
     */
    public final void startProcessing() {
        new SaveTask().execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives activity recreation, so sourceBitmap, host and the filter
        // field keep their values.
        setRetainInstance(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which is why this
        // runs first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.beauty_layout, container, false);

        intensitySeekBar = view.findViewById(R.id.intensityTwoDirection);

        // Starting range only. Every tab except waist replaces it when opened.
        intensitySeekBar.setDegreeRange(-20, 20);

        photoEditorView = view.findViewById(R.id.photoEditorView);
        glView = photoEditorView.getGLSurfaceView();

        loadingView = view.findViewById(R.id.loadingView);

        boobsImage=(ImageView)view.findViewById(R.id.boobs);
        wrapBoobsLayout=(RelativeLayout) view.findViewById(R.id.wrapBoobs);
        wrapBoobsLayout.setOnClickListener(tabClickListener);
        boobsLabel=(TextView)view.findViewById(R.id.tvBoobs);

        waistImage=(ImageView)view.findViewById(R.id.waist);
        wrapWaistLayout=(RelativeLayout) view.findViewById(R.id.wrapWaist);
        wrapWaistLayout.setOnClickListener(tabClickListener);
        waistLabel=(TextView)view.findViewById(R.id.tvWaist);

        resetWaistLayout = view.findViewById(R.id.resetWaist);
        resetWaistLayout.setOnClickListener(tabClickListener);

        seatImage=(ImageView)view.findViewById(R.id.seat);
        wrapHipLayout=(RelativeLayout) view.findViewById(R.id.wrapHip);
        wrapHipLayout.setOnClickListener(tabClickListener);
        seatLabel=(TextView)view.findViewById(R.id.tvSeat);

        faceImage=(ImageView)view.findViewById(R.id.face);
        wrapFaceLayout=(RelativeLayout) view.findViewById(R.id.wrapFace);
        wrapFaceLayout.setOnClickListener(tabClickListener);
        faceLabel=(TextView)view.findViewById(R.id.tvFace);

        magicLayout = view.findViewById(R.id.magicLayout);

        // Used as the parent when inflating tip layouts, with attachToRoot false, so their layout
        // params resolve without attaching.
        this.parentContainer = container;
        smoothSeekBar = view.findViewById(R.id.intensitySmooth);
        smoothSeekBar.setOnSeekBarChangeListener(smoothChangeListener);

        // The order here fixes the positions selectTab compares against: boobs, waist, seat, face.
        tabs=new ArrayList<>();
        tabs.add(new TabItem(boobsImage,boobsLabel,R.drawable.boobs,R.drawable.boobs_selected));
        tabs.add(new TabItem(waistImage,waistLabel,R.drawable.waist,R.drawable.waist_selected));
        tabs.add(new TabItem(seatImage,seatLabel,R.drawable.seat,R.drawable.seat_selected));
        tabs.add(new TabItem(faceImage,faceLabel,R.drawable.beauty_face,R.drawable.beauty_face_selected));

        // Degree bar changes apply only when scrolling ends, through DeformController.
        intensitySeekBar.setScrollingListener(new DeformController(this));

        final Drawable drawableCenter = getContext().getDrawable(R.drawable.ic_sticker_ic_scale_black_18dp);

        // Two zoom handles, each with ZoomIconEvent, using different drawables.
        StickerIcon sticker3 = new StickerIcon(drawableCenter, 3, "ZOOM");
        sticker3.iconEvent = new ZoomIconEvent();

        final Drawable drawableEnd = getContext().getDrawable(R.drawable.ic_sticker_ic_scale_black_2_18dp);

        StickerIcon sticker2 = new StickerIcon(drawableEnd, 2, "ZOOM");
        sticker2.iconEvent = new ZoomIconEvent();

        photoEditorView.setIcons(Arrays.asList(sticker3,sticker2));
        photoEditorView.setBackgroundColor(Color.BLACK);
        photoEditorView.locked = false;
        photoEditorView.invalidate();
        photoEditorView.constrained = true;
        photoEditorView.postInvalidate();
        // Touch callbacks from the editor view drive the drag deform. Most sticker events are
        // ignored.
        photoEditorView.onStickerOperationListener = new StickerView.StickerListener() {
            @Override
            public void onTouchMove(float x,float y) {
                // The viewport is read on the UI thread, and the lambda keeps that reference for
                // the GL-thread call.
                final TextureRenderer.Viewport viewport = glView.getRenderViewport();
                // The deform runs on the GL thread while touchX/touchY are updated right after on
                // the UI thread, so the lambda gets the start point as it is now.
                final float startX = touchX, startY = touchY;
                glView.lazyFlush(true,() -> {
                    if(deformFilter!=null){
                        // Deforms from the previous touch point to the current one in viewport
                        // pixels. The two trailing constants are the same on every move.
                        deformFilter.forwardDeform(startX,startY,x,y,viewport.width,viewport.height,200.0f,0.02f);
                    }
                });

                // Stored after queuing, so the next move starts where this one ended and
                // successive moves chain into one stroke.
                touchX = x;
                touchY = y;
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {

            }

            @Override
            public void onTouchUp(float x, float y) {

            }

            @Override
            public void onTouchDown(float x, float y) {
                // Starts a new stroke at the press point, so the first move does not begin from
                // the end of the last stroke.
                touchX = x;
                touchY = y;
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {

            }

            @Override
            public void onStickerClicked(Sticker sticker) {

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {

            }

            @Override
            public void onTouchCancel() {

            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                // Hides the loading view as soon as a tab's marker sticker is added.
                loadingView.setVisibility(View.GONE);
            }
        };

        compareImage = view.findViewById(R.id.compare);

        compareImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing hides the GL rendering by making it fully transparent, so whatever lies
                // beneath it in the editor view shows. Releasing restores it.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        photoEditorView.getGLSurfaceView().setAlpha(0);
                        // Returning true on ACTION_DOWN is what lets this view receive the later
                        // ACTION_UP.
                        return true;
                    case MotionEvent.ACTION_UP:
                        photoEditorView.getGLSurfaceView().setAlpha(1f);
                        return false;
                }
                // Other actions, such as moves, are also consumed. ACTION_CANCEL does not restore
                // the alpha.
                return true;
            }
        });

        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            // Same capture as a tab switch, but onPostExecute then hands the bitmap to the host
            // and dismisses.
            new SaveTask(true).execute();
        });
        
        view.findViewById(R.id.imgClose).setOnClickListener((v) -> {
            dismiss();
        });

        // Once the GL surface exists, load the bitmap and attach a deform filter sized to the viewport
        ImageGLSurfaceView.OnSurfaceCreatedCallback surfaceCallback = new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                if (sourceBitmap == null)
                    return;

                glView.setImageBitmap(sourceBitmap);
                // The filter is built on the GL thread, where the render viewport is known and
                // native GL calls have a context.
                glView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        float targetWidth = sourceBitmap.getWidth();
                        float targetHeight = sourceBitmap.getHeight();

                        {
                            // Shrinks the bitmap to fit the viewport but never enlarges it. For a
                            // 2000x1000 bitmap in a 1000x800 viewport, scale is min(0.5, 0.8) =
                            // 0.5, giving 1000x500. A 500x400 bitmap gets scale 2.0 and stays
                            // 500x400.
                            float scale = Math.min(glView.getRenderViewport().width / targetWidth,
                                    glView.getRenderViewport().height / targetHeight);
                            if (scale < 1.0f) {
                                targetWidth *= scale;
                                targetHeight *= scale;
                            }
                        }

                        deformFilter = CGEDeformFilterWrapper.create((int) targetWidth, (int) targetHeight, 10.0f);
                        // Up to 200 deform steps are kept for undo.
                        deformFilter.setUndoSteps(200);
                        if (deformFilter != null) {
                            CGEImageHandler handler = glView.getImageHandler();
                            // Installs the native filter by its address on the image handler, then
                            // processes filters so the first frame is rendered with it.
                            handler.setFilterWithAddres(deformFilter.getNativeAddress());
                            handler.processFilters();
                        }
                    }
                });
            }
        };
        photoEditorView.sourceImageView.setImageBitmap(sourceBitmap);
        // If the GL handler already exists, only the bitmap is set. The deform filter is attached
        // only through the surface callback path.
        if (photoEditorView.glSurfaceView.getImageHandler() != null) {
            photoEditorView.glSurfaceView.setImageBitmap(sourceBitmap);
        } else {
            photoEditorView.glSurfaceView.setSurfaceCreatedCallback(surfaceCallback);
        }
        photoEditorView.currentBitmap = sourceBitmap;

        // Posted so it runs after layout, when the render viewport has its size. The editor view
        // is then resized to exactly the rendered area and centered.
        photoEditorView.post(() -> {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(glView.getRenderViewport().width, glView.getRenderViewport().height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoEditorView.setLayoutParams(params);
        });


        // Initial state has no tab chosen: degree bar, reset button, extra controls and loading
        // view are all hidden.
        intensitySeekBar.setVisibility(View.GONE);
        resetWaistLayout.setVisibility(View.GONE);
        magicLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        return view;
    }

    public SeekBar.OnSeekBarChangeListener smoothChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress 0 gives an empty config. Progress 40 gives "@beautify face 1 40 640". The
            // value is passed as a string, so MessageFormat adds no locale grouping separators.
            String config = smoothSeekBar.getProgress() == 0 ? "" : MessageFormat.format("@beautify face 1 {0} 640", "" + smoothSeekBar.getProgress());
            glView.setFilterWithConfig(config);
        }
    };

    /**
     * Captures what the editor view currently shows and makes it the new source image.
     * saveOnFinish also passes the capture to the host and closes the dialog.
     */
    public class SaveTask extends AsyncTask<Void, Void, Bitmap> {
        public final BeautyEditorDialog dialog = BeautyEditorDialog.this;

        public boolean saveOnFinish = false;

        public SaveTask() {
        }

        public SaveTask(boolean saveOnFinish) {
            this.saveOnFinish = saveOnFinish;
        }

        @Override
        public void onPreExecute() {
            // Touches on the dialog window are blocked from here until onPostExecute clears the
            // flag.
            getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
            // The deform markers are hidden while the photo is captured, so they are not baked in.
            for (Sticker sticker : photoEditorView.getStickers()) {
                sticker.visible = false;
            }
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // The one-element array lets the callback pass the bitmap back to this thread. The
            // loop polls it every 100 ms and ends only once it is non-null.
            final Bitmap[] resultBmp = {null};
            photoEditorView.saveAsBitmap(new BitmapResultCallback(this, resultBmp));

            // Wait for bitmap generated.
            while (true){
                if (resultBmp[0] != null)
                    break;

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    // An interrupt is only printed, and polling continues.
                    e.printStackTrace();
                }
            }
            return resultBmp[0];
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // The capture replaces the editor's source, so later deforms build on it.
            photoEditorView.setImageSource(result);
            loadingView.setVisibility(View.GONE);
            for (Sticker sticker : photoEditorView.getStickers()) {
                sticker.visible = true;
            }

            // Any exception while clearing the flag is ignored, so the loading view, refresh and
            // save steps still run.
            try{
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }catch (Exception e){

            }

            if (glView.getImageHandler() != null) {
                // Skipped when the GL view has no image handler yet.
                glView.flush(true, new RenderRefreshTask(this));
            }

            if (saveOnFinish) {
                // Requires host to be an EditImageActivity: its editor receives the result and its
                // mode is reset to NONE before the dialog closes.
                EditImageActivity activity = (EditImageActivity) host;
                activity.photoEditor.setImageSource(result);
                activity.currentMode = EditMode.NONE;
                dismiss();
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if(dialog!=null){
            // Sizing is applied after super.onStart, when the dialog window exists, making it fill
            // the screen with a black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The filter is released and nulled first, so GL tasks still queued see null and skip
        // their native calls.
        if (deformFilter != null) {
            deformFilter.release(true);
            deformFilter = null;
        }

        if(glView.getImageHandler()!=null){
            glView.release();
        }

        glView.onPause();
    }

    /**
     * Has no methods. Save casts the host to EditImageActivity.
     */
    public interface EditorHost {
    }

    /**
     * Runs the deform task of the current tab when the degree bar stops: hip widens or narrows
     * (HorizontalDeformTask), face squeezes (GridDeformTask), boobs bloat or wrinkle by a tenth of
     * the degree (StickerBloatTask).
     */
    public static class DeformController implements DegreeSeekBar.ScrollListener {
        public final BeautyEditorDialog dialog;

        public DeformController(BeautyEditorDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onScrollEnd(int degrees) {
            TextureRenderer.Viewport viewport = dialog.glView.getRenderViewport();
            Runnable task;
            // The tool is chosen by sticker count rather than by tab: only the boobs tab adds two
            // markers. For example, degrees 35 stores 35 / 10 = 3 in deformMode before the bloat
            // task is built.
            if (dialog.photoEditorView.getStickers().size() == 2) {
                dialog.deformMode = degrees / 10;
                task = new StickerBloatTask(this, viewport.width, viewport.height);
            } else if (dialog.deformMode == 9) {
                // Integer division truncates toward zero: degrees 25 gives 8, and -25 gives -8.
                task = new HorizontalDeformTask(this, degrees / 3, viewport.width, viewport.height);
            } else {
                task = new GridDeformTask(this, degrees / 3, viewport.width, viewport.height);
            }
            // Queued on the GL thread with the viewport size read here.
            dialog.glView.lazyFlush(true, task);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
