/*
 * Runs as a single-step coroutine body that hands a captured list of items to the adapter the
 * editor activity holds lazily. A caller launches it with a CoroutineScope and a continuation;
 * invoke builds a fresh copy bound to that continuation through create and then runs
 * invokeSuspend, which has no suspension point and so finishes in that one call.
 */
package app.editor;

import app.ui.adapters.MediaItemAdapter;

import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

public final class EditorItemsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EditorPhotoActivity activity;
    public final List items;

    public EditorItemsLoader(EditorPhotoActivity activity, List items, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EditorPhotoActivity editorPhotoActivity = this.activity;
        List list = this.items;
        return new EditorItemsLoader(editorPhotoActivity, list, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EditorItemsLoader) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value this body was resumed with is a failure, so the adapter is not
        // touched after an error.
        ResultKt.throwOnFailure(obj);
        ((MediaItemAdapter) this.activity.filterCache.getValue()).setItems(this.items);
        return Unit.INSTANCE;
    }
}
