package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the app under Robolectric: starts the Application's launcher activity, opens each activity
 * a screen starts (the old one goes to the back, or is destroyed when it finished), lets time pass so timers fire,
 * taps views, presses Back, types text, and answers permission requests as a user who taps Allow (or Deny, once, after
 * the step {@code deny}). An activity started for a result hands its result back to the screen that opened it when it
 * finishes; the system photo picker answers with the newest picture in the media store. In the start command
 * ({@code start.realtime}) the machine's clock keeps pace with the app's time.
 */
public final class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents for other apps (store page, settings, share sheet): recorded, not opened. */
    public final List<Intent> external = new ArrayList<>();
    /** The app's activities opened so far, in order. */
    public final List<Class<? extends Activity>> opened = new ArrayList<>();
    private int shot;
    private final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    /** Intents started for a result, not yet opened; then, for each screen so opened, who opened it and with what. */
    private final Map<Intent, ActivityController<? extends Activity>> forResult = new IdentityHashMap<>();
    private final Map<ActivityController<? extends Activity>, Object[]> resultTo = new IdentityHashMap<>();
    private boolean denyNext;
    private int toasts;
    private int reported;
    /** With start.realtime: the machine's time up to which the app's time has passed. */
    private long synced;

    /** The Application is already created by Robolectric from the manifest; this opens its launcher activity (no time passes). */
    public static AppHost start() {
        return start(false);
    }

    /** The same, with the device's network off from the start when {@code offline}. */
    public static AppHost start(boolean offline) {
        AppHost host = new AppHost();
        CameraDevice.setUp(host.app);
        if (offline) host.network(false);
        host.open(host.launchIntent());
        return host;
    }

    private Intent launchIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        return main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
    }

    public Activity front() {
        ActivityController<? extends Activity> top = stack.peek();
        return top == null ? null : top.get();
    }

    @SuppressWarnings("unchecked")
    public void open(Intent intent) {
        if (intent.getComponent() == null) {
            external.add(intent);
            System.out.println("   (opens another app: " + describe(intent) + ")");
            if (MediaStore.ACTION_PICK_IMAGES.equals(intent.getAction()) && forResult.containsKey(intent)) pickNewestPhoto(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not an activity of this app: " + intent, e);
        }
        ActivityController<? extends Activity> previous = stack.peek();
        if (previous != null && !previous.get().isFinishing()) previous.pause();
        opened.add(type);
        ActivityController<? extends Activity> next = Robolectric.buildActivity(type, intent);
        ActivityController<? extends Activity> opener = forResult.remove(intent);
        if (opener != null) resultTo.put(next, new Object[] {opener, intent});
        stack.push(next);
        next.setup().visible();
        if (previous != null) {
            if (previous.get().isFinishing()) {
                stack.remove(previous);
                previous.stop().destroy();
            } else {
                previous.stop();
            }
        }
    }

    /** Lets {@code millis} of the app's time pass in small slices, doing what the system would between them. */
    public void settle(long millis) {
        boolean realtime = Boolean.getBoolean("start.realtime");
        long start = System.currentTimeMillis();
        // at a person's pace, the time spent since the last step (reading the screen) passes in the app too
        if (realtime && synced > 0 && start > synced) ShadowLooper.idleMainLooper(start - synced, TimeUnit.MILLISECONDS);
        long slice = 50;
        for (long t = 0; t <= millis; t += slice) {
            ShadowLooper.idleMainLooper(slice, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(realtime ? Math.max(0, start + t + slice - System.currentTimeMillis()) : 2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            housekeeping();
        }
        synced = start + (millis / slice + 1) * slice;
    }

    private void housekeeping() {
        if (front() != null) CameraDevice.play(front());
        boolean changed = true;
        while (changed) {
            changed = false;
            if (front() != null) {
                ShadowActivity.IntentForResult asked;
                while ((asked = shadowOf(front()).getNextStartedActivityForResult()) != null) {
                    if (asked.requestCode >= 0) forResult.put(asked.intent, stack.peek());
                }
            }
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    started = shadowOf(c.get()).getNextStartedActivity();
                    if (started != null) break;
                }
            }
            if (started != null) {
                // Robolectric hands the started intents back newest first: open them in the order they were started
                Deque<Intent> batch = new ArrayDeque<>();
                for (Intent next = started; next != null; next = shadowOf(app).getNextStartedActivity()) batch.push(next);
                for (Intent next : batch) open(next);
                changed = true;
                continue;
            }
            Activity top = front();
            if (top != null) {
                var request = shadowOf(top).getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    int[] granted = new int[request.requestedPermissions.length];
                    if (denyNext) {
                        denyNext = false;
                        java.util.Arrays.fill(granted, PackageManager.PERMISSION_DENIED);
                    } else {
                        shadowOf(app).grantPermissions(request.requestedPermissions);
                    }
                    top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                    changed = true;
                    continue;
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    boolean wasTop = c == stack.peek();
                    stack.remove(c);
                    if (wasTop) c.pause();
                    c.stop().destroy();
                    Object[] to = resultTo.remove(c);
                    if (to != null && stack.contains(to[0])) {
                        ShadowActivity child = shadowOf(c.get());
                        shadowOf(((ActivityController<?>) to[0]).get()).receiveResult((Intent) to[1], child.getResultCode(), child.getResultIntent());
                    }
                    if (wasTop && stack.peek() != null) stack.peek().restart().resume().visible();
                    changed = true;
                }
            }
        }
    }

    /**
     * One step of the start command: an id name to tap, list#n, back, wait:seconds, id=text, offline, online, leave,
     * relaunch, deny, drag:id:x1,y1:x2,y2 or open:class.
     */
    public void step(String step) {
        if (step.equals("offline") || step.equals("online")) {
            network(step.equals("online"));
        } else if (step.equals("leave")) {
            leaveAndComeBack();
        } else if (step.equals("relaunch")) {
            relaunch();
        } else if (step.equals("deny")) {
            denyNext = true;
            return;
        } else if (step.startsWith("drag:")) {
            String[] parts = step.split(":");
            drag(find(parts[1]), point(parts[2]), point(parts[3]));
        } else if (step.startsWith("open:")) {
            open(new Intent().setClassName(app.getPackageName(), step.substring(5)));
        } else if (step.equals("back")) {
            Dialog dialog = topDialog();
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (dialog != null) dialog.onBackPressed();
            else if (popup != null && popup.isShowing() && popup.isFocusable()) popup.dismiss();
            else if (front() instanceof ComponentActivity) ((ComponentActivity) front()).getOnBackPressedDispatcher().onBackPressed();
            else if (front() != null) front().onBackPressed();
        } else if (step.startsWith("wait:")) {
            settle((long) (Double.parseDouble(step.substring(5)) * 1000));
            return;
        } else if (step.contains("=")) {
            String[] kv = step.split("=", 2);
            View view = find(kv[0]);
            ((EditText) view).setText(kv[1].replace('_', ' '));
        } else if (step.contains("#")) {
            String[] parts = step.split("#", 2);
            tapItem(find(parts[0]), Integer.parseInt(parts[1]));
        } else {
            View view = find(step);
            if (!view.isShown()) throw new IllegalArgumentException(step + " is hidden: a user can't tap it");
            if (!view.performClick()) view.callOnClick();
        }
        settle(500);
    }

    /** An intent for another app with what it hands on (a share sheet's inner intent and its stream). */
    private static String describe(Intent intent) {
        String text = intent.toString();
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        if (inner != null) text += " with " + describe(inner);
        Object stream = intent.getExtras() == null ? null : intent.getExtras().get(Intent.EXTRA_STREAM);
        if (stream != null) text += " stream=" + stream;
        return text;
    }

    /** The device's network: connected over Wi-Fi, or none. */
    public void network(boolean on) {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(on
            ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            : null);
    }

    /**
     * Every activity finished and the app started again from the launcher, its files, preferences and database kept.
     * The Application object and what the app keeps in memory (statics, Koin) stay, but for the mark home counts
     * launches by: a real process restart would reset them all.
     */
    public void relaunch() {
        boolean top = true;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isFinishing()) c.get().finish();
            if (top) c.pause();
            top = false;
            c.stop().destroy();
        }
        resultTo.clear();
        forResult.clear();
        // a new process starts with the app's "already running" mark cleared: home counts the launch (the rate dialog)
        com.brilavo.superzoomcamera.AppApplication.Companion.setRunning(false);
        open(launchIntent());
    }

    /** The system photo picker: the newest picture in the device's media store, or nothing picked when there is none. */
    private void pickNewestPhoto(Intent picker) {
        ActivityController<? extends Activity> opener = forResult.remove(picker);
        Intent picked = null;
        try (android.database.Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.MediaColumns._ID}, null, null, MediaStore.MediaColumns._ID + " DESC")) {
            if (cursor != null && cursor.moveToFirst()) {
                picked = new Intent().setData(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }
        System.out.println("   (picker answers: " + (picked == null ? "nothing picked" : picked.getData()) + ")");
        shadowOf(opener.get()).receiveResult(picker, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
    }

    private static float[] point(String xy) {
        String[] v = xy.split(",");
        return new float[] {Float.parseFloat(v[0]), Float.parseFloat(v[1])};
    }

    /** A finger drawn across the view, from one point to another given as fractions of its size, in 10 moves. */
    private void drag(View view, float[] from, float[] to) {
        layout(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        int moves = 10;
        for (int i = 0; i <= moves + 1; i++) {
            int step = Math.min(i, moves);
            float x = at[0] + view.getWidth() * (from[0] + (to[0] - from[0]) * step / moves);
            float y = at[1] + view.getHeight() * (from[1] + (to[1] - from[1]) * step / moves);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private void tapItem(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            layout(rv);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no item " + position + " in " + name(list));
            View target = clickable(holder.itemView);
            target.performClick();
        } else if (list instanceof AbsListView) {
            AbsListView lv = (AbsListView) list;
            layout(lv);
            lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
        } else {
            throw new IllegalArgumentException(name(list) + " is not a list");
        }
    }

    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i));
                if (found.hasOnClickListeners()) return found;
            }
        }
        return view;
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The view with this id name in the front-most window: a dialog, a popup, then the activity. */
    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // a binding field's name (layoutLibrary) for the layout id it binds (layout_library)
        if (id == 0) id = app.getResources().getIdentifier(idName.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(), "id", app.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no id named " + idName);
        for (View root : windows()) {
            View view = root.findViewById(id);
            if (view != null) return view;
            // a dialog is modal: what is behind it can't be reached
            if (topDialog() != null) throw new IllegalArgumentException("no view " + idName + " in the dialog in front");
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && owner(shown.get(i).getContext()) == front()) return shown.get(i);
        }
        return null;
    }

    /** The activity a dialog's window belongs to (a dialog of a screen in the back is not in front). */
    private static Activity owner(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null && owner(popup.getContentView().getContext()) == front()) {
            roots.add(popup.getContentView());
        }
        if (front() != null) roots.add(front().getWindow().getDecorView());
        return roots;
    }

    /** Prints the screen in front and its visible texts, and writes a PNG of it where native graphics run. */
    public void report(String step) {
        System.out.println("== " + step);
        Activity top = front();
        System.out.println("screen: " + (top == null ? "(none)" : top.getClass().getName()));
        // other screens opened during the step: behind the front one, or closed again already
        List<String> passed = new ArrayList<>();
        for (Class<? extends Activity> type : opened.subList(reported, opened.size())) {
            if (top == null || type != top.getClass()) passed.add(type.getSimpleName());
        }
        if (!passed.isEmpty()) System.out.println("also opened: " + String.join(", ", passed));
        reported = opened.size();
        Dialog dialog = topDialog();
        if (dialog != null) System.out.println("dialog: " + dialog.getClass().getName());
        if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: \"" + ShadowToast.getTextOfLatestToast() + "\"");
        toasts = ShadowToast.shownToastCount();
        for (View root : windows()) {
            StringBuilder out = new StringBuilder();
            texts(root, out);
            System.out.print(out);
        }
        if (Boolean.getBoolean("start.png") && top != null) png(top, dialog);
    }

    private void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append("  ").append(name(view)).append(" \"").append(text).append("\"\n");
        } else if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            out.append("  ").append(name(view)).append(" (tap)\n");
        } else if (view instanceof RecyclerView && view.getId() != View.NO_ID && ((RecyclerView) view).getAdapter() != null) {
            out.append("  ").append(name(view)).append(" (list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(")\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private String name(View view) {
        if (view.getId() == View.NO_ID) return "[" + view.getClass().getSimpleName() + "]";
        try {
            return "[" + app.getResources().getResourceEntryName(view.getId()) + "]";
        } catch (RuntimeException e) {
            return "[" + view.getClass().getSimpleName() + "]";
        }
    }

    private void png(Activity top, Dialog dialog) {
        String dir = System.getProperty("start.out");
        if (dir == null || dir.isEmpty()) return;
        View root = top.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.getWindow() != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File file = new File(dir, String.format("%02d-%s.png", shot++, top.getClass().getSimpleName())).getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            System.out.println("picture: " + file);
        } catch (Exception e) {
            System.out.println("picture failed: " + e);
        }
    }

    /**
     * The user leaves the app (Home) and comes back: the front activity stops, time passes, it starts again. The
     * process lifecycle (ProcessLifecycleOwner, whose startup provider doesn't run here) moves with it.
     */
    public void leaveAndComeBack() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        if (!process.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        stack.peek().pause().stop();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        settle(1000);
        stack.peek().restart();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        stack.peek().resume().visible();
        settle(500);
    }
}
