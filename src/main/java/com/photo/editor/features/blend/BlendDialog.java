/*
 * Shows a full-screen dialog holding a MosaicView, with topBitmap as the view's image and
 * underBitmap as the layer beneath it. showDialog picks which copy goes underneath and shows the
 * fragment. onCreateView wires up the size bar, the eraser toggle, close and save, so both bitmaps
 * must be set before the view is created. Close and save both reset the activity's currentMode to
 * NONE, but only save hands blendView.getResult() to the photo editor.
 */
package com.photo.editor.features.blend;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.photo.editor.tools.ToolsAdapter;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;
import com.sysaLor.cameraforiphone.features.mosaic.MosaicView;

/**
 * Shows the photo over its grey or blurred copy; the brush wipes the photo away where the copy should show
 * (the eraser brings the photo back). Save puts the blend into the editor.
 */
public class BlendDialog extends DialogFragment {
    /**
     * Set either by showDialog or by a subclass before it calls super.onCreateView; it is read
     * only once, when the view is built.
     */
    public Bitmap topBitmap;
    public Bitmap underBitmap;
    /**
     * When set, this is used instead of the hosting activity to reach the editor, and it is cast
     * to EditImageActivity.
     */
    public Host host;
    public MosaicView blendView;

    public interface Host {
    }

    /** The copy is blurBitmap, or greyBitmap when grey is set. */
    public static BlendDialog showDialog(AppCompatActivity activity, Bitmap bitmap, Bitmap blurBitmap, Bitmap greyBitmap, Host host, boolean grey) {
        BlendDialog dialog = new BlendDialog();
        dialog.topBitmap = bitmap;
        dialog.underBitmap = grey ? greyBitmap : blurBitmap;
        dialog.host = host;
        dialog.show(activity.getSupportFragmentManager(), "BlendDialog");
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.blend_layout, container, false);
        blendView = view.findViewById(R.id.blendView);
        blendView.setImageBitmap(topBitmap);
        blendView.underBitmap = underBitmap;
        ((SeekBar) view.findViewById(R.id.blendSize)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's progress is offset by 25: progress 0 gives a brush size of 25, and
                // progress 40 gives 65.
                blendView.setBrushBitmapSize(25 + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.eraser).setOnClickListener(v -> {
            // Each tap flips erase mode, and the button's selected state follows it so the button
            // looks the way the mode is.
            blendView.eraseMode = !blendView.eraseMode;
            v.setSelected(blendView.eraseMode);
        });
        // host wins over getActivity(). Whichever one is used must be an EditImageActivity,
        // because its currentMode and photoEditor are used below.
        EditImageActivity activity = (EditImageActivity) (host != null ? host : getActivity());
        ((TextView) view.findViewById(R.id.blendTitle)).setText(ToolsAdapter.label(activity.currentMode));
        view.findViewById(R.id.imgClose).setOnClickListener(v -> {
            activity.currentMode = EditMode.NONE;
            dismiss();
        });
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            // The blend is pushed into the editor before the mode is reset and the dialog is
            // dismissed.
            activity.photoEditor.setImageSource(blendView.getResult());
            activity.currentMode = EditMode.NONE;
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to the whole screen and paints it black behind the layout.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
}
