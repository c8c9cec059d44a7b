/*
 * Runs a photo editing screen. It loads one image into a PhotoEditorView, lets the user pick a
 * tool from a horizontal tools list, and opens the matching panel, dialog or background task. A
 * single currentMode value ties these together: onModeChanged sets it and slides panels in, while
 * onBackPressed and the close buttons read it to tear down that mode's UI and usually return to
 * NONE. The panel save buttons commit the work and also return to NONE. Heavy bitmap work runs in
 * inner AsyncTask classes that turn the loading overlay on before they start, and finished images
 * are written as PNG files and passed to a share screen.
 */
package com.sysaLor.cameraforiphone.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import app.util.DensityUtils;
import com.photo.editor.AppConfig;
import app.ads.BannerAdLoader;
import app.ads.InterstitialAdManager;
import app.dialog.NetworkDialog;
import com.photo.editor.drawing.BrushDrawingView;
import com.photo.editor.drawing.BrushViewChangeListener;
import com.photo.editor.drawing.DrawingManager;
import com.photo.editor.drawing.DrawingViewListener;
import com.photo.editor.drawing.ViewType;
import com.photo.editor.features.ColorSplashDialog;
import editor.adjust.AdjustAdapter;
import editor.adjust.AdjustHost;
import app.beauty.editor.BeautyEditorDialog;
import com.photo.editor.features.blend.BlendDialog;
import app.picker.BrushMarker;
import app.picker.ColorAdapter;
import app.picker.ColorListener;
import app.picker.MagicBrushAdapter;
import app.crop.CropDialog;
import com.photo.editor.features.insta.InstaDialog;
import app.mosaic.ui.MosaicFragment;
import app.sticker.tabs.ReversedIconTabAdapter;
import app.sticker.tabs.StickerAdapter;
import com.photo.editor.features.text.TextEditorDialogFragment;
import app.filter.dialog.FilterAdapter;
import app.filter.dialog.FilterSelectionListener;
import app.filter.dialog.FilterUtils;
import com.photo.editor.listener.ActivityLayoutRunnable;
import com.photo.editor.listener.AddTextClickListener;
import com.photo.editor.listener.AdjustLevelListener;
import app.listener.BitmapHolderCallback;
import com.photo.editor.listener.BrushBlurClickListener;
import com.photo.editor.listener.BrushMagicClickListener;
import com.photo.editor.listener.BrushSizeListener;
import app.listener.DismissClickListener;
import app.listener.BrushDrawClickListener;
import app.listener.EditExitListener;
import app.listener.EditHideListener;
import app.listener.EditRenderRunnable;
import app.listener.EditSaveListener;
import app.listener.EditToolsListener;
import com.photo.editor.listener.EditTouchListener;
import app.listener.EditorStickerListener;
import com.photo.editor.listener.EraseSizeListener;
import com.photo.editor.listener.ExitEditModeListener;
import app.listener.FilterSeekListener;
import com.photo.editor.listener.InitDelayRunnable;
import app.listener.IntensitySeekListener;
import app.listener.EditMediaScanRunnable;
import com.photo.editor.listener.RefreshRunnable;
import com.photo.editor.listener.StickerAlphaListener;
import app.listener.StickerPagerAdapter;
import com.photo.editor.listener.TextEditorCallback;
import com.photo.editor.sticker.BitmapSticker;
import com.photo.editor.sticker.StickerIcon;
import com.photo.editor.sticker.event.AlignIconEvent;
import com.photo.editor.sticker.event.DeleteIconEvent;
import com.photo.editor.sticker.event.EditIconEvent;
import com.photo.editor.sticker.event.FlipIconEvent;
import com.photo.editor.sticker.event.ZoomIconEvent;
import com.photo.editor.tools.EditMode;
import com.photo.editor.tools.ToolsAdapter;

import com.sysaLor.cameraforiphone.base.BaseActivity;
import com.sysaLor.cameraforiphone.features.sticker.adapter.RecyclerTabLayout;
import com.sysaLor.cameraforiphone.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.common.SharedContext;
import org.wysaid.myUtils.MsgUtil;

/**
 * The activity is the callback target for the crop, Insta, blend, beauty and mosaic dialogs and
 * for the colour, brush, filter and adjust adapters, so their results come back through the
 * interface methods below and are applied to photoEditor. The listeners, runnables and tasks
 * created here are all constructed with this activity as their argument.
 */
@SuppressLint({"StaticFieldLeak"})
public class EditImageActivity extends BaseActivity implements DrawingViewListener, View.OnClickListener, StickerAdapter.OnStickerSelectedListener, CropDialog.CropCallback, ColorListener, BrushMarker, InstaDialog.Host, BlendDialog.Host, BeautyEditorDialog.EditorHost, MosaicFragment.EditHost, ToolsAdapter.OnModeChangeListener, FilterSelectionListener, AdjustHost {

    // Zero is used as a list index and as the orientation argument to LinearLayoutManager, where
    // it means horizontal. Passed to setBackgroundResource it removes the background.
    public static final int DEFAULT = 0;

    // The three compare buttons share touchListener and stay hidden until their adjust, filter or
    // overlay panel opens. The add-sticker and add-text buttons appear only while stickers or text
    // are being placed.
    public ImageView compareAdjustView, compareFilterView, compareOverlayView, addStickerView, addTextView;

    public RecyclerView rvFilterViews, rvOverlayView, rvAdjustView;
    // A fresh adapter replaces this one each time adjust mode opens, so any selection held by the
    // old adapter is dropped.
    public AdjustAdapter adjustAdapter;
    public SeekBar adjustLevelSeekBar, filterIntensitySeekBar, overlayIntensitySeekBar, stickerAlphaSeekBar;

    public RecyclerView colorBrushView,  magicBrushView;
    public RecyclerView rvConstraintTools;

    public ImageView redoView,undoView, eraseView;
    public SeekBar eraseSizeSeekBar, brushSizeSeekBar;

    // Made visible early in onCreate; after that setLoading shows and hides it together with a
    // window flag.
    public RelativeLayout loadingView;

    public TextView brushBlurText, brushMagicText,drawText;

    public ConstraintLayout filterLayout, overlayLayout, saveControlLayout, adjustLayout, brushLayout, stickerLayout;
    public ConstraintLayout textControlLayout;
    public ConstraintLayout rootLayout;

    public RelativeLayout photoViewWrap;

    public LinearLayout stickerListLayout;

    public TextEditorDialogFragment.TextEditorListener textListener;

    public TextEditorDialogFragment textFragment;

    // Both onBackPressed and applyFilter read this value. Most panel exits reset it to NONE, and
    // if it holds the wrong mode, the back button tears down the wrong panel.
    public EditMode currentMode = EditMode.NONE;

    // Loads the banner only when AppConfig.showAds is set.
    public BannerAdLoader adManager;

    // Its interstitial is shown right after the share screen is started.
    public InterstitialAdManager shareAdManager;

    // Checked after a save; the share screen opens only when checkConnection returns true.
    public NetworkDialog connectionChecker;

