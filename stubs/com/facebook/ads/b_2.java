// Stand-in for the Facebook Audience Network ad (not served here), under the name the app calls.
package com.facebook.ads;

public interface b_2 {
}
