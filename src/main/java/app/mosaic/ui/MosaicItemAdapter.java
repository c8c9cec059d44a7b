/*
 * Supplies the horizontal strip of mosaic style thumbnails and applies a style when one is tapped.
 * The constructor builds six fixed items, each with a thumbnail, a second drawable id and an
 * effect code. A tap records the selected position, rebuilds the fragment's mosaic background for
 * effect 1 or 2, and passes the item to the MosaicView for any in-range tap. It then rebinds all
 * rows so only the selected thumbnail carries the accent border. The listener it receives is cast
 * to MosaicFragment, whose public fields it writes directly.
 */
package app.mosaic.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;
import com.github.siyamed.shapeimageview.RoundedImageView;

import app.filter.dialog.FilterUtils;
import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MosaicItemAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<MosaicItem> items = new ArrayList();
    public MosaicSelectListener mosaicSelectListener;
    /**
     * Index of the highlighted thumbnail; it starts at 0, the first item, and on each tap takes
     * the adapter position, which is -1 (NO_POSITION) if the row is no longer bound.
     */
    public int mSelectedPosition;
    public int borderWidth;

    public interface MosaicSelectListener {

    }

    public class MosaicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView splash;

        public MosaicViewHolder(View itemView) {
            super(itemView);
            this.splash = (RoundedImageView) itemView.findViewById(R.id.splash);
            itemView.setOnClickListener(this);
        }

        public void onClick(View v) {
            MosaicItemAdapter.this.mSelectedPosition = getAdapterPosition();
            // Guards against -1 or a stale index before reading items.
            if (MosaicItemAdapter.this.mSelectedPosition >= 0 && MosaicItemAdapter.this.mSelectedPosition < MosaicItemAdapter.this.items.size()) {
                MosaicItem mosaicItem = items.get(MosaicItemAdapter.this.mSelectedPosition);
                MosaicFragment fragment = (MosaicFragment) mosaicSelectListener;
                // Effect 1 rebuilds the mosaic with FilterUtils and effect 2 pixelates below;
                // effect 3 leaves the background as it is and only changes the view's item.
                if (mosaicItem.effect == 1) {
                    fragment.mosaicBitmap = FilterUtils.applyMosaic(fragment.originalBitmap);
                    fragment.backgroundView.setImageBitmap(fragment.mosaicBitmap);
                } else if (mosaicItem.effect == 2) {
                    // Pixelate the original bitmap into square blocks of one color each
                    Bitmap originalBitmap = fragment.originalBitmap;
                    int bitmapW = originalBitmap.getWidth();
                    int bitmapH = originalBitmap.getHeight();
                    Bitmap bm = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bm);
                    int blockSize = 50;
                    // Block counts round up so partial blocks at the edges are covered: a 120x80
                    // image gives 3 by 2 blocks, and the last column spans 100 to 120.
                    int BlockX = (int) Math.ceil(bitmapW / (float) blockSize);
                    int BlockY = (int) Math.ceil(bitmapH / (float) blockSize);
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    for (int blockx = 0; blockx < BlockX; blockx++) {
                        for (int blocky = 0; blocky < BlockY; blocky++) {
                            int x = blockx * blockSize;
                            int y = blocky * blockSize;
                            int xx = x + blockSize;
                            // Edge blocks are clipped to the bitmap bounds.
                            if (xx > bitmapW) {
                                xx = bitmapW;
                            }
                            int yy = y + blockSize;
                            if (yy > bitmapH) {
                                yy = bitmapH;
                            }
                            Rect rect = new Rect(x, y, xx, yy);
                            // Each block takes the color of its top-left pixel; x and y stay
                            // inside the bitmap because blockx < BlockX means blockx*50 < width,
                            // and the same holds for y.
                            int color = originalBitmap.getPixel(x, y);
                            paint.setColor(color);
                            canvas.drawRect(rect, paint);
                        }
                    }
                    canvas.save();
                    fragment.mosaicBitmap = bm;
                    fragment.backgroundView.setImageBitmap(fragment.mosaicBitmap);
                }
                // Runs for every in-range tap, whatever the effect code, so the view's item
                // follows the selection.
                fragment.mosaicView.setMosaicItem(mosaicItem);
            }
            // Rebinds all rows so the old border is cleared and the new one drawn.
            MosaicItemAdapter.this.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MosaicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MosaicViewHolder holder = (MosaicViewHolder) viewHolder;
        Glide.with(context).load(items.get(position).drawableRes).into(holder.splash);
        // The selected row gets the accent border and every other row a transparent one of the
        // same width.
        if (mSelectedPosition == position) {
            holder.splash.setBorderColor(context.getColor(R.color.colorAccent));
        } else {
            holder.splash.setBorderColor(Color.TRANSPARENT);
        }
        holder.splash.setBorderWidth(borderWidth);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public MosaicItemAdapter(Context context, MosaicSelectListener mosaicSelectListener) {
        this.context = context;
        this.mosaicSelectListener = mosaicSelectListener;
        // The 5 dp border is converted to pixels for the device's density.
        borderWidth = DensityUtils.dpToPx(context, 5);

        // Insertion order sets the positions; position 0 matches the style MosaicFragment sets at
        // startup.
        items.add(new MosaicItem(R.drawable.blue_mosoic, 0, 1));
        items.add(new MosaicItem(R.drawable.mosaic_2, 0, 2));
        items.add(new MosaicItem(R.drawable.mosaic_3, R.drawable.mosaic_33, 3));
        items.add(new MosaicItem(R.drawable.mosaic_4, R.drawable.mosaic_44, 3));
        items.add(new MosaicItem(R.drawable.mosaic_5, R.drawable.mosaic_55, 3));
        items.add(new MosaicItem(R.drawable.mosaic_6, R.drawable.mosaic_66, 3));
    }

    public static class MosaicItem {
        public int drawableRes;
        public int effect;
        public int altDrawableRes;

        /**
         * The arguments come as drawable, second drawable, then effect, which is not the order the
         * fields are declared in.
         */
        public MosaicItem(int drawableRes, int altDrawableRes, int effect) {
            this.drawableRes = drawableRes;
            this.effect = effect;
            this.altDrawableRes = altDrawableRes;
        }
    }
}
