/*
 * Shows one page handed over in its Intent: the "title" extra fills the toolbar's title view, the
 * "content" extra is rendered from HTML into the content text view, and the toolbar's up arrow
 * closes the screen.
 */
package com.cyterex.lyricals;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * A page from the server, opened from the drawer: its title in the toolbar and its HTML content.
 */
public class MenuDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant();
        setContentView(R.layout.activity_menudetail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // The navigation icon set here becomes the up button enabled below, and the action bar's
        // own title is hidden so that only tvTitle shows the page title.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView tvContent = findViewById(R.id.tvContent);
        tvContent.setText(Html.fromHtml(getIntent().getStringExtra("content")));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }
}
