/*
 * Shows a list of Songs in a RecyclerView using the inflater_songs layout, each row with a
 * picture, a song name, a category name and download, favorite and share icons. onCreateViewHolder
 * inflates a row and registers its click targets; onBindViewHolder fills it from songsList,
 * choosing a filled or empty heart from the song's like flag. Taps on the icons call back into the
 * SongListActivity passed to the constructor, which is given the Songs object and its position for
 * download, login or favorite, or nothing for share. Taps anywhere else in the row go to the
 * ItemClickListener as the row's adapter position.
 */
package com.cyterex.lyricals.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.SongListActivity;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.lang.ref.WeakReference;
import java.util.List;

//Our class extending RecyclerView Adapter
public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The caller's list, held by reference; onBindViewHolder and the download and favorite clicks
     * all index into it by adapter position.
     */
    private List<Songs> songsList;
    /**
     * Typed as SongListActivity rather than a plain Activity because onClick calls savePdf,
     * openLogin, addFavorite and shareMsg on it and reads its preferenceHelper.
     */
    private SongListActivity activity;
    private ItemClickListener listener;
    private AQuery aQuery;
    private ImageOptions imageOptions;

    public SongListAdapter(SongListActivity activity, List<Songs> songsList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.songsList = songsList;
        this.activity = activity;
        this.listener = listener;
        aQuery = new AQuery(this.activity);
        imageOptions = new ImageOptions();
        // One shared set of options for every row: file and memory caching, scaling toward 200
        // pixels wide, and the launcher icon when a picture can't be loaded.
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
        // Row count follows the list size, so an empty list shows nothing.
        return songsList.size();
    }

    /**
     * @param viewHolder viewHolder
     * @param position   position
     *                   Bind property to viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        //get current song
        Songs songs = songsList.get(position);

        // Every visible field is set on each bind, because recycled rows still hold the previous
        // song's text, picture and heart.
        viewHolder.tvSongName.setText(songs.getName());
        viewHolder.tvCategoryName.setText(songs.getCategoryName());
        aQuery.id(viewHolder.ivPicture).image(songs.getPicture(), imageOptions);

        // getIsLike must not return null; only the exact string "0" counts as not liked, so "0"
        // shows the deselected heart and "1" or any other value shows the selected one.
        boolean notFavorite = songs.getIsLike().equals("0");
        viewHolder.ivFavorite.setImageResource(notFavorite ?
                R.drawable.ic_deselected_heart : R.drawable.ic_selected_heart);
    }

    /**
     * @param parent   parent
     * @param viewType viewType
     * Inflate list layout
     */
    @Override
    public SongListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflater_songs must contain every view id looked up in the holder, or findViewById
        // returns null and the listener calls below throw.
        View view = mInflater.inflate(R.layout.inflater_songs, parent, false);
        return new SongListAdapter.ViewHolder(view, listener);
    }

    //Our ViewHolder class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivPicture;
        private MyFontTextView tvSongName;
        private MyFontTextView tvCategoryName;
        private ImageView ivDownload;
        private ImageView ivFavorite;
        private ImageView ivShare;
        private LinearLayout llMain;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);

            listenerRef = new WeakReference<>(listener);

            ivShare = itemView.findViewById(R.id.ivShare);
            // Each tappable child registers this holder as its listener, so onClick tells them
            // apart by view id.
            ivShare.setOnClickListener(this);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivFavorite = itemView.findViewById(R.id.ivFavorite);
            ivFavorite.setOnClickListener(this);
            llMain = itemView.findViewById(R.id.llMain);
            // llMain has no case of its own in onClick, so a tap on it falls to the default
            // branch, the same as a tap on the row.
            llMain.setOnClickListener(this);
            ivPicture = itemView.findViewById(R.id.ivPicture);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            tvSongName = itemView.findViewById(R.id.tvSongName);

            // ivDownload receives clicks, but it is left out of the press animation below.
            ivDownload.setOnClickListener(this);
            itemView.setOnClickListener(this);

            // The row, the favorite icon and the share icon each shrink by a fixed 5 dp while
            // pressed.
            PushDownAnim.setPushDownAnimTo(itemView, ivFavorite, ivShare)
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
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View v) {
            // The three icon ids go to the activity and every other id goes to the listener.
            switch (v.getId()) {
                case R.id.ivDownload:
                    // savePdf gets both the song at the current adapter position and that
                    // position.
                    activity.savePdf(songsList.get(getAdapterPosition()), getAdapterPosition());
                    break;
                case R.id.ivFavorite:
                    // TextUtils.isEmpty is true for null as well as an empty user id, and in that
                    // case openLogin gets the song instead of addFavorite.
                    if (TextUtils.isEmpty(activity.preferenceHelper.getUserid())) {
                        activity.openLogin(songsList.get(getAdapterPosition()), getAdapterPosition());
                    } else {
                        activity.addFavorite(songsList.get(getAdapterPosition()), getAdapterPosition());
                    }
                    break;
                case R.id.ivShare:
                    // shareMsg gets no song or position, so the share icon behaves the same on
                    // every row.
                    activity.shareMsg();
                    break;
                default:
                    // Taps on the row or on llMain reach the weakly held listener with the current
                    // adapter position.
                    listenerRef.get().onPositionClicked(getAdapterPosition());
                    break;
            }
        }
    }
}
