/*
 * Displays a list of Singer entries in a RecyclerView, each row inflated from inflater_albumlist
 * and showing the singer's name and picture. RecyclerView calls onCreateViewHolder to build a row
 * and register its click listener and press animation, then onBindViewHolder to fill a row for a
 * given position from singerList. All pictures go through one AQuery instance with a single shared
 * ImageOptions created in the constructor. A tap on a row is forwarded to the ItemClickListener
 * supplied by the caller, as that row's adapter position.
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
import com.cyterex.lyricals.models.Singer;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

//Our class extending RecyclerView Adapter
public class SingerListAdapter extends RecyclerView.Adapter<SingerListAdapter.ViewHolder> {
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    private LayoutInflater mInflater;
    /**
     * Shared with the caller by reference; the adapter only reads it and never adds or removes
     * entries.
     */
    private List<Singer> singerList;

    private DrawerActivity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public SingerListAdapter(DrawerActivity activity, List<Singer> singerList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.singerList = singerList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        // Applied to every picture load: both caches are on, images are scaled toward a 200 pixel
        // width, and the launcher icon is shown when an image fails to load.
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        // Zero for an empty list, which leaves the RecyclerView with no rows.
        return singerList.size();
    }

    /**
     * @param viewHolder viewHolder
     * @param position   position
     *                   Bind property to viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //get current singer
        Singer singer = singerList.get(position);

        // Both fields are written on each bind because RecyclerView reuses row views across
        // positions.
        viewHolder.tvName.setText(singer.getName());
        aQuery.id(viewHolder.ivImage).image(singer.getPicture(), imageOptions);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public SingerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's size parameters take effect.
        View view = mInflater.inflate(R.layout.inflater_albumlist, parent, false);
        return new SingerListAdapter.ViewHolder(view, listener);
    }

    //Our ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImage;
        private MyFontTextView tvName;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);

            // Only the row view is registered, so every tap in this holder comes from itemView.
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
            // With no cases besides default, any clicked view is treated as a row tap.
            switch (v.getId()) {

                default:
                    // The listener receives the row's current index into singerList.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
