/*
 * A ViewGroup around one ad child: onMeasure sizes the view to that child, or to the ad size in
 * pixels when no visible child exists, and onLayout then centres the child in the space granted.
 * Nothing about the ad is stored here; each accessor reads or writes through a.
 */
package com.google.android.gms.ads.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.atj;
import com.google.android.gms.internal.bhj;
import com.google.android.gms.internal.jn;

/**
 * Hosts a single child view, centred and sized by it. Ad listener, size and unit id are all
 * forwarded to the field a.
 */
@bhj
public final class SearchAdView extends ViewGroup {
    private atj a;

    /**
     * Each getter returns only what was last passed to the matching setter through a.
     */
    public final AdListener getAdListener() {
        return this.a.b();
    }

    /**
     * onMeasure also calls this, so its result decides the size of the view when it has no visible
     * child.
     */
    public final AdSize getAdSize() {
        return this.a.c();
    }

    public final String getAdUnitId() {
        return this.a.e();
    }

    // Centers the first child within the given bounds
    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only child 0 is placed. A GONE child is left where it is.
        View childAt = getChildAt(0);
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // Offsets are relative to this view. For example, a width of 400 with a child 320 wide
            // gives a left edge of (400 - 320) / 2 = 40. A child larger than the bounds gets a
            // negative offset.
            l = ((r - l) - measuredWidth) / 2;
            t = ((b - t) - measuredHeight) / 2;
            // Right and bottom are the left or top offset plus the measured size, so the child
            // keeps its measured size.
            childAt.layout(l, t, measuredWidth + l, measuredHeight + t);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        if (childAt != null && childAt.getVisibility() != View.GONE) {
            // measureChild builds the child's specs from the parent's, less this view's padding,
            // according to the child's layout params.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            // Without a visible child, fall back to the ad size
            AdSize adSize = null;
            try {
                // A NullPointerException here is logged and treated as having no ad size. The
                // measured size then starts from 0 x 0.
                adSize = getAdSize();
            } catch (NullPointerException e) {
                jn.b("Unable to retrieve ad size.", e);
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                // Ad sizes are in dp, so a 320 x 50 size at density 2 measures 640 x 100.
                height = adSize.getHeightInPixels(context);
            } else {
                // Width is still 0 from its declaration here, so this branch measures 0 x 0 before
                // the minimums apply.
                height = 0;
            }
        }
        // Suggested minimums apply first, then resolveSize clamps the result to the parent's
        // measure specs.
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        // Example: a wanted width of 640 under AT_MOST 600 resolves to 600; under EXACTLY the spec
        // size wins; under UNSPECIFIED 640 stays.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }

    public final void setAdListener(AdListener adListener) {
        this.a.a(adListener);
    }

    public final void setAdSize(AdSize adSize) {
        // The single size is wrapped in a one-element array.
        this.a.a(new AdSize[]{adSize});
    }

    public final void setAdUnitId(String adUnitId) {
        this.a.a(adUnitId);
    }

    protected SearchAdView() {
        super(null);
    }
}
