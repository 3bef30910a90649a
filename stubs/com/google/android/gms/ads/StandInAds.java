// Stand-in helper with no SDK counterpart: main-looper posting and the plain "Ad" placeholder views the ad stand-ins share.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class StandInAds {
    /** The error domain of the ad stand-ins. */
    public static final String DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAds() {}

    /** Runs r later on the main looper, never synchronously. */
    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** A unit id that is null or only white space gets no ad. */
    public static boolean isBlank(String unitId) {
        return unitId == null || unitId.trim().isEmpty();
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN, null, null);
    }

    public static ResponseInfo responseInfo() {
        return new ResponseInfo("placeholder-" + System.nanoTime(),
                new AdapterResponseInfo("placeholder", "0", "Placeholder"));
    }

    /** A plain view showing the word "Ad". */
    public static TextView label(Context context) {
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.BLACK);
        text.setBackgroundColor(Color.LTGRAY);
        text.setContentDescription("Ad");
        return text;
    }

    /**
     * Covers the activity's window with a plain full-screen "Ad" view; tapping it removes it and runs onDismissed.
     * Returns false (and shows nothing) when there is no live activity.
     */
    public static boolean showFullScreen(Activity activity, final Runnable onShowed, final Runnable onDismissed) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || activity.getWindow() == null) {
            return false;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setId(android.R.id.closeButton);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setClickable(true);
        TextView text = label(activity);
        text.setTextSize(48f);
        text.setBackgroundColor(Color.WHITE);
        overlay.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlay.performClick();
            }
        });
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlay.getParent() == null) return;
                decor.removeView(overlay);
                onDismissed.run();
            }
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        post(onShowed);
        return true;
    }

    /** Shows a full-screen ad placeholder and reports to cb (read when each event happens); a dead activity fails the show. */
    public static void showFullScreenAd(Activity activity, final FullScreenCallbackSource cb) {
        boolean shown = showFullScreen(activity, () -> {
            FullScreenContentCallback c = cb.callback();
            if (c != null) {
                c.onAdShowedFullScreenContent();
                c.onAdImpression();
            }
        }, () -> {
            FullScreenContentCallback c = cb.callback();
            if (c != null) c.onAdDismissedFullScreenContent();
        });
        if (!shown) {
            post(() -> {
                FullScreenContentCallback c = cb.callback();
                if (c != null) c.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has no activity to show in.", DOMAIN));
            });
        }
    }

    public interface FullScreenCallbackSource {
        FullScreenContentCallback callback();
    }
}
