package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.bhj;

/**
 * Mutable holder of mediation state. a(View), b(View), c(View) and e() do nothing here and exist
 * for subclasses to override.
 */
@bhj
public class f {
    private View e;
    private com.google.android.gms.ads.i f_3;
    private boolean g;
    /**
     * Never null. c() hands out this same instance, so caller edits persist.
     */
    protected Bundle c = new Bundle();
    protected View d;
    protected boolean a;
    protected boolean b;

    public void a(View view) { }

    public final void a(com.google.android.gms.ads.i value) {
        this.f_3 = value;
    }

    public final void a(boolean value) {
        this.a = value;
    }

    public final boolean a() {
        return a;
    }

    public void b(View view) { }

    public final void b(boolean value) {
        this.b = value;
    }

    public final boolean b() {
        return b;
    }

    public final Bundle c() {
        return c;
    }

    public void c(View view) { }

    public View d() {
        return d;
    }

    public void e() { }

    public final View f() {
        return e;
    }

    public final com.google.android.gms.ads.i g() {
        return f_3;
    }

    /**
     * The private field g is never assigned here, so this returns false unless overridden.
     */
    public boolean h() {
        return g;
    }
}
