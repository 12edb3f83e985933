/*
 * Displays a list of Language entries, with each row pairing the language's name with a remote
 * picture loaded by AQuery. Its shared ImageOptions turns off both memory and file caching, so
 * every bind fetches the picture again. Each holder is made once with a click handler and
 * press-down animation. A tap reports the row's adapter position to the ItemClickListener supplied
 * by the caller.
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
import com.cyterex.lyricals.models.Language;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Language> languageList;
    private DrawerActivity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;


    public LanguageListAdapter(DrawerActivity activity, List<Language> languageList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.languageList = languageList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(activity);
        imageOptions = new ImageOptions();
        // With both caches set to false, scrolling a row off screen and back on starts a new
        // network load for its picture. Images are still downsampled to a width of about 200 and
        // fall back to the launcher icon on failure.
        imageOptions.fileCache = false;
        imageOptions.memCache = false;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;
    }

    @Override
    public LanguageListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_language, parent, false);
        return new LanguageListAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return languageList.size();
    }


    @Override
    public void onBindViewHolder(final LanguageListAdapter.ViewHolder holder, final int position) {
        Language language = languageList.get(position);
        holder.tvName.setText(language.getName());
        aQuery.id(holder.ivImage).image(language.getPicture(), imageOptions);

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImage;
        private MyFontTextView tvName;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            // A weak hold; the adapter's listener field keeps the listener reachable while the
            // adapter lives.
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
            // The reported position is the holder's adapter position at the moment of the tap,
            // which the caller uses to index its own list.
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


    }

}
