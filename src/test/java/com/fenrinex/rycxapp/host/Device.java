/*
 * Runs the app's screens in Robolectric the way a handset would, and gives tests one object to
 * drive them. Tests call launch, then click, type, item or back, and each of these ends in settle.
 * settle runs the main looper in step with real time and calls follow, which moves started
 * activities, finished activities and services into the stack and the service list. stack and
 * requestCodes grow and shrink together, so each activity keeps the request code it was started
 * with. Lookups go through the dialog window first and skip views that are hidden or on another
 * pager page, and dump prints the same set of views for failure messages.
 */
package com.fenrinex.rycxapp.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.BackendServer;

/**
 * The device that the app runs on, in Robolectric: it starts the backend stand-in and points the
 * JVM at it, keeps the app's activities and services as Android would (starts, results, finishes,
 * back), lets the main looper run with the clock, and finds, taps and types into the views on screen.
 */
public class Device {

    /**
     * One server serves the whole JVM and is made by the first Device; later devices only swap the
     * backend behind it.
     */
    private static BackendServer server;

    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Bottom to top; the last entry is the activity on screen.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Parallel to stack, index for index: the request code each activity was started with, or -1
     * when it was not started for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();
    /** What the app asked other apps to do: dial, pick a contact, take a picture. */
    public final List<Intent> outside = new ArrayList<>();
    /**
     * Services started and not yet stopped, in start order.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * The toast count already read by toast(). It starts at the count when the device is made, so
     * toasts from before are not reported.
     */
    private int toasts = ShadowToast.shownToastCount();
    /** The real time up to which the app's clock has run. */
    private long clock = System.currentTimeMillis();

    /** A fresh backend for this device, behind a server that the JVM uses as its proxy. */
    public Device() {
        // The server is made and started only once, on the port from the backend.port property, or
        // 0 when that is unset. A failure to start fails the device.
        try {
            if (server == null) {
                server = new BackendServer(new Backend());
                server.start(Integer.getInteger("backend.port", 0));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // A new Backend on every device keeps one test's orders and members out of the next.
        server.backend = new Backend();
        server.useAsProxy();
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        // The position comes from device.latitude and device.longitude when they are set, and both
        // the network and GPS providers report it as last known.
        here.setLatitude(Double.parseDouble(System.getProperty("device.latitude", "34.7466")));
        here.setLongitude(Double.parseDouble(System.getProperty("device.longitude", "113.6253")));
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // External storage reads as mounted, so code that checks its state before writing files
        // goes on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    public Backend backend() {
        return server.backend;
    }

    /** Puts another backend behind the server. */
    public void use(Backend backend) {
        server.backend = backend;
    }

    public int port() {
        return server.port();
    }

    /** Starts an activity as the launcher would, and lets the app settle. */
    public <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(app, activity));
    }

    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        // setup takes the activity through create, start and resume, and -1 marks that no one
        // waits for its result.
        stack.add(Robolectric.buildActivity(activity, intent).setup());
        requestCodes.add(-1);
        settle();
        return activity.cast(top());
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ---- time and lifecycle --------------------------------------------------------------------

    /** Runs the main looper with the clock until the app and the backend have been quiet a while. */
    public void settle() {
        long start = System.currentTimeMillis();
        int idleRounds = 0;
        // Stops after four quiet rounds in a row, or after fifteen seconds of real time. A round
        // is quiet when the server was not busy before or after, handled no request, and the main
        // looper has nothing due. Any work resets the count, and each round runs at least 25 ms,
        // so quiet means at least about 100 ms without work.
        while (idleRounds < 4 && System.currentTimeMillis() - start < 15000) {
            int before = server.handled();
            boolean busy = server.busy();
            run(25);
            idleRounds = busy || server.busy() || server.handled() != before || !shadowOf(Looper.getMainLooper()).isIdle()
                    ? 0 : idleRounds + 1;
        }
    }

