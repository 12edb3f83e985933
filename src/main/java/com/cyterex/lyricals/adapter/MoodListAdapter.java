/*
 * Shows a list of Mood entries in a RecyclerView, one row per entry, each row inflated from
 * inflater_albumlist with a name and a picture. RecyclerView calls onCreateViewHolder to build a
 * row and wire its click handling, then onBindViewHolder for each visible position to fill that
 * row from moodList. Pictures load through one AQuery instance, using a single ImageOptions set up
 * in the constructor and shared by all rows. A tap on a row reaches the ItemClickListener passed
 * to the constructor, as the row's adapter position.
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
import com.cyterex.lyricals.models.Mood;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

//Our class extending RecyclerView Adapter
public class MoodListAdapter extends RecyclerView.Adapter<MoodListAdapter.ViewHolder> {
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    private LayoutInflater mInflater;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list appear once the
     * adapter is notified of them.
     */
    private List<Mood> moodList;

    private DrawerActivity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public MoodListAdapter(DrawerActivity activity, List<Mood> moodList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.moodList = moodList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        // Built once and reused for every row: pictures are kept in both the file and memory
        // caches and scaled toward a 200 pixel width, and the launcher icon stands in when a
        // picture can't be loaded.
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    /**
     * get item count
     */
    @Override
    public int getItemCount() {
        // An empty list gives zero rows; moodList must not be null.
        return moodList.size();
    }

    /**
     * @param viewHolder viewHolder
     * @param position   position
     *                   Bind property to viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //get current mood
        Mood mood = moodList.get(position);

        // Rows are recycled, so both the name and the picture are set on every bind to replace
        // what the previous item left in these views.
        viewHolder.tvName.setText(mood.getName());
        aQuery.id(viewHolder.ivImage).image(mood.getPicture(), imageOptions);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public MoodListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_albumlist, parent, false);
        // Each holder gets the adapter's listener; the adapter's own field keeps it strongly
        // reachable while the holder holds it only weakly.
        return new MoodListAdapter.ViewHolder(view, listener);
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
                    // getAdapterPosition is the row's current index in moodList, which the
                    // listener uses to find the tapped Mood; while the row is being removed it is
                    // RecyclerView.NO_POSITION (-1).
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
