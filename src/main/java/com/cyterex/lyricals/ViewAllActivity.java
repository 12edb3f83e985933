/*
 * Lists the albums of one category with paging and a search box, and opens SongListActivity for a
 * tapped album. getCategoryData sends at most one request at a time, guarded by isSearching, and
 * onTaskCompleted clears that guard. If the search text changed while the request was pending, the
 * reply is dropped and the request is sent again; otherwise the parsed page is appended. Typing
 * nothing or at least three characters resets to page 1 and clears the list, so the next
 * successful reply rebuilds the adapter.
 */
package com.cyterex.lyricals;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyterex.lyricals.adapter.ViewAllAdapter;
import com.cyterex.lyricals.font.MyFontEditTextView;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.models.Album;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.ItemClickListener;
import com.cyterex.lyricals.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewAllActivity extends BaseActivity {
    private String categoryId, categoryName;
    private List<Album> albumList;
    private RecyclerView rvList;
    private ViewAllAdapter viewAllAdapter;
    private int page = 1;
    private Toolbar toolbar;
    private MyFontEditTextView etSearch;
    private MyFontTextViewSemiBold tvCategoryName;
    private static int PAGE_SIZE = 10;
    /**
     * isSearching is true while a request is pending; isSearchChanged marks that the pending
     * request's reply is stale.
     */
    private boolean isSearching = false, isSearchChanged = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant();
        setContentView(R.layout.activity_viewall);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        showIntertitalAds();

        categoryId = getIntent().getStringExtra("serializable");
        categoryName = getIntent().getStringExtra("CategoryName");
        tvTitle.setText(categoryName);
        rvList = findViewById(R.id.rvList);
        tvCategoryName = findViewById(R.id.tvCategoryName);
        tvCategoryName.setText(categoryName);
        etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // One or two characters send nothing: typing "ab" leaves the list alone, and "abc"
                // starts a new search from page 1.
                if (charSequence.length() >= 3) {
                    page = 1;
                    // Clearing here makes the next reply see size 0 and rebuild the adapter
                    // through setAdapter.
                    albumList.clear();
                } else if (charSequence.length() == 0) {
                    page = 1;
                    albumList.clear();
                } else {
                    return;
                }
                // A request still on its way answers an earlier search: its answer is dropped
                // and this search is sent then.
                isSearchChanged = isSearching;
                // If a request is already pending, this returns at the isSearching guard, and
                // onTaskCompleted sends the new search once the old reply arrives.
                getCategoryData(false);
                // Shows the emptied list at once, before the new results come back.
                if (viewAllAdapter != null) {
                    viewAllAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        albumList = new ArrayList<>();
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
        getCategoryData(true);
    }

    // Call api's for Category data
    private void getCategoryData(boolean isShowProgressDialog) {

        if (Utils.isNetworkAvailable(this)) {
            // Allows only one request at a time, so pages and searches cannot overlap.
            if (isSearching) {
                return;
            }
            isSearching = true;

            if (isShowProgressDialog) {
                Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
            }
            Map<String, String> map = new HashMap<>();
            map.put(Constant.URL, Constant.ServiceUrl.getCategoryData);
            // page is 0 after a failed first-page reply has been undone, so it is put back to 1.
            if (page == 0) {
                page++;
            }
            map.put("page", String.valueOf(page));
            map.put("category_id", categoryId);
            // The text is read when the request is sent, so a resend after a stale reply carries
            // the latest search.
            map.put("search", etSearch.getText().toString());
            new HttpRequester(this, map, Constant.ServiceCode.getCategoryData, this);
        } else {
            Utils.showToast(getString(R.string.no_internet), this);
        }
    }

    // Set adapter
    private void setAdapter() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);

        viewAllAdapter = new ViewAllAdapter(this, albumList, new ItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onPositionClicked(int position) {
                Intent intent = new Intent(ViewAllActivity.this, SongListActivity.class);
                // Extras as SongListActivity reads them: the category id under "serializable", the
                // album id under "CategoryName" and the album name under "android".
                intent.putExtra("serializable", categoryId);
                intent.putExtra("CategoryName", albumList.get(position).getId());
                intent.putExtra("android", albumList.get(position).getName());
                startActivity(intent);
            }
        });
        rvList.setAdapter(viewAllAdapter);
        // setAdapter runs again each time a search clears the list, so old listeners are removed
        // first; otherwise each one would raise page on the same scroll.
        rvList.clearOnScrollListeners();
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // There is no full-page test here, only the pending guard: each time the end is
                // reached with nothing pending, the next page is requested, and an unsuccessful
                // reply undoes the increment.
                if (lastCompletelyVisibleItemPosition == albumList.size() - 1 && !isSearching) {
                    page++;
                    getCategoryData(false);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleted(String response, int task) {
        if (task == Constant.ServiceCode.getCategoryData) {
            Utils.removeSimpleProgressDialog();
            Utils.Log("ViewAllActivity", "get Category Data response" + response);
            // Cleared before a possible resend; otherwise getCategoryData would stop at its own
            // guard.
            isSearching = false;
            // A stale reply is thrown away without parsing; the resend uses the page 1 that the
            // text change set.
            if (isSearchChanged) {
                isSearchChanged = false;
                getCategoryData(false);
            } else if (parsing.isSuccess(response, false)) {
                int size = albumList.size();
                parsing.parseViewAllData(response, albumList);
                if (size == 0) {
                    setAdapter();
                } else {
                    viewAllAdapter.notifyDataSetChanged();
                }
            }
            else {
                // Undoes the increment so the same page is requested again on the next scroll.
                page--;
            }
        }
    }
}
