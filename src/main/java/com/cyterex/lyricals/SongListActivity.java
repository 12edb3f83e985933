/*
 * Shows a paged list of songs for one category, fetched from a lyrics service, and handles liking,
 * a login step before a like, saving lyrics as a PDF and sharing. onCreate reads the intent extras
 * and calls getData, and the reply arrives in onTaskCompleted. The first successful page builds
 * the adapter through setAdapter, and later pages only notify it. Its scroll listener raises page
 * and calls getData again when the last item is fully visible. The fields songs and position carry
 * the chosen item across asynchronous steps: openLogin or savePdf store them, and the register
 * reply or the permission result reads them back.
 */
package com.cyterex.lyricals;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.adapter.SongListAdapter;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.service.MultiPartRequester;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongListActivity extends BaseActivity {
    /**
     * categoryId goes to the server as "id" and subId as "category_id"; subId values "0" and "6"
     * turn off paging, and "6" also adds the most_viewed flag.
     */
    private String categoryId, categoryName, subId;
    private List<Songs> songsList,tempList;
    private RecyclerView rvSongs;
    private SongListAdapter songListAdapter;
    /**
     * page is the 1-based page to request next; position is the list index of the item whose like
     * or PDF request is in progress.
     */
    private int page = 1, position;
    private Songs songs;
    /**
     * Used in the full-page test when scrolling: with page 2, a third page is requested only once
     * the list holds at least 20 songs.
     */
    private static int PAGE_SIZE = 10;
    public Toolbar toolbar;
    /**
     * Request code that onRequestPermissionsResult matches to resume saving the PDF.
     */
    public final int PERMISSION_STORAGE = 2001;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant();
        setContentView(R.layout.activity_songlist);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        showIntertitalAds();

        // Callers put the parent category id under "serializable", the album id under
        // "CategoryName" and the display name under "android", as ViewAllActivity and
        // ViewAllLanguageActivity do.
        subId = (String) getIntent().getSerializableExtra("serializable");
        categoryId = (String) getIntent().getSerializableExtra("CategoryName");
        categoryName = getIntent().getStringExtra("android");
        tvTitle.setText(categoryName);
        rvSongs = findViewById(R.id.rvSongs);

        // Must exist before the first reply, because onTaskCompleted reads its size to decide
        // whether to build the adapter.
        songsList = new ArrayList<>();
        final AdView adView = findViewById(R.id.adView);
        displayAd(adView, new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        // The first page shows a progress dialog; later pages load quietly from the scroll
        // listener.
        getData(true);
    }

    // Call api for the lyrics of the category
    private void getData(boolean isShowProgressDialog) {
        if (Utils.isNetworkAvailable(this)) {

            if (isShowProgressDialog) {
                Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            }
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.getLyrics);
            map.put("id", categoryId);
            map.put("category_id", subId);
            // page drops to 0 when a first-page request fails and onTaskCompleted undoes the
            // increment, so it is put back to 1 here.
            if (page == 0) {
                page = 1;
            }
            // User id and token are sent only when both are stored; otherwise the request goes
            // without them.
            if (!TextUtils.isEmpty(preferenceHelper.getUserid()) && !TextUtils.isEmpty(preferenceHelper.getToken())) {
                map.put("user_id", preferenceHelper.getUserid());
                map.put("token", preferenceHelper.getToken());
            }
            map.put("page", String.valueOf(page));
            // Category "6" requests most-viewed songs, and the scroll listener never asks it for
            // more pages.
            if (subId.equals("6")) {
                map.put("most_viewed", String.valueOf(true));
            }
            // The reply comes back through onTaskCompleted under ServiceCode.getLyrics.
            new HttpRequester(this, map, Constant.ServiceCode.getLyrics, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    // Call api for register
    private void register(String name, String email, String picture, String socialUniqueID, String login_by) {
        if (Utils.isNetworkAvailable(this)) {
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.register);
            map.put("name", name);
            map.put("email", email);
            map.put("device_token", preferenceHelper.getDeviceToken());
            map.put("device_type", "android");
            map.put("picture", picture);
            map.put("login_by", login_by);
            map.put("social_unique_id", socialUniqueID);
            // Sent as a multipart request; the reply is handled by the register case in
            // onTaskCompleted, which then retries the like.
            new MultiPartRequester(this, map, Constant.ServiceCode.register, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    // Set adapter
    private void setAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSongs.setLayoutManager(layoutManager);

        // A tap opens SongDetailActivity with the whole song object and its name.
        songListAdapter = new SongListAdapter(this, songsList, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(SongListActivity.this, SongDetailActivity.class);
                intent.putExtra("serializable", songsList.get(position));
                intent.putExtra("CategoryName", songsList.get(position).getName());
                startActivity(intent);
            }
        });
        rvSongs.setAdapter(songListAdapter);
        rvSongs.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // Only a fully visible last row counts as reaching the end.
                if (lastCompletelyVisibleItemPosition == songsList.size() - 1) {
                    // The size check also stops repeated requests while one is pending: with 10
                    // songs on page 1, page becomes 2 and the test needs 20 until the reply lands.
                    // A first reply of 7 songs never triggers page 2.
                    if (songsList.size() >= page * PAGE_SIZE && !TextUtils.equals(subId, "0") && !TextUtils.equals(subId, "6")) {
                        page++;
                        getData(false);
                    }
                }
            }
        });
    }

    // Toggle like
    public void addFavorite(Songs songs, int position) {
        // Stored so the likeunlike reply toggles this row.
        this.position = position;
        if (Utils.isNetworkAvailable(this)) {
            Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.likeunlike);
            // Credentials are read without a check here; after a login, the register reply saves
            // the user first and then calls this method.
            map.put("user_id", preferenceHelper.getUserid());
            map.put("token", preferenceHelper.getToken());
            map.put("lyrics_id", songs.getId());
            new HttpRequester(this, map, Constant.ServiceCode.likeunlike, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    // Open Login Dialog
    public void openLogin(Songs songs, int position) {
        // Kept so that a successful register reply can call addFavorite for this song and row.
        this.songs = songs;
        this.position = position;
        showLoginDialoge(this);
    }

    // Save Pdf
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void savePdf(Songs songs, int position) {
        // Kept because, when permission must be asked for, onRequestPermissionsResult saves this
        // song later.
        this.songs = songs;
        this.position = position;
        // Both storage permissions must be granted; otherwise both are requested under
        // PERMISSION_STORAGE and saving continues in onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            Utils.savePdf(this, songs.getName(), songs.getLyricsData());
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // grantResults follows the order of the request in savePdf: index 0 is write, index 1 is
        // read.
        if (requestCode == PERMISSION_STORAGE && grantResults.length > 0) {
            if ((grantResults[0] != PackageManager.PERMISSION_GRANTED) || (grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                // Chooses a dialog or a toast from shouldShowRequestPermissionRationale; either
                // way nothing is saved.
                if (((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (!shouldShowRequestPermissionRationale(permissions[0])) || !shouldShowRequestPermissionRationale(permissions[1]))) {
                    Utils.dialogBox(this, getString(R.string.access_read_phone_permission));
                } else {
                    Utils.showToast(getString(R.string.access_read_phone_permission), this);
                }
            } else {
                // Uses the song stored by savePdf, since the callback carries no item.
                Utils.savePdf(this, songs.getName(), songs.getLyricsData());
            }
        }
    }

    // Share Msg
    public void shareMsg() {
        try {
            // The shared text is share_1, the category name in quotes, share_2, then the store
            // link built from playstore_url and the package name.
            String message = (getString(R.string.share_1) + " " + '"' + categoryName + '"' + " " + getString(R.string.share_2) + getString(R.string.playstore_url) + getPackageName());

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(intent, getString(R.string.choose)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTaskCompleted(String response, int task) {
        switch (task) {

            case Constant.ServiceCode.getLyrics: {
                Utils.removeSimpleProgressDialog();
                Utils.Log("SongListActivity", "getlyrics response" + response);
                if (parsing.isSuccess(response, false)) {
                    // The size before parsing shows whether this is the first page: 0 builds the
                    // adapter, anything else only refreshes it.
                    int size = songsList.size();
                    parsing.parseSongsList(response, songsList);
                    if (size == 0) {
                        setAdapter();
                    } else {
                        songListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // Undoes the scroll listener's increment so the same page is asked for again
                    // on the next scroll.
                    page--;
                }
                break;
            }

            case Constant.ServiceCode.register: {
                Utils.removeSimpleProgressDialog();
                Utils.Log("SonglistActivity", "register response" + response);
                if (parsing.isSuccess(response, false)) {
                    // Saving the user comes before addFavorite, which reads the user id and token
                    // from preferences.
                    parsing.saveUser(response);
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    addFavorite(songs, position);
                }
                break;
            }

            case Constant.ServiceCode.likeunlike: {
                Utils.removeSimpleProgressDialog();
                Utils.Log("SonglistActivity", "likeunlike response" + response);

                if (parsing.isSuccess(response, false)) {
                    // Flips the like flag locally: "0" becomes "1", and any other value becomes
                    // "0".
                    songsList.get(position).setIsLike(songsList.get(position).getIsLike().equals("0") ? "1" : "0");
                    songListAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

}
