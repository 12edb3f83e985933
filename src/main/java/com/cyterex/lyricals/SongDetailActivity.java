/*
 * Shows one song's lyrics and details, taken from the launching Intent, and lets the user share,
 * like or download them. onCreate reads the Songs object and category name, binds the views,
 * starts loading a rewarded ad, reports a view to the server and then fills the screen. Clicks go
 * through onClick: share builds a text intent, like sends a like/unlike request, and download
 * needs storage permission before showRewardAds saves the lyrics as a PDF, with or without an ad
 * first. Server replies come back through onTaskCompleted, keyed by service code, and the shared
 * mDialog field is set to null after each dismiss.
 */
package com.cyterex.lyricals;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.ImageOptions;
import com.cyterex.lyricals.adapter.ArtistAdapter;
import com.cyterex.lyricals.font.MyFontButton;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.models.Artist;
import com.cyterex.lyricals.models.Songs;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SongDetailActivity extends BaseActivity {
    private AQuery aQuery;
    private ImageView ivPicture;
    public Toolbar toolbar;
    /**
     * The song being shown, read from the "serializable" Intent extra in onCreate; setData, the
     * requests and the PDF export all read from it, so it must be set before any of them run.
     */
    private Songs songs;
    private MyFontTextViewSemiBold tvLyrics;
    private MyFontTextView tvAlbum, tvLanguage, tvSinger, tvMood, tvSongName;
    private RecyclerView rvArtist, rvLyrics;
    private LinearLayout llMood, llShare, llDownload;
    private ImageView ivFavorite;
    private ImageOptions imageOptions;
    /**
     * Replaced by each call to createAndLoadRewardedAd; showRewardAds checks isLoaded on whichever
     * instance is current.
     */
    private RewardedAd rewardedAd;
    /**
     * Read from the "CategoryName" extra; used both as the toolbar title and inside the share
     * text.
     */
    private String categoryName;

    /**
     * Request code passed to requestPermissions in onClick and checked again in
     * onRequestPermissionsResult; the two must stay equal.
     */
    public final int PERMISSION_STORAGE = 2001;


    /**
     * Joins the names of artists that share a type into one entry, then binds the list to
     * rvArtist; item clicks are ignored.
     */
    private void setAdapter() {
        // Merge artists of the same type into a single entry
        List<Artist> artistList = songs.getArtistList();
        for (int i = 0; i < artistList.size(); i++) {
            Artist artist = artistList.get(i);

            List<Artist> secondList = songs.getArtistList();

            for (int j = 0; j < secondList.size(); j++) {
                Artist secondArtist = secondList.get(j);
                // Example: with A and B both of one type, the pass for A skips A itself because
                // the names match, then turns A's name into "B, A" and removes B, so one row is
                // shown for that type.
                if (artist.getType().equals(secondArtist.getType())) {
                    if (!artist.getName().equals(secondArtist.getName())) {
                        artist.setName(secondArtist.getName() + ", " + artist.getName());
                        artistList.remove(secondArtist);

                        // The merged list is stored back on the song, and the adapter below reads
                        // it again through getArtistList.
                        songs.setArtistList(artistList);
                    }
                }
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        rvArtist.setLayoutManager(linearLayoutManager);

        ArtistAdapter artistAdapter = new ArtistAdapter(this, songs.getArtistList(), new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {

            }
        });
        rvArtist.setAdapter(artistAdapter);

    }

    /**
     * Copies the song's fields into the views and builds the artist list; it needs every view,
     * aQuery and imageOptions set up first, which is why onCreate calls it last.
     */
    private void setData() {

        tvSongName.setText(songs.getName());
        // Five blank lines are added above and below the lyrics text.
        tvLyrics.setText("\n\n\n\n\n" + songs.getLyricsData() + "\n\n\n\n\n");
        tvAlbum.setText(" - " + songs.getAlbumName());

        // isLike holds "0" for not liked, and any other value shows the filled heart;
        // onTaskCompleted flips it between "0" and "1".
        if (songs.getIsLike().equals("0"))
            ivFavorite.setImageResource(R.drawable.ic_deselected_heart_detail);
        else
            ivFavorite.setImageResource(R.drawable.ic_selected_heart_detail);

        // The mood row is hidden when the song has no mood name, whether it is null or empty.
        if (TextUtils.isEmpty(songs.getMoodName())) {
            llMood.setVisibility(View.GONE);
        } else {
            llMood.setVisibility(View.VISIBLE);
            tvMood.setText(" - " + songs.getMoodName());
        }

        tvSinger.setText(" - " + songs.getSingerName());
        tvLanguage.setText(" - " + songs.getLanguage());
        aQuery.id(ivPicture).image(songs.getPicture(), imageOptions);

        setAdapter();
    }

    /**
     * Tells the server this song was opened; the progress dialog shown here is removed in the
     * viewed branch of onTaskCompleted. Without a network connection, only a toast is shown.
     */
    private void setViewed() {
        if (Utils.isNetworkAvailable(this)) {

            Utils.showSimpleProgressDialog(SongDetailActivity.this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.viewed);
            map.put("lyrics_id", songs.getId());

            new HttpRequester(SongDetailActivity.this, map, Constant.ServiceCode.viewed, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    /**
     * Builds a full-width dialog with a clear background that can't be cancelled by back or an
     * outside touch. So the user can leave only through its Watch or Back buttons.
     */
    private void showDownloadDialog() {
        mDialog = new Dialog(SongDetailActivity.this, R.style.PauseDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_download);

        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        MyFontButton btnWatch = mDialog.findViewById(R.id.btnWatch);
        MyFontButton btnBack = mDialog.findViewById(R.id.btnBack);


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Clearing the field lets later code, such as the Watch handler and the register
                // branch, check for null before dismissing again.
                mDialog = null;
            }
        });

        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The reward flow starts before the dialog closes; the null check covers the field
                // having been cleared already.
                showRewardAds();

                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
            }
        });

        PushDownAnim.setPushDownAnimTo(btnWatch, btnBack)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * If a rewarded ad has finished loading, the PDF is saved only when the user earns the reward.
     * If not, the PDF is saved at once with no ad. The open, close and failure callbacks only log.
     */
    private void showRewardAds() {

        if (rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Utils.Log("TAG", "The rewarded ad open.");
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    Utils.Log("TAG", "The rewarded ad closed.");
                    // Ad closed.
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    Utils.Log("TAG", "The rewarded ad completed");
                    // User earned reward.

                    Utils.savePdf(SongDetailActivity.this, songs.getName(), songs.getLyricsData());
                }

                @Override
                public void onRewardedAdFailedToShow(AdError adError) {
                    Utils.Log("TAG", "The rewarded ad failed.");

                    // Ad failed to display
                }
            };
            rewardedAd.show(SongDetailActivity.this, adCallback);

            // A RewardedAd can be shown only once, so a fresh one starts loading right away for
            // the next download.
            createAndLoadRewardedAd();

        } else {
            Utils.savePdf(SongDetailActivity.this, songs.getName(), songs.getLyricsData());
        }
    }

    /**
     * Sends a like/unlike toggle for this song, using the stored user id and token. The reply is
     * handled in the likeunlike branch of onTaskCompleted, which also removes the progress dialog.
     */
    public void addFavorite() {
        if (Utils.isNetworkAvailable(this)) {

            Utils.showSimpleProgressDialog(SongDetailActivity.this, "", getString(R.string.loading), false);
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.likeunlike);
            map.put("user_id", preferenceHelper.getUserid());
            map.put("token", preferenceHelper.getToken());
            map.put("lyrics_id", songs.getId());

            new HttpRequester(SongDetailActivity.this, map, Constant.ServiceCode.likeunlike, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    /**
     * Creates a new RewardedAd for the ad unit in rewarded_id, stores it in the field and starts
     * loading it. The load callbacks do nothing, so the only sign of success is isLoaded. It
     * returns the same instance it stored.
     */
    public RewardedAd createAndLoadRewardedAd() {
        rewardedAd = new RewardedAd(this,
                getString(R.string.rewarded_id));

        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            @Override
            public void onRewardedAdFailedToLoad(LoadAdError adError) {
                // Ad failed to load.
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        return rewardedAd;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onClick(View v) {
       // The base class gets the click first; the switch below handles only the share, download
       // and favorite ids.
       super.onClick(v);

        switch (v.getId()) {
            case R.id.llShare:
                shareMsg();
                break;
            case R.id.llDownload:

                // Download goes ahead only if both storage permissions are already granted. If
                // either is missing, both are requested again, and the answer arrives in
                // onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
                } else {
                    showRewardAds();
                }
                break;
            case R.id.ivFavorite:
                // With no stored user id, a login dialog is shown instead of sending the request;
                // a later register reply retries addFavorite.
                if (TextUtils.isEmpty(preferenceHelper.getUserid())) {
                    showLoginDialoge(this);
                } else {
                    addFavorite();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarGradiant();
        setContentView(R.layout.activity_songdetail);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // Song and title must be read before setViewed and setData run at the end of onCreate,
        // because both use songs.
        songs = (Songs) getIntent().getSerializableExtra("serializable");
        categoryName = getIntent().getStringExtra("CategoryName");
        tvTitle.setText(categoryName);

        // Loading starts early so that an ad may be ready by the time the user taps download.
        createAndLoadRewardedAd();
        showIntertitalAds();

        ivFavorite = findViewById(R.id.ivFavorite);
        ivFavorite.setOnClickListener(this);
        aQuery = new AQuery(this);

        llMood = findViewById(R.id.llMood);
        tvMood = findViewById(R.id.tvMood);
        rvArtist = findViewById(R.id.rvArtist);

        llShare = findViewById(R.id.llShare);
        llShare.setOnClickListener(this);

        llDownload = findViewById(R.id.llDownload);
        llDownload.setOnClickListener(this);

        tvLyrics = findViewById(R.id.tvLyrics);
        tvSongName = findViewById(R.id.tvSongName);

        ivPicture = findViewById(R.id.ivPicture);

        PushDownAnim.setPushDownAnimTo(llDownload, llShare, ivFavorite)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        final AdView adView = findViewById(R.id.adView);

        // The banner stays hidden when it fails to load and is shown only once an ad arrives.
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

        tvAlbum = findViewById(R.id.tvAlbum);
        tvLanguage = findViewById(R.id.tvLanguage);
        tvSinger = findViewById(R.id.tvSinger);
        // File and memory caching are on, the image is requested at a target width of 200, and the
        // launcher icon is shown when the image can't be loaded.
        imageOptions = new ImageOptions();
        imageOptions.fileCache = true;
        imageOptions.memCache = true;
        imageOptions.targetWidth = 200;
        imageOptions.fallback = R.mipmap.ic_launcher;


        // setViewed and setData both need songs and every view above, so they stay at the very
        // end.
        setViewed();
        setData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen rather than going to a parent activity.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the request, so index 0 is write and index 1 is read;
        // both must be granted before the PDF flow starts.
        if (requestCode == PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                showRewardAds();
            } else {
                // When the rationale check for the two permissions shows the user won't be asked
                // again, an explanatory dialog is shown. Otherwise both permissions are requested
                // again with the same code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[0])
                        || !shouldShowRequestPermissionRationale(permissions[1])) {
                    Utils.dialogBox(this, getString(R.string.access_read_phone_permission));
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_STORAGE);
                }
            }
        }
    }

    @Override
    public void onTaskCompleted(String response, int serviceCode) {

        // Every server reply arrives here, keyed by service code, and each branch first removes
        // the progress dialog that its request showed.
        switch (serviceCode) {
            case Constant.ServiceCode.likeunlike:
                Utils.removeSimpleProgressDialog();
                Utils.Log("SonglistActivity", "likeunlike response" + response);

                // On success, the local state and the heart icon are flipped, not read from the
                // response. For example, "0" becomes "1" with a filled heart, and any other value
                // becomes "0".
                if (parsing.isSuccess(response, false)) {

                    if (songs.getIsLike().equals("0")) {
                        songs.setIsLike("1");
                        ivFavorite.setImageResource(R.drawable.ic_selected_heart_detail);
                    } else {
                        songs.setIsLike("0");
                        ivFavorite.setImageResource(R.drawable.ic_deselected_heart_detail);
                    }

                }

                break;
            case Constant.ServiceCode.viewed:
                Utils.removeSimpleProgressDialog();
                Utils.Log("SongDetailActivity", "viewed response" + response);

                // Only the success check runs; the view count changes nothing on this screen.
                parsing.isSuccess(response, false);

                break;

            case Constant.ServiceCode.register:
                Utils.removeSimpleProgressDialog();
                Utils.Log("SonglistActivity", "register response" + response);

                // After a successful registration from the login dialog, the user is saved, the
                // dialog is closed if it is open, and addFavorite is called at once with the new
                // user.
                if (parsing.isSuccess(response, false)) {
                    parsing.saveUser(response);

                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }

                    addFavorite();
                }
                break;
        }

    }

    /**
     * The share text is share_1, a space, the category name in double quotes, a space, share_2,
     * then playstore_url followed by the app's package name. For example, a category named Love
     * gives share_1 "Love" share_2, then the store URL with the package appended. Any failure only
     * prints a stack trace.
     */
    public void shareMsg() {
        try {
            String Body = getString(R.string.share_1) + " " + '"' + categoryName + '"' + " " + getString(R.string.share_2) +
                    getString(R.string.playstore_url) + getPackageName();

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, Body);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.choose)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
