// Stand-in for Play In-App Review's com.google.android.play.core.review.ReviewManagerFactory: the flow completes at once (no Play Store here).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewManagerFactory {
    private ReviewManagerFactory() {}

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                TaskCompletionSource<ReviewInfo> source = new TaskCompletionSource<>();
                // This task always succeeds here, while the Play library can fail it, for example
                // when the Play Store is unavailable.
                new Handler(Looper.getMainLooper()).post(() -> source.setResult(new ReviewInfo()));
                return source.getTask();
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
                return source.getTask();
            }
        };
    }
}