    // Raw list of filter thumbnails. FilterThumbnailTask rebuilds it on a background thread and
    // hands it to a FilterAdapter, and onBackPressed clears it when the filter panel closes.
    public ArrayList filterBitmaps = new ArrayList();

    public DrawingManager drawingManager;

    // Overlay thumbnails in OVERLAY_PRESETS order. OverlayThumbnailTask fills this list, and it is
    // cleared when the overlay panel closes.
    public List<Bitmap> overlayBitmaps = new ArrayList();

    // Built with this activity as its listener, so tool taps arrive in onModeChanged.
    public final ToolsAdapter toolsAdapter = new ToolsAdapter(this);

    public PhotoEditorView photoEditor;

    // Registered with the native filter library in onCreate so that it can request images by name.
    // Each name is opened as a file from the app's assets.
    public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
        @Override
        // org.wysaid.nativePort.CGENativeLibrary.LoadImageCallback
        public Bitmap loadImage(String name, Object context) {
            // The asset stream is closed on every path. A missing or unreadable asset returns null
            // instead of throwing into the native caller.
            try (InputStream asset = EditImageActivity.this.getAssets().open(name)) {
                return BitmapFactory.decodeStream(asset);
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        // org.wysaid.nativePort.CGENativeLibrary.LoadImageCallback
        public void loadImageOK(Bitmap bmp, Object context) {
            // Called once the native side is finished with a loaded image. Recycling frees the
            // pixel memory at once, so that bitmap must not be used afterwards.
            bmp.recycle();
        }
    };

    // One touch listener instance is shared by all three compare buttons.
    public View.OnTouchListener touchListener = new EditTouchListener(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarStyle();
        setContentView(R.layout.activity_edit_image);
        // The ad and network helpers are created before any views are bound. The banner loads only
        // when ads are enabled; otherwise its container is set to GONE and takes no space.
        connectionChecker = new NetworkDialog(this);
        shareAdManager = new InterstitialAdManager(this);
        BannerAdLoader bannerAdLoader = new BannerAdLoader(this);
        adManager = bannerAdLoader;
        if (AppConfig.showAds) {
            bannerAdLoader.loadBanner();
        } else {
            findViewById(R.id.adsContainer).setVisibility(View.GONE);
        }

        stickerListLayout = findViewById(R.id.wrapStickerList);
        photoEditor = findViewById(R.id.photoEditorView);
        // The editor stays invisible, and the loading overlay visible, while the image is still
        // being loaded.
        photoEditor.setVisibility(View.INVISIBLE);
        rvConstraintTools = findViewById(R.id.rvConstraintTools);
        rvFilterViews = findViewById(R.id.rvFilterView);
        rvOverlayView = findViewById(R.id.rvOverlayView);
        rvAdjustView = findViewById(R.id.rvAdjustView);
        rootLayout = findViewById(R.id.rootView);
        filterLayout = findViewById(R.id.filterLayout);
        overlayLayout = findViewById(R.id.overlayLayout);
        adjustLayout = findViewById(R.id.adjustLayout);

        stickerLayout = findViewById(R.id.stickerLayout);
        textControlLayout = findViewById(R.id.textControl);
        ViewPager vpager_sticker = findViewById(R.id.sticker_viewpaper);
        filterIntensitySeekBar = findViewById(R.id.filterIntensity);
        overlayIntensitySeekBar = findViewById(R.id.overlayIntensity);
        stickerAlphaSeekBar = findViewById(R.id.stickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        brushLayout = findViewById(R.id.brushLayout);
        colorBrushView = findViewById(R.id.rvColorBush);
        magicBrushView = findViewById(R.id.rvMagicBush);
        photoViewWrap = findViewById(R.id.wrap_photo_view);
        drawText = findViewById(R.id.draw);
        brushMagicText = findViewById(R.id.brush_magic);
        eraseView = findViewById(R.id.erase);
        undoView = findViewById(R.id.undo);
        // Undo and redo start hidden, and setToolsVisible shows them only while brush mode is
        // open.
        undoView.setVisibility(View.GONE);
        redoView = findViewById(R.id.redo);
        redoView.setVisibility(View.GONE);
        brushBlurText = findViewById(R.id.brush_blur);
        brushSizeSeekBar = findViewById(R.id.brushSize);
        eraseSizeSeekBar = findViewById(R.id.eraseSize);
        loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        TextView tvSave = findViewById(R.id.save);
        saveControlLayout = findViewById(R.id.saveControl);
        tvSave.setOnClickListener(new EditSaveListener(this));

        compareAdjustView = findViewById(R.id.compareAdjust);
        compareAdjustView.setOnTouchListener(touchListener);
        compareAdjustView.setVisibility(View.GONE);
        compareFilterView = findViewById(R.id.compareFilter);
        compareFilterView.setOnTouchListener(touchListener);
        compareFilterView.setVisibility(View.GONE);
        compareOverlayView = findViewById(R.id.compareOverlay);
        compareOverlayView.setOnTouchListener(touchListener);
        compareOverlayView.setVisibility(View.GONE);
        findViewById(R.id.exitEditMode).setOnClickListener(new ExitEditModeListener(this));
        eraseView.setOnClickListener(new EditToolsListener(this));
        drawText.setOnClickListener(new BrushDrawClickListener(this));
        brushMagicText.setOnClickListener(new BrushMagicClickListener(this));
        brushBlurText.setOnClickListener(new BrushBlurClickListener(this));
        eraseSizeSeekBar.setOnSeekBarChangeListener(new EraseSizeListener(this));
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new StickerAlphaListener(this));
        addStickerView = findViewById(R.id.addNewSticker);
        addStickerView.setVisibility(View.GONE);
        addStickerView.setOnClickListener(new EditHideListener(this));
        addTextView = findViewById(R.id.addNewText);
        addTextView.setVisibility(View.GONE);
        addTextView.setOnClickListener(new AddTextClickListener(this));
        adjustLevelSeekBar = findViewById(R.id.adjustLevel);
        adjustLevelSeekBar.setOnSeekBarChangeListener(new AdjustLevelListener(this));

        // Six sticker handles are built, each pairing a drawable with an int, a name and an event
        // object. The order of the list passed to setIcons is the order the editor receives them
        // in.
        Drawable drawable = getDrawable(R.drawable.sticker_ic_close_white_18dp);
        StickerIcon stickerIcon = new StickerIcon(drawable, 0, "REMOVE");
        stickerIcon.iconEvent = new DeleteIconEvent();
        Drawable drawable2 = getDrawable(R.drawable.ic_sticker_ic_scale_black_18dp);
        StickerIcon stickerIcon2 = new StickerIcon(drawable2, 3, "ZOOM");
        stickerIcon2.iconEvent = new ZoomIconEvent();
        Drawable drawable3 = getDrawable(R.drawable.ic_sticker_ic_flip_black_18dp);
        StickerIcon stickerIcon3 = new StickerIcon(drawable3, 1, "FLIP");
        stickerIcon3.iconEvent = new FlipIconEvent();
        Drawable drawable4 = getDrawable(R.drawable.ic_rotate_black_18dp);
        StickerIcon stickerIcon21 = new StickerIcon(drawable4, 3, "ROTATE");
        stickerIcon21.iconEvent = new ZoomIconEvent();
        Drawable drawable6 = getDrawable(R.drawable.ic_edit_black_18dp);
        StickerIcon stickerIcon5 = new StickerIcon(drawable6, 1, "EDIT");
        stickerIcon5.iconEvent = new EditIconEvent();
        Drawable drawable7 = getDrawable(R.drawable.ic_center_black_18dp);
        StickerIcon stickerIcon6 = new StickerIcon(drawable7, 2, "ALIGN_HORIZONTALLY");
        stickerIcon6.iconEvent = new AlignIconEvent();
        List<StickerIcon> stickerIcons = Arrays.asList(stickerIcon,  stickerIcon2,  stickerIcon3,   stickerIcon5, stickerIcon21, stickerIcon6);
        photoEditor.setIcons(stickerIcons);
        // The editor starts unlocked with a black background; closing the text or sticker panel
        // locks it again.
        photoEditor.setBackgroundColor(Color.BLACK);
        photoEditor.locked = false;
        photoEditor.invalidate();
        photoEditor.constrained = true;
        photoEditor.postInvalidate();
        // Sticker operations on the editor are reported to an EditorStickerListener that holds
        // this activity.
        photoEditor.onStickerOperationListener = new EditorStickerListener(this);

        filterIntensitySeekBar.setOnSeekBarChangeListener(new FilterSeekListener(this));
        overlayIntensitySeekBar.setOnSeekBarChangeListener(new IntensitySeekListener(this));

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // The tab strip's adapter is built around the same ViewPager that holds the sticker pages.
        vpager_sticker.setAdapter(new StickerPagerAdapter(this));
        RecyclerTabLayout recycler_tab_layout = findViewById(R.id.recycler_tab_layout);
        ReversedIconTabAdapter reversedIconTabAdapter = new ReversedIconTabAdapter(vpager_sticker, getApplicationContext());
        recycler_tab_layout.setUpWithAdapter(reversedIconTabAdapter);
        recycler_tab_layout.setPositionThreshold(0.5f);
        int color = getColor(R.color.dark_grey_more);

        recycler_tab_layout.setBackgroundColor(color);
        // Registered before any filter task can run, so every asset lookup made by the native
        // filters goes through loadImageCallback.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        // A fixed soft-input mode is set on the window, but only on API levels below 26.
        if (Build.VERSION.SDK_INT < 26) {
            getWindow().setSoftInputMode(48);
        }
        // The tools, filter, overlay, colour and magic-brush lists scroll horizontally and are not
        // reversed. The adjust items use a four-column grid instead.
        rvConstraintTools.setLayoutManager(new LinearLayoutManager(this, DEFAULT, false));
        rvConstraintTools.setAdapter(toolsAdapter);
        rvFilterViews.setLayoutManager(new LinearLayoutManager(this, DEFAULT, false));
        rvFilterViews.setHasFixedSize(true);
        rvOverlayView.setLayoutManager(new LinearLayoutManager(this, DEFAULT, false));
        rvOverlayView.setHasFixedSize(true);
        new LinearLayoutManager(this, DEFAULT, false);
        rvAdjustView.setLayoutManager(new GridLayoutManager(this, 4));
        rvAdjustView.setHasFixedSize(true);
        rvAdjustView.setAdapter(adjustAdapter = new AdjustAdapter(getApplicationContext(), this));
        colorBrushView.setLayoutManager(new LinearLayoutManager(this, DEFAULT, false));
        colorBrushView.setHasFixedSize(true);
        colorBrushView.setAdapter(new ColorAdapter(getApplicationContext(), this));
        magicBrushView.setLayoutManager(new LinearLayoutManager(this, DEFAULT, false));
        magicBrushView.setHasFixedSize(true);
        magicBrushView.setAdapter(new MagicBrushAdapter(getApplicationContext(), this));
        // The drawing manager wraps photoEditor and has pinch scaling enabled for text. Its
        // listener is this activity, so drawing events come back through DrawingViewListener.
        DrawingManager.Builder builder = new DrawingManager.Builder(this, photoEditor);
        builder.pinchTextScalable = true;
        drawingManager = new DrawingManager(builder, null);
        drawingManager.listener = this;
        // Brush tools start hidden and every tool panel starts at zero alpha. slideUp and
        // slideDown change only translationY, never alpha.
        setToolsVisible(false);
        brushLayout.setAlpha(0.0f);
        adjustLayout.setAlpha(0.0f);
        filterLayout.setAlpha(0.0f);
        stickerLayout.setAlpha(0.0f);
        textControlLayout.setAlpha(0.0f);
        overlayLayout.setAlpha(0.0f);
        // ActivityLayoutRunnable is queued on the root layout view, so it runs after onCreate
        // returns. InitDelayRunnable runs one second later on the main thread.
        findViewById(R.id.activitylayout).post(new ActivityLayoutRunnable(this));
        new Handler().postDelayed(new InitDelayRunnable(this), 1000L);
        // The stored keyboard height in this preferences file is reset to 0 every time the screen
        // is created.
        SharedPreferences.Editor edit = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
        edit.putInt("height_of_keyboard", 0);
        edit.apply();
        // On full-screen displays the photo wrapper gets a 5 dp top margin.
        if (DensityUtils.isFullScreen(getApplicationContext())) {
            ((ConstraintLayout.LayoutParams) photoViewWrap.getLayoutParams()).topMargin = DensityUtils.dpToPx(getApplicationContext(), 5);
        }
        // The image path arrives as the SELECTED_PHOTOS string extra. Without any extras, no image
        // load is started here.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String selected_photos = extras.getString("SELECTED_PHOTOS");
            new LoadImageTask().execute(selected_photos);
        }
    }

