/*
 * Shows an array of File objects as a list of names with the extension removed, one row per array
 * element. The array is read directly by index, so its length is the row count and its order is
 * the display order. Taps are passed on as the adapter position, which the caller uses to index
 * the same array.
 */
package com.cyterex.lyricals.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.lang.ref.WeakReference;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, so changing its entries needs a notify call before the rows refresh.
     */
    private File[] file;
    private Activity activity;
    private ItemClickListener listener;
    private AQuery aQuery;


    public DownloadAdapter(Activity activity, File[] file, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.file = file;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
    }

    @Override
    public DownloadAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_mydownload, parent, false);
        return new DownloadAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return file.length;
    }


    @Override
    public void onBindViewHolder(final DownloadAdapter.ViewHolder holder, final int position) {
        // Show the file name without its extension
        String fileName = file[position].getName();
        // Only a dot after the first character counts as the start of an extension, and the text
        // is cut at the last dot. "song.mp3" becomes "song" and "a.b.mp3" becomes "a.b". ".hidden"
        // (first dot at index 0) and "readme" (no dot, index -1) stay whole.
        if (fileName.indexOf(".") > 0) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        holder.tvFileName.setText(fileName);
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private MyFontTextView tvFileName;

        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            listenerRef = new WeakReference<>(listener);

            tvFileName = itemView.findViewById(R.id.tvFileName);
            itemView.setOnClickListener(this);
            // The item shrinks by a fixed 5 dp while pressed, using the library's default
            // durations and interpolator for both push and release.
            PushDownAnim.setPushDownAnimTo(itemView).setScale(PushDownAnim.MODE_STATIC_DP, 5).setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                    .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


    }

}
