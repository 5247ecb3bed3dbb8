/*
 * Shows app-styled alert dialogs and a rate-limited toast. showDialog builds a non-cancelable
 * two-button dialog, stores the confirm button's color in the static textColor and attaches
 * styleListener. That listener restyles the window, buttons, title and message from theme
 * attributes when the dialog appears. showToast shows at most one toast at a time: the static
 * toast stays set until ToastResetTask clears it 3500 ms later, and calls made in between do
 * nothing.
 */
package app.support;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.jalbebex.backbeatcompanion.R;

public final class DialogHelper {

    public static Toast toast;
    /**
     * styleListener reads this on every show, so every dialog using that listener gets the okColor
     * of the most recent showDialog call.
     */
    public static int textColor;

    public static DialogInterface.OnShowListener styleListener = new DialogInterface.OnShowListener() {
        @Override public void onShow(DialogInterface dialog) {
            AlertDialog instance = (AlertDialog) dialog;
            Window window = instance.getWindow();

            // A dialog without a window or context is left unstyled.
            if (window == null || window.getContext() == null) {
                return;
            }

            Context context = window.getContext();
            int backgroundColor = ColorUtils.getThemeColor(context, R.attr.colorPrimary);
            int textColorPrimary = ColorUtils.getThemeColor(context, R.attr.colorContentPrimary);
            int textColorSecondary = ColorUtils.getThemeColor(context, R.attr.colorContentSecondary);

            Typeface normalFont = ResourcesCompat.getFont(context, R.font.lato_regular);
            Typeface boldFont = ResourcesCompat.getFont(context, R.font.lato_bold);

            // SRC_IN keeps the background's shape and alpha but replaces its color with
            // colorPrimary.
            window.getDecorView().getBackground().setColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN);

            Button buttonOk = instance.getButton(DialogInterface.BUTTON_POSITIVE);
            Button buttonDismiss = instance.getButton(DialogInterface.BUTTON_NEGATIVE);

            // A button is absent when the dialog was built without it, so each one is
            // null-checked.
            if (buttonOk != null) {
                buttonOk.setTextColor(textColor);
                buttonOk.setTypeface(boldFont);
                buttonOk.invalidate();
            }

            if (buttonDismiss != null) {
                buttonDismiss.setTextColor(textColorPrimary);
                buttonDismiss.setTypeface(boldFont);
                buttonDismiss.invalidate();
            }

            // The title view has no public id constant, so it is looked up by name in the android
            // package. A result of 0 means it was not found, and the title is then skipped.
            int titleId = context.getResources().getIdentifier("alertTitle", "id", "android");

            TextView title = null;
            TextView message = instance.findViewById(android.R.id.message);
            if (titleId != 0) {
                title = instance.findViewById(titleId);
            }

            if (message != null) {
                message.setTypeface(normalFont);
                // Line spacing is 1.2 times the font's normal spacing, with no extra pixels added.
                message.setLineSpacing(0, 1.2f);
                message.setTextColor(textColorSecondary);
                // getDimension already returns pixels, so applying the size in PX units avoids
                // scaling it twice.
                message.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_medium));
            }

            if (title != null) {
                title.setTypeface(boldFont);
                title.setLineSpacing(0, 1.2f);
                title.setTextColor(textColorSecondary);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_subtitle));
            }
        }
    };

    public static AlertDialog showDialog(Context context, int title, int message, int okTitle, int noTitle, int okColor, final DialogListener listener) {
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it; it closes
        // through its buttons.
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okTitle, (dialog, which) -> {
                    if (listener != null) { listener.onConfirm(); }
                })
                .setNegativeButton(noTitle, (dialog, which) -> {
                    if (listener != null) { listener.onCancel(); }
                });

        AlertDialog instance = dialogBuilder.create();
        // Set before show because styleListener reads it when the dialog appears.
        DialogHelper.textColor = okColor;
        instance.setOnShowListener(styleListener);
        instance.show();
        return instance;
    }

    public static void showToast(Context context, int message) {
        if (context == null) {
            return;
        }
        // While an earlier toast is still recorded, the new message is dropped rather than queued.
        if (toast == null) {
            Toast instance = Toast.makeText(context, message, Toast.LENGTH_LONG);
            // Text toasts have no view of their own from API 30 on; the system draws them.
            TextView toastMessage = instance.getView() == null ? null : instance.getView().findViewById(android.R.id.message);
            if (toastMessage != null) {
                toastMessage.setGravity(Gravity.CENTER);
            }

            instance.getDuration();
            instance.show();
            toast = instance;
            // new Handler() binds to the calling thread's looper, so this must run on a looper
            // thread such as the main thread. After 3500 ms ToastResetTask lets the next toast
            // through.
            new Handler().postDelayed(ToastResetTask.INSTANCE, 3500);
        }
    }

    /**
     * Receives the user's choice from showDialog: onConfirm for the positive button, onCancel for
     * the negative one.
     */
    public interface DialogListener {

        void onConfirm();

        void onCancel();
    }
}