    /** Lets the app run for the given time; its clock keeps up with the real one. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            long now = System.currentTimeMillis();
            // Advances the looper's clock by the real time gone since the last step, at least 1
            // ms, so delayed posts come due as on a handset while the server answers in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - clock)));
            clock = now;
            // follow runs on every step, so activities started from posted work are placed before
            // the next step.
            follow();
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Does what Android does after the app asks: starts, finishes, results and services. */
    public void follow() {
        // Each round tries starting, then finishing, then services, and the loop ends at the first
        // round where none of them changed anything. The guard stops it after 20 rounds even if
        // changes keep coming.
        for (int guard = 0; guard < 20; guard++) {
            if (!startNext() && !finishTop() && !runServices()) {
                return;
            }
        }
    }

    private boolean startNext() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        Activity caller = top();
        int requestCode = -1;
        if (caller != null) {
            // Only an intent that is the very object of the caller's next for-result start gets
            // its request code. That entry is then taken, so the next call sees the one after it.
            ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == intent) {
                shadowOf(caller).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
        }
        ComponentName component = intent.resolveActivity(app.getPackageManager());
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            System.out.println("started outside the app: " + intent.toUri(0));
            outside.add(intent);
            answerOutside(caller, requestCode, intent);
            return true;
        }
        try {
            Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
            for (int i = 0; i < stack.size(); i++) {
                // For a singleTask activity already in the stack, everything above its first
                // instance is destroyed, and that instance gets the intent through newIntent and
                // resumes, with no new instance made. Example: with the stack A, B, C, where A is
                // singleTask, starting A again removes C, then B, and resumes A.
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        remove(stack.size() - 1);
                    }
                    stack.get(i).newIntent(intent).resume();
                    return true;
                }
            }
            // The caller pauses before the new activity is set up, and stops only once the new one
            // has resumed, which is the order Android uses when one activity covers another.
            if (caller != null) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (caller != null) {
                stack.get(stack.size() - 1).stop();
            }
            stack.add(controller);
            requestCodes.add(requestCode);
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /**
     * The device's own apps, plain stand-ins: the gallery gives a picture, the camera takes one
     * where it is asked to, and the crop screen hands back the picture at the size asked for.
     */
    private void answerOutside(Activity caller, int requestCode, Intent intent) {
        Intent result = null;
        // String.valueOf turns a missing type into "null", so a pick without a type is not taken
        // for a picture.
        if (Intent.ACTION_PICK.equals(intent.getAction()) && String.valueOf(intent.getType()).startsWith("image/")) {
            result = new Intent().setData(Uri.fromFile(picture(new File(app.getCacheDir(), "gallery.jpg"))));
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            // The camera writes its picture to the file named in EXTRA_OUTPUT and returns an empty
            // result.
            picture(new File(((Uri) intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            result = new Intent();
        } else if ("com.android.camera.action.CROP".equals(intent.getAction())) {
            Bitmap picture = BitmapFactory.decodeFile(intent.getData().getPath());
            // The crop scales the picture at the data Uri to outputX by outputY, 150 each when
            // they are not given, and returns it as the data extra.
            result = new Intent().putExtra("data", Bitmap.createScaledBitmap(picture,
                    intent.getIntExtra("outputX", 150), intent.getIntExtra("outputY", 150), true));
        }
        // A result goes back only to an activity that started the intent for a result; dialling
        // and other intents get none.
        if (result != null && caller != null && requestCode >= 0) {
            shadowOf(caller).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
        }
    }

    private static File picture(File file) {
        // A 300 by 300 bitmap filled with one colour and saved as JPEG at quality 90.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(0x42, 0xA5, 0xF5));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Closes finished activities from the top, handing results down and resuming what shows. */
    private boolean finishTop() {
        boolean changed = false;
        // Walks from the top down, so removing index i leaves the indexes still to visit
        // unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                continue;
            }
            boolean wasTop = i == stack.size() - 1;
            Activity finished = stack.get(i).get();
            int requestCode = requestCodes.get(i);
            remove(i);
            // The activity below gets a result and resumes only when the top one finishes; a
            // finishing activity lower down is removed with neither. The result is passed only if
            // the finished activity was started for one.
            if (wasTop && !stack.isEmpty()) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                if (requestCode >= 0) {
                    shadowOf(below.get()).callOnActivityResult(requestCode,
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                below.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private void remove(int index) {
        // stack and requestCodes lose the same index, so they stay aligned; the controller then
        // runs pause, stop and destroy.
        ActivityController<? extends Activity> controller = stack.remove(index);
        requestCodes.remove(index);
        controller.pause().stop().destroy();
    }

    /** Starts and stops the app's services, and tells the activity manager which ones run. */
    private boolean runServices() {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // A service that is already running gets the new start command on the same instance
            // instead of a second one being made.
            ServiceController<? extends Service> running = service(intent.getComponent());
            if (running == null) {
                running = Robolectric.buildService(serviceClass(intent), intent).create();
                services.add(running);
            }
            // The start id passed is the number of running services.
            running.withIntent(intent).startCommand(0, services.size());
            changed = true;
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = service(intent.getComponent());
            if (running != null) {
                services.remove(running);
                running.destroy();
            }
            // A stop for a service that is not running still counts as a change.
            changed = true;
        }
        // The activity manager's list is rebuilt only after a change, so code that asks for
        // running services sees the set the device holds.
        if (changed) {
            List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
            for (ServiceController<? extends Service> service : services) {
                ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
                info.service = new ComponentName(app, service.get().getClass());
                infos.add(info);
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
        }
        return changed;
    }

    public <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> running = service(new ComponentName(app, cls));
        return running == null ? null : cls.cast(running.get());
    }

    private ServiceController<? extends Service> service(ComponentName component) {
        for (ServiceController<? extends Service> service : services) {
            // Matches by class name alone.
            if (service.get().getClass().getName().equals(component.getClassName())) {
                return service;
            }
        }
        return null;
    }

    private static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the screen ----------------------------------------------------------------------------

    /** The dialog on top, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans newest first and returns the first dialog still showing, so a dialog that was
        // dismissed does not hide an older one that is still up.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        Dialog dialog = dialog();
        if (dialog != null) {
            // The dialog's window comes first, so lookups prefer a view in the dialog over one
            // with the same id underneath it.
            windows.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            windows.add(top().getWindow().getDecorView());
        }
        return windows;
    }

    /** The view with that id name that shows, in the dialog on top first; fails if there is none. */
    public View find(String idName) {
        View view = findOrNull(idName);
        if (view == null) {
            throw new AssertionError("no view " + idName + " on screen:\n" + dump());
        }
        return view;
    }

    public View findOrNull(String idName) {
        for (View window : windows()) {
            for (String pkg : new String[]{app.getPackageName(), "android"}) {
                // getIdentifier gives 0 for a name the package lacks. In each window, the app's
                // own id is tried before the platform's.
                int id = app.getResources().getIdentifier(idName, "id", pkg);
                View view = id == 0 ? null : find(window, id);
                if (view != null) {
                    return view;
                }
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    private static View find(View view, int id) {
        // A hidden view hides its whole subtree, because the search does not go below it. Children
        // are searched depth first, in order, and the first match wins.
        if (!onScreen(view)) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown, and on the current page of every pager around it. */
    private static boolean onScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.getParent() instanceof ViewPager) {
            ViewPager pager = (ViewPager) view.getParent();
            // A direct child of a pager counts only when its left edge is within half a page of
            // the scroll offset. Example: with a width of 1080 and page 1 scrolled to 1080, a
            // child at 1080 is 0 away and counts, while a child at 0 is 1080 away and is left out.
            // The floor of 1 still lets a zero-width pager show the child at its offset.
            return Math.abs(view.getLeft() - pager.getScrollX()) < Math.max(1, pager.getWidth() / 2);
        }
        return true;
    }

    public void click(String idName) {
        if ("home".equals(idName)) {
            // home is the action bar's up button, so it is sent to the top activity as an options
            // item rather than found as a view.
            top().onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        } else {
            View view = find(idName);
            // A disabled view fails the test rather than having the tap ignored.
            if (!view.isEnabled()) {
                throw new AssertionError(idName + " is disabled");
            }
            view.performClick();
        }
        settle();
    }

    public void type(String idName, String text) {
        TextView view = (TextView) find(idName);
        // The view gets focus first, then its text is set at once; no key events are sent.
        view.requestFocus();
        view.setText(text);
        settle();
    }

    /** Taps row n of a list, grid or recycler, or turns a pager to page n. */
    public void item(String idName, int n) {
        View view = find(idName);
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            list.setSelection(n);
            // Idling the looper lets the list lay out its rows after setSelection, before a row is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            // Children are counted from the first visible row: with n at 9 and the first visible
            // position at 5, child 4 is the row.
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            // A row with its own click listener is tapped directly. Otherwise the list's item
            // click runs, with row null when that position has no child.
            if (row != null && row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, n, list.getAdapter().getItemId(n));
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) view;
            recycler.scrollToPosition(n);
            // Measuring and laying out at the current size makes the recycler bind the holder at n
            // straight away, before it is looked up.
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
            clickable(recycler.findViewHolderForAdapterPosition(n).itemView).performClick();
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(n, false);
        } else {
            throw new AssertionError(idName + " has no rows");
        }
        settle();
    }

    private static View clickable(View view) {
        // A clickable view or a leaf is returned as it is. Otherwise the result is the first
        // clickable descendant in depth-first order, or the view itself when there is none.
        if (view.isClickable() || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = clickable(group.getChildAt(i));
            if (child.isClickable()) {
                return child;
            }
        }
        return view;
    }

    /** The back key, to the dialog on top or to the top activity. */
    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // An open dialog gets the back press instead of the activity.
            dialog.onBackPressed();
        } else {
            // Both down and up are sent, since an activity acts on back when the key comes up
            // after its down.
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The toast shown since the last call, or null. */
    public String toast() {
        int shown = ShadowToast.shownToastCount();
        // Only the latest toast is returned, so of two toasts since the last call the first is
        // lost. Each call moves the baseline up to the current count.
        String text = shown > toasts ? ShadowToast.getTextOfLatestToast() : null;
        toasts = shown;
        return text;
    }

    /** The views on screen, the dialog on top first, with their id names and texts. */
    public String dump() {
        StringBuilder out = new StringBuilder();
        out.append("[").append(top() == null ? "no activity" : top().getClass().getSimpleName()).append("]\n");
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), 1, out);
            out.append("[under the dialog]\n");
        }
        if (top() != null) {
            dump(top().getWindow().getDecorView(), 1, out);
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        // Ids of 0 or less, such as NO_ID, get no name.
        String name = view.getId() > 0 ? nameOf(view.getId()) : null;
        // Frame views lose their name and are printed only if they have a description.
        if (FRAME.contains(name)) {
            name = null;
        }
        String text = describe(view);
        // A view is printed only if it has a name or a description. Children of a view that is not
        // printed stay at its depth, so unnamed wrappers add no indentation.
        boolean shown = name != null || text != null;
        if (shown) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(name != null ? name : "-").append(" ").append(view.getClass().getSimpleName());
            if (text != null) {
                out.append(" ").append(text);
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), shown ? depth + 1 : depth, out);
            }
        }
    }

    /** The window frame's own views, left out of the dump. */
    private static final List<String> FRAME = java.util.Arrays.asList("action_bar_root", "content",
            "decor_content_parent", "action_bar_container", "action_bar", "action_context_bar", "action_mode_bar_stub");

    private String nameOf(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String describe(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = "\"" + text.getText() + "\"";
            // An empty edit text shows its hint in brackets instead of empty quotes.
            if (text instanceof EditText && text.getText().length() == 0 && text.getHint() != null) {
                value = "(" + text.getHint() + ")";
            }
            if (view instanceof Checkable) {
                // Checkable text views get [x] or [ ] before the text.
                value = (((Checkable) view).isChecked() ? "[x] " : "[ ] ") + value;
            }
            return view.isEnabled() ? value : value + " disabled";
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            return "page " + ((ViewPager) view).getCurrentItem() + " of " + ((ViewPager) view).getAdapter().getCount();
        }
        if (view instanceof AdapterView) {
            return ((AdapterView<?>) view).getCount() + " rows";
        }
        if (view.getContentDescription() != null) {
            return view.getContentDescription().toString();
        }
        // A named image view shows as "image"; unnamed ones are left out unless they have a
        // content description.
        if (view instanceof ImageView && view.getId() > 0) {
            return "image";
        }
        return null;
    }

    /** A PNG of the top activity, with the dialog on top drawn over it. */
    public void shot(File file) throws IOException {
        View screen = top().getWindow().getDecorView();
        // The bitmap is at least 1 by 1 pixel, since a view that is not laid out has size 0 and a
        // bitmap cannot be empty.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the activity.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
