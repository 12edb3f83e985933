/*
 * Support screen where the user enters a name, an email and a comment. Tapping submit runs
 * isValidate, then submitRequest sends the fields to the setNeedhelp endpoint. onTaskCompleted
 * receives the reply, and on success showDialog shows a confirmation dialog that cannot be
 * cancelled. Its back button shows a full-screen ad and closes the screen.
 */
package com.cyterex.lyricals;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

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

public class NeedHelpActivity extends BaseActivity {

    private Toolbar toolbar;
    private MyFontEditTextView etComment;
    private MyFontEditTextView etName;
    private MyFontEditTextView etEmail;
    private MyFontButton btnSubmit;

    /**
     * Confirmation dialog built by showDialog; it is set back to null when its button dismisses
     * it.
     */
    private Dialog mDialog = null;

    /**
     * Checks the fields in order (name, email present, email format, comment) and stops at the
     * first problem: it focuses that field and shows a toast for that one message only. For
     * example, with a name filled in and the email "abc", it reports enter_valid_email and focuses
     * the email field.
     */
    private boolean isValidate() {
        String msg = "";
        View focusView = null;

        if (TextUtils.isEmpty(etName.getText().toString())) {
            msg = getString(R.string.enter_name);
            focusView = etName;
            focusView.requestFocus();
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            msg = getString(R.string.enter_email);
            focusView = etEmail;
            focusView.requestFocus();
        } else if (!Utils.eMailValidation(etEmail.getText().toString())) {
            msg = getString(R.string.enter_valid_email);
            focusView = etEmail;
            focusView.requestFocus();
        } else if (TextUtils.isEmpty(etComment.getText().toString())) {
            msg = getString(R.string.enter_comment);
            focusView = etComment;
            focusView.requestFocus();
        }

        if (!TextUtils.isEmpty(msg)) {
            Utils.showToast(msg, NeedHelpActivity.this);
            return false;
        }
        return true;
    }

    /**
     * A transparent window background lets the layout draw its own shape, and MATCH_PARENT width
     * makes it full width. Since the dialog cannot be cancelled, its back button is the only way
     * out, and that button ends the activity.
     */
    private void showDialog() {
        mDialog = new Dialog(NeedHelpActivity.this, R.style.PauseDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_help_submitted);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        MyFontButton btnBack = mDialog.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed and cleared before finish, so it is not left attached to
                // a closing window.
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

    /**
     * When offline it only shows a toast and sends nothing. Otherwise the progress dialog stays
     * until onTaskCompleted removes it. The name, email and comment are sent as they were typed,
     * without trimming.
     */
    private void submitRequest() {
        if (!Utils.isNetworkAvailable(NeedHelpActivity.this)) {
            Utils.showToast(getString(R.string.no_internet), NeedHelpActivity.this);
            return;
        }
        Utils.showSimpleProgressDialog(NeedHelpActivity.this, "", getString(R.string.loading), false);
        Map<String, String> params = new HashMap<>();
        params.put(Constant.URL, Constant.ServiceUrl.setNeedhelp);
        params.put("name", etName.getText().toString());
        params.put("email", etEmail.getText().toString());
        params.put("comment", etComment.getText().toString());
        new HttpRequester(NeedHelpActivity.this, params, Constant.ServiceCode.setNeedhelp, NeedHelpActivity.this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (isValidate()) {
                    submitRequest();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant();

        setContentView(R.layout.activity_needhelp);
        toolbar = findViewById(R.id.toolbar);
        tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.need_help));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Show Interstitial Ad
        showIntertitalAds();

        etComment = findViewById(R.id.etComment);
        etName = findViewById(R.id.etName);
        etEmail = findViewById(R.id.etEmail);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        PushDownAnim.setPushDownAnimTo(btnSubmit)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        // Set Header Banner Ad
        final AdView adView = findViewById(R.id.adView);
        // The banner is hidden if the ad fails to load and shown once it loads.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskCompleted(String response, int reqCode) {
        super.onTaskCompleted(response, reqCode);
        switch (reqCode) {
            case Constant.ServiceCode.setNeedhelp:
                Utils.removeSimpleProgressDialog();
                Utils.Log("NeedHelpActivity", "setNeedhelp response" + response);
                if (parsing.isSuccess(response, true)) {
                    showDialog();
                }
                break;
        }
    }
}
