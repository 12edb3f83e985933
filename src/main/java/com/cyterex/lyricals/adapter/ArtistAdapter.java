/*
 * Lists artists on the song detail screen, one row per Artist, showing its type followed by its
 * name. Each holder is built once with a click handler, and a tap is forwarded to the given
 * ItemClickListener as the row's adapter position. Rows here have no press-down animation and load
 * no images.
 */
package com.cyterex.lyricals.adapter;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.R;
import com.cyterex.lyricals.SongDetailActivity;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.Artist;
import com.cyterex.lyricals.utils.ItemClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<Artist> artistList;
    private SongDetailActivity activity;
    private ItemClickListener listener;


    public ArtistAdapter(SongDetailActivity activity, List<Artist> artistList, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(activity);
        this.artistList = artistList;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ArtistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.inflater_artist, parent, false);
        return new ArtistAdapter.ViewHolder(view, listener);
    }

    @Override
    public int getItemCount() {
        return artistList.size();
    }


    @Override
    public void onBindViewHolder(final ArtistAdapter.ViewHolder holder, final int position) {
        Artist artist = artistList.get(position);
        holder.tvType.setText(artist.getType());
        // The leading " - " makes the name read as a continuation of the type shown in the other
        // view, so the row reads as one phrase.
        holder.tvArtist.setText(" - " + artist.getName());

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private MyFontTextView tvType, tvArtist;
        private WeakReference<ItemClickListener> listenerRef;

        ViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            // The listener is held weakly, so a recycled holder does not by itself keep the
            // listener alive. The adapter's own field still holds it strongly for as long as the
            // adapter lives.
            listenerRef = new WeakReference<>(listener);

            tvArtist = itemView.findViewById(R.id.tvArtist);
            tvType = itemView.findViewById(R.id.tvType);
            itemView.setOnClickListener(this);
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onClick(View v) {
            switch (v.getId()) {


            }
            listenerRef.get().onPositionClicked(getAdapterPosition());
        }


    }

}
