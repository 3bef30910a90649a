// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MediaContent (a native ad's media).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    float getAspectRatio();

    boolean hasVideoContent();

    Drawable getMainImage();
}
