package com.calnozo.mobile.giftrain;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calnozo.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs a red-packet rain inside a container. The packets fall one after another from random places
 * at the top; a tap opens a packet and reports its prize. The rain ends when every packet has been
 * opened or has fallen out.
 */
public class RedPacketViewHelper {
    /** Time between two packets, ms. */
    private static final long INTERVAL = 300;
    /** Time a packet takes to cross the container, ms. */
    private static final long FALL = 3000;

    private final Activity activity;
    private final LinearLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final List<Animator> animators = new ArrayList<>();
    private FrameLayout sky;
    private GiftRainListener listener;
    private int left;

    public RedPacketViewHelper(Activity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Starts a rain of the given packets after delay ms.
     */
    public void launchGiftRainRocket(int delay, List<BoxInfo> boxes, final GiftRainListener listener) {
        endGiftRain();
        this.listener = listener;
        left = boxes.size();
        sky = new FrameLayout(activity);
        container.addView(sky, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.startLaunch();
        for (int i = 0; i < boxes.size(); i++) {
            final BoxInfo box = boxes.get(i);
            final boolean first = i == 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (first) {
                        listener.startRain();
                    }
                    drop(box);
                }
            }, delay + i * INTERVAL);
        }
    }

    /**
     * Stops the rain at once and clears it, without reporting its end.
     */
    public void endGiftRain() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
        for (Animator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        if (sky != null) {
            container.removeView(sky);
            sky = null;
        }
    }

    private void drop(final BoxInfo box) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = (int) (48 * density);
        int height = (int) (64 * density);
        int skyWidth = container.getWidth() > 0 ? container.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int skyHeight = container.getHeight() > 0 ? container.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;

        final ImageView packet = new ImageView(activity);
        packet.setImageResource(R.mipmap.card_packet);
        sky.addView(packet, new FrameLayout.LayoutParams(width, height));
        packet.setTranslationX(random.nextInt(Math.max(1, skyWidth - width)));

        final ObjectAnimator fall = ObjectAnimator.ofFloat(packet, "translationY", -height, skyHeight);
        fall.setDuration(FALL);
        fall.setInterpolator(new LinearInterpolator());
        fall.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(animation);
                gone(packet, null);
            }
        });
        packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gone(packet, new BoxPrizeBean(box));
                fall.cancel();
            }
        });
        animators.add(fall);
        fall.start();
    }

    /** Takes a packet off the sky once, reports its prize if it was opened, and ends the rain after the last one. */
    private void gone(View packet, BoxPrizeBean prize) {
        if (listener == null || packet.getParent() == null) {
            return;
        }
        ((ViewGroup) packet.getParent()).removeView(packet);
        GiftRainListener current = listener;
        if (prize != null) {
            current.openGift(prize);
        }
        if (--left == 0) {
            endGiftRain();
            current.endRain();
        }
    }

    /** What happens during a rain. */
    public interface GiftRainListener {
        void openGift(BoxPrizeBean bean);

        void endRain();

        void startLaunch();

        void startRain();
    }
}
