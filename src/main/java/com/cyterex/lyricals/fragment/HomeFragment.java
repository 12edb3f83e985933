/*
 * Builds the home screen from one network call and lets the user open its sections.
 * onActivityCreated sets the drawer title and calls getHomeData, which sends a request whose reply
 * arrives in onTaskCompleted. That callback parses the reply into drawerActivity.homeData and
 * hands each list to its own set method, which sets up a horizontal RecyclerView whose taps open
 * SongListActivity, SongDetailActivity or ViewAllActivity. onClick serves the "view all" labels
 * from the same shared homeData, using the first item of the matching list. The lists are filled
 * only when the reply arrives, and the lifecycle runs onCreateView, which finds the views, before
 * onActivityCreated sends the request.
 */
package com.cyterex.lyricals.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.DrawerActivity;
import com.cyterex.lyricals.R;
import com.cyterex.lyricals.SongDetailActivity;
import com.cyterex.lyricals.SongListActivity;
import com.cyterex.lyricals.ViewAllActivity;
import com.cyterex.lyricals.ViewAllLanguageActivity;
import com.cyterex.lyricals.adapter.AlbumListAdapter;
import com.cyterex.lyricals.adapter.GeneralListAdapter;
import com.cyterex.lyricals.adapter.LanguageListAdapter;
import com.cyterex.lyricals.adapter.LatestSongAdapter;
import com.cyterex.lyricals.adapter.MoodListAdapter;
import com.cyterex.lyricals.adapter.MostViewdListAdapter;
import com.cyterex.lyricals.adapter.SingerListAdapter;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.models.Banner;
import com.cyterex.lyricals.models.Language;
import com.cyterex.lyricals.models.LatestSongs;
import com.cyterex.lyricals.models.Mood;
import com.cyterex.lyricals.models.MostViewed;
import com.cyterex.lyricals.models.Singer;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.AsyncTaskCompleteListener;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the six "view all" labels and as the listener that
 * HttpRequester calls back with the reply.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, AsyncTaskCompleteListener {

    private View view;
    private DrawerActivity drawerActivity;
    /**
     * One horizontal list per home section; rvGenral shows the banner list.
     */
    private RecyclerView rvGenral, rvAlbum, rvLanguage, rvSinger, rvMood, rvLatest, rvMostViewed;
    /**
     * The "view all" labels, whose taps all go through onClick.
     */
    private MyFontTextView tvAllAlbum, tvAllMostViewed, tvAllLanguage, tvAllMood, tvAllSinger, tvAllLatest;
    /**
     * Wrappers for the most-viewed and latest sections, which are hidden when their lists come
     * back empty.
     */
    private LinearLayout llMostView, llLatestSong;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them after a
     * configuration change or process restore.
     */
    public HomeFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is assumed to be DrawerActivity, and the cast fails under any other host. The
        // parsed payload is kept on drawerActivity, so it outlives this fragment's view.
        drawerActivity = (DrawerActivity) getActivity();
        // currentFragment records on the activity which screen is showing; this screen writes
        // "fragmentHome".
        drawerActivity.currentFragment = "fragmentHome";
        drawerActivity.tvTitle.setText(getString(R.string.app_name));
        // A new request goes out each time this runs, even when homeData already holds data from
        // an earlier load.
        getHomeData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        rvGenral = view.findViewById(R.id.rvGenral);
        rvAlbum = view.findViewById(R.id.rvAlbum);
        rvLanguage = view.findViewById(R.id.rvLanguage);
        rvSinger = view.findViewById(R.id.rvSinger);
        rvMood = view.findViewById(R.id.rvMood);
        rvMostViewed = view.findViewById(R.id.rvMostViewed);
        rvLatest = view.findViewById(R.id.rvLatest);

        tvAllAlbum = view.findViewById(R.id.tvAllAlbum);
        tvAllMostViewed = view.findViewById(R.id.tvAllMostViewed);
        tvAllLanguage = view.findViewById(R.id.tvAllLanguage);
        tvAllMood = view.findViewById(R.id.tvAllMood);
        tvAllSinger = view.findViewById(R.id.tvAllSinger);
        tvAllLatest = view.findViewById(R.id.tvAllLatest);

        llMostView = view.findViewById(R.id.llMostView);
        llLatestSong = view.findViewById(R.id.llLatestSong);

        // All six labels share this fragment's onClick, which picks the section by view id.
        tvAllAlbum.setOnClickListener(this);
        tvAllLanguage.setOnClickListener(this);
        tvAllMood.setOnClickListener(this);
        tvAllMostViewed.setOnClickListener(this);
        tvAllSinger.setOnClickListener(this);
        tvAllLatest.setOnClickListener(this);

        // Adds a press animation to the six labels that shrinks them by 5 dp, using the library's
        // default push and release timings and interpolator.
        PushDownAnim.setPushDownAnimTo(tvAllAlbum, tvAllLanguage, tvAllMood, tvAllMostViewed, tvAllSinger, tvAllLatest)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        return view;
    }

    /*Get Home Data*/
    private void getHomeData() {
        // With no network there is no request and no dialog, so drawerActivity.homeData keeps its
        // earlier value. If it was never set, the labels do nothing.
        if (!Utils.isNetworkAvailable(drawerActivity)) {
            Utils.showToast(drawerActivity.getString(R.string.no_internet), drawerActivity);
            return;
        }
        // The dialog cannot be cancelled, and only the getHomeData case of onTaskCompleted removes
        // it.
        Utils.showSimpleProgressDialog(drawerActivity, "", getString(R.string.loading), false);
        // The request is described only by this map, and the Constant.URL key carries the endpoint
        // for the home payload.
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, Constant.ServiceUrl.getHomeData);
        // The getHomeData code tags this request, and the result comes back to this fragment as the
        // listener.
        new HttpRequester(drawerActivity, params, Constant.ServiceCode.getHomeData, this);
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // Only the getHomeData code is handled, and any other code falls through with no action.
        switch (serviceCode) {
            case Constant.ServiceCode.getHomeData:
                // The dialog is removed before the success check, so a failed reply also clears
                // it.
                Utils.removeSimpleProgressDialog();
                Utils.Log("HomeFragment", "get home data response" + response);
                // When isSuccess rejects the reply, homeData and every list keep whatever they
                // showed before.
                if (drawerActivity.parsing.isSuccess(response, true)) {
                    // Replacing homeData on the activity means onClick and any later visit read
                    // this newest payload.
                    drawerActivity.homeData = drawerActivity.parsing.pareHomeData(response);
                    // Each setter builds a new layout manager and adapter, so a repeated load
                    // replaces the old lists rather than merging into them.
                    setAlbumAdapter(drawerActivity.homeData.getAlbumList());
                    setSingerAdapter(drawerActivity.homeData.getSingerList());
                    setLanguageAdapter(drawerActivity.homeData.getLanguageList());
                    setMoodAdapater(drawerActivity.homeData.getMoodList());
                    setGeneralSongsList(drawerActivity.homeData.getBannerList());

                    // size() is called on the list directly, so the parser has to return a list
                    // rather than null. At size 0 the section is set to GONE, which also removes
                    // its space from the layout.
                    if (drawerActivity.homeData.getMostViewedList().size() > 0) {
                        llMostView.setVisibility(View.VISIBLE);
                        setMostViewAdapter(drawerActivity.homeData.getMostViewedList());
                    } else {
                        llMostView.setVisibility(View.GONE);
                    }

                    if (drawerActivity.homeData.getLatestSongsList().size() > 0) {
                        llLatestSong.setVisibility(View.VISIBLE);
                        setLatestSongAdapter(drawerActivity.homeData.getLatestSongsList());
                    } else {
                        llLatestSong.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /*Album list*/
    private void setAlbumAdapter(List<Album> albums) {
        // setStackFromEnd(false) makes the horizontal list fill from its start edge, so the first
        // album shows first.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvAlbum.setLayoutManager(linearLayoutManager);

        // The callback captures albums, so a tapped position indexes the same list the adapter
        // displays.
        AlbumListAdapter adapter = new AlbumListAdapter(drawerActivity, albums, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongListActivity.class);
                // Every section that opens SongListActivity sends the same three keys:
                // "serializable" with the category id, "CategoryName" with the item id and
                // "android" with the item name.
                intent.putExtra("serializable", albums.get(position).getCategoryId());
                intent.putExtra("CategoryName", albums.get(position).getId());
                intent.putExtra("android", albums.get(position).getName());
                startActivity(intent);
            }
        });
        rvAlbum.setAdapter(adapter);
    }

    /*Language list*/
    private void setLanguageAdapter(List<Language> languages) {
        // Built the same way as the album list, with the same three extras taken from the tapped
        // language.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvLanguage.setLayoutManager(linearLayoutManager);

        LanguageListAdapter adapter = new LanguageListAdapter(drawerActivity, languages, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongListActivity.class);
                intent.putExtra("serializable", languages.get(position).getCategoryId());
                intent.putExtra("CategoryName", languages.get(position).getId());
                intent.putExtra("android", languages.get(position).getName());
                startActivity(intent);
            }
        });
        rvLanguage.setAdapter(adapter);
    }

    /*Singer list*/
    private void setSingerAdapter(List<Singer> singers) {
        // Built the same way as the album list, with the same three extras taken from the tapped
        // singer.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvSinger.setLayoutManager(linearLayoutManager);

        SingerListAdapter adapter = new SingerListAdapter(drawerActivity, singers, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongListActivity.class);
                intent.putExtra("serializable", singers.get(position).getCategoryId());
                intent.putExtra("CategoryName", singers.get(position).getId());
                intent.putExtra("android", singers.get(position).getName());
                startActivity(intent);
            }
        });
        rvSinger.setAdapter(adapter);
    }

    /*Mood list*/
    private void setMoodAdapater(List<Mood> moods) {
        // Built the same way as the album list, with the same three extras taken from the tapped
        // mood.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvMood.setLayoutManager(linearLayoutManager);

        MoodListAdapter adapter = new MoodListAdapter(drawerActivity, moods, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongListActivity.class);
                intent.putExtra("serializable", moods.get(position).getCategoryId());
                intent.putExtra("CategoryName", moods.get(position).getId());
                intent.putExtra("android", moods.get(position).getName());
                startActivity(intent);
            }
        });
        rvMood.setAdapter(adapter);
    }

    /*Most View list*/
    private void setMostViewAdapter(List<MostViewed> mostViewed) {
        // Unlike the category sections, a tap here opens one song's detail screen rather than a
        // song list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvMostViewed.setLayoutManager(linearLayoutManager);

        MostViewdListAdapter adapter = new MostViewdListAdapter(drawerActivity, mostViewed, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongDetailActivity.class);
                // Each field of the MostViewed entry is copied into a new Songs object, because
                // SongDetailActivity gets one Songs under "serializable". A field left out of this
                // copy is missing on the detail screen.
                Songs songs = new Songs();
                MostViewed songData = mostViewed.get(position);
                songs.setName(songData.getName());
                songs.setCategoryName(songData.getCategoryName());
                songs.setAlbumName(songData.getAlbumName());
                songs.setCategoryId(songData.getCategoryId());
                songs.setId(songData.getId());
                songs.setIsLike(songData.getIsLike());
                songs.setLyricsData(songData.getLyricsData());
                songs.setMoodName(songData.getMoodName());
                songs.setPicture(songData.getPicture());
                songs.setSingerName(songData.getSingerName());
                songs.setViewed(songData.getViewed());
                songs.setLanguage(songData.getLanguage());
                songs.setArtist(songData.getArtist());
                songs.setArtistType(songData.getArtistType());
                songs.setArtistList(songData.getArtistList());
                intent.putExtra("serializable", songs);
                // Here "CategoryName" carries the song's own name, not a category.
                intent.putExtra("CategoryName", songData.getName());
                startActivity(intent);
            }
        });
        rvMostViewed.setAdapter(adapter);
    }

    /**
     * Works like the most-viewed list: the tapped LatestSongs entry is copied field by field into
     * a Songs object for SongDetailActivity.
     */
    private void setLatestSongAdapter(List<LatestSongs> latestSongs) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvLatest.setLayoutManager(linearLayoutManager);

        LatestSongAdapter adapter = new LatestSongAdapter(drawerActivity, latestSongs, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(drawerActivity, SongDetailActivity.class);
                Songs songs = new Songs();
                LatestSongs songData = latestSongs.get(position);
                songs.setName(songData.getName());
                songs.setCategoryName(songData.getCategoryName());
                songs.setAlbumName(songData.getAlbumName());
                songs.setCategoryId(songData.getCategoryId());
                songs.setId(songData.getId());
                songs.setIsLike(songData.getIsLike());
                songs.setLyricsData(songData.getLyricsData());
                songs.setMoodName(songData.getMoodName());
                songs.setPicture(songData.getPicture());
                songs.setSingerName(songData.getSingerName());
                songs.setViewed(songData.getViewed());
                songs.setLanguage(songData.getLanguage());
                songs.setArtist(songData.getArtist());
                songs.setArtistType(songData.getArtistType());
                songs.setArtistList(songData.getArtistList());
                intent.putExtra("serializable", songs);
                // As in the most-viewed list, "CategoryName" carries the song name.
                intent.putExtra("CategoryName", songData.getName());
                startActivity(intent);
            }
        });
        rvLatest.setAdapter(adapter);
    }

    /**
     * Fills the banner row; a tap opens ViewAllActivity with the banner's link instead of a song
     * list.
     */
    private void setGeneralSongsList(List<Banner> banners) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(drawerActivity, LinearLayoutManager.HORIZONTAL, false);
        linearLayoutManager.setStackFromEnd(false);
        rvGenral.setLayoutManager(linearLayoutManager);

        GeneralListAdapter adapter = new GeneralListAdapter(drawerActivity, banners, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                // TextUtils.isEmpty is true for both null and "", so a banner without a link
                // ignores taps.
                if (!TextUtils.isEmpty(banners.get(position).getLink())) {
                    Intent intent = new Intent(drawerActivity, ViewAllActivity.class);
                    // The link goes under "serializable" and the banner's category name under
                    // "CategoryName".
                    intent.putExtra("serializable", banners.get(position).getLink());
                    intent.putExtra("CategoryName", banners.get(position).getCategoryName());
                    startActivity(intent);
                }
            }
        });
        rvGenral.setAdapter(adapter);
    }

    /**
     * The annotation only informs lint and does not stop the method from running on older devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Until a reply has been parsed, homeData is null and every label tap is ignored.
        if (drawerActivity.homeData != null) {
            // ViewAllActivity is the default target, and the language, most-viewed and latest
            // cases replace this intent with their own.
            Intent intent = new Intent(drawerActivity, ViewAllActivity.class);
            switch (v.getId()) {
                case R.id.tvAllAlbum:
                    // Only the first item's category id and category name are sent, and an empty
                    // list opens nothing. For example, albums [A, B] send A's category id and
                    // category name.
                    if (drawerActivity.homeData.getAlbumList().size() > 0) {
                        intent.putExtra("serializable", drawerActivity.homeData.getAlbumList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getAlbumList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
                case R.id.tvAllLanguage:
                    if (drawerActivity.homeData.getLanguageList().size() > 0) {
                        // Languages open their own all-items screen but send the same two extras
                        // as the album case.
                        intent = new Intent(drawerActivity, ViewAllLanguageActivity.class);
                        intent.putExtra("serializable", drawerActivity.homeData.getLanguageList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getLanguageList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
                case R.id.tvAllMood:
                    // Same as the album case, taking the category of the first mood.
                    if (drawerActivity.homeData.getMoodList().size() > 0) {
                        intent.putExtra("serializable", drawerActivity.homeData.getMoodList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getMoodList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
                case R.id.tvAllSinger:
                    // Same as the album case, taking the category of the first singer.
                    if (drawerActivity.homeData.getSingerList().size() > 0) {
                        intent.putExtra("serializable", drawerActivity.homeData.getSingerList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getSingerList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
                case R.id.tvAllMostViewed:
                    if (drawerActivity.homeData.getMostViewedList().size() > 0) {
                        // Uses the three-key layout of the section lists, filled from the first
                        // most-viewed song, with its category name under "android".
                        intent = new Intent(drawerActivity, SongListActivity.class);
                        intent.putExtra("serializable", drawerActivity.homeData.getMostViewedList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getMostViewedList().get(0).getId());
                        intent.putExtra("android", drawerActivity.homeData.getMostViewedList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
                case R.id.tvAllLatest:
                    if (drawerActivity.homeData.getLatestSongsList().size() > 0) {
                        // Same three-key layout as the most-viewed case, filled from the first
                        // latest song.
                        intent = new Intent(drawerActivity, SongListActivity.class);
                        intent.putExtra("serializable", drawerActivity.homeData.getLatestSongsList().get(0).getCategoryId());
                        intent.putExtra("CategoryName", drawerActivity.homeData.getLatestSongsList().get(0).getId());
                        intent.putExtra("android", drawerActivity.homeData.getLatestSongsList().get(0).getCategoryName());
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
