/*
 * Handles clicks for the background removal screen. Kind 0 closes the screen. Any other kind saves
 * the screen's bitmap as a PNG in the cache directory, returns a content URI for it as the
 * activity result and then closes. Checked exceptions from the file writing are rethrown unchecked
 * so the method fits Function1's signature.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RemoveBackgroundAction implements Function1 {
    public final int kind;
    public final RemoveBackgroundActivity activity;

    public RemoveBackgroundAction(RemoveBackgroundActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.kind;
            Unit unit = Unit.INSTANCE;
            RemoveBackgroundActivity screen = activity;
            View it = (View) obj;
            switch (i) {
                case 0:
                    int defaultValue = RemoveBackgroundActivity.defaultInt;
                    screen.finish();
                    return unit;
                default:
                    Bitmap bitmap = screen.bitmap;
                    // With no bitmap nothing is saved and the screen stays open.
                    if (bitmap != null) {
                        // A millisecond timestamp formatted with Locale.US keeps the name in ASCII
                        // digits and makes clashes between quick repeated saves unlikely.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US);
                        String fileName = "removed_bg_image_" + simpleDateFormat.format(new Date()) + ".png";
                        File file = new File(screen.getCacheDir(), fileName);
                        FileOutputStream os = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                        os.flush();
                        os.close();
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws IllegalArgumentException.
                        Uri uri = FileProvider.getUriForFile(screen, screen.getPackageName() + ".provider", file);
                        Intent data = new Intent();
                        data.putExtra("REMOVED_BG_URI", uri.toString());
                        screen.setResult(-1, data);
                        screen.finish();
                    }
                    return unit;
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and the original exception, checked
        // or not, propagates unchanged.
        throw (T) thrown;
    }
}
