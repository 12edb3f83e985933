/*
 * Runs a search screen inside DrawerActivity. Each edit that leaves three or more characters in
 * etSearch sends the text to the search service through HttpRequester, and clearing the field
 * swaps in an empty HomeData. The reply comes back in onTaskCompleted and is parsed by the
 * activity's parsing helper. Each list then goes to a set...Adapter method, which shows its
 * horizontal row and heading when the list is non-empty and hides both otherwise. The shared
 * isReset flag stops a reply that lands after the field was emptied from refilling the screen.
 */
package com.cyterex.lyricals.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.DrawerActivity;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.SongDetailActivity;
import com.cyterex.lyricals.SongListActivity;
import com.cyterex.lyricals.adapter.AlbumListAdapter;
import com.cyterex.lyricals.adapter.MoodListAdapter;
import com.cyterex.lyricals.adapter.MostViewdListAdapter;
import com.cyterex.lyricals.adapter.SingerListAdapter;
import com.cyterex.lyricals.font.MyFontEditTextView;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.models.HomeData;
import com.cyterex.lyricals.models.Mood;
import com.cyterex.lyricals.models.MostViewed;
import com.cyterex.lyricals.models.Singer;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.AsyncTaskCompleteListener;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchFragment extends Fragment implements AsyncTaskCompleteListener {

    private View view;
    /**
     * Assigned in onActivityCreated and used as the context for requests, toasts, intents and
     * adapters.
     */
    private DrawerActivity drawerActivity;
    private MyFontTextViewSemiBold tvMostViewed, tvMood, tvSinger, tvAlbum;
    private MyFontEditTextView etSearch;
    /**
     * Replaced wholesale by reset and by each parsed reply. The adapters keep the lists taken from
     * it, not this object.
     */
    private HomeData homeData;
    private RecyclerView rvMostViewed, rvMood, rvSinger, rvAlbum;
    /**
     * Set true when the field is emptied and false when a query of three or more characters is
     * sent. onTaskCompleted drops every reply while it is true.
     */
    private boolean isReset = false;

    /**
     * Sends the field's current text as the search parameter. With no network it only shows a
     * toast, so the rows keep whatever they last displayed.
     */
    private void getHomeData() {
        if (!Utils.isNetworkAvailable(drawerActivity)) {
            Utils.showToast(drawerActivity.getString(R.string.no_internet), drawerActivity);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, Constant.ServiceUrl.getHomeDataSearch);
        params.put("search", etSearch.getText().toString());
        // The code must match the check in onTaskCompleted, or the response is dropped.
        new HttpRequester(drawerActivity, params, Constant.ServiceCode.getHomeDataSearch, this);
    }

    /**
     * Builds a HomeData whose four lists are all empty, then passes the album, most-viewed and
     * singer lists to their adapters. Being empty, each of those takes its GONE branch and hides
     * its row and heading.
     */
    private void reset() {
        homeData = new HomeData();
        final ArrayList<Album> albumlst = new ArrayList<>();
        final ArrayList<Singer> singerList = new ArrayList<>();
        final ArrayList<Mood> moodList = new ArrayList<>();
        final ArrayList<MostViewed> mostviewdList = new ArrayList<>();
        homeData.setMostViewedList(mostviewdList);
        homeData.setAlbumList(albumlst);
        homeData.setMoodList(moodList);
        homeData.setSingerList(singerList);

        setAlbumAdapter(albumlst);
        setMostViewAdapter(mostviewdList);
        setSingerAdapter(singerList);

    }

    /**
     * A new layout manager and adapter are built on every call rather than updating the old
     * adapter, so each reply fully replaces the row. The click handler indexes albumlst as
     * captured here, so a position always refers to the list this adapter was built from.
     */
    private void setAlbumAdapter(final List<Album> albumlst) {
        Utils.Log("SearchFragment", "albumlst" + albumlst.size());

        if (albumlst.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setStackFromEnd(false);
            rvAlbum.setLayoutManager(layoutManager);
            AlbumListAdapter playlistAdapter = new AlbumListAdapter(drawerActivity, albumlst, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {

                    Intent intent = new Intent(drawerActivity, SongListActivity.class);
                    // The tapped item's category id, id and category name travel under the keys
                    // "serializable", "CategoryName" and "android", in that order.
                    intent.putExtra("serializable", albumlst.get(position).getCategoryId());
                    intent.putExtra("CategoryName", albumlst.get(position).getId());
                    intent.putExtra("android", albumlst.get(position).getCategoryName());
                    startActivity(intent);
                }
            });
            rvAlbum.setAdapter(playlistAdapter);
            rvAlbum.setVisibility(View.VISIBLE);
            tvAlbum.setVisibility(View.VISIBLE);
        } else {
            rvAlbum.setVisibility(View.GONE);
            tvAlbum.setVisibility(View.GONE);

        }
    }

    /**
     * Follows the same pattern as the album row, for moods. A non-empty list gets a horizontal
     * adapter and shows rvMood and tvMood; an empty list hides both.
     */
    private void setMoodAdapater(final List<Mood> moodList) {

        if (moodList.size() > 0) {

            final LinearLayoutManager layoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setStackFromEnd(false);

            rvMood.setLayoutManager(layoutManager);
            final MoodListAdapter moodAdapter = new MoodListAdapter(drawerActivity, moodList, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {
                    Intent intent = new Intent(drawerActivity, SongListActivity.class);
                    intent.putExtra("serializable", moodList.get(position).getCategoryId());
                    intent.putExtra("CategoryName", moodList.get(position).getId());
                    intent.putExtra("android", moodList.get(position).getCategoryName());

                    startActivity(intent);
                }
            });
            rvMood.setAdapter(moodAdapter);
            rvMood.setVisibility(View.VISIBLE);
            tvMood.setVisibility(View.VISIBLE);
        } else {
            rvMood.setVisibility(View.GONE);
            tvMood.setVisibility(View.GONE);

        }
    }

    /**
     * A tap here opens SongDetailActivity directly instead of a song list. The MostViewed item is
     * copied field by field into a Songs object for that screen.
     */
    private void setMostViewAdapter(final List<MostViewed> mostviewdList) {
        if (mostviewdList.size() > 0) {

            LinearLayoutManager layoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setStackFromEnd(false);
            rvMostViewed.setLayoutManager(layoutManager);
            MostViewdListAdapter mostViewdAdapter = new MostViewdListAdapter(drawerActivity, mostviewdList, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {
                    Intent intent = new Intent(drawerActivity, SongDetailActivity.class);
                    // Songs is passed as a single extra, so it has to be a type putExtra accepts,
                    // such as Serializable.
                    Songs songs = new Songs();
                    MostViewed mostViewed = mostviewdList.get(position);
                    songs.setName(mostViewed.getName());
                    songs.setCategoryName(mostViewed.getCategoryName());
                    songs.setAlbumName(mostViewed.getAlbumName());
                    songs.setCategoryId(mostViewed.getCategoryId());
                    songs.setId(mostViewed.getId());
                    songs.setIsLike(mostViewed.getIsLike());
                    songs.setLyricsData(mostViewed.getLyricsData());
                    songs.setMoodName(mostViewed.getMoodName());
                    songs.setPicture(mostViewed.getPicture());
                    songs.setSingerName(mostViewed.getSingerName());
                    songs.setViewed(mostViewed.getViewed());
                    songs.setArtistList(mostViewed.getArtistList());
                    intent.putExtra("serializable", songs);
                    // The song name goes under "CategoryName".
                    intent.putExtra("CategoryName", mostViewed.getName());
                    startActivity(intent);
                }
            });
            rvMostViewed.setAdapter(mostViewdAdapter);
            rvMostViewed.setVisibility(View.VISIBLE);
            tvMostViewed.setVisibility(View.VISIBLE);
        } else {
            rvMostViewed.setVisibility(View.GONE);
            tvMostViewed.setVisibility(View.GONE);

        }
    }

    /**
     * Works like the other category rows for singers. A tap sends the singer's category id, id and
     * category name to SongListActivity under the same three keys.
     */
    private void setSingerAdapter(final List<Singer> singers) {
        if (singers.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
            layoutManager.setStackFromEnd(false);
            rvSinger.setLayoutManager(layoutManager);

            final SingerListAdapter singerListAdapter = new SingerListAdapter(drawerActivity, singers, new ItemClickListener() {
                @Override
                public void onPositionClicked(int position) {

                    Intent intent = new Intent(drawerActivity, SongListActivity.class);
                    intent.putExtra("serializable", singers.get(position).getCategoryId());
                    intent.putExtra("CategoryName", singers.get(position).getId());
                    intent.putExtra("android", singers.get(position).getCategoryName());
                    startActivity(intent);
                }
            });
            rvSinger.setAdapter(singerListAdapter);
            tvSinger.setVisibility(View.VISIBLE);
            rvSinger.setVisibility(View.VISIBLE);
        } else {
            rvSinger.setVisibility(View.GONE);
            tvSinger.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the host to DrawerActivity, so any other host throws ClassCastException here. It also
     * sets the toolbar title and records "fragmentSearch" as the activity's current fragment
     * marker.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        drawerActivity = (DrawerActivity) getActivity();
        drawerActivity.tvTitle.setText(getString(R.string.search));
        drawerActivity.currentFragment = "fragmentSearch";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_search, container, false);

        tvMostViewed = view.findViewById(R.id.tvMostViewed);
        tvMood = view.findViewById(R.id.tvMood);
        tvSinger = view.findViewById(R.id.tvSinger);
        tvAlbum = view.findViewById(R.id.tvAlbum);
        rvMostViewed = view.findViewById(R.id.rvMostViewed);
        rvMood = view.findViewById(R.id.rvMood);
        rvSinger = view.findViewById(R.id.rvSinger);
        rvAlbum = view.findViewById(R.id.rvAlbum);

        etSearch = view.findViewById(R.id.etSearch);

        // Only onTextChanged acts; the other two callbacks are left empty.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Example: typing "lov" sends a request, and each further character sends another.
                // Deleting back to "lo" sends nothing and leaves the last results showing.
                // Clearing to an empty field calls reset.
                if (charSequence.length() >= 3) {
                    isReset = false;
                    getHomeData();
                } else if (charSequence.length() == 0) {
                    isReset = true;
                    reset();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        return view;
    }

    /**
     * Replies with any other service code are ignored.
     */
    @Override
    public void onTaskCompleted(String data, int serviceCode) {
        if (serviceCode == Constant.ServiceCode.getHomeDataSearch) {
            Utils.Log("SearchFragment", "get home data search response" + data);

            // Both a successful reply and a false isReset are required. A reply for "lov" that
            // arrives after the field was cleared is therefore discarded, and the emptied screen
            // stays empty.
            if (drawerActivity.parsing.isSuccess(data, true) && !isReset) {
                homeData = drawerActivity.parsing.pareHomeData(data);
                setAlbumAdapter(homeData.getAlbumList());
                setSingerAdapter(homeData.getSingerList());
                setMostViewAdapter(homeData.getMostViewedList());
            }
        }
    }
}
