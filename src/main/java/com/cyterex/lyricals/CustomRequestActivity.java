/*
 * Screen where a user requests lyrics for a song by entering a name, the song name, an email and a
 * comment. Submit runs isValidate, which stops at the first bad field, and submitCustomRequest
 * then posts the fields to the custom lyrics service with this activity as listener.
 * onTaskCompleted closes the progress dialog and, on success, shows a confirmation dialog whose
 * back button loads an interstitial and closes the screen. A banner ad is hidden on load failure
 * and shown once an ad loads.
 */
package com.cyterex.lyricals;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cyterex.lyricals.font.MyFontButton;
import com.cyterex.lyricals.font.MyFontEditTextView;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.service.HttpRequester;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.HashMap;
import java.util.Map;

public class CustomRequestActivity extends BaseActivity {

    private Toolbar toolbar;

    private MyFontEditTextView etComment;
    private MyFontEditTextView etName;
    private MyFontEditTextView etSongName;
    private MyFontEditTextView etEmail;
    private MyFontButton btnSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Must run first: it creates parsing and the other helpers that onTaskCompleted relies on.
        super.onCreate(savedInstanceState);

        setStatusBarGradiant();
        setContentView(R.layout.activity_requestlyrics);

        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.request_lyrics));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Counts this screen toward the shared interstitial cadence, so an ad may load as it
        // opens.
        showIntertitalAds();

        etComment = findViewById(R.id.etComment);
        etName = findViewById(R.id.etName);
        etSongName = findViewById(R.id.etSongName);
        etEmail = findViewById(R.id.etEmail);

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        PushDownAnim.setPushDownAnimTo(btnSubmit)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        // The banner is hidden if it fails to load and becomes visible only once an ad arrives.
        final AdView adView = findViewById(R.id.adView);
        displayAd(adView, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }

        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow reports android.R.id.home, which simply finishes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnSubmit:
                if (isValidate())
                    submitCustomRequest();
                break;
        }
    }

    /**
     * Checks fields in the order name, song name, email present, email format, comment; the first
     * failure sets the message, moves focus to that field and stops. Example: name filled but song
     * name empty gives the enter_songname message, focus on the song field, a toast and false.
     */
    private boolean isValidate() {

        String validationMessage = "";

        if (TextUtils.isEmpty(etName.getText().toString())) {
            validationMessage = getString(R.string.enter_name);
            etName.requestFocus();
        } else if (TextUtils.isEmpty(etSongName.getText().toString())) {
            validationMessage = getString(R.string.enter_songname);
            etSongName.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            validationMessage = getString(R.string.enter_email);
            etEmail.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString())) {
            validationMessage = getString(R.string.enter_valid_email);
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(etComment.getText().toString())) {
            validationMessage = getString(R.string.enter_comment);
            etComment.requestFocus();
        }

        if (!TextUtils.isEmpty(validationMessage)) {
            Utils.showToast(validationMessage, this);
            return false;
        } else
            return true;
    }

    /**
     * Confirmation dialog shown after a successful request; it cannot be cancelled, so its back
     * button is the only way out.
     */
    private void showDialog() {
        mDialog = new Dialog(this, R.style.PauseDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_custom_lyrics);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        MyFontButton btnBack = mDialog.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is cleared so later code does not reuse the dismissed dialog; the screen
                // then loads an interstitial and finishes.
                mDialog.dismiss();
                mDialog = null;
                showfullScreenAd();
                finish();
            }
        });
        PushDownAnim.setPushDownAnimTo(btnBack)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void submitCustomRequest() {

        // Offline submits show a toast and send nothing; otherwise the progress dialog shown here
        // stays up until onTaskCompleted removes it.
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }

        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(Constant.URL, Constant.ServiceUrl.customLyrics);
        urlParams.put("name", etName.getText().toString());
        urlParams.put("song_name", etSongName.getText().toString());
        urlParams.put("email", etEmail.getText().toString());
        urlParams.put("comment", etComment.getText().toString());


        // Passes this activity as listener, so the reply comes back to onTaskCompleted below.
        new HttpRequester(this, urlParams, Constant.ServiceCode.customLyrics, this);
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Called first so the base class still handles a register reply from the login dialog.
        super.onTaskCompleted(response, requestCode);

        switch (requestCode) {
            case Constant.ServiceCode.customLyrics:
                Utils.removeSimpleProgressDialog();
                Utils.Log("CustomRequestActivity", "customLyrics response" + response);

                // Only a successful reply shows the confirmation dialog; otherwise the screen
                // stays open with the form still filled.
                if (parsing.isSuccess(response, true))
                    showDialog();
                break;
        }
    }

}
