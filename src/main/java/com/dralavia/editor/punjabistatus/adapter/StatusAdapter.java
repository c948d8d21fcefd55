/*
 * Shows each status as a colored card in a RecyclerView and, when a card is tapped, shows a
 * loader, requests an interstitial ad and then opens StatusViewActivity. The tapped index is not
 * put in the Intent; it is written under the key "position" in the "MyPreferences" shared
 * preferences just before the activity starts. Card colors and the font come from static arrays in
 * FirstScreen. The ad objects are rebuilt on every bind and kept in fields that all cards share.
 */
package com.dralavia.editor.punjabistatus.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dralavia.editor.punjabistatus.Custom.AppDialogs;
import com.dralavia.editor.punjabistatus.FirstScreen;
import com.dralavia.editor.punjabistatus.R;
import com.dralavia.editor.punjabistatus.StatusViewActivity;
import com.dralavia.editor.punjabistatus.model.StatusItem;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter {
    /**
     * Holds the ad built by the most recent bindStatusHolder call; every card's click listener
     * reads this field at tap time, not the ad built when its own card was bound.
     */
    InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private int colorIndex = 0;
    private Activity activity;
    private ArrayList<StatusItem> statuses;
     /**
      * Opened once here; clicks write the chosen index into it before StatusViewActivity starts.
      */
     SharedPreferences preferences;

    public StatusAdapter(Activity activity, ArrayList<StatusItem> statusItems) {
        this.activity = activity;
        statuses = statusItems;
        preferences=activity.getSharedPreferences("MyPreferences",Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout, so the view type is passed along but never used to
        // choose a layout.
        return createStatusViewHolder(viewGroup, i);

    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createStatusViewHolder only ever returns StatusViewHolder
        // instances.
        bindStatusHolder((StatusViewHolder) viewHolder, position);

    }

    @SuppressLint("RecyclerView")
    public void bindStatusHolder(final StatusViewHolder viewHolder, final int position) {
        // Both views of a row get its position as their id, so the card and the text in one row
        // share the same id.
        viewHolder.cardView.setId(position);
        viewHolder.statusText.setId(position);

        // The font is fixed at index 4 of FirstScreen.fontNames and is loaded from assets again on
        // each bind.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), FirstScreen.fontNames[4]);
        viewHolder.statusText.setTypeface(typeface);
        viewHolder.statusText.setText(statuses.get(position).getText());
        // Each bind initializes ads and builds a fresh request and interstitial, but nothing is
        // loaded until a card is tapped.
        MobileAds.initialize(activity, activity.getResources().getString(R.string.ad_app_id));
        adRequest = new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_main_ad_unit_id));
        // Pick the card background color, cycling through the available colors
        colorIndex = position % FirstScreen.colors.length;

        // For example, with five colors, position 7 gives index 2, the same color as position 2.
        viewHolder.cardView.setBackgroundColor(FirstScreen.colors[colorIndex]);

        // The listener captures the final position, so the index saved later is the one this row
        // was bound at.
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppDialogs.showLoader(activity);
                interstitialAd.loadAd(adRequest);
                // Navigation happens only in onAdClosed() and onAdFailedToLoad(int); the loader is
                // hidden only in onAdLoaded() and onAdFailedToLoad(int).
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        hideLoadingDialog();
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the value is present when the new activity starts.
                        preferences.edit().putInt("position", position).apply();
                        activity.startActivity(new Intent(activity, StatusViewActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        hideLoadingDialog();
                        preferences.edit().putInt("position", position).apply();
                        activity.startActivity(new Intent(activity, StatusViewActivity.class));

                    }
                });

            }
        });
    }


    /**
     * Dismisses the static loading dialog kept in AppDialogs only if it is currently showing.
     */
    private void hideLoadingDialog() {
        if (AppDialogs.loadingDialog.isShowing()) {
            if (AppDialogs.loadingDialog != null) {
                AppDialogs.loadingDialog.dismiss();
            }
        }
    }

    public StatusViewHolder createStatusViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.graphics_status, parent, false);
        return new StatusViewHolder(view);
    }

    /**
     * Looks up the card and text views once per holder so binds reuse them.
     */
    class StatusViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private TextView statusText;

        StatusViewHolder(View view) {
            super(view);
            cardView = itemView.findViewById(R.id.l1);
            statusText = itemView.findViewById(R.id.Status_txt);
        }
    }
}
