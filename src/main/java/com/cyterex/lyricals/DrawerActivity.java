/*
 * Main screen of the app: a navigation drawer whose menu is loaded from the server, a header that
 * shows either the signed-in user's name or a login link, and a bottom bar that swaps fragments in
 * frame_layout. onCreate wires the views, ads and drawer toggle, then calls getPages; the reply
 * comes back through onTaskCompleted with ServiceCode.get_pages, which fills listMenu and only
 * then builds the drawer menu with setupMenu. The header is refreshed from the DBHelper user in
 * onResume and again after a successful register reply. When the launching intent carries a
 * non-empty "serializable" extra, onCreate also opens the file path given in the "CategoryName"
 * extra in an outside viewer.
 */
package com.cyterex.lyricals;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.adapter.MenuAdapter;
import com.cyterex.lyricals.db.DBHelper;
import com.cyterex.lyricals.font.MyFontTextView;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.fragment.HomeFragment;
import com.cyterex.lyricals.fragment.MyDownloadFragment;
import com.cyterex.lyricals.fragment.SearchFragment;
import com.cyterex.lyricals.models.HomeData;
import com.cyterex.lyricals.models.MenuItems;
import com.cyterex.lyricals.models.User;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawerActivity extends BaseActivity implements DrawerLayout.DrawerListener {
    /**
     * Authority passed to FileProvider.getUriForFile in onCreate; it has to match the authority of
     * a FileProvider registered for the app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "com.cyterex.lyricals.fileprovider";
    /**
     * drawerLayout and mDrawerLayout both end up holding the same drawer_layout view; onClick
     * closes the drawer through drawerLayout, while back handling, the toggle and the menu use
     * mDrawerLayout.
     */
    public DrawerLayout drawerLayout;
    public DrawerLayout mDrawerLayout;
    public Toolbar toolbar;
    /**
     * Only read here, by onClick; each branch uses entry 0 of one list, so it expects that list to
     * be non-empty whenever homeData is set.
     */
    public HomeData homeData;
    ActionBarDrawerToggle drawerToggle;

    private DBHelper dbHelper;
    private RecyclerView rvDrawer;
    private List<MenuItems> listMenu;
    private LinearLayout llMenu, llPremium, llLogin;
    private MyFontTextView tvName, tvLogin;

    private MyFontTextView tvAlbum, tvLanguage, tvMood, tvSinger;
    /**
     * Holds the "serializable" intent extra; a non-empty value makes onCreate open the file named
     * by the "CategoryName" extra.
     */
    private String isNotification;

    /**
     * When offline it only shows a toast and returns, so the drawer menu stays empty. Otherwise
     * the progress dialog shown here stays up until onTaskCompleted removes it in the get_pages
     * branch.
     */
    private void getPages() {
        if (!Utils.isNetworkAvailable(DrawerActivity.this)) {
            Utils.showToast(getString(R.string.no_internet), DrawerActivity.this);
            return;
        }
        Utils.showSimpleProgressDialog(DrawerActivity.this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, Constant.ServiceUrl.get_pages);
        new HttpRequester(DrawerActivity.this, params, Constant.ServiceCode.get_pages, true, DrawerActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = dbHelper.getUser();
        if (user != null) {
            tvName.setText(user.getFullName());
            llPremium.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        } else {
            llPremium.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has to run before onPostCreate, which calls drawerToggle.syncState and expects the toggle to
     * exist. Passing the toolbar lets the toggle drive the toolbar's navigation icon.
     */
    private void setupDrawerToggle() {
        drawerToggle = new ActionBarDrawerToggle(DrawerActivity.this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(drawerToggle);
        //This is necessary to change the icon of the Drawer Toggle upon state change.
        drawerToggle.syncState();
    }

    /**
     * Runs after each get_pages reply and puts a new adapter over listMenu. A click closes the
     * drawer and then routes on the menu item's id, not on its position.
     */
    private void setupMenu() {
        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        MenuAdapter menuAdapter = new MenuAdapter(DrawerActivity.this, listMenu, new ItemClickListener() {
            @Override
            public void onPositionClicked(int position) {
                mDrawerLayout.closeDrawers();

                Intent intent;
                MenuItems item = listMenu.get(position);
                int id = item.getId();
                switch (id) {
                    case Constant.MenuId.NeedHelp:
                        intent = new Intent(DrawerActivity.this, NeedHelpActivity.class);
                        startActivity(intent);
                        break;

                    case Constant.MenuId.Sharing:
                        Utils.shareMsg(DrawerActivity.this);
                        break;

                    case Constant.MenuId.ReviewApp:
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        // NO_HISTORY keeps the store screen out of the back stack, and
                        // NEW_DOCUMENT with MULTIPLE_TASK open it as its own task.
                        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(myAppLinkToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;

                    case Constant.MenuId.CustomRequest:
                        startActivity(new Intent(DrawerActivity.this, CustomRequestActivity.class));
                        break;

                    // Any id not matched above is treated as a content page: its title and data
                    // are passed to MenuDetailActivity as "title" and "content".
                    default:
                        intent = new Intent(DrawerActivity.this, MenuDetailActivity.class);
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("content", item.getData());
                        startActivity(intent);
                }
            }
        });
        rvDrawer.setAdapter(menuAdapter);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout != null) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawers();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(this, ViewAllActivity.class);
        switch (v.getId()) {
            case R.id.tvLanguage:
                if (homeData != null) {
                    intent = new Intent(this, SongListActivity.class);
                    intent.putExtra("serializable", homeData.getMostViewedList().get(0).getCategoryId());
                    intent.putExtra("android", homeData.getMostViewedList().get(0).getCategoryName());
                    intent.putExtra("CategoryName", homeData.getMostViewedList().get(0).getId());
                    startActivity(intent);
                }
                break;

            case R.id.tvMood:
                if (homeData != null) {
                    intent = new Intent(this, SongListActivity.class);
                    intent.putExtra("serializable", homeData.getLatestSongsList().get(0).getCategoryId());
                    intent.putExtra("android", homeData.getLatestSongsList().get(0).getCategoryName());
                    intent.putExtra("CategoryName", homeData.getLatestSongsList().get(0).getId());
                    startActivity(intent);
                }
                break;

            case R.id.tvAlbum:
                if (homeData != null) {
                    intent.putExtra("serializable", homeData.getAlbumList().get(0).getCategoryId());
                    intent.putExtra("CategoryName", homeData.getAlbumList().get(0).getCategoryName());
                    startActivity(intent);
                }
                break;

            case R.id.tvSinger:
                if (homeData != null) {
                    intent.putExtra("serializable", homeData.getSingerList().get(0).getCategoryId());
                    intent.putExtra("CategoryName", homeData.getSingerList().get(0).getCategoryName());
                    startActivity(intent);
                }
                break;

            case R.id.tvLogin:
                showLoginDialoge(this);
                break;
        }
        // Runs after every click routed here, matched or not, so the drawer always closes.
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: setContentView comes before any findViewById, and setSupportActionBar
        // comes before getSupportActionBar, which would return null otherwise.
        super.onCreate(savedInstanceState);
        setStatusBarGradiant();
        setContentView(R.layout.activity_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.app_name));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_menu));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        isNotification = getIntent().getStringExtra("serializable");
        dbHelper = new DBHelper(DrawerActivity.this);
        listMenu = new ArrayList<>();

        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerLayout = findViewById(R.id.drawer_layout);
        // setDrawerListener keeps a single listener, so the last call wins and this activity gets
        // the drawer callbacks (onDrawerOpened hides the keyboard); the toggle is added separately
        // with addDrawerListener in setupDrawerToggle.
        drawerLayout.setDrawerListener(this);
        llMenu = findViewById(R.id.llMenu);
        llMenu.setOnClickListener(this);

        tvLogin = findViewById(R.id.tvLogin);
        tvLogin.setOnClickListener(this);
        tvLogin.setPaintFlags(tvLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        llLogin = findViewById(R.id.llLogin);
        llPremium = findViewById(R.id.llPremium);

        rvDrawer = findViewById(R.id.rvDrawer);
        tvName = findViewById(R.id.tvName);

        // Show Interstitial Ad
        showIntertitalAds();
        // Called once the toolbar and drawer are found, so the toggle can attach to them; getPages
        // then starts the menu request.
        setupDrawerToggle();
        getPages();

        // Set Header Banner Ad
        final AdView adView = findViewById(R.id.adView);
        // The banner is hidden if loading fails and shown once an ad loads.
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
        tvMood = findViewById(R.id.tvMood);
        tvSinger = findViewById(R.id.tvSinger);

        tvAlbum.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvMood.setOnClickListener(this);
        tvSinger.setOnClickListener(this);

        // Gives the header and shortcut labels a press-down effect that scales them by a fixed 5
        // dp.
        PushDownAnim.setPushDownAnimTo(tvAlbum, tvLanguage, tvMood, tvSinger, tvLogin)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        // A new fragment is built only when the chosen tab's tag differs from currentFragment, so
        // selecting the tab already shown does nothing. Returning true always marks the item as
        // selected.
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                String tag = null;
                Fragment fragment = null;
                switch (item.getItemId()) {
                    case R.id.action_home:
                        tag = "fragmentHome";
                        if (!TextUtils.equals(currentFragment, tag)) {
                            fragment = new HomeFragment();
                        }
                        break;
                    case R.id.action_download:
                        tag = "fragmentDownload";
                        if (!TextUtils.equals(currentFragment, tag)) {
                            fragment = new MyDownloadFragment();
                        }
                        break;
                    case R.id.action_search:
                        tag = "fragmentSearch";
                        if (!TextUtils.equals(currentFragment, tag)) {
                            fragment = new SearchFragment();
                        }
                        break;
                }
                if (fragment != null) {
                    addFragment(fragment, false, tag);
                }
                return true;
            }
        });

        // Home is shown at start by a direct replace transaction, not through addFragment.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, new HomeFragment());
        fragmentTransaction.commit();

        if (!TextUtils.isEmpty(isNotification)) {
            Uri contentUri = FileProvider.getUriForFile(this, AUTHORITY, new File(getIntent().getStringExtra("CategoryName")));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(contentUri);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Syncs the toggle again after state restore, so the menu icon matches whether the drawer
        // was left open or closed.
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        // Hides the keyboard when the drawer opens, but only if an input field is currently taking
        // text.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
        }
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    public void onTaskCompleted(String response, int reqCode) {
        super.onTaskCompleted(response, reqCode);
        switch (reqCode) {
            case Constant.ServiceCode.register:
                Utils.removeSimpleProgressDialog();
                Utils.Log("DrawerActivity", "register response" + response);
                if (parsing.isSuccess(response, false)) {
                    Utils.showToast(getString(R.string.registered_success), DrawerActivity.this);
                    parsing.saveUser(response);
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                    showfullScreenAd();

                    User user = dbHelper.getUser();
                    if (user != null) {
                        tvName.setText(user.getFullName());
                        llPremium.setVisibility(View.VISIBLE);
                        llLogin.setVisibility(View.GONE);
                    } else {
                        llPremium.setVisibility(View.GONE);
                        llLogin.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case Constant.ServiceCode.get_pages:
                Utils.removeSimpleProgressDialog();
                Utils.Log("DrawerActivity", "get_pages response" + response);
                listMenu.clear();
                parsing.parsePages(listMenu, response);
                setupMenu();
                break;
        }
    }
}
