package com.photo.editor.features;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.photo.editor.features.blend.BlendDialog;

/** Shows the photo grey; the brush brings its colour back. Save puts the result into the editor. */
public class ColorSplashDialog extends BlendDialog {
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        topBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(topBitmap).drawBitmap(bitmap, 0, 0, paint);
        underBitmap = bitmap;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
