/*
 * Runs the collage editor screen. It reads image paths from the launching intent, shows them in a
 * PuzzleView using the first layout built for that count, and opens tool panels that slide in and
 * out around the puzzle. Entering a tool through onModeChanged records the state that tool may
 * change. onBackPressed switches on the same EditMode ordinals to restore that state and return to
 * EditMode.NONE, so the two switches must be kept in step. Filtering, thumbnail building and file
 * writing run in inner AsyncTasks that block touches through setLoading. Saving merges the puzzle
 * and sticker layers into one PNG in the public Pictures folder.
 */
package com.sysaLor.cameraforiphone.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import app.ratio.AspectRatio;
import app.crop.CropDialog;
import app.crop.ratio.RatioAdapter;
import common.editor.app.features.puzzle.PuzzleLayout;
import common.editor.app.features.puzzle.PuzzlePiece;
import com.photo.editor.features.puzzle.adapter.ThumbnailAdapter;
import common.editor.app.features.puzzle.adapter.PuzzleListAdapter;
import app.sticker.tabs.IconTabAdapter;
import app.sticker.tabs.StickerAdapter;
import com.photo.editor.features.text.TextEditorDialogFragment;
import com.photo.editor.features.text.TextInfo;
import app.filter.dialog.FilterAdapter;
import app.filter.dialog.FilterDialogFragment;
import app.filter.dialog.FilterSelectionListener;
import app.filter.dialog.FilterUtils;
import common.editor.app.helpers.AdsManager;
import common.editor.app.helpers.ShareHelper;
import common.editor.app.helpers.purchase.InAppManagerHelper;
import app.listener.DismissClickListener;
import app.listener.MediaScanRunnable;
import common.editor.app.listeners.PieceUnselectedListener;
import app.listener.PuzzleAlphaRunnable;
import app.listener.PuzzleBackListener;
import app.listener.PuzzleCallbackAdapter;
import app.listener.PuzzleExitListener;
import app.listener.PuzzleHideListener;
import app.listener.PuzzleLoadRunnable;
import app.listener.PuzzleSaveListener;
import app.listener.PuzzleStickerListener;
import app.listener.PuzzleToolbarListener;
import app.listener.SlideDownRunnable;
import app.listener.TextAddClickListener;
import com.photo.editor.sticker.BitmapSticker;
import com.photo.editor.sticker.Sticker;
import com.photo.editor.sticker.StickerIcon;
import com.photo.editor.sticker.StickerView;
import com.photo.editor.sticker.TextSticker;
import com.photo.editor.sticker.event.AlignIconEvent;
import com.photo.editor.sticker.event.DeleteIconEvent;
import com.photo.editor.sticker.event.EditIconEvent;
import com.photo.editor.sticker.event.FlipIconEvent;
import com.photo.editor.sticker.event.ZoomIconEvent;
import com.photo.editor.tools.EditMode;
import common.editor.app.tools.PieceControlAdapter;
import com.photo.editor.tools.ToolsAdapter;
import common.shared.utils.app.AppUtils;
import com.squareup.picasso.Target;

import com.sysaLor.cameraforiphone.base.BaseActivity;
import com.sysaLor.cameraforiphone.features.puzzle.PuzzleView;
import com.sysaLor.cameraforiphone.features.sticker.adapter.RecyclerTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * Implements the adapter, dialog and crop listener interfaces itself, so every list and dialog on
 * the screen calls straight back into this activity. The annotation silences the lint warning
 * raised by the inner AsyncTask classes and the static instance field, which all hold the
 * activity.
 */
