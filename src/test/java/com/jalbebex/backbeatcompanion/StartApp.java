package com.jalbebex.backbeatcompanion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bluetooth.device.Headset;
import app.bluetooth.device.PltDeviceManager;
import app.bluetooth.device.ServicePltDeviceManager;
import app.databinding.HeadsetModels;
import app.support.ServiceLocator;
import app.support.SettingsStore;
import app.custombutton.CustomButtonServiceConnection;
import com.jalbebex.backbeatcompanion.service.custombutton.CustomButtonEventService;
import com.jalbebex.services.sdk.JalbebexService;
import app.headset.standin.StandInHeadset;
import app.firmware.server.FirmwareServer;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric as the system would: the Application from the manifest, the
 * launcher activity, then each activity the app starts, printing every screen reached (its
 * activity and the texts it shows). It is run on request only (not a *Test):
 * <pre>
 * mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
 *     -Dtaps=Allow,Activate,Continue,Done -Dlaunches=2 [-Dbluetooth=off] [-Dheadset=BbFit3200]
 *     [-Dfirmware=FOLDER [-Dfirmware.port=8123]]
 * </pre>
 * taps: the shown texts to tap, in turn, once the screen has settled ("(back)" presses Back,
 * "(drawer)" opens the navigation drawer); launches: how many times
 * the app is started from the launcher (the later starts come after the taps); bluetooth: the
 * adapter's state (on unless "off"); headset: a stand-in headset of that model is present from
 * the start; firmware: the firmware server stand-in answers from that folder (on that port, else a
 * free one). The permissions the manifest asks for are granted.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host(System.out);
        host.setBluetooth(!"off".equals(System.getProperty("bluetooth")));
        int launches = Integer.parseInt(System.getProperty("launches", "1"));
        host.startsServices = true;
        String model = System.getProperty("headset");
        if (model != null) {
            StandInHeadset.present(host.app, Headset.DeviceModel.valueOf(model));
            host.out.println("-- stand-in headset present: " + model);
        }
        String firmware = System.getProperty("firmware");
        if (firmware != null) {
            FirmwareServer server = new FirmwareServer(new File(firmware));
            server.port = Integer.getInteger("firmware.port", 0);
            host.out.println("-- firmware server on " + firmware + ": " + server.start());
            // The phone's store app, where the app's update prompt sends its user.
            ResolveInfo store = new ResolveInfo();
            store.activityInfo = new ActivityInfo();
            store.activityInfo.packageName = "store.app";
            store.activityInfo.name = "Details";
            shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + host.app.getPackageName())), store);
        }
        host.launch();
        for (String text : System.getProperty("taps", "").split(",")) {
            if (!text.isEmpty() && !host.tap(text)) {
                break;
            }
        }
        for (int i = 1; i < launches; i++) {
            host.launch();
        }
        // The stand-in headset answers on its own threads: the app runs until it has reported it (at most 20 s).
        for (long end = System.currentTimeMillis() + 20000; model != null && System.currentTimeMillis() < end
                && app.support.ServiceLocator.getInstance().deviceManager.getConnectedDevice() == null; ) {
            host.settle();
            try { Thread.sleep(50); } catch (InterruptedException e) { break; }
        }
        host.settle();
        host.out.println("screens reached: " + String.join(" -> ", host.screens));
    }

    /** The system's part: starts, pauses, resumes and finishes the app's activities, and runs its clock. */
    public static class Host {
        public final Application app = RuntimeEnvironment.getApplication();
        public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        /** The activities of the stack that are stopped (covered by another). */
        public final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
        /** The simple names of the activities started, in order. */
        public final List<String> screens = new ArrayList<>();
        public final PrintStream out;
        public String lastShown = "";
        /** The app's services the host made, by class name; with startsServices, settle() hands each start intent to its service. */
        public final java.util.Map<String, Service> services = new java.util.HashMap<>();
        public boolean startsServices;

        public Host(PrintStream out) {
            this.out = out != null ? out : new PrintStream(new java.io.ByteArrayOutputStream());
            this.out.println("application: " + app.getClass().getName());
            // Frames come every 16 ms of the clock, as on a device, so a repeating animation does
            // not keep the looper busy.
            ShadowChoreographer.setPaused(true);
            ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
            // Lottie loads each animation (the splash's) on its own threads, which raced this clock (a splash
            // that never went on): it loads them at once instead.
            com.airbnb.lottie.LottieTask.EXECUTOR = Runnable::run;
            // On a phone Retrofit answers on the main thread: it picks its Android platform by the VM's name.
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            try {
                String[] permissions = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                if (permissions != null) {
                    shadowOf(app).grantPermissions(permissions);
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            bindServices();
        }

        /**
         * Robolectric does not create a service that the app binds: the app's services that
         * return a binder are created here, so that a bind reaches them as it would on a device.
         */
        @SuppressWarnings("unchecked")
        public void bindServices() {
            try {
                ServiceInfo[] services = app.getPackageManager()
                        .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    ComponentName component = new ComponentName(app.getPackageName(), info.name);
                    Intent intent = new Intent().setComponent(component);
                    Service service = Robolectric.buildService((Class<? extends Service>) Class.forName(info.name), intent).create().get();
                    this.services.put(info.name, service);
                    IBinder binder = service.onBind(intent);
                    if (binder != null) {
                        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, binder);
                    }
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The app binds its services in its start, before this host gave Robolectric their binders,
         * so Robolectric answers those binds with none: the answers are dropped and the app's
         * connections bound again, to the services this host made.
         */
        public void bindAgain() {
            for (int empty = 0; empty < 2; empty++) {
                try {
                    shadowOf(Looper.getMainLooper()).idle();
                } catch (NullPointerException noBinder) {
                }
            }
            for (ServiceConnection connection : new ArrayList<>(shadowOf(app).getBoundServiceConnections())) {
                Class<?> type = connection instanceof ServicePltDeviceManager ? JalbebexService.class
                        : connection instanceof CustomButtonServiceConnection ? CustomButtonEventService.class : null;
                if (type != null) {
                    app.bindService(new Intent(app, type), connection, Context.BIND_AUTO_CREATE);
                }
            }
        }

        /** The stand-in headset of startWithHeadset. */
        public StandInHeadset standIn;

        /**
         * Starts the app (tour done) with a stand-in headset of this model present; the device service
         * gets the start the app sent it. Returns the connected headset, which has its row (paired before).
         */
        public Headset startWithHeadset(Headset.DeviceModel model) {
            setBluetooth(true);
            standIn = StandInHeadset.present(app, model);
            SettingsStore.getInstance(app).setTourCompleted(true);
            launch();
            ServicePltDeviceManager manager = (ServicePltDeviceManager) ServiceLocator.getInstance().deviceManager;
            manager.connectDevices(HeadsetModels.supportedModels);
            await(() -> manager.getService() != null);
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(JalbebexService.class.getName()) && started.getExtras() != null) {
                    manager.getService().onStartCommand(started, 0, 1);
                }
            }
            await(() -> manager.getConnectedDevice() != null);
            Headset headset = manager.getConnectedDevice();
            ServiceLocator.getInstance().headsetRepository.registerHeadset(headset);
            return headset;
        }

        /** Runs the app's clock until the condition holds (the stand-in answers on its own threads; at most 15 s). */
        public void await(BooleanSupplier condition) {
            for (long end = System.currentTimeMillis() + 15000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            org.junit.Assert.assertTrue(condition.getAsBoolean());
        }

        /** For @After: drops the stand-in; the device manager is kept for the process, the next test's app makes its own. */
        public void closeApp() throws ReflectiveOperationException {
            if (standIn != null) standIn.drop();
            java.lang.reflect.Field instance = PltDeviceManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }

        public void setBluetooth(boolean on) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF);
        }

        /** Starts the app from its launcher entry and lets it run until it waits for the user. */
        public void launch() {
            if (!stack.isEmpty()) {
                // A later start: the screens of the earlier one are closed first.
                out.println("-- the app is closed");
                while (!stack.isEmpty()) {
                    finish(stack.remove(stack.size() - 1));
                }
            }
            out.println("-- launcher");
            start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            settle();
        }

        public Activity top() {
            return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
        }

        /** Taps the shown view that shows this text (on a dialog first); false if there is none. */
        public boolean tap(String text) {
            if (text.equals("(back)") || text.equals("(drawer)")) {
                // The user presses Back, or swipes the navigation drawer open.
                out.println("-- " + text);
                if (text.equals("(back)")) {
                    top().onBackPressed();
                } else {
                    DrawerLayout drawer = drawer(top().getWindow().getDecorView());
                    if (drawer != null) {
                        drawer.openDrawer(GravityCompat.START, false);
                    }
                }
                settle();
                return true;
            }
            View view = null;
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                view = find(dialog.getWindow().getDecorView(), text);
            }
            if (view == null && top() != null) {
                view = find(top().getWindow().getDecorView(), text);
            }
            if (view == null) {
                out.println("-- nothing shows \"" + text + "\"");
                return false;
            }
            out.println("-- tap \"" + text + "\"");
            // A label inside a clickable row is tapped through the row.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
            settle();
            return true;
        }

        /** Runs the clock in steps of 100 ms until nothing has changed for two seconds (at most a minute). */
        public void settle() {
            int quiet = 0;
            for (int step = 0; step < 600 && quiet < 20; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                boolean changed = false;
                Intent next;
                while (startsServices && (next = shadowOf(app).getNextStartedService()) != null) {
                    // Robolectric also lists the app's binds (no action, no extras) among the started services.
                    if (next.getComponent() == null) {
                        out.println("-- intent for another app: " + next);
                    } else if (services.containsKey(next.getComponent().getClassName()) && (next.getAction() != null || next.getExtras() != null)) {
                        services.get(next.getComponent().getClassName()).onStartCommand(next, 0, 1);
                        changed = true;
                    }
                }
                changed |= startStarted();
                while (!HostActivity.recreating.isEmpty()) {
                    recreate(HostActivity.recreating.remove(0));
                    changed = true;
                }
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (i < stack.size() && stack.get(i).get().isFinishing()) {
                        if (i == stack.size() - 1) {
                            finishTop();
                        } else {
                            finish(stack.remove(i));
                        }
                        changed = true;
                    }
                }
                changed |= show();
                quiet = changed ? 0 : quiet + 1;
            }
        }

        /** The intents the app started an activity with for a result (startActivityForResult), with their request codes. */
        public final java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();

        /**
         * Starts the activities the app has started since, in the order it started them (Robolectric
         * hands the newest first; startActivities starts several at once); true if there were any.
         */
        public boolean startStarted() {
            for (ShadowActivity.IntentForResult next; top() != null && (next = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode >= 0) {
                    requestCodes.put(next.intent, next.requestCode);
                }
            }
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (Intent next : started) {
                start(next);
            }
            return !started.isEmpty();
        }

        /**
         * The system's part of an activity's recreate(): the instance is stopped and destroyed with its
         * state saved, and a new one of its intent takes its place from that state, stopped again if
         * it was covered.
         */
        public void recreate(Activity activity) {
            for (int i = 0; i < stack.size(); i++) {
                ActivityController<? extends Activity> old = stack.get(i);
                if (old.get() != activity) {
                    continue;
                }
                boolean covered = stopped.remove(old);
                if (!covered) {
                    old.pause().stop();
                }
                Bundle state = new Bundle();
                old.saveInstanceState(state).destroy();
                out.println("== " + activity.getClass().getSimpleName() + " (recreated)");
                lastShown = "";
                ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent()).setup(state);
                stack.set(i, controller);
                if (covered) {
                    controller.pause().stop();
                    stopped.add(controller);
                }
                return;
            }
        }

        @SuppressWarnings("unchecked")
        public void start(Intent intent) {
            if (intent.getComponent() == null) {
                out.println("-- intent for another app: " + intent);
                return;
            }
            Class<? extends Activity> type;
            try {
                type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                int index = indexOf(type);
                if (index >= 0) {
                    while (stack.size() > index + 1) {
                        finish(stack.remove(stack.size() - 1));
                    }
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                        ActivityController<? extends Activity> reused = stack.get(index);
                        out.println("== " + type.getSimpleName() + " (new intent)");
                        lastShown = "";
                        reused.newIntent(intent);
                        if (stopped.remove(reused)) {
                            reused.restart().resume();
                        }
                        return;
                    }
                    finish(stack.remove(index));
                }
            }
            ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (below != null && !below.get().isFinishing()) {
                below.pause();
            }
            screens.add(type.getSimpleName());
            out.println("== " + type.getSimpleName());
            lastShown = "";
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            controller.setup();
            if (below != null && !below.get().isFinishing()) {
                below.stop();
                stopped.add(below);
            }
        }

        public void finishTop() {
            ActivityController<? extends Activity> top = stack.remove(stack.size() - 1);
            finish(top);
            if (!stack.isEmpty() && !top().isFinishing()) {
                out.println("== back to " + top().getClass().getSimpleName());
                lastShown = "";
                ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
                stopped.remove(back);
                back.restart();
                // An activity started for a result hands its result back before the one below resumes.
                if (requestCodes.remove(top.get().getIntent()) != null) {
                    shadowOf(back.get()).receiveResult(top.get().getIntent(), shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
                }
                back.resume();
            }
        }

        public int indexOf(Class<? extends Activity> type) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == type) {
                    return i;
                }
            }
            return -1;
        }

        public void finish(ActivityController<? extends Activity> controller) {
            if (!stopped.remove(controller)) {
                controller.pause().stop();
            }
            controller.destroy();
        }

        /** Prints the top screen's shown texts when they have changed; true if they had. */
        public boolean show() {
            if (top() == null) {
                return false;
            }
            // Each frame the system draws, a view computes its scroll: a view that moves on only then (a sliding panel) does.
            View decor = top().getWindow().getDecorView();
            computeScroll(decor);
            List<String> texts = new ArrayList<>();
            collect(decor, texts);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                texts.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
            String shown = String.join(" | ", texts);
            if (shown.equals(lastShown)) {
                return false;
            }
            lastShown = shown;
            out.println("   " + top().getClass().getSimpleName() + ": " + shown);
            return true;
        }

        public static void computeScroll(View view) {
            if (view.isShown()) {
                view.computeScroll();
                for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                    computeScroll(((ViewGroup) view).getChildAt(i));
                }
            }
        }

        public static void collect(View view, List<String> texts) {
            if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }

        public static DrawerLayout drawer(View view) {
            if (view instanceof DrawerLayout) {
                return (DrawerLayout) view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    DrawerLayout found = drawer(((ViewGroup) view).getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }

        public static View find(View view, String text) {
            if (!view.isShown()) {
                return null;
            }
            if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
                return view;
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    View found = find(((ViewGroup) view).getChildAt(i), text);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Activity.recreate() asks the system for a new instance: under the host, the host gives it
     * (Host.recreate), at its next settle. (Robolectric's own recreate asks for the new window's
     * focus before the host's paused frames have drawn it, and throws.) Registered in
     * robolectric.properties.
     */
    @Implements(Activity.class)
    public static class HostActivity extends ShadowActivity {
        /** The activities that asked to be recreated, in turn. */
        public static final List<Activity> recreating = new ArrayList<>();
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void recreate() {
            recreating.add(activity);
        }
    }
}
