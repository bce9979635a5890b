/*
 * Implements two callback interfaces over a stored c_2. c() and a(int) each build a new b_2 from
 * it and call its a with -1 or the given value. b() starts PermissionActivity with this object.
 * a(h_2.a_2) stores a listener and returns this for chaining. a() passes the static f.a_2 a
 * runnable, along with 100, that calls the stored listener's a() if one is set.
 */
package com.yanzhenjie.permission.d.a;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.e.c_2;
import com.yanzhenjie.permission.h_2;

public class a_2 implements PermissionActivity.a_2,h_2 {

    private c_2 b;

    private h_2.a_2 c;

    private static final com.yanzhenjie.permission.f.a_2 a = new com.yanzhenjie.permission.f.a_2();

    public a_2(c_2 b) {
        this.b = b;
    }

    @Override
    public void c() {
        b_2 notifier = new b_2(b);
        notifier.a(-1);
    }

    @Override
    public void a(int i) {
        b_2 notifier = new b_2(b);
        notifier.a(i);
    }

    @Override
    public void d() {

    }

    @Override
    public h_2 a(h_2.a_2 c) {
        // Replaces any earlier listener. The runnable in a() reads this field when it runs, not
        // when it is scheduled.
        this.c = c;
        return this;
    }

    @Override
    public void b() {
        PermissionActivity.a(b.a(), this);
    }

    @Override
    public void a() {
        a.a(new Runnable() {
            @Override
            public void run() {
                if (c != null) {
                    c.a();
                }
            }
        },100);
    }
}
