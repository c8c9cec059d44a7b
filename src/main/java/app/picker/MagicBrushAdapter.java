/*
 * Shows the magic brush icons in a list and, on a tap, hands the chosen MagicBrush straight to the
 * brush drawing view of the hosting EditImageActivity. The brushes live in a static list that
 * loadBrushes fills once and then returns as is, so every adapter and any caller of loadBrushes
 * share the same objects in the same order. onBindViewHolder draws each brush's icon and puts a
 * border of borderWidth only around selectedIndex; a tap moves selectedIndex and rebinds all rows.
 */
package app.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtils;
import app.editor.feature.brush.MagicBrush;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.sysaLor.cameraforiphone.activities.EditImageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MagicBrushAdapter extends RecyclerView.Adapter {

    /**
     * Declared as the marker type, but the click handler casts it to EditImageActivity and reaches
     * its drawingManager, so anything else passed here throws ClassCastException on the first tap.
     */
    public BrushMarker listener;
    /**
     * Static and shared by all instances; the constructor reassigns it to what loadBrushes
     * returns, which is this same list once filled.
     */
    public static List<MagicBrush> magicBrushes = new ArrayList<>();

    /**
     * Border drawn around the selected icon, taken from DensityUtils.dpToPx(context, 2) in the
     * constructor.
     */
    public int borderWidth = 0;

    public MagicBrushAdapter(Context context, BrushMarker listener) {
        borderWidth = DensityUtils.dpToPx(context, 2);
        this.listener = listener;
        magicBrushes = loadBrushes(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.magic_brush_item, parent, false);
        return new MagicBrushViewHolder(view);
    }

    /**
     * An already filled list is returned untouched, so the ten brushes below are appended only
     * while the list is empty and a second call never duplicates them; the context goes into each
     * MagicBrush built on that first call.
     */
    public static List<MagicBrush> loadBrushes(Context context) {
        if (magicBrushes==null || magicBrushes.isEmpty()) {

        } else {
            return magicBrushes;
        }

        ArrayList<Integer> integerArrayList = new ArrayList<>();
        integerArrayList.add(R.drawable.b4);
        integerArrayList.add(R.drawable.b5);
        integerArrayList.add(R.drawable.b6);
        integerArrayList.add(R.drawable.b7);
        integerArrayList.add(R.drawable.b8);
        integerArrayList.add(R.drawable.b9);
        integerArrayList.add(R.drawable.b10);
        integerArrayList.add(R.drawable.b11);integerArrayList.add(R.drawable.b12);
        integerArrayList.add(R.drawable.b13);integerArrayList.add(R.drawable.b14);
        integerArrayList.add(R.drawable.b15);

        // Each MagicBrush is built from a drawable, a list of drawables, true and the context; the
        // order of these add calls fixes the list positions the click handler indexes.
        magicBrushes.add(new MagicBrush(R.drawable.butterfly,integerArrayList,true,context));

        ArrayList<Integer> integerArrayList3 = new ArrayList<>();
        integerArrayList3.add(R.drawable.magic21);
        integerArrayList3.add(R.drawable.magic22);
        integerArrayList3.add(R.drawable.magic23);
        integerArrayList3.add(R.drawable.magic24);
        magicBrushes.add(new MagicBrush(R.drawable.heart_1,integerArrayList3,true,context));

        ArrayList<Integer> integerArrayList4 = new ArrayList<>();
        integerArrayList4.add(R.drawable.f1);
        integerArrayList4.add(R.drawable.f1);

        magicBrushes.add(new MagicBrush(R.drawable.f1_icon,integerArrayList4,true,context));

        ArrayList<Integer> integerArrayList6 = new ArrayList<>();
        integerArrayList6.add(R.drawable.s1);
        integerArrayList6.add(R.drawable.s1);

        magicBrushes.add(new MagicBrush(R.drawable.s1_icon,integerArrayList6,true,context));

        ArrayList<Integer> integerArrayList7 = new ArrayList<>();
        integerArrayList7.add(R.drawable.b1);
        integerArrayList7.add(R.drawable.b2);
        integerArrayList7.add(R.drawable.b3);

        magicBrushes.add(new MagicBrush(R.drawable.b1_icon,integerArrayList7,true,context));

        ArrayList<Integer> integerArrayList8 = new ArrayList<>();
        integerArrayList8.add(R.drawable.f3);
        integerArrayList8.add(R.drawable.f7);
        integerArrayList8.add(R.drawable.f5);
        integerArrayList8.add(R.drawable.f6);

        magicBrushes.add(new MagicBrush(R.drawable.f2_icon,integerArrayList8,true,context));


        ArrayList<Integer> integerArrayList10 = new ArrayList<>();
        integerArrayList10.add(R.drawable.m1);
        integerArrayList10.add(R.drawable.m2);
        integerArrayList10.add(R.drawable.m3);
        integerArrayList10.add(R.drawable.m4);

        magicBrushes.add(new MagicBrush(R.drawable.bb2_icon,integerArrayList10,true,context));

        ArrayList<Integer> integerArrayList12 = new ArrayList<>();
        integerArrayList12.add(R.drawable.ss1);
        integerArrayList12.add(R.drawable.ss2);
        integerArrayList12.add(R.drawable.ss3);
        integerArrayList12.add(R.drawable.ss5);

        magicBrushes.add(new MagicBrush(R.drawable.f3_icon,integerArrayList12,true,context));

        ArrayList<Integer> integerArrayList13 = new ArrayList<>();
        integerArrayList13.add(R.drawable.s17);
        integerArrayList13.add(R.drawable.s17);

        magicBrushes.add(new MagicBrush(R.drawable.smile_icon1,integerArrayList13,true,context));

        ArrayList<Integer> integerArrayList14 = new ArrayList<>();
        integerArrayList14.add(R.drawable.s21);
        integerArrayList14.add(R.drawable.s21);

        magicBrushes.add(new MagicBrush(R.drawable.smile_icon2,integerArrayList14,true,context));

        return magicBrushes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MagicBrushViewHolder magicBrushViewHolder = (MagicBrushViewHolder) holder;
        magicBrushViewHolder.brushView.setImageResource(magicBrushes.get(position).icon);
        // The border width is the selection mark: borderWidth on the selected row and 0 on the
        // rest, which also clears it on recycled holders.
        magicBrushViewHolder.brushView.setBorderWidth(selectedIndex == position ? borderWidth : 0);
    }

    /**
     * Defaults to 0, so the first brush is bordered before any tap, though no brush reaches the
     * drawing view until one is tapped.
     */
    public int selectedIndex;
    @Override
    public int getItemCount() {
        return magicBrushes.size();
    }

    public class MagicBrushViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView brushView;

        public MagicBrushViewHolder(View itemView) {
            super(itemView);
            brushView = (CircleImageView) itemView.findViewById(R.id.magicBrush);
            brushView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Layout position indexes the static list directly, so the list order must
                    // match the rows shown.
                    selectedIndex = getLayoutPosition();
                    ((EditImageActivity)MagicBrushAdapter.this.listener).drawingManager.brushDrawingView.setCurrentMagicBrush(magicBrushes.get(selectedIndex));
                    // refresh the whole list
                    MagicBrushAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }
}
