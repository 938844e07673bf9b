// Stand-in for the Facebook Audience Network banner size (not served here), under the name the
// app calls: e is the 50dp banner.
package com.facebook.ads;

public final class g {
    public static final g e = new g(50);

    final int heightDp;

    private g(int heightDp) {
        this.heightDp = heightDp;
    }
}
