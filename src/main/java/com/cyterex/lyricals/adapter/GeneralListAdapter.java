/*
 * Turns a list of Banner objects into image-only rows: each row shows the banner's picture fetched
 * through AQuery and carries no text. One AQuery and one ImageOptions are created in the
 * constructor and shared by every bind, so all banners use the same caching and sizing. Each
 * holder attaches its click handler and press animation once, at creation, and a tap reports the
 * row's adapter position to the given ItemClickListener.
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
import com.cyterex.lyricals.models.Banner;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;

public class GeneralListAdapter extends RecyclerView.Adapter<GeneralListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Banner> bannerList;
    private DrawerActivity activity;
    private ItemClickListener listener;
    private SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat parsingDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public GeneralListAdapter(DrawerActivity activity, List<Banner> bannerList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.bannerList = bannerList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
        // Memory and file caches are both on, so scrolling back to a banner reuses the bitmap
        // already fetched. A targetWidth of 200 asks AQuery to downsample to about that width, and
        // the launcher icon is shown if the fetch fails.
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    @Override
    public GeneralListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_generalsongslist, parent, false);
        return new GeneralListAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }


    @Override
    public void onBindViewHolder(final GeneralListAdapter.ViewHolder holder, final int position) {
        Banner banner = bannerList.get(position);
        // With no text in the row, this image call is the whole bind; if the fetch fails, the
        // fallback icon is all the row shows.
        aQuery.id(holder.ivImage).image(banner.getPicture(), imageOptions);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImage;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            // Held weakly, so the holder adds no strong path to the listener; the adapter's field
            // remains the owner.
            listenerRef = new WeakReference<>(listener);
            ivImage = itemView.findViewById(R.id.ivImage);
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
