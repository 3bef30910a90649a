package app.editor;

import app.ui.adapters.MediaItemAdapter;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

import continuations.Continuation2;
import core.LazyHolder;
import core.Unit;
import coroutines.SuspendLambda;
import functions.ArgAction;
import intrinsics.CoroutineSingletons;
import results.ResultKt;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class EditorItemsRefresher extends SuspendLambda implements ArgAction {
    public final EditorPhotoActivity activity;
    public final List items;

    public EditorItemsRefresher(EditorPhotoActivity activity, List items, Continuation2 continuation) {
        super(2, continuation);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        EditorPhotoActivity editorPhotoActivity = this.activity;
        List list = this.items;
        return new EditorItemsRefresher(editorPhotoActivity, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditorItemsRefresher) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LazyHolder lazyHolder = this.activity.filterCache;
        ((MediaItemAdapter) lazyHolder.getValue()).setItems(this.items);
        ((MediaItemAdapter) lazyHolder.getValue()).notifyDataSetChanged();
        return Unit.INSTANCE;
    }
}
