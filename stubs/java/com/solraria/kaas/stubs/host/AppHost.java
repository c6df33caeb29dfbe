/*
 * Stand-in host (stubs/, test sources): the phone around the app for ./start.sh. It does the host's part
 * (keystore, backend, cars, contacts, WorkManager), launches MainActivity as the launcher icon does, then
 * reads typed commands from standard input and prints the screen after each (README, "Start").
 */
package com.solraria.kaas.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solraria.kaas.stubs.backend.BackendServer;
import com.solraria.kaas.stubs.car.Car;
import com.solraria.kaas.stubs.car.CarRange;
import com.solraria.kaas.stubs.keystore.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the app as a phone would for a typed session. One JUnit test, run by the Robolectric
 * runner, puts the seed file's cars in range and launches the launcher activity. It then reads
 * commands from standard input and prints the screen after each. Activities live on a stack of
 * ActivityControllers that this class advances itself. The main looper, started and finishing
 * activities only move when a command calls settle, and alarms only when it calls fireDueAlarms;
 * on a device they move on their own.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = AppHost.PHONE, shadows = {CarRange.LinkedGatt.class, CarRange.LinkedGattServer.class})
public class AppHost {

    /** The phone's screen (tests: @Config(qualifiers = AppHost.PHONE)). */
    public static final String PHONE = "w411dp-h891dp";

