package app.editor;

import app.ui.adapters.MediaItemAdapter;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

import continuations.Continuation2;
import core.Unit;
import coroutines.SuspendLambda;
import functions.ArgAction;
import intrinsics.CoroutineSingletons;
import results.ResultKt;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class EditorItemsLoader extends SuspendLambda implements ArgAction {
    public final EditorPhotoActivity activity;
    public final List items;

    public EditorItemsLoader(EditorPhotoActivity activity, List items, Continuation2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        EditorPhotoActivity editorPhotoActivity = this.activity;
        List list = this.items;
        return new EditorItemsLoader(editorPhotoActivity, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditorItemsLoader) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ((MediaItemAdapter) this.activity.filterCache.getValue()).setItems(this.items);
        return Unit.INSTANCE;
    }
}
