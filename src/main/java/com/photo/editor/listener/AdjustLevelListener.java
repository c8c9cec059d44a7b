package com.photo.editor.listener;

import android.widget.SeekBar;

import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import editor.adjust.AdjustAdapter;

/**
 * The adjust level bar sets the selected item's level and shows all four levels on the photo. Half way is the item's
 * default; the ends are its minimum and maximum.
 */
public class AdjustLevelListener implements SeekBar.OnSeekBarChangeListener {
    public final EditImageActivity activity;

    public AdjustLevelListener(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AdjustAdapter adapter = activity.adjustAdapter;
        if (adapter == null) {
            return;
        }
        // Stored as a fraction of the bar: 30 of 100 gives 0.3.
        adapter.items.get(adapter.selectedPosition).progress = progress / (float) seekBar.getMax();
        // The default script names the rules in item order: "@adjust brightness 0 @adjust contrast 1 ..."
        String[] rules = adapter.defaultScript.split("@");
        StringBuilder config = new StringBuilder();
        // Stops at the shorter of the items and the rules, so an item with no rule gets no value.
        for (int i = 0; i < adapter.items.size() && i + 1 < rules.length; i++) {
            AdjustAdapter.AdjustItem item = adapter.items.get(i);
            float p = item.progress;
            // From 0 to 0.5 the value runs from min to default, from 0.5 to 1 from default to max:
            // min -1, default 0, max 1 at 0.75 gives 0.5.
            item.value = p <= 0.5f ? item.minValue + (item.defaultValue - item.minValue) * p * 2
                    : item.defaultValue + (item.maxValue - item.defaultValue) * (p - 0.5f) * 2;
            // The first two words are kept, such as adjust brightness; the script's value is
            // replaced by the item's.
            String[] words = rules[i + 1].trim().split(" ");
            config.append('@').append(words[0]).append(' ').append(words[1]).append(' ').append(item.value).append(' ');
        }
        // Every item is sent each time, so the photo shows all levels, not just the one that
        // moved.
        activity.photoEditor.setFilterEffect(config.toString().trim());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
