/*
 * Holds what a mediation adapter reports about a native ad: whether it records impressions and
 * handles clicks itself, an extras bundle, an AdChoices view and a video controller. The final
 * methods are plain field reads and writes, while the view hooks and recordImpression are left for
 * subclasses.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.bhj;

/**
 * Mutable holder of mediation state. a(View), b(View), c(View) and recordImpression() do nothing
 * here and exist for subclasses to override.
 */
@bhj
public class NativeAdMapper {
    private View e;
    private VideoController videoController;
    private boolean hasVideoContent;
    /**
     * Never null. getExtras() hands out this same instance, so caller edits persist.
     */
    protected Bundle mExtras = new Bundle();
    protected View mAdChoicesContent;
    /**
     * Both override flags start false until a subclass or caller sets them.
     */
    protected boolean mOverrideImpressionRecording;
    protected boolean mOverrideClickHandling;

    public void a(View view) { }

    /**
     * Stores the controller that getVideoController later returns; it stays null until this is
     * called.
     */
    public final void a(VideoController value) {
        this.videoController = value;
    }

    public final void setOverrideImpressionRecording(boolean value) {
        this.mOverrideImpressionRecording = value;
    }

    public final boolean getOverrideImpressionRecording() {
        return mOverrideImpressionRecording;
    }

    public void b(View view) { }

    public final void setOverrideClickHandling(boolean value) {
        this.mOverrideClickHandling = value;
    }

    public final boolean getOverrideClickHandling() {
        return mOverrideClickHandling;
    }

    public final Bundle getExtras() {
        return mExtras;
    }

    public void c(View view) { }

    /**
     * Not final, unlike the other getters, so a subclass may compute the view instead of setting
     * mAdChoicesContent.
     */
    public View getAdChoicesContent() {
        return mAdChoicesContent;
    }

    public void recordImpression() { }

    public final View f() {
        return e;
    }

    public final VideoController getVideoController() {
        return videoController;
    }

    /**
     * The private field hasVideoContent is never assigned here, so this returns false unless
     * overridden.
     */
    public boolean hasVideoContent() {
        return hasVideoContent;
    }
}
