package f.x;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.bluetooth.device.Headset.ButtonAction;
import app.music.deezer.DeezerProvider;
import app.music.spotify.SpotifyProvider;
import app.converters.HeadsetDaoImpl;
import app.model.DeviceSession;
import app.settings.battery.BatteryMode;
import app.model.Version;
import app.support.ColorUtils;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.StoreRedirectListener;
import musicservice.MusicService;
import musicservice.PlaylistProvider;

/**
 * The app's view and resource helpers: fades, sizes in dp, store links, status bar, theme tints and
 * the titles of models and EQ presets.
 */
public class y {

    /** The app's version, as the support mail gives it. */
    private static final String APP_VERSION = "2.1";

    // By ButtonAction ordinal.
    private static final int[] ACTION_NAMES = {R.string.action_none, R.string.action_status_check,
            R.string.action_timer, R.string.action_stopwatch, R.string.action_invoke_assistant, R.string.action_spotify,
            R.string.action_launch_application, R.string.action_time_of_day, R.string.action_call_contact,
            R.string.action_next_track, R.string.action_prev_track, R.string.action_invoke_alexa,
            R.string.action_toggle_mute, R.string.action_toggle_anc, R.string.action_volume_up,
            R.string.action_volume_down, R.string.action_apple_music, R.string.action_open_mic,
            R.string.action_scroll_eq, R.string.action_deezer};
    private static final int[] ACTION_ICONS = {R.drawable.ic_action_none, R.drawable.ic_action_status_check,
            R.drawable.ic_action_timer, R.drawable.ic_action_stopwatch, R.drawable.ic_action_invoke_assistant,
            R.drawable.ic_action_spotify, R.drawable.ic_action_launch_application, R.drawable.ic_action_time_of_day,
            R.drawable.ic_action_call_contact, R.drawable.ic_action_next_track, R.drawable.ic_action_prev_track,
            R.drawable.ic_action_invoke_alexa, R.drawable.ic_action_toggle_mute, R.drawable.ic_action_toggle_anc,
            R.drawable.ic_action_volume_up, R.drawable.ic_action_volume_down, R.drawable.ic_action_apple_music,
            R.drawable.ic_action_open_mic, R.drawable.ic_action_scroll_eq, R.drawable.ic_action_deezer};
    // By Headset.Language ordinal.
    private static final int[] LANGUAGE_NAMES = {R.string.language_english_us, R.string.language_english_uk,
            R.string.language_thai, R.string.language_swedish, R.string.language_russian, R.string.language_norwegian,
            R.string.language_mandarin, R.string.language_spanish, R.string.language_korean, R.string.language_japanese,
            R.string.language_italian, R.string.language_indonesian, R.string.language_german, R.string.language_french,
            R.string.language_danish, R.string.language_cantonese, R.string.language_brazilian_portuguese};

