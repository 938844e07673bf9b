// Stand-in for the Facebook Audience Network ad listener (not served here), under the names the
// app calls: c is loaded, a is an error, d is a click.
package com.facebook.ads;

public abstract class a_2 {
    public void c(b_2 ad) {
    }

    public void a(b_2 ad, d error) {
    }

    public void d(b_2 ad) {
    }
}
