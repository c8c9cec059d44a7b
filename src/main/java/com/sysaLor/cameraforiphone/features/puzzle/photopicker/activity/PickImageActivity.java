/*
 * Shows the device's photos in a three-column grid and toggles them in or out of a selection held
 * by PhotoAdapter, which also holds the maximum. Done checks the minimum, then hands the selected
 * paths to the collage screen and closes the picker.
 */
package com.sysaLor.cameraforiphone.features.puzzle.photopicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.PuzzleViewActivity;

import core.gallery.app.features.picker.adapter.PhotoAdapter;

import java.util.ArrayList;

/**
 * Picks between KEY_LIMIT_MIN_IMAGE and KEY_LIMIT_MAX_IMAGE of the device's photos for a collage;
 * done opens PuzzleViewActivity with the paths in KEY_DATA_RESULT.
 */
public class PickImageActivity extends AppCompatActivity implements PhotoAdapter.OnPhotoClickListener {
    public PhotoAdapter photoAdapter = new PhotoAdapter();
    public int minImages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picker_activity_pick_image);
        // Without extras the picker asks for 2 to 9 photos.
        this.minImages = getIntent().getIntExtra("KEY_LIMIT_MIN_IMAGE", 2);
        this.photoAdapter.limit = getIntent().getIntExtra("KEY_LIMIT_MAX_IMAGE", 9);
        this.photoAdapter.onPhotoClickListener = this;
        RecyclerView recyclerView = findViewById(R.id.rv_photos);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(this.photoAdapter);
        this.photoAdapter.loadPhotos(this);
        findViewById(R.id.btn_done).setOnClickListener(v -> done());
    }

    @Override
    public void onPhotoClick(int position, boolean preview) {
        // Each tap flips that photo in or out of the adapter's selection.
        this.photoAdapter.toggle(this, position);
    }

    public void done() {
        // With too few photos the picker stays open and shows the minimum in a toast.
        if (this.photoAdapter.selected.size() < this.minImages) {
            Toast.makeText(this, getString(R.string.picker_min, this.minImages), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, PuzzleViewActivity.class);
        // Copied into a new ArrayList because the extra takes an ArrayList of strings.
        intent.putStringArrayListExtra("KEY_DATA_RESULT", new ArrayList<>(this.photoAdapter.selected));
        startActivity(intent);
        // Finishing means going back from the collage does not return to the picker.
        finish();
    }
}
