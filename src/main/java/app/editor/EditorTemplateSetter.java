/*
 * Stores a chosen frame item on the editor activity and closes its progress dialog when invoked,
 * returning Unit.
 */
package app.editor;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

import kotlin.Unit;
import model.FrameItem;
import kotlin.jvm.functions.Function0;

public final class EditorTemplateSetter implements Function0 {
    /**
     * Case 0 and every other value both store the template as canvasView and dismiss the dialog,
     * so the value does not change the outcome.
     */
    public final int kind;
    public final EditorPhotoActivity activity;
    public final FrameItem template;

    public EditorTemplateSetter(EditorPhotoActivity editorPhotoActivity, FrameItem frameItem, int i) {
        this.kind = i;
        this.activity = editorPhotoActivity;
        this.template = frameItem;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                FrameItem frameItem = this.template;
                EditorPhotoActivity editorPhotoActivity = this.activity;
                // The frame is assigned before dismissal, so it is already set when the dialog
                // closes.
                editorPhotoActivity.canvasView = frameItem;
                editorPhotoActivity.getProgressDialog().dismiss();
                break;
            }
            default: {
                FrameItem frameItem = this.template;
                EditorPhotoActivity editorPhotoActivity = this.activity;
                editorPhotoActivity.canvasView = frameItem;
                editorPhotoActivity.getProgressDialog().dismiss();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
