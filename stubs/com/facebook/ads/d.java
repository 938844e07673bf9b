// Stand-in for the Facebook Audience Network ad error (not served here), under the name the app
// calls.
package com.facebook.ads;

public final class d {
    d() {
    }
}
