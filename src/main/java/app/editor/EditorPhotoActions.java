/*
 * Bundles several small editor actions behind one Function0, picking the action from kind when
 * invoked. These actions create a progress dialog, show the bottom menu fragment, and leave for
 * the home screen with or without an analytics event. Others log a stay event, dismiss the
 * progress dialog, publish the background state to the view model, or pass a seek bar drawable
 * through ConnectivityUtils.fromDrawable. Kinds 0 and 6 return a value, and every other kind
 * returns Unit.
 */
package app.editor;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import app.brush.BottomMenuFragment;
import app.layers.LogoLayer;
import app.ui.dialog.ProgressDialog2;

import com.brilavo.superzoomcamera.R;
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity;

import tracking.EventTracker;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import utils.ConnectivityUtils;
import utils.ViewUtils;

public final class EditorPhotoActions implements Function0 {
    /**
     * Chooses the action; values 4, 7 and any unlisted value all dismiss the progress dialog.
     */
    public final int kind;
    public final EditorPhotoActivity activity;

    public EditorPhotoActions(EditorPhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                // Returns a new dialog on each call; nothing here stores it.
                return new ProgressDialog2(editor);
            }

            case 1: {
                EditorPhotoActivity editor = activity;
                // The menu is shown only while isDirty is false; otherwise only Unit is returned.
                if (!editor.isDirty) {
                    ViewUtils.prepareView(editor.getBinding().headerView);
                    ViewUtils.prepareView(editor.getBinding().footerView);
                    FragmentManager supportFragmentManager = editor.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    int containerId = R.id.menuImageFragment;
                    BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
                    // replace removes whatever fragment sits in the container and tags the new one
                    // so it can later be found by that tag.
                    transaction.replace(containerId, bottomMenuFragment, "MenuImageFragment");
                    // commit schedules the transaction on the main thread instead of running it
                    // immediately.
                    transaction.commit();
                }
                return Unit.INSTANCE;
            }

            case 2: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                EventTracker.logEvent(editor, "edit_exit_back_click");
                Log.d("EventTracking", "edit_exit_back_click");
                Intent intent = new Intent(editor, MainActivity.class);
                intent.setFlags(268468224);
                // Calling finish after startActivity closes the editor so it is not kept under the
                // new home screen.
                editor.startActivity(intent);
                editor.finish();
                return Unit.INSTANCE;
            }

            case 3: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                // Only records the choice to stay; the editor is left as it is.
                EventTracker.logEvent(editor, "edit_stay_back_click");
                Log.d("EventTracking", "edit_stay_back_click");
                return Unit.INSTANCE;
            }

            case 4: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                editor.getProgressDialog().dismiss();
                return Unit.INSTANCE;
            }

            case 5: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                MutableLiveData liveDataValue = editor.getViewModel().backgroundLiveData;
                LogoLayer backgroundComponent = editor.getBinding().logoView.getBackgroundComponent();
                // setValue must run on the main thread; observers receive null when the logo view
                // has no background component.
                liveDataValue.setValue(backgroundComponent != null ? backgroundComponent.state : null);
                return Unit.INSTANCE;
            }

            case 6: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                Drawable drawable = ViewUtils.getDrawableCompat(editor, R.drawable.bg_seekbar);
                // A missing drawable yields null instead of a converted value.
                if (drawable != null) {
                    return ConnectivityUtils.fromDrawable(drawable);
                }
                return null;
            }

            case 7: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                editor.getProgressDialog().dismiss();
                return Unit.INSTANCE;
            }

            case 8: {
                EditorPhotoActivity editor = activity;
                // Same navigation as kind 2 but with no event logged.
                Intent intent = new Intent(editor, MainActivity.class);
                intent.setFlags(268468224);
                editor.startActivity(intent);
                editor.finish();
                return Unit.INSTANCE;
            }

            default: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                editor.getProgressDialog().dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
