package com.photo.editor.features;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.filter.dialog.FilterUtils;

import com.photo.editor.features.blend.BlendDialog;

/** Shows the photo grey; the brush brings its colour back. Save puts the result into the editor. */
public class ColorSplashDialog extends BlendDialog {
    public Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both bitmaps must be set before super runs, because it hands them to the blend view;
        // bitmap must be set before showing.
        topBitmap = FilterUtils.createSplashBitmap(bitmap);
        underBitmap = bitmap;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
