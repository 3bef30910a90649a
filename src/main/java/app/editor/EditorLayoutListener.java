/*
 * Runs once after the logo view is laid out, when its size is known, to restore the editor's
 * background and place border layers. It removes itself from the view tree observer first. It then
 * maps the background component's type to one of three paths: reset, recolour with the selected
 * id, or reload from the source name through ConnectivityUtils. Next it scales each border layer
 * that asks to fit the view. Every kind value takes the same steps, and the view is invalidated at
 * the end so the changes are drawn.
 */
package app.editor;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;

import app.layers.BackgroundType;
import app.layers.BorderLayer;
import app.layers.LogoLayer;

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView;
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

import logo.view.layers.BackgroundColorAction;
import logo.view.layers.BackgroundResetAction;
import logo.view.layers.TransformableLayer;

import logo.view.background.BackgroundConfig;
import utils.ConnectivityUtils;

public final class EditorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Selects a branch in onGlobalLayout; case 0 and every other value run identical code.
     */
    public final int kind;
    public final EditorPhotoActivity activity;

    public EditorLayoutListener(EditorPhotoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int i = 0;
        BackgroundType backgroundType = null;
        switch (this.kind) {
            case 0: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                // Unregisters first so later layout passes, including those caused by the actions
                // below, do not run this again.
                editor.getBinding().logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogoLayer backgroundComponent = editor.getBinding().logoView.getBackgroundComponent();
                if (backgroundComponent != null) {
                    BackgroundConfig backgroundConfig = backgroundComponent.state;
                    if (backgroundConfig != null) {
                        backgroundType = backgroundConfig.getType();
                    }
                }
                // Ordinal 0 maps to i = 1 and ordinal 1 to i = 2; a null type or any other ordinal
                // leaves i at 0, which takes the reset path.
                if (backgroundType != null) {
                    switch (backgroundType.ordinal()) {
                        case 0:
                            i = 1;
                            break;
                        case 1:
                            i = 2;
                            break;
                    }
                }
                // i 0 resets the background; i 2 reapplies the selected id and i 1 reloads from
                // the source name, both only while isDirty is set.
                if (i != 1) {
                    if (i != 2) {
                        LogoImageView logoImageView = editor.getBinding().logoView;
                        logoImageView.runAction(new BackgroundResetAction(logoImageView, 1));
                    } else if (editor.isDirty) {
                        Number number = editor.selectedId;
                        // Without a selected id nothing is applied and the current background is
                        // left as it is.
                        if (number != null) {
                            int intValue = number.intValue();
                            LogoImageView logoImageView = editor.getBinding().logoView;
                            logoImageView.runAction(new BackgroundColorAction(intValue, 255, 0, logoImageView));
                        }
                    }
                } else if (editor.isDirty) {
                    EditorPhotoCallback2 editorDrawFragment = new EditorPhotoCallback2(editor, 2);
                    // A null sourceName is passed as the string "null", since String.valueOf does
                    // not throw on null.
                    ConnectivityUtils.load(editor, String.valueOf(editor.sourceName), editorDrawFragment);
                }
                // fit border layers flagged for it into the view, leaving a margin
                for (TransformableLayer transformableLayer : editor.getBinding().logoView.getListComponent()) {
                    if (transformableLayer instanceof BorderLayer) {
                        BorderLayer borderLayer = (BorderLayer) transformableLayer;
                        if (borderLayer.config.getFitToView()) {
                            // The margin is 20 density-independent pixels converted to device
                            // pixels, e.g. 60 px at density 3.0; it is subtracted once from both
                            // width and height.
                            float margin = Resources.getSystem().getDisplayMetrics().density * 20.0f;
                            float width = editor.getBinding().logoView.getWidth() - margin;
                            float height = editor.getBinding().logoView.getHeight() - margin;
                            // A uniform scale fits the layer inside the reduced area without
                            // distortion. Example: a 1080x1920 view at density 3 leaves 1020x1860,
                            // and a 500x500 layer scales by min(2.04, 3.72) = 2.04 to 1020x1020.
                            float min = Math.min(width / borderLayer.getWidth(), height / borderLayer.getHeight());
                            Matrix matrix = transformableLayer.matrix;
                            Matrix matrix2 = transformableLayer.matrix;
                            // Both names refer to one matrix; resetting first discards any earlier
                            // transform so the scale and translation are not stacked on it.
                            matrix.reset();
                            matrix2.postScale(min, min);
                            // Centres the scaled layer in the reduced area and shifts it by a
                            // fixed 10 px; in the example above the offset is (10, 430).
                            matrix2.postTranslate(((width - (borderLayer.getWidth() * min)) / 2.0f) + 10.0f, ((height - (borderLayer.getHeight() * min)) / 2.0f) + 10.0f);
                        }
                    }
                }
                // Forces a redraw so the background action and the new border matrices appear.
                editor.getBinding().logoView.invalidate();
                return;
            }

            default: {
                EditorPhotoActivity editor = activity;
                int defaultIndex = EditorPhotoActivity.DEFAULT_INDEX;
                // Same steps as case 0 from here to the end.
                editor.getBinding().logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                LogoLayer backgroundComponent = editor.getBinding().logoView.getBackgroundComponent();
                if (backgroundComponent != null) {
                    BackgroundConfig backgroundConfig = backgroundComponent.state;
                    if (backgroundConfig != null) {
                        backgroundType = backgroundConfig.getType();
                    }
                }
                if (backgroundType != null) {
                    switch (backgroundType.ordinal()) {
                        case 0:
                            i = 1;
                            break;
                        case 1:
                            i = 2;
                            break;
                    }
                }
                if (i != 1) {
                    if (i != 2) {
                        LogoImageView logoImageView = editor.getBinding().logoView;
                        logoImageView.runAction(new BackgroundResetAction(logoImageView, 1));
                    } else if (editor.isDirty) {
                        Number number = editor.selectedId;
                        if (number != null) {
                            int intValue = number.intValue();
                            LogoImageView logoImageView = editor.getBinding().logoView;
                            logoImageView.runAction(new BackgroundColorAction(intValue, 255, 0, logoImageView));
                        }
                    }
                } else if (editor.isDirty) {
                    EditorPhotoCallback2 editorDrawFragment = new EditorPhotoCallback2(editor, 2);
                    ConnectivityUtils.load(editor, String.valueOf(editor.sourceName), editorDrawFragment);
                }
                // Fits border layers flagged with fitToView, as in case 0.
                for (TransformableLayer transformableLayer : editor.getBinding().logoView.getListComponent()) {
                    if (transformableLayer instanceof BorderLayer) {
                        BorderLayer borderLayer = (BorderLayer) transformableLayer;
                        if (borderLayer.config.getFitToView()) {
                            float margin = Resources.getSystem().getDisplayMetrics().density * 20.0f;
                            float width = editor.getBinding().logoView.getWidth() - margin;
                            float height = editor.getBinding().logoView.getHeight() - margin;
                            float min = Math.min(width / borderLayer.getWidth(), height / borderLayer.getHeight());
                            Matrix matrix = transformableLayer.matrix;
                            Matrix matrix2 = transformableLayer.matrix;
                            matrix.reset();
                            matrix2.postScale(min, min);
                            matrix2.postTranslate(((width - (borderLayer.getWidth() * min)) / 2.0f) + 10.0f, ((height - (borderLayer.getHeight() * min)) / 2.0f) + 10.0f);
                        }
                    }
                }
                editor.getBinding().logoView.invalidate();
                return;
            }
        }
    }
}
