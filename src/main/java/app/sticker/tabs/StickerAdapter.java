/*
 * RecyclerView adapter for sticker images stored as app assets and listed by asset path. Each bind
 * decodes the asset and gives the bitmap to Glide to display. A tap decodes the same asset again
 * and passes the new bitmap to the OnStickerSelectedListener.
 */
package app.sticker.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.cameraforiphone12promaxcameraeffect.cameraforiOS14camerafilter.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Asset paths, with one list item per path.
     */
    public List<String> items;
    public OnStickerSelectedListener listener;

    public StickerAdapter(Context context , List<String> items , int layout , OnStickerSelectedListener  stickerSelectedListener){
        this.context = context;
        this.items = items;
        this.listener = stickerSelectedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        // The asset is decoded on every bind, and a null result from decodeAsset goes to Glide as
        // it is.
        Bitmap bitmap = decodeAsset(context, items.get(position));


        // Glide's memory cache is skipped, so each bind shows the bitmap just decoded rather than
        // a cached copy.
        Glide.with(context).load(bitmap).apply(RequestOptions.skipMemoryCacheOf(true)).into(stickerViewHolder.icon);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.sticker_item ,parent , false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView icon;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);

            // sticker_item must contain an ImageView with this id.
            icon = itemView.findViewById(R.id.txt_vp_item_list);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {


            // The asset is decoded again instead of reusing the displayed image, so the listener
            // gets its own bitmap, or null if the asset cannot be read.
            listener.onStickerSelected(decodeAsset(context, items.get(getAdapterPosition())));

        }
    }

    /** Decodes a sticker image from the app's assets; null when it cannot be read. */
    public static Bitmap decodeAsset(Context context, String name) {
        // try-with-resources closes the stream whether decoding succeeds or fails.
        try (java.io.InputStream in = context.getAssets().open(name)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public interface OnStickerSelectedListener {
        void onStickerSelected(Bitmap selectedItem);
    }
}