    @Override
    public void onColorSelected(String str) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. The
        // colour is applied only when a brush view exists.
        int color = Color.parseColor(str);
        BrushDrawingView brushView = drawingManager.brushDrawingView;
        if (brushView != null) {
            brushView.setBrushColor(color);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // The cropped bitmap becomes the new source, and the mode returns to NONE before the
        // delayed refresh runs.
        photoEditor.setImageSource(bitmap);
        currentMode = EditMode.NONE;
        refreshPhotoView();
    }

    @Override
    public void onStickerSelected(Bitmap bitmap) {
        // Each chosen bitmap is wrapped as a BitmapSticker and added to the editor. The sticker
        // list then slides away and the add button appears so the user can reopen the list.
        photoEditor.addSticker(new BitmapSticker(new BitmapDrawable(getResources(), bitmap)));
        slideDown(stickerListLayout);
        addStickerView.setVisibility(View.VISIBLE);
    }

    // Animates translationY from 0 to the view's own height, moving it down by exactly that
    // height. A view that has not been laid out yet has height 0 and does not move.
    public void slideDown(View view) {
        ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight()).start();
    }

    // The reverse of slideDown: the view starts one height lower and returns to translationY 0.
    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f).start();
    }

    // Flattens the stickers into the image. The GL surface is hidden while rendering, the composed
    // bitmap becomes the new source, and the sticker list is emptied.
    public class SaveStickersTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            photoEditor.getGLSurfaceView().setAlpha(0.0f);
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            // The one-element array acts as a mutable slot that BitmapHolderCallback fills. This
            // background thread polls it every 100 ms.
            Bitmap[] bitmapArr = new Bitmap[1];
            bitmapArr[DEFAULT] = null;
            // Keep requesting the rendered bitmap until the callback delivers it
            while (bitmapArr[DEFAULT] == null) {
                try {
                    // If saveAsBitmap throws, the exception is swallowed and the outer loop issues
                    // the request again.
                    drawingManager.saveAsBitmap(new BitmapHolderCallback(bitmapArr));
                    while (bitmapArr[DEFAULT]  == null) {

                        try {
                            Thread.sleep(100L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
            return bitmapArr[DEFAULT];
        }


        @Override
        public void onPostExecute(Bitmap result) {
            // Runs on the main thread. The stickers are cleared only after the bitmap that
            // contains them has become the source.
            photoEditor.setImageSource(result);
            photoEditor.getStickers().clear();
            photoEditor.getGLSurfaceView().setAlpha(1.0f);
            setLoading(false);
            refreshPhotoView();
        }
    }

    // Makes a blurred copy of the current image (blur amount 5) on a background thread, then opens
    // InstaDialog with the sharp and blurred versions and this activity as its listener.
    public class InstaTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            return FilterUtils.blur(photoEditor.getCurrentBitmap(), 5.0f);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            setLoading(false);
            // The sharp bitmap is read again here on the main thread rather than passed over from
            // doInBackground.
            Bitmap currentBitmap = photoEditor.getCurrentBitmap();
            InstaDialog instaDialog = new InstaDialog();
            instaDialog.bitmap = currentBitmap;
            instaDialog.blurBitmap = bitmap;
            instaDialog.listener = EditImageActivity.this;
            instaDialog.show(getSupportFragmentManager(), "InstaDialog");
        }
    }

    // Builds a two-item list for BlendDialog: index 0 is the current image and index 1 a processed
    // copy. useSaturation chooses between a grayscale copy and a blur of amount 3.
    public class EffectTask extends AsyncTask<Void, Void, List<Bitmap>> {

        public boolean useSaturation;

        public EffectTask(boolean z) {
            useSaturation = z;
        }

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voidArr) {
            // The bitmap is read on the background thread. Index 0 keeps this original even after
            // currentBitmap is reassigned to the processed copy.
            Bitmap currentBitmap = photoEditor.getCurrentBitmap();
            ArrayList arrayList = new ArrayList();
            arrayList.add(currentBitmap);
            if (useSaturation) {
                // makeCurrent and release bracket the native handler work. Saturation 0 yields a
                // grayscale copy; the other path yields a blurred copy instead.
                SharedContext glContext = SharedContext.create();
                glContext.makeCurrent();
                CGEImageHandler imageHandler = new CGEImageHandler();
                imageHandler.initWithBitmap(currentBitmap);
                imageHandler.setFilterWithConfig("@adjust saturation 0");
                imageHandler.processFilters();
                currentBitmap = imageHandler.getResultBitmap();
                glContext.release();
            } else {
                currentBitmap = FilterUtils.blur(currentBitmap, 3.0f);
            }
            arrayList.add(currentBitmap);
            return arrayList;
        }

        @Override
        public void onPostExecute(List<Bitmap> list) {

            // In grayscale mode the copy goes in the fourth argument with null in the third; in
            // blur mode it goes in the third with null in the fourth. The final boolean matches
            // useSaturation.
            if (useSaturation) {
                BlendDialog.showDialog(EditImageActivity.this, list.get(DEFAULT), null, list.get(1), EditImageActivity.this, true);
            } else {
                BlendDialog.showDialog(EditImageActivity.this, list.get(DEFAULT), list.get(1), null, EditImageActivity.this, false);
            }
            setLoading(false);
        }
    }

    // Bakes the filter currently shown on the GL surface into a bitmap and makes it the new
    // source. The live filter is then cleared with an empty config so it is not applied a second
    // time.
    public class ApplyFilterTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voidArr) {
            Bitmap[] bitmapArr = new Bitmap[1];
            bitmapArr[DEFAULT] = null;
            // The request is made once, and the loop below then waits in 100 ms steps, with no
            // time limit, until the callback fills the slot.
            photoEditor.saveGLSurfaceViewAsBitmap(new BitmapHolderCallback(bitmapArr));
            // Wait for the GL surface to hand back the filtered bitmap
            while (bitmapArr[DEFAULT] == null) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmapArr[DEFAULT];
        }


        @Override
        public void onPostExecute(Bitmap result) {
            photoEditor.setImageSource(result);
            photoEditor.setFilterEffect("");
            setLoading(false);
        }
    }

    // Decodes the file named by the first argument, limits its longer side to 1280 pixels and
    // applies the rotation stored in its EXIF data.
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Bitmap doInBackground(String... strArr) {
            try {
                Uri uri = Uri.fromFile(new File(strArr[DEFAULT]));
                Bitmap bitmapFromFile = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                float width = (float) bitmapFromFile.getWidth();
                float height = (float) bitmapFromFile.getHeight();
                float f = (float) 1280;
                // For example, 4000 x 3000 gives max(3.125, 2.34) = 3.125, so the bitmap is scaled
                // to 1280 x 960. A 1000 x 800 image gives 0.78 and is left unchanged.
                float max = Math.max(width / f, height / f);
                if (max > 1.0f) {
                    bitmapFromFile = Bitmap.createScaledBitmap(bitmapFromFile, (int) (width / max), (int) (height / max), false);
                }
                Bitmap rotated;
                // The file is opened a second time only to read its EXIF orientation, which
                // DensityUtils.rotateBitmap applies.
                try (InputStream exif = getContentResolver().openInputStream(uri)) {
                    rotated = DensityUtils.rotateBitmap(bitmapFromFile, new ExifInterface(exif).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                }
                // When rotation returned a new bitmap, the scaled one is recycled. When the same
                // instance came back, it is kept because it is the result.
                if (rotated != bitmapFromFile) {
                    bitmapFromFile.recycle();
                }
                return rotated;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The result is passed to the editor exactly as returned, and the view refresh follows
            // 300 ms later.
            photoEditor.setImageSource(bitmap);
            refreshPhotoView();
        }
    }

    // Writes the current image as a PNG into a folder named after the app label under the public
    // Pictures directory. If the write succeeds, the share screen is opened with the file's path.
    public class SaveImageTask extends AsyncTask<Void, Void, String> {
        public final EditImageActivity activity = EditImageActivity.this;

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public String doInBackground(Void... voidArr) {
            String absolutePath;
            Bitmap currentBitmap = photoEditor.getCurrentBitmap();
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), getAppName());
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is the app label followed by the current time in milliseconds and
            // .png, so two saves in the same millisecond produce the same name.
            File file2 = new File(file, getAppName() + Calendar.getInstance().getTimeInMillis() + ".png");
            // An existing file with the same name is deleted first, so the new PNG replaces it
            // completely.
            if (file2.exists()) {
                file2.delete();
            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                // PNG is lossless, so the encoder ignores the quality argument of 100.
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Only after a successful write is the runnable posted to the main thread with the
                // file, and the absolute path becomes the task's result.
                runOnUiThread(new EditMediaScanRunnable(this, file2));
                absolutePath = file2.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                absolutePath = null;
            }
            return absolutePath;
        }


        @Override
        public void onPostExecute(String str) {
            setLoading(false);
            // A null path ends the task with an error toast and no navigation.
            if (str == null) {
                Toast.makeText(getApplicationContext(), "Oops! Something went wrong", 1).show();
                return;
            }
            // The share screen and the interstitial follow only when checkConnection returns true.
            // Otherwise the file stays saved and the screen does not change.
            if (connectionChecker.checkConnection()) {
                Intent intent = new Intent(EditImageActivity.this, SaveAndShareActivity.class);
                intent.putExtra("path", str);
                EditImageActivity.this.startActivity(intent);
                shareAdManager.showInterstitial();
            }
        }
    }

    // Builds the filter previews from one 100 x 100 centre-cropped thumbnail of the current image,
    // then slides the filter panel in.
    public class FilterThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            // The list is cleared and refilled on the background thread. The adapter that reads it
            // is created only afterwards, on the main thread.
            filterBitmaps.clear();
            filterBitmaps.addAll(FilterUtils.createThumbnails(ThumbnailUtils.extractThumbnail(photoEditor.getCurrentBitmap(), 100, 100)));
            Log.d("XXXXXXXX", "LoadFilterBitmap " + filterBitmaps.size());
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // The adapter pairs thumbnails with FILTER_PRESETS by position, and the intensity bar
            // starts at 100.
            rvFilterViews.setAdapter(new FilterAdapter(filterBitmaps, EditImageActivity.this, getApplicationContext(), Arrays.asList(FilterUtils.FILTER_PRESETS)));
            slideDown(rvConstraintTools);
            slideUp(filterLayout);
            compareFilterView.setVisibility(View.VISIBLE);
            filterIntensitySeekBar.setProgress(100);
            setLoading(false);
        }
    }

    // Renders one 100 x 100 preview per overlay preset, then slides the overlay panel in with its
    // intensity bar at 100.
    public class OverlayThumbnailTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            overlayBitmaps.clear();
            List<Bitmap> list = overlayBitmaps;
            Bitmap bitmapFromFile = ThumbnailUtils.extractThumbnail(photoEditor.getCurrentBitmap(), 100, 100);
            ArrayList arrayList;
            arrayList = new ArrayList();
            // makeCurrent and release bracket the native image handler work; every preset reuses one
            // handler initialised with the thumbnail, and each result bitmap is added in
            // OVERLAY_PRESETS order so the adapter positions line up with the presets.
            SharedContext glContext = SharedContext.create();
            glContext.makeCurrent();
            CGEImageHandler imageHandler = new CGEImageHandler();
            imageHandler.initWithBitmap(bitmapFromFile);
            for (FilterUtils.Preset preset : FilterUtils.OVERLAY_PRESETS) {
                imageHandler.setFilterWithConfig(preset.config);
                imageHandler.processFilters();
                arrayList.add(imageHandler.getResultBitmap());
            }
            glContext.release();
            // All results are appended to overlayBitmaps in one call, after every preset has been
            // processed.
            list.addAll(arrayList);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            rvOverlayView.setAdapter(new FilterAdapter(overlayBitmaps, EditImageActivity.this, getApplicationContext(), Arrays.asList(FilterUtils.OVERLAY_PRESETS)));
            slideDown(rvConstraintTools);
            slideUp(overlayLayout);
            compareOverlayView.setVisibility(View.VISIBLE);
            overlayIntensitySeekBar.setProgress(100);
            setLoading(false);
        }
    }

    // Gives MosaicFragment a mutable ARGB_8888 copy of the current image and a blurred version
    // (blur amount 8).
    public class MosaicTask extends AsyncTask<Void, Void, List<Bitmap>> {

        @Override
        public void onPreExecute() {
            setLoading(true);
        }

        @Override
        public List<Bitmap> doInBackground(Void... voidArr) {
            ArrayList arrayList = new ArrayList();
            // Edits made to this mutable copy do not touch the editor's bitmap. The blur below is
            // taken from the editor's bitmap, not from the copy.
            arrayList.add(photoEditor.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true));
            arrayList.add(FilterUtils.blur(photoEditor.getCurrentBitmap(), 8.0f));
            return arrayList;
        }

        @Override
        public void onPostExecute(List<Bitmap> list) {
            setLoading(false);
            // Index 0 is the unblurred copy and index 1 the blur, matching the order they were
            // added in doInBackground.
            Bitmap splashBitmap = list.get(DEFAULT);
            Bitmap blurBitmap = list.get(1);
            MosaicFragment mosaicFragment = new MosaicFragment();
            mosaicFragment.originalBitmap = splashBitmap;
            mosaicFragment.mosaicBitmap = blurBitmap;
            mosaicFragment.host = EditImageActivity.this;
            mosaicFragment.show(getSupportFragmentManager(), "SplashDialog");
        }
    }

    // Returns the app's label from the package manager, or "(unknown)" when the lookup fails.
    // SaveImageTask uses it as both the folder name and the file name prefix.
    public String getAppName() {
        PackageManager pm = getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = pm.getApplicationInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) (applicationInfo != null ? pm.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    // Records the new mode and switches on its ordinal. Each case opens that tool's panel, dialog
    // or task. Ordinals without a case do nothing except the sticker deselection at the end.
    @Override
    public void onModeChanged(EditMode editMode) {
        currentMode = editMode;
        switch (editMode.ordinal()) {
            case 1: {
                resetBrushTools();
                // Brush drawing is turned on before the brush panel slides up, and the save
                // control is hidden while brush mode is open.
                drawingManager.setBrushDrawingMode(true);
                slideDown(rvConstraintTools);
                slideUp(brushLayout);
                saveControlLayout.setVisibility(View.GONE);
                setToolsVisible(true);
                // The photo wrapper is re-anchored to the root layout and to brushLayout so the
                // photo area is laid out against the brush panel. The margin on the first
                // connection is 0 on full-screen devices and 50 dp otherwise.
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(rootLayout);
                constraintSet.connect(photoViewWrap.getId(), 3, rootLayout.getId(), 3, DensityUtils.isFullScreen(getApplicationContext()) ? 0 : DensityUtils.dpToPx(getApplicationContext(), 50));
                constraintSet.connect(photoViewWrap.getId(), 1, rootLayout.getId(), 1, 0);
                constraintSet.connect(photoViewWrap.getId(), 4, brushLayout.getId(), 3, 0);
                constraintSet.connect(photoViewWrap.getId(), 2, rootLayout.getId(), 2, 0);
                constraintSet.applyTo(rootLayout);
                drawingManager.brushDrawingView.setDrawMode(1);
                refreshPhotoView();
                break;
            }
            case 2:
                hideSaveControl();
                photoEditor.locked = false;
                photoEditor.invalidate();
                // The text dialog is shown first and the callback is then attached to the returned
                // fragment. The same callback instance is kept in textListener.
                textFragment = TextEditorDialogFragment.showDialog(this);
                textFragment.textEditorListener = (textListener = new TextEditorCallback(this));
                slideDown(rvConstraintTools);
                slideUp(textControlLayout);
                addTextView.setVisibility(View.VISIBLE);
                break;
            case 4:
                hideSaveControl();
                // The thumbnail task slides the filter panel in itself once the previews exist.
                new FilterThumbnailTask().execute();
                break;
            case 6: {
                // Crop opens on the current bitmap, and the result comes back through onCropped.
                Bitmap currentBitmap = photoEditor.getCurrentBitmap();
                CropDialog cropDialog = new CropDialog();
                cropDialog.sourceBitmap = currentBitmap;
                cropDialog.callback = this;
                cropDialog.show(getSupportFragmentManager(), "CropDialogFragment");
                break;
            }
            case 7:
                hideSaveControl();
                photoEditor.locked = false;
                photoEditor.invalidate();
                slideDown(rvConstraintTools);
                slideUp(stickerLayout);

                break;
            case 8:
                hideSaveControl();
                compareAdjustView.setVisibility(View.VISIBLE);
                // A new adapter is created and its first item is selected through the adapter's
                // host, which is this activity, so the level bar matches that item. The GL surface
                // then gets defaultScript filled with the defaults of items 0 to 3, so the adapter
                // must hold at least four items.
                rvAdjustView.setAdapter(adjustAdapter = new AdjustAdapter(getApplicationContext(), this));
                ((EditImageActivity) adjustAdapter.host).onAdjustSelected(adjustAdapter.items.get(DEFAULT));
                // The first three defaults are inserted as strings and the fourth as a Float,
                // which MessageFormat formats as a number using the default locale.
                drawingManager.glSurfaceView.setFilterWithConfig(MessageFormat.format(adjustAdapter.defaultScript, "" + adjustAdapter.items.get(DEFAULT).defaultValue, "" + adjustAdapter.items.get(1).defaultValue, "" + adjustAdapter.items.get(2).defaultValue, Float.valueOf(adjustAdapter.items.get(3).defaultValue)));
                slideUp(adjustLayout);
                slideDown(rvConstraintTools);
                break;
            case 9:
                hideSaveControl();
                new OverlayThumbnailTask().execute();
                break;
            case 10:
                // Ordinals 10 to 13 only start a task, and each task opens its dialog when it
                // finishes.
                new InstaTask().execute();
                break;
            case 11:
                new EffectTask(true).execute();
                break;
            case 12:
                new EffectTask(false).execute();
                break;
            case 13:
                new MosaicTask().execute();
                break;
            case 14: {
                Bitmap currentBitmap = photoEditor.getCurrentBitmap();
                BeautyEditorDialog beautyDialog = new BeautyEditorDialog();
                beautyDialog.sourceBitmap = currentBitmap;
                beautyDialog.host = this;
                beautyDialog.show(getSupportFragmentManager(), "BeautyDialog");
                break;
            }
            // The colour splash dialog gets the current bitmap, but no host or callback is set
            // here.
            case 24: {
                Bitmap currentBitmap = photoEditor.getCurrentBitmap();
                ColorSplashDialog colorSplashDialog = new ColorSplashDialog();
                colorSplashDialog.bitmap = currentBitmap;
                colorSplashDialog.show(getSupportFragmentManager(), "ColorSplashDialog");
                break;
            }
            default:
                break;
        }
        // The selected sticker is cleared after every mode change, including ordinals that have no
        // case.
        photoEditor.setHandlingSticker(null);
    }

    // RefreshRunnable runs 300 ms later on the editor's message queue, after the calling method
    // has returned.
    public void refreshPhotoView() {
        photoEditor.postDelayed(new RefreshRunnable(this), 300L);
    }


    // Shows or hides all six brush toolbar controls together. Hiding uses GONE, so the controls
    // take no space.
    public final void setToolsVisible(boolean z) {
        int visibilityMode = z ? View.VISIBLE : View.GONE;
        drawText.setVisibility(visibilityMode);
        brushMagicText.setVisibility(visibilityMode);
        brushBlurText.setVisibility(visibilityMode);
        eraseView.setVisibility(visibilityMode);
        undoView.setVisibility(visibilityMode);
        redoView.setVisibility(visibilityMode);
    }

    public void hideSaveControl() {
        saveControlLayout.setVisibility(View.GONE);
    }

    public void showSaveControl() {
        saveControlLayout.setVisibility(View.VISIBLE);
    }

    // Turning loading on sets window flag 16 and shows the overlay; turning it off clears the same
    // flag and hides the overlay. A single false call clears the flag however many tasks turned it
    // on.
    public void setLoading(boolean enable) {
        if (enable) {
            getWindow().setFlags(16, 16);
            loadingView.setVisibility(View.VISIBLE);
            return;
        }
        getWindow().clearFlags(16);
        loadingView.setVisibility(View.GONE);
    }

    // Asks before discarding. The positive button runs EditExitListener, and Cancel uses the
    // shared DismissClickListener instance.
    public final void confirmDiscard() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_discard_title).setPositiveButton(R.string.discard, new EditExitListener(this)).setNegativeButton("Cancel", DismissClickListener.instance).create().show();
    }

    // Sets the chosen config as the live filter on the drawing manager's parent view and resets
    // both intensity bars: filter to 100, overlay to 70. In OVERLAY mode the GL intensity is also
    // set to 0.7 to match the overlay bar.
    @Override
    public void applyFilter(String filter) {
        drawingManager.parentView.setFilterEffect(filter);
        filterIntensitySeekBar.setProgress(100);
        overlayIntensitySeekBar.setProgress(70);
        if (currentMode == EditMode.OVERLAY) {
            photoEditor.getGLSurfaceView().setFilterIntensity(0.7f);
        }
    }

    // Tears down the UI of the current mode, keyed by its ordinal, and usually returns to NONE.
    // NONE and the dialog ordinals ask before discarding, ordinals without a case go to the
    // superclass, and any exception is printed and swallowed.
    @Override // android.app.Activity
    public void onBackPressed() {
        if(currentMode != null) {
            try {
                switch (currentMode.ordinal()) {
                    case 0:
                        confirmDiscard();
                        break;
                    case 1: {
                        // Leaving brush mode re-anchors the photo wrapper against the tools list,
                        // removes all drawn views and hides undo, redo and erase.
                        slideDown(brushLayout);
                        slideUp(rvConstraintTools);
                        saveControlLayout.setVisibility(View.VISIBLE);
                        undoView.setVisibility(View.GONE);
                        redoView.setVisibility(View.GONE);
                        eraseView.setVisibility(View.GONE);
                        drawingManager.setBrushDrawingMode(false);
                        ConstraintSet constraintSet = new ConstraintSet();
                        constraintSet.clone(rootLayout);
                        constraintSet.connect(photoViewWrap.getId(), 3, rootLayout.getId(), 3, DensityUtils.isFullScreen(getApplicationContext()) ? 0 : DensityUtils.dpToPx(getApplicationContext(), 50));
                        constraintSet.connect(photoViewWrap.getId(), 1, rootLayout.getId(), 1, 0);
                        constraintSet.connect(photoViewWrap.getId(), 4, rvConstraintTools.getId(), 3, 0);
                        constraintSet.connect(photoViewWrap.getId(), 2, rootLayout.getId(), 2, 0);
                        constraintSet.applyTo(rootLayout);
                        drawingManager.clearAllViews();
                        showSaveControl();
                        currentMode = EditMode.NONE;
                        refreshPhotoView();
                        break;
                    }
                    case 2:
                        // Leaving text mode this way drops every sticker on the editor, then locks
                        // it.
                        if (!photoEditor.getStickers().isEmpty()) {
                            this.photoEditor.getStickers().clear();
                            photoEditor.setHandlingSticker(null);
                        }
                        slideDown(textControlLayout);
                        addTextView.setVisibility(View.GONE);
                        photoEditor.setHandlingSticker(null);
                        slideUp(rvConstraintTools);
                        photoEditor.locked = true;
                        photoEditor.invalidate();
                        showSaveControl();
                        currentMode = EditMode.NONE;
                        break;
                    case 4:
                        // Clears the live filter and the thumbnail list. The adapter is notified
                        // only if one has been set.
                        slideDown(filterLayout);
                        slideUp(rvConstraintTools);
                        showSaveControl();
                        drawingManager.parentView.setFilterEffect("");
                        compareFilterView.setVisibility(View.GONE);
                        filterBitmaps.clear();
                        if(rvFilterViews.getAdapter() != null) {
                            rvFilterViews.getAdapter().notifyDataSetChanged();
                        }
                        currentMode = EditMode.NONE;
                        break;
                    case 6:
                    // Ordinals 6 and 11 to 14 work through dialogs, so pressing back while one of
                    // them is current asks to discard.
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        confirmDiscard();
                        break;
                    case 7:
                        // There are three outcomes. With no stickers, the panel closes. With
                        // stickers and the add button showing, they are discarded and the panel
                        // closes. With stickers while the list is open, the list slides away and
                        // the add button returns, and sticker mode stays on.
                        if (!(photoEditor.getStickers().size() > 0)) {

                            slideUp(stickerListLayout);
                            slideDown(stickerLayout);
                            addStickerView.setVisibility(View.GONE);
                            photoEditor.setHandlingSticker(null);
                            slideUp(rvConstraintTools);
                            photoEditor.locked = true;
                            photoEditor.invalidate();
                            currentMode = EditMode.NONE;
                        } else {
                            if ((addStickerView.getVisibility() == View.VISIBLE)) {
                                this.photoEditor.getStickers().clear();
                                addStickerView.setVisibility(View.GONE);
                                photoEditor.setHandlingSticker(null);
                                slideUp(stickerListLayout);
                                slideDown(stickerLayout);
                                slideUp(rvConstraintTools);
                                currentMode = EditMode.NONE;
                            } else {
                                slideDown(stickerListLayout);
                                addStickerView.setVisibility(View.VISIBLE);
                            }
                        }
                        // The save control is shown in all three branches.
                        showSaveControl();
                        break;
                    case 8:
                        // Leaving adjust mode removes the live adjustment without baking it into
                        // the image.
                        drawingManager.parentView.setFilterEffect("");
                        compareAdjustView.setVisibility(View.GONE);
                        slideDown(adjustLayout);
                        slideUp(rvConstraintTools);
                        showSaveControl();
                        currentMode = EditMode.NONE;
                        break;
                    case 9:
                        // Leaving overlay mode clears the live overlay and its thumbnails.
                        drawingManager.parentView.setFilterEffect("");
                        compareOverlayView.setVisibility(View.GONE);
                        overlayBitmaps.clear();
                        slideUp(rvConstraintTools);
                        slideDown(overlayLayout);
                        showSaveControl();
                        rvOverlayView.getAdapter().notifyDataSetChanged();
                        currentMode = EditMode.NONE;
                        break;
                    default:
                        super.onBackPressed();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Handles the close, save, undo and redo buttons. The close buttons all go through
    // onBackPressed, so each panel has a single teardown path.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgCloseAdjust:
            case R.id.imgCloseBrush:
            case R.id.imgCloseFilter:
            case R.id.imgCloseOverlay:
            case R.id.imgCloseSticker:
            case R.id.imgCloseText:
                showSaveControl();
                // The save control is shown first, then onBackPressed closes the panel that
                // matches currentMode.
                onBackPressed();
                return;
            case R.id.imgSaveAdjust:
                // ApplyFilterTask runs asynchronously while the panel is already sliding away, so
                // currentMode is NONE before the task finishes.
                new ApplyFilterTask().execute();
                compareAdjustView.setVisibility(View.GONE);
                slideDown(adjustLayout);
                slideUp(rvConstraintTools);
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.imgSaveBrush:
                // onClick runs on the main thread, so runOnUiThread executes EditRenderRunnable
                // immediately, before the save control is shown.
                setLoading(true);
                runOnUiThread(new EditRenderRunnable(this));
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.imgSaveFilter:
                new ApplyFilterTask().execute();
                compareFilterView.setVisibility(View.GONE);
                slideDown(filterLayout);
                slideUp(rvConstraintTools);
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.imgSaveOverlay:
                new ApplyFilterTask().execute();
                slideDown(overlayLayout);
                slideUp(rvConstraintTools);
                compareOverlayView.setVisibility(View.GONE);
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.imgSaveSticker:
                photoEditor.setHandlingSticker(null);
                // The selection is cleared and the editor locked before the flatten task starts.
                photoEditor.locked = true;
                photoEditor.invalidate();
                stickerAlphaSeekBar.setVisibility(View.GONE);
                addStickerView.setVisibility(View.GONE);
                // Stickers are flattened only if there are any; otherwise the panel just closes.
                if (!photoEditor.getStickers().isEmpty()) {
                    new SaveStickersTask().execute();
                }
                slideUp(stickerListLayout);
                slideDown(stickerLayout);
                slideUp(rvConstraintTools);
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.imgSaveText:
                photoEditor.setHandlingSticker(null);
                photoEditor.locked = true;
                photoEditor.invalidate();
                addTextView.setVisibility(View.GONE);
                if (!photoEditor.getStickers().isEmpty()) {
                    new SaveStickersTask().execute();
                }
                slideDown(textControlLayout);
                slideUp(rvConstraintTools);
                showSaveControl();
                currentMode = EditMode.NONE;
                return;
            case R.id.redo: {
                BrushDrawingView brushView = drawingManager.brushDrawingView;
                if (brushView != null) {
                    // Put the most recently undone stroke group back on the canvas
                    if (!brushView.redoPaths.empty()) {
                        // Each path in the group is pushed back onto drawnPaths, and the whole
                        // group onto undoPaths, so a later undo removes it again as one unit.
                        List<BrushDrawingView.LinePath> paths = brushView.redoPaths.pop();
                        for (BrushDrawingView.LinePath path : paths) {
                            brushView.drawnPaths.push(path);
                        }
                        brushView.undoPaths.push(paths);
                        brushView.invalidate();
                    }
                    // After a redo the drawing manager is told a view was added, even when the
                    // redo stack was empty.
                    BrushViewChangeListener changeListener = brushView.changeListener;
                    if (changeListener != null) {
                        ((DrawingManager) changeListener).onViewAdd(brushView);
                    }
                    brushView.redoPaths.empty();
                }
                return;
            }
            case R.id.undo: {
                BrushDrawingView brushView = drawingManager.brushDrawingView;
                if (brushView != null) {
                    // Move the last stroke group to the redo stack
                    if (!brushView.undoPaths.empty()) {
                        List<BrushDrawingView.LinePath> paths = brushView.undoPaths.pop();
                        brushView.redoPaths.push(paths);
                        brushView.drawnPaths.removeAll(paths);
                        brushView.invalidate();
                    }
                    BrushViewChangeListener changeListener = brushView.changeListener;
                    if (changeListener != null) {
                        DrawingManager manager = (DrawingManager) changeListener;
                        // The manager's last added view is moved to redoViews. It is removed from
                        // the parent view only when it is not a BrushDrawingView.
                        if (manager.addedViews.size() > 0) {
                            List<View> addedViews = manager.addedViews;
                            View removedView = addedViews.remove(addedViews.size() - 1);
                            if (!(removedView instanceof BrushDrawingView)) {
                                manager.parentView.removeView(removedView);
                            }
                            manager.redoViews.add(removedView);
                        }
                        // With a listener set, only the remaining view count and the brush view
                        // type are logged.
                        if (manager.listener != null) {
                            int size = manager.addedViews.size();
                            Log.d("EditImageActivity",
                                    "onRemoveViewListener() called with: numberOfAddedViews = [" + size + "]");
                            ViewType viewType = ViewType.BRUSH_DRAWING;
                            int remaining = manager.addedViews.size();
                            Log.d("EditImageActivity",
                                    "onRemoveViewListener() called with: viewType = [" + viewType
                                    + "], numberOfAddedViews = [" + remaining + "]");
                        }
                    }
                    brushView.undoPaths.empty();
                }
                return;
            }
            default:
                return;
        }
    }

    // Handles only request code 123. A successful pick is decoded, capped at 1280 pixels on its
    // longer side and rotated per EXIF, as in LoadImageTask. Any other result for that code
    // finishes the activity.
    @Override

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                try {
                    // intent.getData() is read twice, once for the pixels and once for EXIF. Any
                    // failure shows a toast and keeps the current image.
                    InputStream openInputStream = getContentResolver().openInputStream(intent.getData());
                    Bitmap decodeStream = BitmapFactory.decodeStream(openInputStream);
                    openInputStream.close();
                    float width = (float) decodeStream.getWidth();
                    float height = (float) decodeStream.getHeight();
                    float f = (float) 1280;
                    // For example, 3000 x 4000 gives max = 3.125, so the bitmap becomes 960 x
                    // 1280.
                    float max = Math.max(width / f, height / f);
                    if (max > 1.0f) {
                        decodeStream = Bitmap.createScaledBitmap(decodeStream, (int) (width / max), (int) (height / max), false);
                    }
                    Bitmap rotated;
                    try (InputStream exif = getContentResolver().openInputStream(intent.getData())) {
                        rotated = DensityUtils.rotateBitmap(decodeStream, new ExifInterface(exif).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
                    }
                    if (rotated != decodeStream) {
                        decodeStream.recycle();
                        decodeStream = null;
                    }
                    photoEditor.setImageSource(rotated);
                    refreshPhotoView();
                } catch (Exception e) {
                    e.printStackTrace();
                    MsgUtil.toastMsg(this, "Error: Can not open image");
                }
            } else {
                finish();
            }
        }
    }

    // Restores the brush panel to its draw-tab state. The size bar and colour list are visible,
    // the first colour is selected, the eraser bar and magic list are hidden, the draw tab is
    // highlighted, and the size is set to 20.
    public void resetBrushTools() {
        brushSizeSeekBar.setVisibility(View.VISIBLE);
        colorBrushView.setVisibility(View.VISIBLE);
        colorBrushView.scrollToPosition(DEFAULT);
        ColorAdapter adapter = (ColorAdapter) colorBrushView.getAdapter();
        if (adapter != null) {
            adapter.selectedIndex = DEFAULT;
        }
        if(adapter != null)
            adapter.notifyDataSetChanged();
        eraseSizeSeekBar.setVisibility(View.GONE);
        magicBrushView.setVisibility(View.GONE);
        eraseView.setImageResource(R.drawable.erase);
        brushMagicText.setBackgroundResource(DEFAULT);
        brushMagicText.setTextColor(getColor(R.color.unselected_color));
        drawText.setBackground(getDrawable(R.drawable.border_bottom));
        drawText.setTextColor(getColor(R.color.white));
        brushBlurText.setBackgroundResource(DEFAULT);
        brushBlurText.setTextColor(getColor(R.color.unselected_color));
        // drawingManager.brushDrawingView must be non-null when this method runs.
        drawingManager.brushDrawingView.setDrawMode(1);
        drawingManager.setBrushDrawingMode(true);
        brushSizeSeekBar.setProgress(20);
    }

    // Moves the level bar to the item's stored progress as a fraction of the bar's max. For
    // example, progress 0.5 with max 100 gives 50; the int cast truncates, so 0.333 gives 33.
    public void onAdjustSelected(AdjustAdapter.AdjustItem adjustItem) {
        Log.d("XXXXXXXX", "onAdjustSelected " + adjustItem.progress + " " + adjustLevelSeekBar.getMax());
        adjustLevelSeekBar.setProgress((int) (adjustItem.progress * adjustLevelSeekBar.getMax()));
    }

    // Starts SaveImageTask only when continueEditing is true. When it is false nothing happens,
    // and outputPath is never read.
    @Override
    public void onSaveRequested(boolean continueEditing, String outputPath) {
        if (continueEditing) {
            new SaveImageTask().execute();
        }
    }

}