@SuppressLint({"StaticFieldLeak"})
public class PuzzleViewActivity
  extends BaseActivity
  implements ToolsAdapter.OnModeChangeListener, RatioAdapter.RatioListener, StickerAdapter.OnStickerSelectedListener, ThumbnailAdapter.Listener, FilterSelectionListener, CropDialog.CropCallback, FilterDialogFragment.FilterCallback, PieceControlAdapter.Listener, PuzzleListAdapter.Listener
{
  // Set as the last step of onCreate. It is cleared in onDestroy only while it still points to
  // this object, so an older activity being destroyed cannot wipe a newer one.
  public static PuzzleViewActivity instance;
  public View adsContainer;
  // Ratio last committed for the puzzle. It starts at 1:1 in onCreate, is recorded when the
  // layout, border or ratio tool opens, and is reapplied through onRatioChanged when that tool is
  // left with back.
  public AspectRatio aspectRatio;
  // Background recorded when the background tool opens; onBackPressed reads it to put the
  // background back. It starts as white with isColor true.
  public ThumbnailAdapter.BackgroundState backgroundState;
  public RecyclerView backgroundList;
  public TextView blurTab;
  public SeekBar borderRadiusSeekBar;
  public SeekBar borderSeekBar;
  public LinearLayout changeBorderLayout;
  public ConstraintLayout changeLayoutLayout;
  public RecyclerView colorList;
  public TextView colorTab;
  public RecyclerView constraintToolsList;
  public ConstraintLayout filterLayout;
  public RecyclerView filterList;
  public RecyclerView radianList;
  public TextView radianTab;
  public TextView borderTab;
  public TextView saveText;
  // Asset loader registered with CGENativeLibrary at the end of onCreate; the library passes a
  // file name and gets back the decoded bitmap.
  public CGENativeLibrary.LoadImageCallback loadImageCallback = new CGENativeLibrary.LoadImageCallback()
  {
    @Override
    public Bitmap loadImage(String name, Object arg) {
      // try-with-resources closes the asset stream on both paths; a name that is not in the assets
      // gives an IOException, so the library receives null.
      try (InputStream asset = PuzzleViewActivity.this.getAssets().open(name)) {
        return BitmapFactory.decodeStream(asset);
      } catch (IOException e) {
        return null;
      } 
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
      // Recycles the bitmap once the library reports it has finished with it, so no other code may
      // keep a reference to a bitmap returned by loadImage.
      bmp.recycle();
    }
  };
  public ConstraintLayout puzzleLayout;
  public RecyclerView puzzleListView;
  // Together with savedPieceRadian and savedPiecePadding, this is the snapshot taken on entering
  // the layout, border or ratio tool and restored by onBackPressed.
  public PuzzleLayout savedPuzzleLayout;
  public float savedPieceRadian;
  public float savedPiecePadding;
  public PuzzleView puzzleView;
  // One click handler shared by every close and save button and every tab header registered in
  // onCreate.
  public View.OnClickListener clickListener = new PuzzleToolbarListener(this);

  // Writes seek bar progress straight into the puzzle as a pixel value, for example progress 20 on
  // the border bar sets a piece padding of 20.
  public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener()
  {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      switch (seekBar.getId()) {
        case R.id.sk_border:
          puzzleView.setPiecePadding(progress);
          break;

        case R.id.sk_border_radius:
          puzzleView.setPieceRadian(progress);
          break;
        default:
          break;
      } 
      
      // Runs for every bar id, including unknown ones, so the view always redraws after any
      // change.
      puzzleView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
  };

  // Reacts to sticker gestures on the puzzle view. Most callbacks are empty; the ones that act
  // keep the alpha bar in step with the focused sticker or open the text editor.
  public StickerView.StickerListener stickerListener = new StickerView.StickerListener()
  {
    @Override
    public void onStickerEditRequested(Sticker sticker) {
      // Only text stickers can be edited; an edit request on any other sticker type does nothing.
      if (sticker instanceof TextSticker) {
        // Hides the sticker and drops the handling sticker while the dialog is open, so only the
        // dialog preview of the text is seen and no handles are drawn.
        sticker.visible = false;
        PuzzleViewActivity.this.puzzleView.setHandlingSticker(null);
        TextEditorDialogFragment dialog = new TextEditorDialogFragment();
        dialog.textInfo = ((TextSticker)sticker).textInfo;
        dialog.show(PuzzleViewActivity.this.getSupportFragmentManager(), "TextEditorDialogFragment");
        PuzzleViewActivity.this.textEditorDialog = dialog;
        PuzzleViewActivity.this.textEditorListener = new TextEditorDialogFragment.TextEditorListener()
        {
          @Override
          public void onDismissed() {
            // If the dialog closes without producing a result, the hidden sticker is made visible
            // again; a sticker that is already visible is left alone.
            Sticker s = PuzzleViewActivity.this.puzzleView.lastHandlingSticker;
            if (s != null && !s.visible) {
              s.visible = true;
              PuzzleViewActivity.this.puzzleView.invalidate();
            } 
          }

          @Override
          public void onDone(TextInfo textInfo) {
            // Replaces rather than mutates: the view's last handling sticker is removed and a new
            // TextSticker is built from the edited TextInfo.
            PuzzleViewActivity.this.puzzleView.getStickers().remove(PuzzleViewActivity.this.puzzleView.getLastHandlingSticker());
            PuzzleViewActivity.this.puzzleView.addSticker(new TextSticker(PuzzleViewActivity.this, textInfo));
          }
        };
        PuzzleViewActivity.this.textEditorDialog.textEditorListener = PuzzleViewActivity.this.textEditorListener;
      } 
    }

    @Override
    public void onStickerAdded(Sticker sticker) {}

    @Override
    public void onTouchDown(float x, float y) {}

    @Override
    public void onStickerClicked(Sticker sticker) {
      // Shows the alpha bar and moves it to the alpha of the sticker that was clicked;
      // onStickerTouchedDown below does the same.
      PuzzleViewActivity.this.stickerAlphaSeekBar.setVisibility(0);
      PuzzleViewActivity.this.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {}

    @Override
    public void onStickerTouchOutside() {
      // The alpha bar is hidden whenever no sticker keeps focus, whether the touch landed outside
      // or the sticker was deleted.
      PuzzleViewActivity.this.stickerAlphaSeekBar.setVisibility(8);
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
      PuzzleViewActivity.this.stickerAlphaSeekBar.setVisibility(8);
    }

    @Override
    public void onTouchDrag(float x, float y) {}

    @Override
    public void onTouchUp(float x, float y) {}

    @Override
    public void onStickerZoomFinished(Sticker sticker) {}

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
      PuzzleViewActivity.this.stickerAlphaSeekBar.setVisibility(0);
      PuzzleViewActivity.this.stickerAlphaSeekBar.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {}
  };

  public LinearLayout wrapStickerList;
  public ImageView addNewStickerButton;

  public ImageView addNewTextButton;
  public EditMode editMode;
  public RecyclerView pieceControlList;
  public SeekBar stickerAlphaSeekBar;
  public ConstraintLayout stickerLayout;
  public TextEditorDialogFragment textEditorDialog;
  public TextEditorDialogFragment.TextEditorListener textEditorListener;
  public RecyclerView radioList;
  // Built at field initialisation with this activity as its listener, before onCreate attaches it
  // to pieceControlList.
  public PieceControlAdapter pieceControlAdapter = new PieceControlAdapter(this);

  public ConstraintLayout saveControl;
  public ConstraintLayout textControl;

  public ShareHelper shareHelper;
  public AdsManager adsManager;
  public InAppManagerHelper inAppManagerHelper;
  public ConstraintLayout changeBackgroundLayout;
  public TextView layoutTab;
  public TextView ratioTab;
  public RelativeLayout loadingView;

  // Filter preview bitmaps. LoadThumbnailsTask refills this same list object and hands it to
  // FilterAdapter, so clearing it also changes what that adapter shows.
  public List<Bitmap> thumbnails = new ArrayList<>();
  
  // Drawables of the pieces as they were the first time the filter tool opened, where index i
  // matches puzzle piece i. They are the source for every filter run and are put back onto the
  // pieces when the filter tool is left with back.
  public List<Drawable> pieceDrawables = new ArrayList<>();
  public ToolsAdapter toolsAdapter = new ToolsAdapter(this, true);
  // Display width in pixels, passed to each StickerAdapter.
  public int screenWidth = 0;
  public ConstraintLayout wrapPuzzleView;
  public List<Target> targets = new ArrayList<>();
  // Image paths from the intent extra KEY_DATA_RESULT; the number of paths decides which puzzle
  // layouts are offered.
  public List<String> resultPaths;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView, or Android
    // throws.
    requestWindowFeature(1);
    // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN.
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.puzzle_layout);
    
    inAppManagerHelper = new InAppManagerHelper(this);
    shareHelper = new ShareHelper(this);
    adsManager = new AdsManager(this);
    // 48 is SOFT_INPUT_ADJUST_NOTHING, so on devices below API 26 the keyboard does not resize or
    // pan the layout.
    if (Build.VERSION.SDK_INT < 26) {
      getWindow().setSoftInputMode(48);
    }
    
    this.adsContainer = findViewById(R.id.adsContainer);
    this.screenWidth = getResources().getDisplayMetrics().widthPixels;
    int screenHeight = getResources().getDisplayMetrics().heightPixels;
    if (AppUtils.shouldLoadAds(getApplicationContext()))
    {
      this.adsManager.loadAds();
    }
    findViewById(R.id.exitEditMode).setOnClickListener(new PuzzleBackListener(this));
    
    this.loadingView = findViewById(R.id.loadingView);
    
    this.puzzleView = findViewById(R.id.puzzle_view);
    this.wrapPuzzleView = findViewById(R.id.wrapPuzzleView);

    this.filterLayout = findViewById(R.id.filterLayout);
    this.filterList = findViewById(R.id.rvFilterView);
    this.constraintToolsList = findViewById(R.id.rvConstraintTools);
    // Orientation 0 is LinearLayoutManager.HORIZONTAL; the other horizontal lists below use the
    // same constant.
    this.constraintToolsList.setLayoutManager(new LinearLayoutManager(this, 0, false));
    this.constraintToolsList.setAdapter(this.toolsAdapter);
    this.pieceControlList = findViewById(R.id.rvPieceControl);
    this.pieceControlList.setLayoutManager(new LinearLayoutManager(this, 0, false));
    this.pieceControlList.setAdapter(this.pieceControlAdapter);
    
    this.borderSeekBar = (SeekBar)findViewById(R.id.sk_border);
    this.borderSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    this.borderRadiusSeekBar = (SeekBar)findViewById(R.id.sk_border_radius);
    this.borderRadiusSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
    
    // The launching intent must carry this list. A null list would throw at size() on the next
    // line, and the layout list it yields must not be empty because index 0 is taken as the
    // default.
    this.resultPaths = getIntent().getStringArrayListExtra("KEY_DATA_RESULT");
    List<PuzzleLayout> layouts = AppUtils.getPuzzleLayouts(this.resultPaths.size());
    this.savedPuzzleLayout = layouts.get(0);
    this.puzzleView.setPuzzleLayout(this.savedPuzzleLayout);
    this.puzzleView.setTouchEnable(true);
    this.puzzleView.setNeedDrawLine(false);
    this.puzzleView.setNeedDrawOuterLine(false);
    this.puzzleView.setLineSize(4);
    // Starting padding of 6 and radian of 15; showBorderTab later copies these into the seek bars.
    this.puzzleView.setPiecePadding(6.0F);
    this.puzzleView.setPieceRadian(15.0F);
    this.puzzleView.setLineColor(getColor(R.color.white));
    this.puzzleView.setSelectedLineColor(getColor(R.color.colorAccent));
    this.puzzleView.setHandleBarColor(getColor(R.color.colorAccent));
    this.puzzleView.setAnimateDuration(300);
    // Piece selection and unselection are handled by separate listener objects that receive this
    // activity.
    this.puzzleView.setOnPieceSelectedListener(new PuzzleCallbackAdapter(this));
    this.puzzleView.setOnPieceUnSelectedListener(new PieceUnselectedListener(this));
    
    this.saveControl = findViewById(R.id.saveControl);
    
    // Posting defers PuzzleLoadRunnable until after onCreate has returned instead of running it
    // inline.
    this.puzzleView.post(new PuzzleLoadRunnable(this));
    findViewById(R.id.imgCloseLayout).setOnClickListener(this.clickListener);
    findViewById(R.id.imgSaveLayout).setOnClickListener(this.clickListener);
    findViewById(R.id.imgCloseSticker).setOnClickListener(this.clickListener);
    findViewById(R.id.imgCloseFilter).setOnClickListener(this.clickListener);
    findViewById(R.id.imgCloseBackground).setOnClickListener(this.clickListener);
    findViewById(R.id.imgSaveSticker).setOnClickListener(this.clickListener);
    findViewById(R.id.imgCloseText).setOnClickListener(this.clickListener);
    findViewById(R.id.imgSaveText).setOnClickListener(this.clickListener);
    findViewById(R.id.imgSaveFilter).setOnClickListener(this.clickListener);
    findViewById(R.id.imgSaveBackground).setOnClickListener(this.clickListener);
    this.changeLayoutLayout = (ConstraintLayout)findViewById(R.id.changeLayoutLayout);
    this.changeBorderLayout = (LinearLayout)findViewById(R.id.change_border);
    this.layoutTab = (TextView)findViewById(R.id.tv_change_layout);
    this.layoutTab.setOnClickListener(this.clickListener);
    this.borderTab = (TextView)findViewById(R.id.tv_change_border);
    this.borderTab.setOnClickListener(this.clickListener);
    this.ratioTab = (TextView)findViewById(R.id.tv_change_ratio);
    this.ratioTab.setOnClickListener(this.clickListener);
    this.colorTab = (TextView)findViewById(R.id.tv_color);
    this.colorTab.setOnClickListener(this.clickListener);
    this.radianTab = (TextView)findViewById(R.id.tv_radian);
    this.radianTab.setOnClickListener(this.clickListener);
    this.blurTab = (TextView)findViewById(R.id.tv_blur);
    this.blurTab.setOnClickListener(this.clickListener);
    PuzzleListAdapter puzzleAdapter = new PuzzleListAdapter();
    
    this.puzzleListView = (RecyclerView)findViewById(R.id.puzzleList);
    this.puzzleListView.setLayoutManager(new LinearLayoutManager(this, 0, false));
    this.puzzleListView.setAdapter(puzzleAdapter);
    // Built from the same path count as the default layout. selectedLayout is null, so no entry
    // starts highlighted.
    puzzleAdapter.layouts = AppUtils.getPuzzleLayouts(this.resultPaths.size());
    puzzleAdapter.selectedLayout = null;
    puzzleAdapter.notifyDataSetChanged();
    puzzleAdapter.listener = this;
    
    RatioAdapter ratioAdapter = new RatioAdapter(true);
    ratioAdapter.listener = this;
    
    this.radioList = (RecyclerView)findViewById(R.id.radioLayout);
    this.radioList.setLayoutManager(new LinearLayoutManager(this, 0, false));
    this.radioList.setAdapter(ratioAdapter);
    
    this.textControl = (ConstraintLayout)findViewById(R.id.textControl);
    
    this.addNewTextButton = (ImageView)findViewById(R.id.addNewText);
    // The add-text and add-sticker buttons stay hidden until their tools are opened.
    this.addNewTextButton.setVisibility(8);
    this.addNewTextButton.setOnClickListener(new TextAddClickListener(this));
    
    this.wrapStickerList = (LinearLayout)findViewById(R.id.wrapStickerList);
    ViewPager viewPager = (ViewPager)findViewById(R.id.sticker_viewpaper);
    this.stickerLayout = (ConstraintLayout)findViewById(R.id.stickerLayout);
    this.stickerAlphaSeekBar = (SeekBar)findViewById(R.id.stickerAlpha);
    this.stickerAlphaSeekBar.setVisibility(8);
    this.stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Alpha changes apply to whichever sticker the view currently holds; with no sticker
            // they are ignored.
            Sticker sticker = PuzzleViewActivity.this.puzzleView.getCurrentSticker();
            if (sticker != null)
            {
              sticker.setAlpha(progress);
            }
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    this.saveText = (TextView)findViewById(R.id.save);
    this.saveText.setOnClickListener(new PuzzleSaveListener(this));
    this.addNewStickerButton = (ImageView)findViewById(R.id.addNewSticker);
    this.addNewStickerButton.setVisibility(8);
    this.addNewStickerButton.setOnClickListener(new PuzzleHideListener(this));

    // Six corner icons, each given the event that runs when it is tapped; setIcons below hands all
    // six to the puzzle view.
    StickerIcon deleteIcon = new StickerIcon(getDrawable(R.drawable.sticker_ic_close_white_18dp), 0, "REMOVE");
    deleteIcon.iconEvent = new DeleteIconEvent();

    StickerIcon zoomIcon = new StickerIcon(getDrawable(R.drawable.ic_sticker_ic_scale_black_18dp), 3, "ZOOM");
    zoomIcon.iconEvent = new ZoomIconEvent();

    StickerIcon flipIcon = new StickerIcon(getDrawable(R.drawable.ic_sticker_ic_flip_black_18dp), 1, "FLIP");
    flipIcon.iconEvent = new FlipIconEvent();

    StickerIcon rotateIcon = new StickerIcon(getDrawable(R.drawable.ic_rotate_black_18dp), 3, "ROTATE");
    rotateIcon.iconEvent = new ZoomIconEvent();

    StickerIcon editIcon = new StickerIcon(getDrawable(R.drawable.ic_edit_black_18dp), 1, "EDIT");
    editIcon.iconEvent = new EditIconEvent();

    StickerIcon alignHorIcon = new StickerIcon(getDrawable(R.drawable.ic_center_black_18dp), 2, "ALIGN_HORIZONTALLY");
    alignHorIcon.iconEvent = new AlignIconEvent();

    this.puzzleView.setIcons(Arrays.asList(new StickerIcon[] { deleteIcon, zoomIcon, flipIcon, editIcon, rotateIcon, alignHorIcon }));
    this.puzzleView.showIcons = true;
    this.puzzleView.postInvalidate();
    // From here on, sticker gestures on the puzzle reach stickerListener.
    this.puzzleView.onStickerOperationListener = this.stickerListener;
    viewPager.setAdapter(new PagerAdapter()
        {
          @Override
          public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
          }

          @Override
          public int getCount() {
            // Must match the thirteen cases in instantiateItem; any page index past 12 would get a
            // grid with no adapter.
            return 13;
          }

          @Override
          public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a new view, and destroyItem removes it again. isViewFromObject
            // can use equals because instantiateItem returns the page view itself as the key.
            View view = LayoutInflater.from(PuzzleViewActivity.this.getBaseContext()).inflate(R.layout.sticker_items, null, false);
            RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.rv);
            recyclerView.setHasFixedSize(true);
            // Four stickers per row; every page's StickerAdapter reports picks back through
            // onStickerSelected.
            recyclerView.setLayoutManager(new GridLayoutManager(PuzzleViewActivity.this.getApplicationContext(), 4));
            // each page shows its own sticker set
            switch (position) {
              case 0:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getFirstTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 1:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getSecondTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 2:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getThirdTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 3:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getFourthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 4:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getFifthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 5:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getSixthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 6:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getSeventhTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 7:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getEighthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 8:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getNinthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 9:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getTenthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 10:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getEleventhTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 11:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getTwelfthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              case 12:
                recyclerView.setAdapter(new StickerAdapter(PuzzleViewActivity.this.getApplicationContext(), AppUtils.getThirteenthTabStickers(), PuzzleViewActivity.this.screenWidth, PuzzleViewActivity.this));
                break;
              default:
                break;
            }
            container.addView(view);
            return view;
          }

          @Override
          public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
          }
        });
    
    RecyclerTabLayout recyclerTabLayout = (RecyclerTabLayout)findViewById(R.id.recycler_tab_layout);
    // IconTabAdapter is bound to the same ViewPager, so tapping a tab icon and swiping a page stay
    // in sync.
    recyclerTabLayout.setUpWithAdapter(new IconTabAdapter(viewPager, getApplicationContext()));
    recyclerTabLayout.setPositionThreshold(0.5F);
    recyclerTabLayout.setBackgroundColor(getColor(R.color.dark_grey_more));
    
    this.changeBackgroundLayout = (ConstraintLayout)findViewById(R.id.changeBackgroundLayout);
    this.puzzleLayout = (ConstraintLayout)findViewById(R.id.puzzle_layout);
    
    // All tool panels start fully transparent; PuzzleAlphaRunnable is posted one second later,
    // after SlideDownRunnable has been posted to the layout.
    this.changeLayoutLayout.setAlpha(0.0F);
    this.stickerLayout.setAlpha(0.0F);
    this.textControl.setAlpha(0.0F);
    this.filterLayout.setAlpha(0.0F);
    this.changeBackgroundLayout.setAlpha(0.0F);
    this.pieceControlList.setAlpha(0.0F);
    
    this.puzzleLayout.post(new SlideDownRunnable(this));
    (new Handler()).postDelayed(new PuzzleAlphaRunnable(this), 1000L);
    
    // Stores a keyboard height of 0 in the PHOTO_EDITOR_PRO_2019 preferences each time this screen
    // opens.
    SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("PHOTO_EDITOR_PRO_2019", 0).edit();
    editor.putInt("height_of_keyboard", 0);
    editor.apply();
    // Makes sure the loading overlay is gone and window touches are enabled at start.
    setLoading(false);

    int color = Color.parseColor("#ffffff");
    // Default background snapshot: white, marked as a colour, so a back press from the background
    // tool has something to restore even before the tool records a value.
    this.backgroundState = new ThumbnailAdapter.BackgroundState(color, "", true);
    
    this.colorList = (RecyclerView)findViewById(R.id.colorList);
    this.colorList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
    this.colorList.setHasFixedSize(true);
    this.colorList.setAdapter(new ThumbnailAdapter(getApplicationContext(), this));
    this.radianList = (RecyclerView)findViewById(R.id.radianList);
    this.radianList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
    this.radianList.setHasFixedSize(true);
    // Same adapter class as colorList, created with an extra true flag.
    this.radianList.setAdapter(new ThumbnailAdapter(getApplicationContext(), this, true));
    this.backgroundList = (RecyclerView)findViewById(R.id.backgroundList);
    this.backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), 0, false));
    this.backgroundList.setHasFixedSize(true);
    
    // The puzzle view starts as a square as wide as the display, which matches the 1:1 ratio set
    // just below.
    ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams)this.puzzleView.getLayoutParams();
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    lp.width = lp.height = size.x;
    this.puzzleView.setLayoutParams(lp);
    this.aspectRatio = new AspectRatio(1, 1);
    this.puzzleView.setAspectRatio(new AspectRatio(1, 1));
    this.editMode = EditMode.NONE;
    // Registers the asset loader before any filter work can ask the native library for an image.
    CGENativeLibrary.setLoadImageCallback(this.loadImageCallback, null);

    instance = this;
  }

  // Shows the colour list and highlights its tab, hiding the radian and background lists and
  // greying their tabs. selectedPosition -1 means no swatch is marked as chosen when the tab
  // opens.
  public void showColorTab() {
    this.colorList.setVisibility(View.VISIBLE);
    this.colorTab.setBackgroundResource(R.drawable.border_bottom);
    this.colorTab.setTextColor(getColor(R.color.white));
    this.colorList.scrollToPosition(0);
    ((ThumbnailAdapter)this.colorList.getAdapter()).selectedPosition = -1;
    this.colorList.getAdapter().notifyDataSetChanged();
    this.radianList.setVisibility(View.GONE);
    this.radianTab.setBackgroundResource(0);
    this.radianTab.setTextColor(getColor(R.color.unselected_color));
    this.backgroundList.setVisibility(View.GONE);
    this.blurTab.setBackgroundResource(0);
    this.blurTab.setTextColor(getColor(R.color.unselected_color));
  }
  
  // Shows the border sliders and hides the layout and ratio lists. The float getters are cast to
  // int, so a value such as 6.5 appears as 6; if setProgress moves a bar, seekBarListener then
  // writes that whole number back to the view.
  public void showBorderTab() {
    this.changeBorderLayout.setVisibility(View.VISIBLE);
    this.borderTab.setBackgroundResource(R.drawable.border_bottom);
    this.borderTab.setTextColor(getColor(R.color.white));
    this.puzzleListView.setVisibility(View.GONE);
    this.layoutTab.setBackgroundResource(0);
    this.layoutTab.setTextColor(getColor(R.color.unselected_color));
    this.radioList.setVisibility(View.GONE);
    this.ratioTab.setBackgroundResource(0);
    this.ratioTab.setTextColor(getColor(R.color.unselected_color));
    this.borderRadiusSeekBar.setProgress((int)this.puzzleView.getPieceRadian());
    this.borderSeekBar.setProgress((int)this.puzzleView.getPiecePadding());
  }
  
  // Shows the layout list, hides the border sliders and ratio list, and moves the highlight to the
  // layout tab.
  public void showLayoutTab() {
    this.puzzleListView.setVisibility(View.VISIBLE);
    this.layoutTab.setBackgroundResource(R.drawable.border_bottom);
    this.layoutTab.setTextColor(getColor(R.color.white));
    this.changeBorderLayout.setVisibility(View.GONE);
    this.borderTab.setBackgroundResource(0);
    this.borderTab.setTextColor(getColor(R.color.unselected_color));
    this.radioList.setVisibility(View.GONE);
    this.ratioTab.setBackgroundResource(0);
    this.ratioTab.setTextColor(getColor(R.color.unselected_color));
  }
  
  // Shows the ratio list, hides the layout list and border sliders, and moves the highlight to the
  // ratio tab.
  public void showRatioTab() {
    this.radioList.setVisibility(View.VISIBLE);
    this.ratioTab.setTextColor(getColor(R.color.white));
    this.ratioTab.setBackgroundResource(R.drawable.border_bottom);
    this.puzzleListView.setVisibility(View.GONE);
    this.layoutTab.setBackgroundResource(0);
    this.layoutTab.setTextColor(getColor(R.color.unselected_color));
    this.changeBorderLayout.setVisibility(View.GONE);
    this.borderTab.setBackgroundResource(0);
    this.borderTab.setTextColor(getColor(R.color.unselected_color));
  }
  
  // Each numbered case undoes the matching case of onModeChanged and ends in EditMode.NONE. A null
  // mode and any mode without a case fall through to the normal back action. Exceptions are
  // printed rather than thrown, so a failed restore stops partway instead of crashing the screen.
  @Override
  public void onBackPressed() {
    if(this.editMode == null) super.onBackPressed(); else
    try {
      switch (this.editMode.ordinal()) {
        default:
          super.onBackPressed();
          break;
        // no tool open: confirm discarding the collage
        case 0:
          (new AlertDialog.Builder(this)).setMessage(R.string.dialog_discard_title).setPositiveButton(R.string.discard, (new PuzzleExitListener(this))).setNegativeButton("Cancel", DismissClickListener.instance).create().show();
          break;
        // text tool
        case 2:
          // Every sticker on the view is removed here, not only text stickers.
          if (!this.puzzleView.getStickers().isEmpty()) {
            this.puzzleView.getStickers().clear();
            this.puzzleView.setHandlingSticker(null);
          } 
          slideDown(this.textControl);
          this.addNewTextButton.setVisibility(8);
          this.puzzleView.setHandlingSticker(null);
          slideUp(this.constraintToolsList);
          showSaveControl();
          this.puzzleView.editable = true;
          this.puzzleView.invalidate();
          this.editMode = EditMode.NONE;
          this.puzzleView.setTouchEnable(true);
          break;
        // filter tool: restore the original piece images
        case 4:
          slideUp(this.constraintToolsList);
          slideDown(this.filterLayout);
          this.puzzleView.editable = true;
          this.puzzleView.invalidate();
          this.puzzleView.setTouchEnable(true);
          // Puts the original drawables back on the pieces in order, dropping any filtered preview
          // that was applied.
          for (int i = 0; i < this.pieceDrawables.size(); i++) {
            ((PuzzlePiece)this.puzzleView.getPuzzlePieces().get(i)).setDrawable(this.pieceDrawables.get(i));
          }
          this.puzzleView.invalidate();
          showSaveControl();
          this.editMode = EditMode.NONE;
          break;
        // sticker tool
        case 7:
          // Back in the sticker tool has three steps. With no stickers it simply leaves the tool.
          // With stickers and the add button hidden, the picker is still open, so back only closes
          // it and shows the add button. With the add button showing, back discards all stickers
          // and leaves the tool.
          if (this.puzzleView.getStickers().size() <= 0) {
            slideUp(this.wrapStickerList);
            slideDown(this.stickerLayout);
            this.addNewStickerButton.setVisibility(8);
            this.puzzleView.setHandlingSticker(null);
            slideUp(this.constraintToolsList);
            this.puzzleView.editable = true;
            this.puzzleView.invalidate();
            this.puzzleView.setTouchEnable(true);
            this.editMode = EditMode.NONE;
          } else if (this.addNewStickerButton.getVisibility() != 0) {
            slideDown(this.wrapStickerList);
            this.addNewStickerButton.setVisibility(View.VISIBLE);
          } else {
            this.puzzleView.getStickers().clear();
            this.addNewStickerButton.setVisibility(8);
            this.puzzleView.setHandlingSticker(null);
            slideUp(this.wrapStickerList);
            slideDown(this.stickerLayout);
            slideUp(this.constraintToolsList);
            this.puzzleView.editable = true;
            this.puzzleView.invalidate();
            this.puzzleView.setTouchEnable(true);
            this.editMode = EditMode.NONE;
          } 
          showSaveControl();
          break;
        // piece controls
        case 23:
          slideDown(this.pieceControlList);
          slideUp(this.constraintToolsList);
          showSaveControl();
          // Resets the piece control list's bottom margin to 0 as it slides away.
          ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams)this.pieceControlList.getLayoutParams();
          lp.bottomMargin = 0;
          this.pieceControlList.setLayoutParams(lp);
          this.editMode = EditMode.NONE;
          this.puzzleView.setHandlingPiece(null);
          this.puzzleView.setPreviousHandlingPiece(null);
          this.puzzleView.invalidate();
          this.editMode = EditMode.NONE;
          break;
        // layout, border and ratio tools: restore the saved state
        case 15:
        case 16:
        case 17:
          slideDown(this.changeLayoutLayout);
          slideUp(this.constraintToolsList);
          showSaveControl();
          // Reattaches the puzzle between the ad area and the tool list, then applies the layout,
          // padding, radian and ratio recorded when the tool opened, which discards anything
          // changed in the panel.
          constrainPuzzleToScreen();
          this.puzzleView.applyPuzzleLayout(this.savedPuzzleLayout);
          this.puzzleView.setPiecePadding(this.savedPiecePadding);
          this.puzzleView.setPieceRadian(this.savedPieceRadian);
          this.editMode = EditMode.NONE;
          Point size = new Point();
          Display display = getWindowManager().getDefaultDisplay();
          display.getSize(size);
          // onRatioChanged resizes and re-centres the view for the saved ratio before the ratio
          // itself is handed to the puzzle.
          onRatioChanged(this.aspectRatio);
          this.puzzleView.setAspectRatio(this.aspectRatio);
          this.puzzleView.editable = true;
          this.puzzleView.invalidate();
          this.puzzleView.setTouchEnable(true);
          break;
        // background tool: restore the saved background
        case 18:
          slideUp(this.constraintToolsList);
          slideDown(this.changeBackgroundLayout);
          this.puzzleView.editable = true;
          this.puzzleView.invalidate();
          this.puzzleView.setTouchEnable(true);
          // Background modes used here are 0 for a plain colour, 2 for an image drawable and 1 for
          // anything else.
          if (this.backgroundState.isColor) {
            this.puzzleView.setBackgroundResourceMode(0);
            this.puzzleView.setBackgroundColor(this.backgroundState.color);
          } else if (this.backgroundState.isImage) {
            this.puzzleView.setBackgroundResourceMode(2);
            this.puzzleView.setBackground(this.backgroundState.drawable);
          } else {
            this.puzzleView.setBackgroundResourceMode(1);
            if (this.backgroundState.drawable == null) {
              this.puzzleView.setBackgroundResource(this.backgroundState.color);
            } else {
              this.puzzleView.setBackground(this.backgroundState.drawable);
            } 
          } 
          showSaveControl();
          constrainPuzzleToScreen();
          this.editMode = EditMode.NONE;
          break;
      } 
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      this.puzzleView.release();
      if (this.puzzleView.puzzleLayout != null) {
        this.puzzleView.puzzleLayout.reset();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } 
    // A destroyed activity is not kept as the static instance.
    if (instance == this) {
      instance = null;
    }
  }

  @Override
  public void onRatioChanged(AspectRatio ratio) {

    Point size = new Point();
    ViewGroup.LayoutParams params;
    ConstraintSet constraintSet;
    Display display = getWindowManager().getDefaultDisplay();
    display.getSize(size);
    // Read from the laid-out view; before the first layout pass this is 0, which makes the
    // computed height 0 in the tall-ratio case.
    int height = this.wrapPuzzleView.getHeight();
    int[] newDimension;
    if (ratio.height > ratio.width) {
      int newWidth = (int)(ratio.getRatio() * height);
      newDimension = (newWidth < size.x) ? new int[] { newWidth, height } :
        new int[] { size.x, (int)(size.x / ratio.getRatio()) };
    } else {
      int newHeight = (int)(size.x / ratio.getRatio());
      newDimension = (newHeight > height) ? new int[] { (int)(ratio.getRatio() * height), height } :
        new int[] { size.x, newHeight };
    }
    params = new ConstraintLayout.LayoutParams(newDimension[0], newDimension[1]);
    this.puzzleView.setLayoutParams(params);
    constraintSet = new ConstraintSet();
    constraintSet.clone(wrapPuzzleView);
    // Side codes 3, 1, 4 and 2 are ConstraintSet TOP, LEFT, BOTTOM and RIGHT. Pinning all four
    // sides to the wrapper centres the resized view within it.
    constraintSet.connect(puzzleView.getId(), 3, wrapPuzzleView.getId(), 3, 0);
    constraintSet.connect(puzzleView.getId(), 1, wrapPuzzleView.getId(), 1, 0);
    constraintSet.connect(puzzleView.getId(), 4, wrapPuzzleView.getId(), 4, 0);
    constraintSet.connect(puzzleView.getId(), 2, wrapPuzzleView.getId(), 2, 0);
    constraintSet.applyTo(wrapPuzzleView);
    this.puzzleView.setAspectRatio(ratio);
  }

  @Override
  public void onModeChanged(EditMode mode) {
    this.editMode = mode;
    switch (mode.ordinal()) {
      // sticker tool
      case 7:
        this.puzzleView.setTouchEnable(false);
        hideSaveControl();
        slideDown(this.constraintToolsList);
        slideUp(this.stickerLayout);
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        this.puzzleView.setTouchEnable(false);
        break;
      // filter tool: keep the original piece images so they can be restored
      case 4:
        // Originals are captured only when the list is empty, so later visits keep the first
        // capture and each filter run starts again from the unfiltered images.
        if (this.pieceDrawables.isEmpty()) {
          List<PuzzlePiece> puzzlePieces = this.puzzleView.getPuzzlePieces();
          for(PuzzlePiece piece : puzzlePieces){
              this.pieceDrawables.add(piece.drawable);
          }
        }
        (new LoadThumbnailsTask()).execute(new Void[0]);
        slideDown(this.constraintToolsList);
        slideUp(this.filterLayout);
        hideSaveControl();
        break;
      // text tool
      case 2:
        this.puzzleView.setTouchEnable(false);
        hideSaveControl();
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        // The text dialog opens at once; PuzzleStickerListener receives its result.
        this.textEditorDialog = TextEditorDialogFragment.showDialog(this);
        this.textEditorListener = new PuzzleStickerListener(this);
        this.textEditorDialog.textEditorListener = this.textEditorListener;
        slideDown(this.constraintToolsList);
        slideUp(this.textControl);
        this.addNewTextButton.setVisibility(View.VISIBLE);
        break;
      // layout tool
      case 15:
        // Records layout, ratio, radian and padding so that back can undo changes made in the
        // panel; the border and ratio cases below record the same four values.
        this.savedPuzzleLayout = this.puzzleView.getPuzzleLayout();
        this.aspectRatio = this.puzzleView.getAspectRatio();
        this.savedPieceRadian = this.puzzleView.getPieceRadian();
        this.savedPiecePadding = this.puzzleView.getPiecePadding();
        this.puzzleListView.scrollToPosition(0);
        ((PuzzleListAdapter)this.puzzleListView.getAdapter()).selectedIndex = -1;
        this.puzzleListView.getAdapter().notifyDataSetChanged();
        this.radioList.scrollToPosition(0);
        ((RatioAdapter)this.radioList.getAdapter()).selectedPosition = -1;
        this.radioList.getAdapter().notifyDataSetChanged();
        showLayoutTab();
        hideSaveControl();
        slideUp(this.changeLayoutLayout);
        slideDown(this.constraintToolsList);
        // Shrinks the puzzle area so its bottom sits on top of the opened panel rather than under
        // it.
        constrainBelow(this.changeLayoutLayout);
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        this.puzzleView.setTouchEnable(false);
        break;
      // background tool: remember the current background
      case 18:
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        this.puzzleView.setTouchEnable(false);
        hideSaveControl();
        showColorTab();
        slideDown(this.constraintToolsList);
        slideUp(this.changeBackgroundLayout);
        constrainBelow(this.changeBackgroundLayout);
        // Records the current background for case 18 of onBackPressed. Mode 0 reads the colour
        // from the ColorDrawable. Mode 2 keeps the drawable as an image. A GradientDrawable in any
        // other mode is kept with both flags false.
        if (this.puzzleView.getBackgroundResourceMode() == 0) {
          this.backgroundState.isColor = true;
          this.backgroundState.isImage = false;
          this.backgroundState.color = ((ColorDrawable)this.puzzleView.getBackground()).getColor();
        } else if (this.puzzleView.getBackgroundResourceMode() == 2 || this.puzzleView.getBackground() instanceof ColorDrawable) {
          this.backgroundState.isImage = true;
          this.backgroundState.isColor = false;
          this.backgroundState.drawable = this.puzzleView.getBackground();
        } else if (this.puzzleView.getBackground() instanceof GradientDrawable) {
          this.backgroundState.isImage = false;
          this.backgroundState.isColor = false;
          this.backgroundState.drawable = this.puzzleView.getBackground();
        } 
        break;
      // border tool
      case 16:
        this.savedPuzzleLayout = this.puzzleView.getPuzzleLayout();
        this.aspectRatio = this.puzzleView.getAspectRatio();
        this.savedPieceRadian = this.puzzleView.getPieceRadian();
        this.savedPiecePadding = this.puzzleView.getPiecePadding();
        this.puzzleListView.scrollToPosition(0);
        ((PuzzleListAdapter)this.puzzleListView.getAdapter()).selectedIndex = -1;
        this.puzzleListView.getAdapter().notifyDataSetChanged();
        this.radioList.scrollToPosition(0);
        ((RatioAdapter)this.radioList.getAdapter()).selectedPosition = -1;
        this.radioList.getAdapter().notifyDataSetChanged();
        showBorderTab();
        hideSaveControl();
        slideUp(this.changeLayoutLayout);
        slideDown(this.constraintToolsList);
        constrainBelow(this.changeLayoutLayout);
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        this.puzzleView.setTouchEnable(false);
        break;
      // ratio tool
      case 17:
        this.savedPuzzleLayout = this.puzzleView.getPuzzleLayout();
        this.aspectRatio = this.puzzleView.getAspectRatio();
        this.savedPieceRadian = this.puzzleView.getPieceRadian();
        this.savedPiecePadding = this.puzzleView.getPiecePadding();
        this.puzzleListView.scrollToPosition(0);
        ((PuzzleListAdapter)this.puzzleListView.getAdapter()).selectedIndex = -1;
        this.puzzleListView.getAdapter().notifyDataSetChanged();
        this.radioList.scrollToPosition(0);
        ((RatioAdapter)this.radioList.getAdapter()).selectedPosition = -1;
        this.radioList.getAdapter().notifyDataSetChanged();
        showRatioTab();
        hideSaveControl();
        slideUp(this.changeLayoutLayout);
        slideDown(this.constraintToolsList);
        constrainBelow(this.changeLayoutLayout);
        this.puzzleView.editable = false;
        this.puzzleView.invalidate();
        this.puzzleView.setTouchEnable(false);
        break;
      default:
        break;
    }
  }
  
  // Renders the puzzle and sticker layers on the UI thread, then merges and writes them in
  // SaveBitmapTask, which recycles both bitmaps. Nothing happens when isSaving is false.
  public void onSaveRequested(boolean isSaving, String path) {
    if (isSaving) {
      Bitmap puzzleBackground = AppUtils.createBitmap(this.puzzleView, 1920);
      Bitmap stickers = this.puzzleView.createStickerBitmap();
      (new SaveBitmapTask()).execute(new Bitmap[] { puzzleBackground, stickers });
    } 
  }
  
  // Returns the app label, or "(unknown)" if the package lookup fails. SaveBitmapTask uses it both
  // as the folder name and as the file name prefix.
  public String getAppName() {
    PackageManager packageManager = getApplicationContext().getPackageManager();
    ApplicationInfo applicationInfo = null;
    try {
      applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {}
    return (String)(
      (applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
  }
  
  // Places the puzzle wrapper between the bottom of the ad area and the top of the main tool list,
  // and pins its sides to the parent layout. It uses the same side codes as onRatioChanged.
  public void constrainPuzzleToScreen() {
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(this.puzzleLayout);
    constraintSet.connect(this.wrapPuzzleView.getId(), 3, this.adsContainer.getId(), 4, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 1, this.puzzleLayout.getId(), 1, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 4, this.constraintToolsList.getId(), 3, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 2, this.puzzleLayout.getId(), 2, 0);
    constraintSet.applyTo(this.puzzleLayout);
  }
  
  // Window flag 16 is FLAG_NOT_TOUCHABLE, so the whole window ignores touches while the overlay
  // shows. Every true call must be matched by a false call, or the screen stays locked.
  public void setLoading(boolean isLoading) {
    if (isLoading) {
      getWindow().setFlags(16, 16);
      this.loadingView.setVisibility(View.VISIBLE);
    } else {
      getWindow().clearFlags(16);
      this.loadingView.setVisibility(8);
    } 
  }
  
  // Like constrainPuzzleToScreen, except that the bottom of the wrapper is tied to the top of the
  // given panel.
  public final void constrainBelow(View view) {
    ConstraintSet constraintSet = new ConstraintSet();
    constraintSet.clone(this.puzzleLayout);
    constraintSet.connect(this.wrapPuzzleView.getId(), 3, this.adsContainer.getId(), 4, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 1, this.puzzleLayout.getId(), 1, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 4, view.getId(), 3, 0);
    constraintSet.connect(this.wrapPuzzleView.getId(), 2, this.puzzleLayout.getId(), 2, 0);
    constraintSet.applyTo(this.puzzleLayout);
  }
  
  public void showSaveControl() { this.saveControl.setVisibility(0); }
  
  public void hideSaveControl() { this.saveControl.setVisibility(8); }
  
  @Override
  public void applyFilter(String filter) { (new ApplyPieceFiltersTask()).execute(new String[] { filter }); }
  
  @Override
  public void onPause() { super.onPause(); }
  
  @Override
  public void onResume() { super.onResume(); }
  
  @Override
  public void onCropped(Bitmap bitmap) { this.puzzleView.addPiece(bitmap, ""); }
  
  @Override
  public void onStickerSelected(Bitmap sticker) {
    // After the sticker is added, the picker closes and the add button appears. That is the state
    // onBackPressed case 7 checks to decide that one back press only reopens the choice.
    this.puzzleView.addSticker(new BitmapSticker(new BitmapDrawable(getResources(), sticker)));
    slideDown(this.wrapStickerList);
    this.addNewStickerButton.setVisibility(0);
  }
  
  // Animates from the view's current height, so a view that has not been laid out yet has height 0
  // and does not move; slideUp below has the same limit.
  public void slideDown(View view) { ObjectAnimator.ofFloat(view, "translationY", new float[] { 0.0F, view.getHeight() }).start(); }
  
  public void slideUp(View view) { ObjectAnimator.ofFloat(view, "translationY", new float[] { view.getHeight(), 0.0F }).start(); }
  
  // Loads one image file as a new piece; execute must be given a String array with the path at
  // index 0.
  public class LoadImageTask extends AsyncTask {
    @Override
    public void onPreExecute() { PuzzleViewActivity.this.setLoading(true); }

    @Override
    public Object doInBackground(Object[] objects) {
      Bitmap bitmap;
      Uri uri = Uri.fromFile(new File(((String[])objects)[0]));
      try (InputStream exif = PuzzleViewActivity.this.getContentResolver().openInputStream(uri)) {
        // Turns the bitmap upright using the EXIF orientation tag, treating a missing tag as
        // normal orientation.
        bitmap = AppUtils.rotateBitmap(MediaStore.Images.Media.getBitmap(PuzzleViewActivity.this.getContentResolver(), uri),
            new ExifInterface(exif).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // scale down so that neither side exceeds 1280 px
        float max = Math.max(width / 1280.0F, height / 1280.0F);
        // For a 4000×3000 image, max is max(3.125, 2.34) = 3.125, so the piece becomes 1280×960.
        // An 800×600 image gives a max below 1 and is kept as it is.
        if (max > 1.0F) {
          bitmap = Bitmap.createScaledBitmap(bitmap, (int)(width / max), (int)(height / max), false);
        }
      } catch (Exception e) {
        e.printStackTrace();
        // Any failure while reading or decoding yields null, and onPostExecute passes that null on
        // to addPiece.
        bitmap = null;
      } 
      return bitmap;
    }

    @Override
    public void onPostExecute(Object o) {
      Bitmap bitmap = (Bitmap)o;
      PuzzleViewActivity.this.setLoading(false);
      PuzzleViewActivity.this.puzzleView.addPiece(bitmap, "");
    }
  }
  
  // Applies one named filter to every original piece image and shows the results on the puzzle.
  public class ApplyPieceFiltersTask extends AsyncTask {
    @Override
    public void onPreExecute() { PuzzleViewActivity.this.setLoading(true); }

    @Override
    public Object doInBackground(Object[] objects) {
      List<Bitmap> thumbnails = new ArrayList<>();
      for (Drawable drawable : PuzzleViewActivity.this.pieceDrawables) {
        // Each stored drawable must be a BitmapDrawable, or this cast throws on the worker thread.
        Bitmap src = ((BitmapDrawable)drawable).getBitmap();
        // Filters run on the originals kept in pieceDrawables, so picking a second filter replaces
        // the first instead of stacking on it.
        Bitmap result = FilterUtils.applyFilter(src, ((String[])objects)[0]);
        thumbnails.add(result);
      } 
      return  thumbnails;
    }
    
    @Override
    public void onPostExecute(Object o) {
      List<Bitmap> thumbnails = (List<Bitmap>)o;
      // Result i goes to puzzle piece i, so the piece list must be in the same order as
      // pieceDrawables and at least as long.
      for (int i = 0; i < thumbnails.size(); i++) {
        BitmapDrawable drawable = new BitmapDrawable(PuzzleViewActivity.this.getResources(), thumbnails.get(i));
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        ((PuzzlePiece)PuzzleViewActivity.this.puzzleView.getPuzzlePieces().get(i)).setDrawable(drawable);
      } 
      PuzzleViewActivity.this.puzzleView.invalidate();
      PuzzleViewActivity.this.setLoading(false);
    }
  }
  
  // Builds filter previews for the selected piece and then opens the filter dialog for it.
  public class ShowFilterDialogTask extends AsyncTask {
    @Override
    public void onPreExecute() { PuzzleViewActivity.this.setLoading(true); }

    @Override
    @SuppressLint("WrongThread")
    public Object doInBackground(Object[] objects) {
      // Needs a selected piece with a BitmapDrawable; previews come from a 100×100 centre-cropped
      // thumbnail.
      Bitmap thumbnail = ThumbnailUtils.extractThumbnail(((BitmapDrawable)PuzzleViewActivity.this.puzzleView.getHandlingPiece().drawable).getBitmap(), 100, 100);
      List<Bitmap> thumbnails = FilterUtils.createThumbnails(thumbnail);
      return thumbnails;
    }
    
    @Override
    public void onPostExecute(Object o) {
      List<Bitmap> thumbnails = (List<Bitmap>)o;
      PuzzleViewActivity.this.setLoading(false);
      // Checked again because the piece may have been unselected while the task ran; in that case
      // no dialog opens.
      if (PuzzleViewActivity.this.puzzleView.getHandlingPiece() != null) {
        Bitmap bitmap = ((BitmapDrawable)PuzzleViewActivity.this.puzzleView.getHandlingPiece().drawable).getBitmap();
        FilterDialogFragment filterDialog = new FilterDialogFragment();
        // The dialog gets the full-size bitmap plus the previews, and reports its result to this
        // activity through the callback.
        filterDialog.sourceBitmap = bitmap;
        filterDialog.callback = PuzzleViewActivity.this;
        filterDialog.filterBitmaps = thumbnails;
        filterDialog.show(PuzzleViewActivity.this.getSupportFragmentManager(), "FilterDialogFragment");
      } 
    }
  }
  
  // Fills the filter strip with previews built from the first puzzle piece only, so at least one
  // piece must exist.
  public class LoadThumbnailsTask extends AsyncTask {
    @Override
    public void onPreExecute() { PuzzleViewActivity.this.setLoading(true); }

    @Override
    @SuppressLint("WrongThread")
    public Object doInBackground(Object[] objects) {
      Bitmap bitmap = ThumbnailUtils.extractThumbnail(((BitmapDrawable)((PuzzlePiece)PuzzleViewActivity.this.puzzleView.getPuzzlePieces().get(0)).drawable).getBitmap(), 100, 100);
      // The thumbnails are made here on the worker thread; onPostExecute puts them into the
      // shared list on the UI thread and hands that list to the adapter.
      return FilterUtils.createThumbnails(bitmap);
    }
    
    @Override
    public void onPostExecute(Object o) {
      // Refilling the same list object keeps thumbnails and the new FilterAdapter pointing at one
      // shared list.
      PuzzleViewActivity.this.thumbnails.clear();
      PuzzleViewActivity.this.thumbnails.addAll((List<Bitmap>)o);
      PuzzleViewActivity.this.filterList.setAdapter(new FilterAdapter(PuzzleViewActivity.this.thumbnails, PuzzleViewActivity.this, PuzzleViewActivity.this.getApplicationContext(), Arrays.asList(FilterUtils.FILTER_PRESETS)));
      PuzzleViewActivity.this.slideDown(PuzzleViewActivity.this.constraintToolsList);
      PuzzleViewActivity.this.slideUp(PuzzleViewActivity.this.filterLayout);
      PuzzleViewActivity.this.setLoading(false);
      PuzzleViewActivity.this.puzzleView.editable = false;
      PuzzleViewActivity.this.puzzleView.invalidate();
      PuzzleViewActivity.this.puzzleView.setTouchEnable(false);
    }
  }
  
  public class SaveBitmapTask extends AsyncTask {
    /**
     * Hands the outer activity to MediaScanRunnable, which is given the task itself.
     */
    public PuzzleViewActivity activity = PuzzleViewActivity.this;

    @Override
    public void onPreExecute() { PuzzleViewActivity.this.setLoading(true); }

    @Override
    public Object doInBackground(Object[] objects) {
      Bitmap puzzle = ((Bitmap[])objects)[0];
      Bitmap stickers = ((Bitmap[])objects)[1];
      // The output canvas has the size of the puzzle bitmap, with ARGB_8888 keeping the
      // transparency of the sticker layer.
      Bitmap result = Bitmap.createBitmap(puzzle.getWidth(), puzzle.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(result);
      RectF srcRectF = new RectF(0.0F, 0.0F, puzzle.getWidth(), puzzle.getHeight());
      String path = null;
      canvas.drawBitmap(puzzle, null, srcRectF, null);
      RectF dstRectF = new RectF(0.0F, 0.0F, puzzle.getWidth(), puzzle.getHeight());
      // Stickers are drawn into the same rectangle as the puzzle, so a sticker layer of a
      // different size is stretched to match it.
      canvas.drawBitmap(stickers, null, dstRectF, null);
      // Both inputs are recycled here, so callers must not use them after execute.
      puzzle.recycle();
      stickers.recycle();
      File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString(), PuzzleViewActivity.this.getAppName());
      if (!dir.exists())
        dir.mkdirs();

      // File name is the app label followed by the current time in milliseconds, for example
      // App12345.png for label App at 12345 ms.
      File f = new File(dir, PuzzleViewActivity.this.getAppName() + Calendar.getInstance().getTimeInMillis() + ".png");
      if (f.exists()) {
        f.delete();
      } 
      try (FileOutputStream fos = new FileOutputStream(f)) {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        result.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        // Runs MediaScanRunnable for the new file on the UI thread once it has been written.
        PuzzleViewActivity.this.runOnUiThread(new MediaScanRunnable(this, f));
        path = f.getAbsolutePath();
      } catch (Exception e) {
        e.printStackTrace();
      } 
      // Stays null if writing failed; onPostExecute then says so and opens no share screen.
      return path;
    }

    @Override
    public void onPostExecute(Object o) {
      String path = (String)o;
      PuzzleViewActivity.this.setLoading(false);
      if (path == null) {
        Toast.makeText(getApplicationContext(), "Oops! Something went wrong", Toast.LENGTH_SHORT).show();
        return;
      }
      // The share screen opens with the saved path only when canContinue returns true; otherwise
      // the file is saved and the user stays on this screen.
      if (PuzzleViewActivity.this.inAppManagerHelper.canContinue()) {
        Intent intent = new Intent(PuzzleViewActivity.this, SaveAndShareActivity.class);
        intent.putExtra("path", path);
        PuzzleViewActivity.this.startActivity(intent);
        PuzzleViewActivity.this.shareHelper.show();
      } 
    }
  }
}
