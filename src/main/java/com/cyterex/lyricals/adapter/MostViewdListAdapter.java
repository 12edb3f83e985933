/*
 * Lists MostViewed items in a RecyclerView using the inflater_albumlist row layout, so each row
 * shows only a name and a picture. RecyclerView first asks onCreateViewHolder for a row, which
 * inflates the layout and attaches click handling and a press animation. It then calls
 * onBindViewHolder whenever a position scrolls into view, copying that item's name and picture
 * into the recycled row. Image loading shares one AQuery and one ImageOptions across every row.
 * Taps are reported to the ItemClickListener from the constructor as the position of the tapped
 * row.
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
import com.cyterex.lyricals.models.MostViewed;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

//Our class extending RecyclerView Adapter
public class MostViewdListAdapter extends RecyclerView.Adapter<MostViewdListAdapter.ViewHolder> {
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");

    private LayoutInflater mInflater;
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder both read it, so it
     * must not be null.
     */
    private List<MostViewed> mostViewedList;

    private DrawerActivity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public MostViewdListAdapter(DrawerActivity activity, List<MostViewed> mostViewedList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.mostViewedList = mostViewedList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        // One set of options for all rows: results are cached on disk and in memory, scaled toward
        // 200 pixels wide, with the launcher icon as the fallback when loading fails.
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
        return mostViewedList.size();
    }

    /**
     * @param viewHolder viewHolder
     * @param position   position
     *                   Bind property to viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //get current most viewed item
        MostViewed mostViewed = mostViewedList.get(position);

        viewHolder.tvName.setText(mostViewed.getName());
        // AQuery looks up the picture by the value from getPicture and places it in this row's
        // ImageView, replacing whatever a recycled row showed before.
        aQuery.id(viewHolder.ivImage).image(mostViewed.getPicture(), imageOptions);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public MostViewdListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_albumlist, parent, false);
        return new MostViewdListAdapter.ViewHolder(view, listener);
    }

    //Our ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImage;
        private MyFontTextView tvName;
        /**
         * A weak reference does not keep the listener alive by itself; here it stays reachable
         * through the adapter's listener field.
         */
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);

            itemView.setOnClickListener(this);

            // Shrinks the row by a fixed 5 dp while pressed, using the library's default push and
            // release durations and interpolator.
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
                    // Reports the row's current adapter position, which can differ from the
                    // position it was bound at if items have moved since.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
