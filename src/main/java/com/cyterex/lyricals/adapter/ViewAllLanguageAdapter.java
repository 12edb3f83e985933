/*
 * Presents Album entries in a RecyclerView using the inflater_viewalllanguage row layout, where
 * each row shows a name and a picture. onCreateViewHolder inflates a row and hooks up a click
 * listener and press animation, and onBindViewHolder fills a row from albumList for the requested
 * position. Pictures load through one AQuery instance with a single ImageOptions whose caching is
 * switched off, so images are fetched again rather than reused from AQuery's caches. Row taps go
 * to the ItemClickListener passed to the constructor, reported as the row's adapter position.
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
public class ViewAllLanguageAdapter extends RecyclerView.Adapter<ViewAllLanguageAdapter.ViewHolder> {
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    private LayoutInflater mInflater;
    /**
     * The caller's own list, not a copy; entries it adds or removes appear once the adapter is
     * notified.
     */
    private List<Album> albumList;
    private Activity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public ViewAllLanguageAdapter(Activity activity, List<Album> albumList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.albumList = albumList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        // Both caches are off, so each bind fetches the picture anew instead of serving it from
        // AQuery's memory or file cache; images are still scaled toward 200 pixels wide, with the
        // launcher icon as the fallback.
        imageOptions.fileCache = false;
        imageOptions.memCache = false;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        // Matches the list size, so an empty list yields no rows.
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

        // Rows are reused for other positions, so the name and picture are replaced on every bind.
        viewHolder.tvName.setText(album.getName());
        aQuery.id(viewHolder.ivImage).image(album.getPicture(), imageOptions);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public ViewAllLanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        View view = mInflater.inflate(R.layout.inflater_viewalllanguage, parent, false);
        return new ViewAllLanguageAdapter.ViewHolder(view, listener);
    }

    //Our ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyFontTextView tvName;
        private ImageView ivImage;

        /**
         * A weak reference does not keep the listener alive on its own; the adapter's listener
         * field keeps it reachable.
         */
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            tvName = itemView.findViewById(R.id.tvName);
            ivImage = itemView.findViewById(R.id.ivImage);

            // Only the row view is a click target, so onClick always receives itemView.
            itemView.setOnClickListener(this);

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
                    // The listener receives the row's current adapter position, which it can use
                    // as an index into albumList.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
