/*
 * Shows a left and a right hand toast, one from a string resource and one from plain text. For
 * each it checks the latest toast's position, text, icon and running hand animation.
 */
package com.selnolor.entertaiment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerio.VideoX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Hand toasts: the layout picks the side, icon and animation. */
@RunWith(RobolectricTestRunner.class)
public class ToastUtilTest {

    /**
     * Reads the latest toast, so it must be called right after the showToast it checks.
     */
    private static View shown(int gravity, int icon, String message) {
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        assertEquals(Gravity.BOTTOM | gravity, toast.getGravity());
        assertEquals(message, ((TextView) view.findViewById(R.id.message_show)).getText().toString());
        assertEquals(icon, shadowOf(((ImageView) view.findViewById(R.id.main_bo)).getDrawable()).getCreatedFromResId());
        assertNotNull(view.findViewById(R.id.iv_hand).getAnimation());
        return view;
    }

    @Test
    public void leftAndRightToastsFromIdOrText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gravity.CENTER is passed, but the toast is expected at BOTTOM on the side matching
        // LEFT_ANIM. The passed gravity does not show in the result.
        ToastUtil.showToast(activity, R.string.lost_connect, ToastUtil.LEFT_ANIM, Gravity.CENTER);
        shown(Gravity.LEFT, R.drawable.t_left, activity.getString(R.string.lost_connect));
        ToastUtil.showToast(activity, "hello", ToastUtil.RIGHT_ANIM, Gravity.CENTER);
        shown(Gravity.RIGHT, R.drawable.t_right, "hello");
    }
}
