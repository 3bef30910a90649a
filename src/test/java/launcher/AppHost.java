package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays the host's part for the app under Robolectric: starts the Application's launcher activity, opens each activity
 * a screen starts (the old one goes to the back, or is destroyed when it finished), lets time pass so timers fire,
 * taps views, presses Back, types text, and answers permission requests as a user who taps Allow.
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

    /** The Application is already created by Robolectric from the manifest; this opens its launcher activity (no time passes). */
    public static AppHost start() {
        AppHost host = new AppHost();
        CameraDevice.setUp(host.app);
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
            System.out.println("   (opens another app: " + intent + ")");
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
        long slice = 50;
        for (long t = 0; t <= millis; t += slice) {
            ShadowLooper.idleMainLooper(slice, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            housekeeping();
        }
    }

    private void housekeeping() {
        if (front() != null) CameraDevice.play(front());
        boolean changed = true;
        while (changed) {
            changed = false;
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    started = shadowOf(c.get()).getNextStartedActivity();
                    if (started != null) break;
                }
            }
            if (started != null) {
                open(started);
                changed = true;
                continue;
            }
            Activity top = front();
            if (top != null) {
                var request = shadowOf(top).getLastRequestedPermission();
                if (request != null && answered.add(request)) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                    int[] granted = new int[request.requestedPermissions.length];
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
                    if (wasTop && stack.peek() != null) stack.peek().restart().resume().visible();
                    changed = true;
                }
            }
        }
    }

    /** One step of the start command: an id name to tap, list#n, back, wait:seconds or id=text. */
    public void step(String step) {
        if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) dialog.onBackPressed();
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
            if (!view.performClick()) view.callOnClick();
        }
        settle(500);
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
        }
        throw new IllegalArgumentException("no view " + idName + " on screen");
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) roots.add(dialog.getWindow().getDecorView());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) roots.add(popup.getContentView());
        if (front() != null) roots.add(front().getWindow().getDecorView());
        return roots;
    }

    /** Prints the screen in front and its visible texts, and writes a PNG of it where native graphics run. */
    public void report(String step) {
        System.out.println("== " + step);
        Activity top = front();
        System.out.println("screen: " + (top == null ? "(none)" : top.getClass().getName()));
        Dialog dialog = topDialog();
        if (dialog != null) System.out.println("dialog: " + dialog.getClass().getName());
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
