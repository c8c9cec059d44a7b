/*
 * Shows a full-screen preview of the photo centred on a square filled with its blurred copy.
 * onCreateView builds the square once with createSquare. That same bitmap is shown and, on save,
 * handed to the editor, while close only resets the mode. bitmap, blurBitmap and listener must be
 * set before the view is created, and listener is cast to EditImageActivity.
 */
package com.photo.editor.features.insta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.photo.editor.tools.EditMode;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

/** Shows the photo whole on a square of its blurred copy; save puts the square into the editor. */
public class InstaDialog extends DialogFragment {
    public Bitmap bitmap;
    public Bitmap blurBitmap;
    public Host listener;

    public interface Host {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insta_layout, container, false);
        final Bitmap square = createSquare(bitmap, blurBitmap);
        ((ImageView) view.findViewById(R.id.instaPreview)).setImageBitmap(square);
        EditImageActivity activity = (EditImageActivity) listener;
        view.findViewById(R.id.imgClose).setOnClickListener(v -> {
            activity.currentMode = EditMode.NONE;
            dismiss();
        });
        view.findViewById(R.id.imgSave).setOnClickListener(v -> {
            activity.photoEditor.setImageSource(square);
            activity.currentMode = EditMode.NONE;
            dismiss();
        });
        return view;
    }

    /** A square as wide as the photo's longer side: the blurred copy fills it, the photo sits centred. */
    public static Bitmap createSquare(Bitmap photo, Bitmap blur) {
        // Example: a 1200x800 photo gives a 1200-pixel square, and the photo is drawn at (0, 200),
        // which leaves 200-pixel bands of blur above and below it.
        int size = Math.max(photo.getWidth(), photo.getHeight());
        Bitmap square = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(square);
        // The blur is scaled by its shorter side so that it covers the whole square. A 600x400
        // blur gets scale 1200/400 = 3 and becomes 1800x1200. It is then centred at left -300, so
        // its sides are cropped off the canvas.
        float scale = size / (float) Math.min(blur.getWidth(), blur.getHeight());
        float w = blur.getWidth() * scale, h = blur.getHeight() * scale;
        canvas.drawBitmap(blur, null, new RectF((size - w) / 2, (size - h) / 2, (size + w) / 2, (size + h) / 2), null);
        // Drawn after the blur so the photo sits on top, at its own size.
        canvas.drawBitmap(photo, (size - photo.getWidth()) / 2f, (size - photo.getHeight()) / 2f, null);
        return square;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
}
