/*
 * Shows a long-duration custom toast built from one of two layouts. Each layout has a message, a
 * side icon and a hand image, and the hand's animation also pins the toast to the bottom-left or
 * bottom-right corner. Both showToast overloads post their work to the activity's UI thread and
 * swallow any exception. showRandomToast picks the left or right layout with equal odds.
 */
package com.selnolor.entertaiment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerio.VideoX.R;

import java.util.Random;

public class ToastUtil
{
    //region Fields

    public static final int LEFT_ANIM = R.layout.mt_left;
    public static final int RIGHT_ANIM = R.layout.mt_right;

    //endregion//

    //region Show toasts

    @SuppressLint("RtlHardcoded")
    public static Animation createAnimation(Activity activity, Toast toast, int type)
    {
        // For a type that matches neither constant, no animation is loaded, null is returned and
        // the toast's gravity is left as it was.
        Animation animation = null;
        if (type == LEFT_ANIM)
        {
            animation = AnimationUtils.loadAnimation(activity, R.anim.hander_to_left);
            toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }

        if (type == RIGHT_ANIM)
        {
            toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
            animation = AnimationUtils.loadAnimation(activity, R.anim.hander_to_right);
        }
        return animation;
    }

    public static void showToast(final Activity activity, final int message, final int type, final int gravity)
    {
        // Running on the UI thread lets callers use this from background threads; the toast is
        // built inside the Runnable, after showToast has already returned.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                try
                {
                    final View layout = activity.getLayoutInflater().inflate
                            (type, (ViewGroup) activity.findViewById(R.id.toast_main));
                    TextView textView = (TextView) layout.findViewById(R.id.message_show);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.main_bo);
                    ImageView handImage = (ImageView) layout.findViewById(R.id.iv_hand);
                    textView.setText(activity.getString(message));
                    textView.setGravity(gravity);
                    // Any type other than LEFT_ANIM gets the right-hand icon.
                    if (type == LEFT_ANIM)
                    {
                        setLeftIcon(imageView);
                    }
                    else
                    {
                        setRightIcon(imageView);
                    }
                    // Every toast uses Toast.LENGTH_LONG; there is no duration parameter.
                    Toast toast = new Toast(activity);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    // Gravity is set only through createAnimation, so when the hand image is GONE
                    // the toast keeps its default position.
                    if (handImage.getVisibility() != View.GONE)
                    {
                        handImage.startAnimation(createAnimation(activity, toast, type));
                    }
                    toast.show();
                }
                catch (Exception e)
                {
                    // Any failure, such as a missing view in the inflated layout, is printed and
                    // the toast is skipped instead of crashing the caller.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes the text itself; ExitAppDialog reaches this overload through showRandomToast with an
     * already resolved string.
     */
    public static void showToast(final Activity activity, final String message, final int type, final int gravity)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                try
                {
                    final View layout = activity.getLayoutInflater().inflate
                            (type, (ViewGroup) activity.findViewById(R.id.toast_main));
                    TextView textView = (TextView) layout.findViewById(R.id.message_show);
                    ImageView imageView = (ImageView) layout.findViewById(R.id.main_bo);
                    ImageView handImage = (ImageView) layout.findViewById(R.id.iv_hand);
                    textView.setText(message);
                    textView.setGravity(gravity);
                    if (type == LEFT_ANIM)
                    {
                        setLeftIcon(imageView);
                    }
                    else
                    {
                        setRightIcon(imageView);
                    }
                    Toast toast = new Toast(activity);
                    toast.setView(layout);
                    toast.setDuration(Toast.LENGTH_LONG);
                    if (handImage.getVisibility() != View.GONE)
                    {
                        handImage.startAnimation(createAnimation(activity, toast, type));
                    }
                    toast.show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void setLeftIcon(ImageView imageView)
    {
        imageView.setImageResource(R.drawable.t_left);
    }

    private static void setRightIcon(ImageView imageView)
    {
        imageView.setImageResource(R.drawable.t_right);
    }

    //endregion//

    //region Random toasts

    public static void showRandomToast(Activity context, int message)
    {
        // nextInt(2) yields 0 or 1: 0 picks the left layout and 1 reaches default and picks the
        // right one, with the text centred either way.
        Random random = new Random();
        switch (random.nextInt(2))
        {
            case 0:
                ToastUtil.showToast(context, message,
                        ToastUtil.LEFT_ANIM, Gravity.CENTER);
                break;

            default:
                ToastUtil.showToast(context, message,
                        ToastUtil.RIGHT_ANIM, Gravity.CENTER);
                break;
        }
    }

    public static void showRandomToast(Activity context, String message)
    {
        Random random = new Random();
        switch (random.nextInt(2))
        {
            case 0:
                ToastUtil.showToast(context, message,
                        ToastUtil.LEFT_ANIM, Gravity.CENTER);
                break;

            default:
                ToastUtil.showToast(context, message,
                        ToastUtil.RIGHT_ANIM, Gravity.CENTER);
                break;
        }
    }

    //endregion//
}