    /** Runs the host: java ... com.solraria.kaas.stubs.host.AppHost < commands */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Installs what the phone has before the app's process starts: the keystore and a reachable backend. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            // A spinner tells its listener of a new selection after its layout, as on a device, and not
            // at once on every setSelection (where a listener that shows the selection again never ends).
            System.setProperty("robolectric.useRealSpinnerSelection", "true");
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            sandbox.bootstrappedClass(AppHost.class).getMethod("prepare").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
            sandbox.bootstrappedClass(AppHost.class).getMethod("startPlatform").invoke(null);
        }

        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    public static BackendServer backend;

    public static void prepare() throws ReflectiveOperationException {
        AndroidKeyStoreProvider.install();
        // A new process: the singletons that outlive the app of an earlier test of the class start over
        // (the SDK, the log trees, the cached database of that app's files)
        com.solraria.kaas.library.KAAS.shared.clear();
        timber.log.Timber.uprootAll();
        java.lang.reflect.Field database = com.solraria.kaas.fcs.app.services.repositories.cache.database
                .RepositoryDatabase.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {   // Android's runtime always sets one
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.out.println("uncaught in " + thread.getName() + ": " + e);
                e.printStackTrace(System.out);
            });
        }
        if (backend == null) {
            try {   // the JDK's TLS tables, read before the sandbox puts Conscrypt first (its EC parameters lack binary curves)
                javax.net.ssl.SSLContext jdk = javax.net.ssl.SSLContext.getInstance("TLS", "SunJSSE");
                jdk.init(null, null, null);
                jdk.getSocketFactory().createSocket().close();
            } catch (java.io.IOException | java.security.GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            backend = BackendServer.start();
            backend.trustOnThisJvm();
        }
    }

    /** What the platform starts beside the app's process: WorkManager, as its start-up provider does. */
    public static void startPlatform() {
        androidx.work.impl.WorkManagerImpl.setDelegate(null);   // that of an earlier test of the class
        androidx.work.WorkManager.initialize(ApplicationProvider.getApplicationContext(),
                new androidx.work.Configuration.Builder().build());
    }

    private static final String APP_PACKAGE = "com.solraria.kaas.fcs.app";

    private Application app;
    private final Deque<Entry> stack = new ArrayDeque<>();
    private final List<ActivityController<? extends Activity>> leaving = new ArrayList<>();
    private final Map<String, Car> cars = new HashMap<>();
    private final List<String> shownToasts = new ArrayList<>();

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = new java.io.PrintStream(new java.io.OutputStream() {
            private final StringBuilder line = new StringBuilder();

            @Override
            public void write(int b) {
                if (b != '\n') {
                    line.append((char) b);
                    return;
                }
                String text = line.toString();
                line.setLength(0);
                if ((text.startsWith("W/") || text.startsWith("E/") || text.startsWith("A/")) && !text.contains(": \t")) {
                    System.out.println("log " + text);
                }
            }
        }, true);
        startApp();
        printScreen();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                if (command(line)) {
                    break;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            printScreen();
        }
    }

    /** The phone's part, then the app launched as the launcher icon does (tests drive the app through this too). */
    public void startApp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        startDevice();
        launchIcon();
    }

    /** The launcher icon tapped (again, e.g. after the app closed). */
    public void launchIcon() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no launcher activity resolves, the host still starts a fixed MainActivity in the
        // app's package, where a device's launcher would show no icon to tap.
        launcher.setComponent(app.getPackageManager().resolveActivity(launcher, 0) != null
                ? new ComponentName(app, app.getPackageManager().resolveActivity(launcher, 0).activityInfo.name)
                : new ComponentName(app, APP_PACKAGE + ".features.splash.MainActivity"));
        launch(launcher, -1);
        settle(1);
    }

    // ---- The host's part

    private void startDevice() throws Exception {
        // Each listed permission is granted before launch, so the app's requests for them never
        // reach a user as they would on a device.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                new File(System.getProperty("kaas.backend.seed", "stubs/backend/seed.json")).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement element : seed.getAsJsonArray("vehicles")) {
            JsonObject v = element.getAsJsonObject();
            String id = v.get("sharedDeviceId").getAsString();
            Car car = new Car(app, id.replaceAll("(..)(?!$)", "$1:"), v.get("bluetoothName").getAsString(), id,
                    v.get("moduleType").getAsString());
            car.start();
            CarRange.putInRange(app, car);
            cars.put(v.get("vin").getAsString(), car);
        }
        Robolectric.setupContentProvider(HostContacts.class, ContactsContract.AUTHORITY);
    }

    // ---- Commands

    /** One typed command; true when it ends the session. */
    public boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        String arg = words.length > 1 ? line.substring(words[0].length()).trim() : "";
        switch (words[0]) {
            case "screen":
                break;
            case "quit":
                return true;
            case "launch":
                launchIcon();
                break;
            case "tap":
                View view = find(arg);
                if (view == null) {
                    System.out.println("! no view " + arg);
                } else if (enabled(view.isEnabled(), arg)) {
                    view.performClick();
                }
                settle(1);
                break;
            case "slide":   // a finger put on the view, slid right to the screen's edge and lifted
                View slid = find(arg);
                if (enabled(slid.isEnabled(), arg)) {
                    slide(slid);
                }
                settle(1);
                break;
            case "type":
                View field = find(words[1]);
                ((TextView) field).setText(words.length > 2 ? words[2] : "");
                settle(0.3);
                break;
            case "touch":   // a finger put down on the view's centre and lifted (for touch listeners)
                View touched = find(arg);
                if (enabled(touched.isEnabled(), arg)) {
                    float x = touched.getWidth() / 2f, y = touched.getHeight() / 2f;
                    for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
                        touched.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, y, 0));
                    }
                }
                settle(1);
                break;
            case "rotate":   // the phone turned a quarter: the top activity is recreated for the new orientation
                Configuration turned = new Configuration(top().getResources().getConfiguration());
                turned.orientation = turned.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
                stack.peek().controller.configurationChange(turned).visible();
                settle(1);
                break;
            case "back":
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (!stack.isEmpty()) {
                    top().onBackPressed();
                }
                settle(1);
                break;
            case "menu":
                View item = find(arg);
                androidx.drawerlayout.widget.DrawerLayout drawer = item != null || stack.isEmpty() ? null
                        : findDrawer(top().getWindow().getDecorView());
                if (drawer != null) {   // the drawer swiped open (its animation needs frames Robolectric does not draw)
                    drawer.openDrawer(androidx.core.view.GravityCompat.START, false);
                    settle(0.3);
                    item = find(arg);
                    List<RecyclerView> lists = new ArrayList<>();
                    findLists(drawer.getChildAt(drawer.getChildCount() - 1), lists);
                    for (RecyclerView list : lists) {
                        for (int i = 0; list.getAdapter() != null && item == null
                                && i < list.getAdapter().getItemCount(); i++) {   // scrolled down to it
                            list.scrollToPosition(i);
                            settle(0.1);
                            item = find(arg);
                        }
                    }
                }
                if (item != null) {
                    if (enabled(item.isEnabled(), arg)) {
                        item.performClick();
                    }
                } else {
                    android.view.MenuItem menuItem = shadowOf(top()).getOptionsMenu() == null ? null
                            : findMenuItem(shadowOf(top()).getOptionsMenu(), arg);
                    if (menuItem == null
                            || enabled(menuItem.isEnabled(), arg) && !shadowOf(top()).clickMenuItem(menuItem.getItemId())) {
                        System.out.println("! no menu item " + arg);
                    }
                }
                settle(1);
                break;
            case "pick":
                pick(find(words[1]), Integer.parseInt(words[2]), arg);
                settle(1);
                break;
            case "wait":
                settle(arg.isEmpty() ? 2 : Double.parseDouble(arg));
                break;
            case "car":
                Car car = cars.get(words[1]);
                if (words[2].equals("in")) {
                    CarRange.putInRange(app, car);
                } else {
                    CarRange.takeOutOfRange(app, car);
                }
                settle(1);
                break;
            case "push":
                push(words[1], words.length > 2 ? words[2] : "");
                settle(1);
                break;
            case "boot":   // a restart loses the alarms set before it
                // On a device a reboot also ends the app's process and its activities. Here only
                // the alarms are cancelled and BOOT_COMPLETED is sent, while the activity stack
                // and the app's objects stay as they are.
                for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(
                        shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())) {
                    app.getSystemService(AlarmManager.class).cancel(alarm.operation);
                }
                app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
                settle(1);
                break;
            case "clock":
                long moved = (long) (Double.parseDouble(arg.replace("+", "")) * 3_600_000);
                ShadowSystemClock.advanceBy(Duration.ofMillis(moved));
                clockMoved += moved;   // the app's wall clock is the JVM's: RTC alarms fall due by this much earlier
                // Alarms fire only here: neither settle nor its 50 ms clock steps fire any, while
                // a device's AlarmManager fires each when due. For example, "clock +1.5" first
                // moves both clocks by 1.5 × 3,600,000 = 5,400,000 ms.
                fireDueAlarms();
                settle(1);
                break;
            case "camera":
                Class.forName("com.budiyev.android.codescanner.CodeScanner").getMethod("hostFrame", File.class)
                        .invoke(null, new File(arg));
                settle(1);
                break;
            case "photo":   // the picture the view shows, as another phone's camera would take it from the screen
                photo(find(words[1]), new File(words[2]));
                break;
            case "image":
                Class.forName("pl.aprilapps.easyphotopicker.EasyImage").getMethod("hostImage", File.class)
                        .invoke(null, new File(arg));
                settle(1);
                break;
            case "notification":   // taps a posted notification (0 is the first printed)
                List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class))
                        .getAllNotifications();
                // Only the content intent is sent, so the notification stays posted even where a
                // tap on a device would cancel it. Index 0 is the first notification line that
                // screen printed.
                posted.get(Integer.parseInt(arg)).contentIntent.send();
                settle(1);
                break;
            case "contact":
                pendingContact = Integer.parseInt(arg);
                settle(1);
                break;
            default:
                System.out.println("! commands: screen, launch, tap, type, back, menu, pick, wait, car, push, boot, clock,"
                        + " notification, camera, photo, image, contact, quit");
        }
        return false;
    }

    private int pendingContact = -1;

    /** Writes the bitmap that the image view shows, its pixels as drawn, to a PNG file. */
    private static void photo(View view, File png) throws java.io.IOException {
        android.graphics.Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) view).getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        javax.imageio.ImageIO.write(image, "png", png);
    }

    /** A finger on a disabled view, list item or menu item does nothing: false, and says so. */
    private static boolean enabled(boolean enabled, String key) {
        if (!enabled) {
            System.out.println("! disabled " + key);
        }
        return enabled;
    }

    /** The touch events of a finger slid from the view's middle to the window's right edge over 0.7 s, through the window. */
    private void slide(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f, end = view.getRootView().getWidth() - 1;
        long down = android.os.SystemClock.uptimeMillis();
        // The eight events carry times spread over 0.7 s, but no time passes on the shadow clock
        // while they are dispatched, unlike a real finger.
        top().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            top().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 100 * i, android.view.MotionEvent.ACTION_MOVE,
                    x + (end - x) * i / 6, y, 0));
        }
        top().dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 700, android.view.MotionEvent.ACTION_UP, end, y, 0));
    }

    private static void findLists(View view, List<RecyclerView> lists) {
        if (view instanceof RecyclerView && view.isShown()) {
            lists.add(0, (RecyclerView) view);   // inner lists first
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findLists(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    private static androidx.drawerlayout.widget.DrawerLayout findDrawer(View view) {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            return (androidx.drawerlayout.widget.DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                androidx.drawerlayout.widget.DrawerLayout found = findDrawer(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private android.view.MenuItem findMenuItem(android.view.Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle())) || title.equals(name(item.getItemId()))) {
                return item;
            }
        }
        return null;
    }

    private void pick(View list, int position, String key) {
        if (list != null && !enabled(list.isEnabled(), key)) {
            return;
        }
        if (list instanceof Spinner) {
            ((Spinner) list).setSelection(position);
        } else if (list instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) list;
            if (adapterView.getAdapter() instanceof android.widget.ListAdapter
                    && !enabled(((android.widget.ListAdapter) adapterView.getAdapter()).isEnabled(position), key)) {
                return;
            }
            adapterView.performItemClick(adapterView.getChildAt(position), position, adapterView.getItemIdAtPosition(position));
        } else if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            recycler.scrollToPosition(position);
            idle();
            RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
            if (holder != null) {
                if (enabled(holder.itemView.isEnabled(), key)) {
                    holder.itemView.performClick();
                }
            } else {
                System.out.println("! no item " + position);
            }
        } else {
            System.out.println("! not a list");
        }
    }

    private void push(String eventType, String vin) throws Exception {
        Bundle data = new Bundle();
        data.putString("eventType", eventType);
        data.putString("vin", vin);
        data.putString("gcm.notification.title", eventType);
        data.putString("gcm.notification.body", eventType + " " + vin);
        data.putString("gcm.n.e", "1");
        data.putString("google.message_id", "host-" + System.nanoTime());
        Class<? extends Service> type = Class.forName(APP_PACKAGE + ".core.notifications.push.FcsFirebaseMessagingService")
                .asSubclass(Service.class);
        // Each message gets a new service instance, and onMessageReceived is called although the
        // data carries notification fields. Firebase would show such a message itself, without
        // that call, while the app is in the background.
        Service service = Robolectric.buildService(type).create().get();
        type.getMethod("onMessageReceived", RemoteMessage.class).invoke(service, new RemoteMessage(data));
    }

    private long clockMoved;

    private void fireDueAlarms() throws Exception {
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        long now = System.currentTimeMillis() + clockMoved;
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms())) {
            boolean wall = alarm.type == AlarmManager.RTC_WAKEUP || alarm.type == AlarmManager.RTC;
            if (alarm.getTriggerAtMs() <= (wall ? now : android.os.SystemClock.elapsedRealtime()) && alarm.operation != null) {
                // Each due alarm is cancelled before its operation is sent, so it fires once, a
                // repeating one too, where AlarmManager would set a repeating alarm again for its
                // next time.
                app.getSystemService(AlarmManager.class).cancel(alarm.operation);
                alarm.operation.send();
            }
        }
    }

    // ---- Activities as the system runs them

    public Activity top() {
        return stack.peek().activity();
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        // Of the intent's flags, only CLEAR_TASK, CLEAR_TOP, and SINGLE_TOP together with
        // CLEAR_TOP change the stack. Other flags and the manifest's launch modes are not applied,
        // so otherwise a new instance is pushed on top.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                finishTop(false);
            }
        } else if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            String name = intent.getComponent().getClassName();
            if (stack.stream().anyMatch(e -> e.activity().getClass().getName().equals(name))) {
                while (!top().getClass().getName().equals(name)) {
                    finishTop(false);
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 && !top().isFinishing()) {   // the kept one gets it
                    stack.peek().controller.newIntent(intent);
                    return;
                }
                finishTop(false);
            }
        }
        if (!stack.isEmpty()) {
            stack.peek().controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        int orientation = app.getPackageManager().getActivityInfo(controller.get().getComponentName(), 0).screenOrientation;
        if (orientation != android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            controller.get().setRequestedOrientation(orientation);   // as the system applies the manifest's
        }
        stack.push(new Entry(controller, requestCode));
    }

    private void finishTop(boolean deliverResult) {
        Entry gone = stack.pop();
        Activity activity = gone.activity();
        int resultCode = shadowOf(activity).getResultCode();
        Intent data = shadowOf(activity).getResultIntent();
        gone.controller.pause();
        leaving.add(gone.controller);   // stopped and destroyed once the screen below has settled, as the system does
        if (!stack.isEmpty()) {
            Entry below = stack.peek();
            if (deliverResult && gone.requestCode >= 0) {
                shadowOf(below.activity()).receiveResult(new Intent().setComponent(activity.getComponentName()),
                        resultCode, data);
            }
            below.controller.restart().resume().visible();
        }
    }

    /** Runs the main looper and lets background work run for about the given seconds, starting what is started. */
    private void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            idle();
            boolean changed = true;
            while (changed) {
                changed = false;
                idle();
                announceNetwork();
                Intent next;
                while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                    changed = true;
                    startedElsewhere(next);
                }
                if (!stack.isEmpty() && top().isFinishing()) {
                    finishTop(true);
                    changed = true;
                }
            }
            // Each pass waits about 50 ms of real time and advances the shadow clock by the same.
            // The main looper runs only at the idle calls, not continuously as on a device, so
            // "wait" with its default of 2 s makes at most 40 passes.
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < end);
        for (ActivityController<? extends Activity> gone : leaving) {
            gone.stop().destroy();
        }
        leaving.clear();
        idle();
    }

    private final java.util.Set<android.net.ConnectivityManager.NetworkCallback> told =
            java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The phone is on a validated Wi-Fi network: network callbacks registered since last time hear of it. */
    private void announceNetwork() {
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.Network network = connectivity.getActiveNetwork();
        if (told.isEmpty() && connectivity.getNetworkCapabilities(network) == null
                || !connectivity.getNetworkCapabilities(network).hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            // The phone is always on this validated Wi-Fi network and no command takes it away, so
            // registered callbacks never hear onLost, unlike a device that leaves coverage.
            android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
            for (int capability : new int[]{android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET,
                    android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED,
                    android.net.NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, android.net.NetworkCapabilities.NET_CAPABILITY_TRUSTED,
                    android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED,
                    android.net.NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING, android.net.NetworkCapabilities.NET_CAPABILITY_NOT_CONGESTED,
                    android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED,
                    org.robolectric.shadows.ShadowNetworkCapabilities.NET_CAPABILITY_NOT_BANDWIDTH_CONSTRAINED}) {
                shadowOf(wifi).addCapability(capability);
            }
            shadowOf(connectivity).setNetworkCapabilities(network, wifi);
        }
        android.net.NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
        told.retainAll(shadowOf(connectivity).getNetworkCallbacks());   // one registered again hears of it again
        for (android.net.ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            if (told.add(callback)) {
                callback.onAvailable(network);
                callback.onCapabilitiesChanged(network, capabilities);
                callback.onBlockedStatusChanged(network, false);
            }
        }
    }

    private void startedElsewhere(Intent intent) throws Exception {
        int requestCode = -1;
        if (!stack.isEmpty()) {
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult =
                    shadowOf(top()).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowOf(top()).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
        }
        ComponentName component = intent.getComponent();
        if (component == null && intent.getAction() != null && app.getPackageManager().resolveActivity(intent, 0) != null
                && app.getPackageName().equals(app.getPackageManager().resolveActivity(intent, 0).activityInfo.packageName)) {
            component = new ComponentName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            intent.setComponent(component);
        }
        if (component != null && component.getPackageName().equals(app.getPackageName())) {
            launch(intent, requestCode);
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) && requestCode >= 0 && pendingContact >= 0) {
            // The host answers a contact pick without any picker screen, and only after a contact
            // command. For example, "contact 0" returns the contacts URI with id 1, and the choice
            // is used for one pick only.
            Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(pendingContact + 1));
            pendingContact = -1;
            shadowOf(top()).receiveResult(intent, Activity.RESULT_OK, new Intent().setData(contact));
        } else {
            // Another app is never started: the intent is only printed and kept. A request for a
            // result gets RESULT_CANCELED at once, where on a device the other app would open and
            // answer.
            System.out.println("intent to another app: " + intent.toUri(0));
            toAnotherApp = intent;
            if (requestCode >= 0) {
                shadowOf(top()).receiveResult(intent, Activity.RESULT_CANCELED, null);
            }
        }
    }

    private Intent toAnotherApp;

    /** The last intent the app sent to another app (a browser, the dialler, a share chooser). */
    public Intent lastIntentToAnotherApp() {
        return toAnotherApp;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- The screen

    public View find(String key) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        for (View root : roots) {
            View found = find(root, key);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The app's latest dialog when it shows: one of an activity in the stack. A dialog that work left over
     * from an earlier test's app opens is not on this phone (that app's process is gone).
     */
    private Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            android.content.Context context = dialogs.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            for (Entry entry : stack) {
                if (entry.activity() == context) {
                    Dialog dialog = dialogs.get(i);
                    return dialog.isShowing() && dialog.getWindow() != null ? dialog : null;
                }
            }
        }
        return null;
    }

    private View find(View view, String key) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (key.equals(name(view.getId()))
                || (view instanceof TextView && key.equalsIgnoreCase(((TextView) view).getText().toString().trim()))) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() && !(view instanceof EditText) ? clickable : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String name(int id) {
        if (id == View.NO_ID) {
            return "";
        }
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void printScreen() {
        System.out.print(screen());
        System.out.flush();
    }

    /** The screen as printed after each command. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (stack.isEmpty()) {
            out.append("== no activity (the app is closed)\n");
        } else {
            Activity activity = top();
            out.append("== ").append(activity.getClass().getSimpleName());
            if (activity.getTitle() != null) {
                out.append(" \"").append(activity.getTitle()).append('"');
            }
            out.append('\n');
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity)
                        .getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) {
                        out.append("   fragment ").append(f.getClass().getSimpleName()).append('\n');
                    }
                }
            }
            dump(activity.getWindow().getDecorView(), out, 1);
        }
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("== dialog\n");
            dump(dialog.getWindow().getDecorView(), out, 1);
        }
        for (android.widget.Toast toast : shadowOf(app).getShownToasts()) {
            String text = ShadowToast.getTextOfLatestToast();
            String key = toast.hashCode() + ":" + text;
            if (!shownToasts.contains(key)) {
                shownToasts.add(key);
                out.append("toast: ").append(text).append('\n');
            }
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            out.append("notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                    .append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = name(view.getId());
        StringBuilder line = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                line.append(" \"").append(text.getText()).append('"');
            } else if (text.getHint() != null) {
                line.append(" hint \"").append(text.getHint()).append('"');
            }
        }
        if (view instanceof android.widget.CompoundButton) {
            line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        }
        if (!view.isEnabled()) {
            line.append(" [disabled]");
        }
        if (view.isSelected()) {
            line.append(" [selected]");
        }
        if (!id.isEmpty() || line.length() > 0) {
            out.append("  ".repeat(depth)).append(id.isEmpty() ? "-" : id).append(' ')
                    .append(view.getClass().getSimpleName()).append(line).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, depth + 1);
            }
        }
    }
}
