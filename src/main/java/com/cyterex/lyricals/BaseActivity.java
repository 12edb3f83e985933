/*
 * Shared base for the app's screens: onCreate sets up the Facebook and Audience Network SDKs,
 * Google sign-in and the parsing and preference helpers, and subclasses get helpers for fragments,
 * the keyboard, the status bar and banner and interstitial ads. It also runs a social login dialog
 * in which the Facebook and Google buttons both end in register, which posts the account's name,
 * email and id with a login_by code. Google results return through onActivityResult under
 * RC_SIGN_IN, and every other result is forwarded to the Facebook callback manager. On a
 * successful register reply, onTaskCompleted saves the user and closes mDialog.
 */
package com.cyterex.lyricals;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidquery.AQuery;
import com.cyterex.lyricals.font.MyFontTextViewSemiBold;
import com.cyterex.lyricals.service.MultiPartRequester;
import com.cyterex.lyricals.service.Parsing;
import com.cyterex.lyricals.utils.AsyncTaskCompleteListener;
import com.cyterex.lyricals.utils.Constant;
import com.cyterex.lyricals.utils.PreferenceHelper;
import com.cyterex.lyricals.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, AsyncTaskCompleteListener {
    /**
     * Request code for the Google sign-in activity; onActivityResult uses it to tell Google
     * results apart from those meant for the Facebook callback manager.
     */
    public static final int RC_SIGN_IN = 165;
    /**
     * Static, so the interstitial cadence in showIntertitalAds is counted across every activity
     * built on this class, not per screen.
     */
    public static int counter = 0;
    /**
     * The dialog currently shown, either the login dialog or one a subclass builds;
     * onTaskCompleted dismisses and clears it after a successful register.
     */
    public Dialog mDialog;
    public GoogleSignInClient mGoogleSignInClient;
    public String mFragmentTag = null;
    public String currentFragment = null;
    public String fragmentTitle = "fragment_base";
    /**
     * Set by showLoginDialoge and handed by register to MultiPartRequester, so the register reply
     * goes to whichever listener the caller passed.
     */
    private AsyncTaskCompleteListener asyncTaskCompleteListener;
    private TextView mTxtStatus;
    private Button mBtnBuySubscription;
    private String mBase64EncodedPublicKey;
    private Bitmap bitmap;
    private String imgPath = null;
    public int mFragmentId;
    private File destination = null;
    public PreferenceHelper preferenceHelper;
    public Parsing parsing;
    private String TAG = "BuyIAP";
    private LocationManager manager;
    private AQuery aQuery;
    public MyFontTextViewSemiBold tvTitle;
    private boolean isInAppSupported = false;
    private boolean isSubscriptionDone = false;
    /**
     * Created in onCreate; the Facebook login callback and the forwarding in onActivityResult both
     * depend on it.
     */
    private CallbackManager callbackManager;

    /**
     * Empty here, so subclasses that override it can call super without effect.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Makes the status and navigation bars transparent and paints the window background with the
     * primary dark colour, so that colour shows behind both bars.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours to apply; below Lollipop
     * nothing changes.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarGradiant() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.color.colorPrimaryDark);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(android.R.color.transparent));
            window.setBackgroundDrawable(background);
        }
    }

    /**
     * Loads an Audience Network interstitial and shows it from onAdLoaded, so the ad appears
     * whenever loading finishes rather than when this method returns. Load errors are only logged
     * and nothing is shown.
     */
    public void showfullScreenAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this, getString(R.string.fb_adid));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Utils.Log(TAG, "Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Utils.Log(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // Ad error callback
                Utils.Log(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {


                // Interstitial ad is loaded and ready to be displayed
                Utils.Log(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Utils.Log(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Utils.Log(TAG, "Interstitial ad impression logged!");
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Shows an interstitial on every fourth call, starting with the first. Trace: counter 0 shows
     * the ad and becomes 1; calls at 1, 2 and 3 only raise it to 4; the next call resets 4 to 0,
     * shows again and leaves 1.
     */
    public void showIntertitalAds() {

        if (counter >= 4) {
            counter = 0;
        }
        if (counter == 0) {


            showfullScreenAd();
        }

        counter++;
    }

    /**
     * Loads a default banner request and attaches the caller's listener, which subclasses use to
     * show or hide the view.
     */
    public void displayAd(AdView adView, AdListener adListener) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(adListener);


    }


    /**
     * Subclasses must call this before using parsing, preferenceHelper or mGoogleSignInClient,
     * since all are created here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FacebookSdk.sdkInitialize(this);
        AudienceNetworkAds.initialize(this);
        manager = (LocationManager) getSystemService(LOCATION_SERVICE);


        callbackManager = CallbackManager.Factory.create();

        aQuery = new AQuery(this);

        // Requests the email and a server auth code besides the default profile, so the account
        // returned in onActivityResult carries the name, email and id that register sends.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);


        parsing = new Parsing(this);
        preferenceHelper = new PreferenceHelper(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Replaces whatever fragment sits in frame_layout and tags it with FragmentName; the four
     * animations are enter, exit, pop-enter and pop-exit. With addToBackStack the same name labels
     * the back stack entry, so Back reverses the swap.
     */
    public void addFragment(Fragment fragment, boolean addToBackStack, String FragmentName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        if (addToBackStack)
            fragmentTransaction.addToBackStack(FragmentName);
        fragmentTransaction.replace(R.id.frame_layout, fragment, FragmentName);
        // Unlike a plain commit, this does not throw after the activity state is saved, though the
        // change may then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Needs a focused view for its window token; when nothing has focus it does nothing.
     */
    public void hidekeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A failed Google sign-in gives a null account and only a toast; login code 2 marks a
        // Google registration.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleSignInAccount account = handleSignInResult(task);
            if (account != null) {
                register(account.getDisplayName(), account.getEmail(),
                        account.getId(), "2");
            } else
                Utils.showToast(getString(R.string.error_getdata), this);
        } else {
            // Every other request code goes to the Facebook callback manager, which is how the
            // login callback registered in showLoginDialoge receives its result.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stops with a toast when offline; otherwise shows a progress dialog that onTaskCompleted
     * removes. The Constant.URL entry carries the endpoint alongside the form fields, and the
     * device token links the registration to this device.
     */
    private void register(String username, String email, String socialUniqueID, String loginBy) {
        if (!Utils.isNetworkAvailable(this)) {
            Utils.showToast(getString(R.string.no_internet), this);
            return;
        }
        Utils.showSimpleProgressDialog(this, "", getString(R.string.loading), false);
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put(Constant.URL, Constant.ServiceUrl.register);
        urlParams.put("name", username);
        urlParams.put("email", email);
        urlParams.put("device_token", preferenceHelper.getDeviceToken());
        urlParams.put("device_type", "android");
        urlParams.put("login_by", loginBy);
        urlParams.put("social_unique_id", socialUniqueID);
        new MultiPartRequester(this, urlParams, Constant.ServiceCode.register, asyncTaskCompleteListener);

    }

    /**
     * Returns the signed-in account, or null when the task failed with an ApiException; callers
     * treat null as a failed sign-in.
     */
    public GoogleSignInAccount handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            return account;
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.

            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onTaskCompleted(String response, int requestCode) {
        // Only the register reply is handled here; subclasses call super first and then handle
        // their own codes.
        switch (requestCode) {
            case Constant.ServiceCode.register:
                Utils.removeSimpleProgressDialog();
                Utils.Log("BaseActivity", "register response" + response);
                // On success the user is saved and the dialog is closed and cleared; on failure it
                // stays open so another sign-in can be tried.
                if (parsing.isSuccess(response, false)) {
                    parsing.saveUser(response);
                    if (mDialog != null) {
                        mDialog.dismiss();
                        mDialog = null;
                    }
                }
                break;
        }
    }


    /**
     * Builds a full-width, untitled login dialog with a transparent background and stores the
     * listener that will receive the register reply.
     */
    public void showLoginDialoge(AsyncTaskCompleteListener asyncTaskCompleteListener) {
        mDialog = new Dialog(this, R.style.PauseDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialoge_login);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.asyncTaskCompleteListener = asyncTaskCompleteListener;
        ImageView ivClose = mDialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        LinearLayout llFacebook = mDialog.findViewById(R.id.llFacebook);
        llFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LoginManager.getInstance().logInWithReadPermissions(BaseActivity.this, Arrays.asList("email", "public_profile"));

                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(final LoginResult loginResult) {


                                // After login, a Graph me request fetches only email, first_name
                                // and last_name, then registers with login code 1 and the name
                                // joined as first then last. If any field is absent, getString
                                // throws and the JSONException is only printed, so no registration
                                // happens.
                                GraphRequest request = GraphRequest.newMeRequest(
                                        loginResult.getAccessToken(),
                                        new GraphRequest.GraphJSONObjectCallback() {
                                            @Override
                                            public void onCompleted(JSONObject object, GraphResponse response) {


                                                try {
                                                    Utils.Log("fb Response", response.toString());
                                                    String email = response.getJSONObject().getString("email");
                                                    String firstName = response.getJSONObject().getString("first_name");
                                                    String lastName = response.getJSONObject().getString("last_name");
                                                    String id = response.getJSONObject().getString("id");
                                                    String name = firstName + " " + lastName;
                                                    register(name, email, id, "1");


                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        });

                                Bundle parameters = new Bundle();
                                parameters.putString("fields", "email,first_name,last_name");
                                request.setParameters(parameters);

                                request.executeAsync();
                            }

                            // Cancelled or failed Facebook logins are ignored, leaving the dialog
                            // open.
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onError(FacebookException exception) {

                            }
                        });
            }
        });
        LinearLayout llGoogle = mDialog.findViewById(R.id.llGoogle);
        llGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInGoogle();

            }
        });

        PushDownAnim.setPushDownAnimTo(llFacebook, llGoogle, ivClose)
                .setScale(PushDownAnim.MODE_STATIC_DP, 5.0f)
                .setDurationPush(PushDownAnim.DEFAULT_PUSH_DURATION)
                .setDurationRelease(PushDownAnim.DEFAULT_RELEASE_DURATION)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        mDialog.show();
        // Not cancelable, so Back and outside touches leave it open; only the close icon or a
        // successful register dismisses it.
        mDialog.setCancelable(false);
    }

    /**
     * The chosen account comes back to onActivityResult under RC_SIGN_IN.
     */
    public void signInGoogle() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
}
