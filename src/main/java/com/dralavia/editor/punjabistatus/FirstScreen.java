/*
 * Launch screen of a status app. onCreate sets up a banner ad and an interstitial, starts push
 * registration, reads the bundled status JSON into two shared static lists, shows one random
 * status, and requests a list of other apps for a horizontal list. Tapping the status or the start
 * button shows a loader and loads the interstitial, and the next activity opens only after that ad
 * fails or is closed. Network work runs through AsyncHttpClient callbacks that update this
 * activity's fields. Back press first passes through a rate dialog.
 */
package com.dralavia.editor.punjabistatus;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dralavia.editor.punjabistatus.Custom.AppDialogs;
import com.dralavia.editor.punjabistatus.Custom.MyFirebaseInstanceIDService;
import com.dralavia.editor.punjabistatus.model.AppInfo;
import com.dralavia.editor.punjabistatus.model.StatusItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstScreen extends AppCompatActivity {
    /**
     * Both lists are cleared and refilled in each onCreate with one StatusItem per JSON row. Each
     * list gets its own StatusItem objects with the same text, so changing an item in one list
     * leaves the other list's item alone. Being static, they outlive this activity instance.
     */
    public static ArrayList<StatusItem> statusItems = new ArrayList<>();
    public static ArrayList<StatusItem> statusItemsBackup = new ArrayList<>();
    /**
     * Filled from resource arrays in onCreate and null until then; being public static, they can
     * be read without an instance.
     */
    public static String[] fontNames;
    public static int[] colors;
    /**
     * This instance, set in onCreate. Delayed callbacks and the back-press dialog use it.
     */
    Context context;

    private Toolbar toolbar;
    TextView statusText;
    TextView startButton;

    private RecyclerView recyclerView;
    AppListAdapter adapter;

    /**
     * statusJson holds the parsed asset array. statusRow is reused for each row in the onCreate
     * loop and is left pointing at the last row.
     */
    private JSONArray statusJson, statusRow;

    /**
     * Opened as "MyPreferences" in private mode; this screen writes only the "position" key.
     */
    SharedPreferences prefs;

    AdView adView;

    /**
     * Built once in onCreate and reused for the banner and for every interstitial load.
     */
    private AdRequest adRequest;
    InterstitialAd interstitialAd;

    String tag = "FirstScreen";
    /**
     * Set by registerNotifications and read later by its delayed runnable, so that runnable sees
     * the value held when it runs.
     */
    String token = "";
    /**
     * loadAppList appends only apps not installed on the device, and the adapter holds this same
     * list object.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();

    /**
     * Posts the push token, device id and package to the server. status is "1" or "0", depending
     * on NotificationManagerCompat.from(context).areNotificationsEnabled().
     */
    private void registerUser(String token, String device_id, String status) {

        // The parameters go out as a POST form; the logged URL only shows them appended for
        // reading.
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("tag", "add");
        params.put("token", token);
        params.put("deviceID", device_id);
        params.put("package", getPackageName());
        params.put("account", "devstudio");
        params.put("status", status);

        Log.e(tag, "URL:https://apps.example/android_app/ads/user.php?" + params);

        // Failures are only logged, and nothing on this screen waits on the result.
        client.post(this, "https://apps.example/android_app/ads/user.php", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                super.onFailure(statusCode, headers, response, error);
                Log.e(tag, "" + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(tag, "onSuccess--====>" + response);
                    // The response is parsed again from its string form; a missing "status" key
                    // throws and is caught and logged here.
                    JSONObject all_data = new JSONObject(response + "");
                    all_data.getString("status").equals("200");
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * True when the package manager knows the package. NameNotFoundException is the only path to
     * false. GET_ACTIVITIES changes only what info comes back, not the answer.
     */
    private boolean isPackageInstalled(String str) {
        PackageManager packageManager = getPackageManager();
        boolean isinstalled;
        try {
            packageManager.getPackageInfo(str, PackageManager.GET_ACTIVITIES);
            isinstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isinstalled = false;
        }
        return isinstalled;
    }

    /**
     * Called from both interstitial callbacks so the loader from AppDialogs.showLoader closes
     * before the ad shows or the next screen opens.
     */
    private void dismissProgress() {
        if (AppDialogs.loadingDialog.isShowing() && AppDialogs.loadingDialog != null) {
            AppDialogs.loadingDialog.dismiss();
        }
    }

    /**
     * Subscribes to the "news" topic on every call. With no token yet, it starts
     * MyFirebaseInstanceIDService instead of registering. With a token, it registers after a 2000
     * ms delay, and only if a network is reported.
     */
    private void registerNotifications() {

        FirebaseMessaging.getInstance().subscribeToTopic("news");
        Log.d("AndroidBash", "Subscribed");

        token = FirebaseInstanceId.getInstance().getToken();

        // A null token and an empty token are handled alike.
        if (token == null || token.equals("")) {
            startService(new Intent(this, MyFirebaseInstanceIDService.class));
        } else {
            // The Handler is created during onCreate on the main thread, so the runnable also runs
            // there.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isNetworkAvailable()) {
                        Log.e("AndroidBash", "token : " + token);
                        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                        Log.e("AndroidBash", "android_id : " + android_id);

                        // Uses the context field, which onCreate sets before calling this method.
                        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                            registerUser(token, android_id, "1");
                        } else {
                            registerUser(token, android_id, "0");
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Counts the network as available whenever the system reports any active network info.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * The parameters are empty; tag and pid travel in the URL's query string.
     */
    private void loadAppList() {
        final AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        Log.e(tag, "URL:https://apps.example/android_app/all/app.php?tag=devstudio&pid=com.devstudio.editor.punjabistatus?" + params);

        client.post(FirstScreen.this, "https://apps.example/android_app/all/app.php?tag=devstudio&pid=com.devstudio.editor.punjabistatus", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable error) {
                super.onFailure(statusCode, headers, response, error);
                Log.e(tag, "" + error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    Log.e(tag, "onSuccess--====>" + response);
                    JSONObject all_data = new JSONObject(response + "");
                    String Responsecode = all_data.getString("status");
                    // Any other status skips the loop, but the adapter is still built from
                    // whatever appList already holds.
                    if (Responsecode.equals("200")) {
                        JSONArray jsonArray = all_data.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only list apps that are not installed yet
                            if (!isPackageInstalled(jsonObject.getString("package_name"))) {
                                // getString throws if any of the six keys is missing, which jumps
                                // to the catch and skips the adapter setup below.
                                appList.add(new AppInfo(jsonObject.getString("id"), jsonObject.getString("name"), jsonObject.getString("package_name"), jsonObject.getString("link"), jsonObject.getString("image"), jsonObject.getString("live")));
                            }
                        }
                    }

                    // Each success builds a new adapter and a new horizontal layout manager,
                    // replacing the empty setup from onCreate.
                    adapter = new AppListAdapter(FirstScreen.this, appList);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(tag, "Exception error : " + e.getMessage());
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Opens the asset, sizes the buffer from available(), reads once and decodes the bytes as
     * UTF-8. Returns null on IOException.
     */
    public String readStatusJson() {
        String json;
        try {
            InputStream is = getAssets().open("punjabi_status.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    @Override
    public void onBackPressed() {
        // The rate dialog shows while this screen is still open; the screen goes back once it
        // closes.
        AppDialogs.showRateDialog(context).setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                FirstScreen.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.first_screen);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.app_name));

        // Set early because the ad callbacks, the loader calls and registerNotifications all use
        // this field.
        context = this;
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

        adView = findViewById(R.id.adView);

        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
        adRequest = new AdRequest.Builder().build();
        // The banner is shown only once an ad loads and is hidden on failure.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(adRequest);

        // The unit id is set once here. The ad itself is loaded again on each tap of the status
        // text or start button.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_main_ad_unit_id));

        registerNotifications();

        statusText = findViewById(R.id.Status_txt);
        try {
            statusJson = new JSONArray(readStatusJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        fontNames = getResources().getStringArray(R.array.font_array);
        colors = getResources().getIntArray(R.array.color_array);

        statusItems.clear();
        statusItemsBackup.clear();
        // Each row is itself an array whose column 2 holds the status text; optString gives ""
        // when that column is absent.
        for (int i = 0; i < statusJson.length(); i++) {
            statusRow = statusJson.optJSONArray(i);
            String txt = statusRow.optString(2);
            statusItems.add(new StatusItem(txt));
            statusItemsBackup.add(new StatusItem(txt));
        }

        Random r = new Random();
        // Uses the second entry of font_array as the asset path for the preview font.
        Typeface myFont = Typeface.createFromAsset(getAssets(), fontNames[1]);
        statusText.setTypeface(myFont);
        // nextInt(size) picks an index from 0 to size-1; with 50 statuses it falls in 0..49. An
        // empty list makes nextInt throw.
        final int position = r.nextInt(statusItems.size());
        statusText.setText(statusItems.get(position).getText());

        // Shows the loader and starts loading the interstitial. StatusViewActivity opens only from
        // onAdFailedToLoad or onAdClosed. Both first store this position under "position". Each
        // click replaces the listener.
        statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialogs.showLoader(context);
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        dismissProgress();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        dismissProgress();
                        prefs.edit().putInt("position", position).apply();

                        startActivity(new Intent(FirstScreen.this, StatusViewActivity.class));
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        prefs.edit().putInt("position", position).apply();

                        startActivity(new Intent(FirstScreen.this, StatusViewActivity.class));
                    }
                });
            }
        });

        // Same loader-and-interstitial flow as the status text, but it opens MainActivity and
        // stores no position. The listener is replaced on each tap.
        startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialogs.showLoader(context);
                interstitialAd.loadAd(adRequest);
                // Whether the ad fails or is shown and then closed, MainActivity opens; only a
                // loaded ad delays it until the ad closes.
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        dismissProgress();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        dismissProgress();
                        Intent intent = new Intent(FirstScreen.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        Intent intent = new Intent(FirstScreen.this, MainActivity.class);
                        startActivity(intent);
                    }
                });
            }
        });

        // Set up empty here; loadAppList attaches the adapter and layout manager once the server
        // answers.
        recyclerView = findViewById(R.id.recyclerView_frame);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        loadAppList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rate_share_menu, menu);
        // mutate() gives this icon its own drawable state, so the white tint doesn't spread to
        // other users of the same drawable resource.
        menu.findItem(R.id.rate_app).getIcon().mutate().setColorFilter(getResources().getColor(R.color.colorWhite), PorterDuff.Mode.SRC_IN);
        return true;
    }

    /**
     * rate_app opens this package's Play Store page with ACTION_VIEW. share_app sends that link as
     * plain text through a chooser. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.rate_app:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
                return true;
            case R.id.share_app:
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey check out Punjabi Status Editor at: " + "https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.setType("text/plain");
                intent = Intent.createChooser(intent, "choose one");
                startActivity(intent);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Horizontal list of other apps. getItemId(int) returns the position itself as the item id.
     */
    private class AppListAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList<AppInfo> apps;
        LayoutInflater inflater;

        /**
         * The inflater built here is kept, but inflateItem inflates with the parent's context
         * instead.
         */
        public AppListAdapter(Context context, ArrayList<AppInfo> apps) {
            this.context = context;
            this.apps = apps;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItem(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns AppViewHolder.
            bindItem((AppViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public AppViewHolder inflateItem(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_apps_items_1, parent, false);
            return new AppViewHolder(itemLayoutView);
        }

        /**
         * Sets the name and marks it selected so a marquee ellipsize can scroll, if the layout
         * sets one. Glide loads the icon URL with full disk caching and a cross-fade. Tapping the
         * row opens the Play Store page for the package at the position captured when it was
         * bound.
         */
        public void bindItem(AppViewHolder holder, final int position) {
            holder.appName.setText(apps.get(position).getName());
            holder.appName.setSelected(true);
            Glide.with(context).load(apps.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(holder.appImage);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName()));
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Holds the name, icon and clickable container views of one all_apps_items_1 row, looked
         * up once per inflated view.
         */
        public class AppViewHolder extends RecyclerView.ViewHolder {
            TextView appName;
            ImageView appImage;
            LinearLayout container;

            public AppViewHolder(View v) {
                super(v);
                appName = v.findViewById(R.id.txt_app_name);
                appImage = v.findViewById(R.id.img_app);
                container = v.findViewById(R.id.lay_main);
            }

        }

    }

}
