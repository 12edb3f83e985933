/*
 * Lists LatestSongs entries using the same row layout as the album list, showing each song's name
 * and its picture fetched by AQuery. A single AQuery and ImageOptions, set up in the constructor,
 * serve every bind, so all rows share the same caching, decode width and fallback. Click handling
 * and the press-down animation are wired when a holder is created rather than on each bind, so
 * rebinding a recycled row only updates its text and image. A tap hands the row's adapter position
 * to the caller's ItemClickListener.
 */
package com.cyterex.lyricals.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.cyterex.lyricals.DrawerActivity;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.LatestSongs;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class LatestSongAdapter extends RecyclerView.Adapter<LatestSongAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<LatestSongs> latestSongsList;
    private DrawerActivity activity;
    private ItemClickListener listener;
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public LatestSongAdapter(DrawerActivity activity, List<LatestSongs> latestSongsList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.latestSongsList = latestSongsList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
        // Both caches are on and pictures are decoded to about 200 pixels wide; a failed load
        // leaves the launcher icon in place.
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    @Override
    public LatestSongAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reusing inflater_albumlist means that layout must keep ivImage and tvName, which the
        // holder looks up by id.
        View view = mInflater.inflate(R.layout.inflater_albumlist, parent, false);
        return new LatestSongAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return latestSongsList.size();
    }


    @Override
    public void onBindViewHolder(final LatestSongAdapter.ViewHolder holder, final int position) {
        LatestSongs model = latestSongsList.get(position);
        holder.tvName.setText(model.getName());
        aQuery.id(holder.ivImage).image(model.getPicture(), imageOptions);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImage;
        private MyFontTextView tvName;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            listenerRef = new WeakReference<>(listener);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            itemView.setOnClickListener(this);
            // The item shrinks by a fixed 5 dp on press, with the library's default timings and
            // interpolator for both push and release.
            PushDownAnim.setPushDownAnimTo(itemView).setScale(PushDownAnim.MODE_STATIC_DP, 5).setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                    .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

            }
            // The position is read from the holder at tap time, not captured at bind time, so it
            // follows any later moves in the adapter.
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


    }


}