    /** Fades the view in from where it stands, making it visible first. */
    public static void a(View view, long duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration);
    }

    /** Fades the view out, then removes it from the layout. */
    public static void b(View view, long duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> view.setVisibility(View.GONE));
    }

    /**
     * Animates the view's alpha; the visibility is left to endAction. A view that is not attached
     * (such as the action view of a hidden menu item) would not start its animation until it is,
     * so it takes the alpha at once and endAction runs after the duration all the same.
     */
    public static void a(View view, float alpha, long duration, Runnable endAction) {
        view.animate().cancel();
        if (!view.isAttachedToWindow()) {
            view.setAlpha(alpha);
            new Handler(Looper.getMainLooper()).postDelayed(endAction, duration);
            return;
        }
        view.animate().alpha(alpha).setDuration(duration).withEndAction(endAction);
    }

    public static void a(View view, float scale, long duration) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration);
    }

    /** Animates the text color from the current one. */
    public static void a(TextView view, int color, long duration, Runnable endAction) {
        ValueAnimator animator = ValueAnimator.ofArgb(view.getCurrentTextColor(), color);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> view.setTextColor((int) animation.getAnimatedValue()));
        if (endAction != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    endAction.run();
                }
            });
        }
        animator.start();
    }

    /** Cross-fades: out fades away while in fades up, then endAction runs. */
    public static void a(View out, View in, long duration, Runnable endAction) {
        in.setVisibility(View.VISIBLE);
        out.animate().alpha(0f).setDuration(duration);
        in.animate().alpha(1f).setDuration(duration).withEndAction(endAction);
    }

    /** Text in the theme color attr. */
    public static void a(TextView view, int colorAttr) {
        view.setTextColor(ColorUtils.getThemeColor(view.getContext(), colorAttr));
    }

    /** Image tinted with the theme color attr. */
    public static void a(ImageView view, int colorAttr) {
        view.setColorFilter(ColorUtils.getThemeColor(view.getContext(), colorAttr), PorterDuff.Mode.SRC_IN);
    }

    public static float a(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int b(Context context, int dp) {
        return (int) a((float) dp, context);
    }

    public static Bitmap a(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** Whether the app with this package is installed. */
    public static boolean a(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens the store page of the app with this package. */
    public static void b(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Dark status bar icons on a light status bar, or light icons when false. */
    public static void a(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int a(Headset.EqPreset preset) {
        switch (preset) {
            case Bright:
                return R.string.settings_eq_bright;
            case Bass:
                return R.string.settings_eq_bass;
            default:
                return R.string.settings_eq_balanced;
        }
    }

    /** The model's name; cases are DeviceModel ordinals, as in DeviceSession.getModelNameId. */
    public static int a(Headset headset) {
        switch (headset.model.ordinal()) {
            case 0: return R.string.type_fit_3100;
            case 1: return R.string.type_go_400;
            case 2: return R.string.type_go_800;
            case 3: return R.string.type_fit_6100;
            case 4: return R.string.type_fit_3150;
            case 5: return R.string.type_fit_3200;
            case 6: return R.string.type_fit_2100;
            case 7: return R.string.type_pro_5100;
            default: return R.string.type_fit_350;
        }
    }

    /** The battery display the user chose for this headset, or null when none is stored. */
    public static BatteryMode b(Headset headset) {
        if (headset == null || headset.addresses.isEmpty()) {
            return null;
        }
        DeviceSession session = ((HeadsetDaoImpl) ServiceLocator.getInstance().headsetDao()).getHeadset(headset.addresses.get(0));
        return session == null ? null : session.listenMode;
    }

    /** A listen time in minutes as hours and minutes, e.g. "2 hours 5 minutes". */
    public static String a(Context context, int minutes) {
        int hours = minutes / 60;
        String rest = context.getResources().getQuantityString(R.plurals.minutes, minutes % 60, minutes % 60);
        return hours == 0 ? rest : context.getResources().getQuantityString(R.plurals.hours, hours, hours) + " " + rest;
    }

    /** The playlist provider of a music service, or null for a service without one. */
    public static PlaylistProvider a(Context context, MusicService service) {
        switch (service) {
            case Spotify:
                return new SpotifyProvider();
            case Deezer:
                return new DeezerProvider();
            default:
                return null;
        }
    }

    /** The heading of a tap of the custom button: single or double tap. */
    public static String a(Context context, ButtonAction action, boolean singleTap) {
        return context.getString(singleTap ? R.string.custom_button_single_tap : R.string.custom_button_double_tap);
    }

    /** The name of a custom button action; null while there is none (no headset yet). */
    public static String b(Context context, ButtonAction action) {
        return action == null ? null : context.getString(ACTION_NAMES[action.ordinal()]);
    }

    public static Drawable a(Context context, ButtonAction action) {
        return action == null ? null : context.getDrawable(ACTION_ICONS[action.ordinal()]);
    }

    /** The name of a voice prompt language. */
    public static int a(Headset.Language language) {
        return LANGUAGE_NAMES[language.ordinal()];
    }

    /** Asks for an update from the store when this app is older than the lowest version the server still takes. */
    public static void a(Activity activity, Version minVersion) {
        Version current = new Version();
        current.version = APP_VERSION;
        if (current.compareTo(minVersion) < 0) {
            DialogHelper.showDialog(activity, R.string.app_update_title, R.string.app_update_text,
                    R.string.app_update_confirm, R.string.cancel,
                    ColorUtils.getThemeColor(activity, R.attr.colorAccent), new StoreRedirectListener(activity));
        }
    }
}
