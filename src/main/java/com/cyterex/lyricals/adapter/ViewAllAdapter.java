/*
 * Shows Album entries in a RecyclerView using the inflater_viewall row layout, each row with a
 * name and a picture. RecyclerView has onCreateViewHolder inflate a row and attach its click
 * listener and press animation, then has onBindViewHolder copy an album's name and picture into
 * that row for each position. Any Activity can host it, since the activity is used only to create
 * the LayoutInflater and the AQuery instance that loads pictures with one shared ImageOptions. A
 * tap on a row is passed to the caller's ItemClickListener as the row's adapter position.
 */
package com.cyterex.lyricals.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

//Our class extending RecyclerView Adapter
public class ViewAllAdapter extends RecyclerView.Adapter<ViewAllAdapter.ViewHolder> {
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    private LayoutInflater mInflater;
    /**
     * Held by reference rather than copied, and only read here; it must not be null because
     * getItemCount reads its size directly.
     */
    private List<Album> albumList;
    private Activity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public ViewAllAdapter(Activity activity, List<Album> albumList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.albumList = albumList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        // Set once for all rows: disk and memory caching on, scaling toward a 200 pixel width, and
        // the launcher icon when a picture fails to load.
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * @param viewHolder viewHolder
     * @param position   position
     *                   Bind property to viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //get current album
        Album album = albumList.get(position);

        // Name and picture are both reset on each bind so a recycled row never shows the previous
        // album's data.
        viewHolder.tvName.setText(album.getName());
        aQuery.id(viewHolder.ivImage).image(album.getPicture(), imageOptions);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public ViewAllAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use inflater_viewall, which must provide the ivImage and tvName ids the holder
        // looks up.
        View view = mInflater.inflate(R.layout.inflater_viewall, parent, false);
        return new ViewAllAdapter.ViewHolder(view, listener);
    }

    //Our ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImage;
        private MyFontTextView tvName;
        /**
         * Holds the listener weakly; it stays reachable as long as the adapter's listener field
         * refers to it.
         */
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);

            itemView.setOnClickListener(this);

            // Adds a press effect that shrinks the row by 5 dp, with the library's default timing
            // and interpolator for push and release.
            PushDownAnim.setPushDownAnimTo(itemView)
                    .setScale(PushDownAnim.MODE_STATIC_DP, 5)
                    .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                    .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                    .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                    .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        }

        /**
         * @param v v
         * listen ItemClicks
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                default:
                    // The listener gets the row's current index into albumList, or
                    // RecyclerView.NO_POSITION (-1) while the row is being removed.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
