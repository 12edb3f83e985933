/*
 * Feeds a RecyclerView with one row per Album, and each row shows the album's name and a remote
 * picture loaded through AQuery. The adapter owns a single AQuery and ImageOptions, built once in
 * the constructor and reused for every bind. Each row view gets its click handler and press-down
 * animation once, when its holder is created, so binding only swaps the text and the image. A tap
 * is reported to the shared ItemClickListener as the row's adapter position, and the caller maps
 * that position back into the list it passed in.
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
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Album> albumList;
    private DrawerActivity activity;
    private ItemClickListener listener;
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private AQuery aQuery;
    private ImageOptions imageOptions;

    /**
     * The list is held by reference, not copied, so after changing it the caller must call one of
     * this adapter's notify methods for the rows to refresh. Images are cached in memory and on
     * disk, decoded at a target width of 200, and replaced by the launcher icon when loading
     * fails.
     */
    public AlbumListAdapter(DrawerActivity activity, List<Album> albumList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.albumList = albumList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    @Override
    public AlbumListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_albumlist, parent, false);
        return new AlbumListAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }


    @Override
    public void onBindViewHolder(final AlbumListAdapter.ViewHolder holder, final int position) {
        Album album = albumList.get(position);
        holder.tvName.setText(album.getName());
        // A recycled row's ImageView is re-targeted here, so each bind starts a load for the
        // current album's picture URL.
        aQuery.id(holder.ivImage).image(album.getPicture(), imageOptions);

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
