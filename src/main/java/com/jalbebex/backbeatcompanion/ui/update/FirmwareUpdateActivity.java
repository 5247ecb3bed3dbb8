/*
 * Runs a headset firmware or voice-language update and shows its progress, result and failure
 * reason. onResume builds one firmware package per stored config that matches the connected
 * headset's model and the requested language, and hands them to FirmwareUpdateService together
 * with notification texts and a tap target. The service then reports back through the
 * UpdateListener methods, which update the shared currentStage, progress, animation and texts. The
 * static FirmwareUpdateService.listener points at this activity only between onResume and onPause.
 * currentStage decides whether closing asks for confirmation and whether the progress notification
 * is removed on destroy.
 */
package com.jalbebex.backbeatcompanion.ui.update;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.crashlytics.android.Crashlytics;
import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.exception.Fit2100UpdateException;
import com.jalbebex.backbeatcompanion.exception.Fit3100UpdateException;
import com.jalbebex.backbeatcompanion.exception.Fit3150UpdateException;
import com.jalbebex.backbeatcompanion.exception.Fit3200UpdateException;
import com.jalbebex.backbeatcompanion.exception.Fit6100UpdateException;
import com.jalbebex.backbeatcompanion.exception.Go410UpdateException;
import com.jalbebex.backbeatcompanion.exception.Go810UpdateException;
import com.jalbebex.backbeatcompanion.exception.Pro5100UpdateException;
import com.jalbebex.backbeatcompanion.ui.headset.MyHeadsetActivity;
import com.jalbebex.backbeatcompanion.ui.headset.settings.HeadsetSettingsActivity;
import com.jalbebex.services.sdk.update.FirmwareUpdateService;

import app.converters.FirmwareDao;
import app.converters.FirmwareDaoImpl;
import app.ui.binding.FirmwareUpdateBinding;
import app.model.DeviceConfig;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.headset.ui.widget.ThemeMode;
import app.support.ColorUtils;
import app.support.ConnectionTracker;
import app.support.DialogHelper;
import app.support.ServiceLocator;
import app.support.Tracker;
import app.bluetooth.device.Headset;
import app.firmware.update.FirmwarePackage;

import f.x.y;

import java.util.HashMap;
import java.util.List;

@SuppressLint("LogNotTimber")
public class FirmwareUpdateActivity extends BaseHeadsetActivity implements FirmwareUpdateService.UpdateListener {

    /**
     * Extra keys are prefixed with the canonical class name, so they cannot clash with extras
     * another screen puts in the same intent.
     */
    public static final String EXTRA_LANGUAGE = FirmwareUpdateActivity.class.getCanonicalName() + ".extra.LANGUAGE";
    public static final String EXTRA_IS_LANGUAGE_UPDATE = FirmwareUpdateActivity.class.getCanonicalName() + ".extra.IS_LANGUAGE_UPDATE";

    public FirmwareUpdateBinding binding;

    public boolean isLanguageUpdate;

    /**
     * Set once the update has been launched from this instance, so a later onResume (after a
     * dialog or returning from the background) does not start a second update.
     */
    public boolean updateStarted;

    /**
     * The headset being updated: taken from the device manager in onCreate and replaced by
     * onDeviceChanged; null makes onResume finish without updating.
     */
    public Headset updateInfo;

    /**
     * Last stage reported by the service; stays null until the first callback, and is set to
     * Finished or Failed by the completion and failure callbacks.
     */
    public FirmwareUpdateService.UpdateStage currentStage;

    /**
     * Makes sure the Crashlytics logs and exception for a failure are sent at most once per
     * activity instance, even if onStageFailed is called repeatedly.
     */
    public boolean failureReported;

    /**
     * Readable stage names used for the analytics label and the crash exception message; stages
     * without an entry, such as Finished, give null.
     */
    public static final HashMap<FirmwareUpdateService.UpdateStage, String> STAGE_LABELS = new HashMap<>();
    static {
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.Prepare, "Prepare");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.UpdateFirst, "Master Update");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.ReconnectFirst, "Master Reconnect");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.RoleSwitchFirst, "Master Role Switch");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.UpdateSecond, "Slave Update");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.ReconnectSecond, "Slave Reconnect");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.RoleSwitchSecond, "Slave Role Switch");
        STAGE_LABELS.put(FirmwareUpdateService.UpdateStage.Failed, "Failed");
    }

    /**
     * Builds the launch intent; the language is stored as a Serializable extra and read back in
     * onResume to select the matching firmware configs.
     */
    public static Intent createIntent(Context context, Headset.Language language, boolean isLanguageUpdate) {
        Intent intent = new Intent(context, FirmwareUpdateActivity.class);
        intent.putExtra(EXTRA_LANGUAGE, language);
        intent.putExtra(EXTRA_IS_LANGUAGE_UPDATE, isLanguageUpdate);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar with dark icons for this screen; onDestroy clears the light flag again
        // when the base theme is the dark one.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorWhite100));
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_firmware_update);
        binding.setActivity(this);

        Drawable closeIcon = ContextCompat.getDrawable(this, R.drawable.ic_close);
        closeIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkBlue100), PorterDuff.Mode.SRC_IN);
        binding.toolbar.setNavigationIcon(closeIcon);
        // Closing via the toolbar goes through the same confirmation as the back button.
        binding.toolbar.setNavigationOnClickListener(v -> confirmCancel());

        isLanguageUpdate = getIntent().getBooleanExtra(EXTRA_IS_LANGUAGE_UPDATE, false);
        // setTitle is overridden to write into binding.titleText, so this call only works after
        // the binding is assigned above.
        setTitle(isLanguageUpdate ? R.string.language_update : R.string.update_updating);

        updateInfo = ServiceLocator.getInstance().deviceManager.getConnectedDevice();

        // Set to true for the whole update and cleared again in onUpdateCompleted and
        // onStageFailed.
        ConnectionTracker.registered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress notification is removed only when the update has ended; while it is still
        // running the notification stays, so the user can come back to this screen through its
        // pending intent.
        if (currentStage == FirmwareUpdateService.UpdateStage.Finished ||
                currentStage == FirmwareUpdateService.UpdateStage.Failed) {
            FirmwareUpdateService.launcher.cancelNotification(this);
        }
        // Calls the base class's theme, not the dark theme returned by this class's override, to
        // decide whether to undo the light status bar flag.
        if (super.resolveThemeRes() == ThemeMode.Dark.getThemeRes() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView()
                    .getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public int resolveThemeRes() {
        return R.style.AppThemeDark;
    }

    @Override
    public Class<? extends BaseHeadsetFragment> getHomeFragmentClass() {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listener stops callbacks from reaching a paused activity; progress missed
        // meanwhile is caught up by the animation check in onStageProgress.
        FirmwareUpdateService.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        FirmwareUpdateService.listener = this;
        // The update starts only when reportStatus() returns false and this instance has not
        // started one yet.
        if (!FirmwareUpdateService.launcher.reportStatus() &&
                !updateStarted) {
            if (updateInfo == null) {
                finish();
            } else {
                updateStarted = true;
                binding.lottieView.startPrepare();
                FirmwareDao firmwareDao = ServiceLocator.getInstance().firmwareDao();
                // Configs are looked up by the headset's model and the language extra; an empty
                // result gives an empty package array that is still passed to startUpdate.
                List<DeviceConfig> configs = ((FirmwareDaoImpl) firmwareDao).findByTypeAndLanguage(updateInfo.model, (Headset.Language) getIntent().getSerializableExtra(EXTRA_LANGUAGE));
                FirmwarePackage[] packages = new FirmwarePackage[configs.size()];
                for (int i = 0; i < configs.size(); i++) {
                    packages[i] = configs.get(i).createProtocol();
                }

                PendingIntent pendingIntent;

                Intent headsetIntent = new Intent(this, MyHeadsetActivity.class);
                Intent settingsIntent = new Intent(this, HeadsetSettingsActivity.class)
                        .putExtra(HeadsetSettingsActivity.EXTRA_SETTING, HeadsetSettingsActivity.SettingsSection.Update);
                Intent updateIntent = new Intent(this, FirmwareUpdateActivity.class)
                        .putExtras(getIntent().getExtras());
                // Tapping the notification rebuilds the back stack headset screen, settings opened
                // at the Update section, then this screen with the same extras. Request code 1
                // with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its extras.
                pendingIntent = TaskStackBuilder.create(this)
                        .addNextIntent(headsetIntent)
                        .addNextIntent(settingsIntent)
                        .addNextIntent(updateIntent)
                        .getPendingIntent(1, PendingIntent.FLAG_UPDATE_CURRENT);
                // The title matches the on-screen title; the remaining strings are the
                // in-progress, completed, failed and cancelled texts plus the notification channel
                // id.
                FirmwareUpdateService.NotificationParams params = new FirmwareUpdateService.NotificationParams(R.drawable.ic_notification_small,
                        getString(isLanguageUpdate ? R.string.language_update : R.string.update_updating),
                        getString(R.string.update_notification_progress),
                        getString(R.string.update_completed),
                        getString(R.string.update_failed),
                        getString(R.string.update_cancelled),
                        getString(R.string.notification_channel_id_update_progress),
                        pendingIntent);
                FirmwareUpdateService.launcher.startUpdate(this, packages, params);
            }
        }
    }

    /**
     * Both setTitle overloads write to the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        binding.titleText.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.titleText.setText(title);
    }

    @Override
    public String[] getRequiredPermissions() {
        // The two permission sets differ only in their third entry, chosen by the language-update
        // flag.
        if (getIntent().getBooleanExtra(EXTRA_IS_LANGUAGE_UPDATE, false)) {
            return new String[] { "My Headset", "Headset Settings", "Headset Language", "Perform" };
        }
        return new String[] { "My Headset", "Headset Settings", "Update", "Perform" };
    }

    public void handleBack() {
        onBackPressed();
    }

    /**
     * In the Failed or Finished stage the screen closes at once. Otherwise a dialog asks first,
     * and confirming stops the service only during the UpdateFirst or UpdateSecond stage.
     */
    public final void confirmCancel() {
        if (currentStage == FirmwareUpdateService.UpdateStage.Failed ||
            currentStage == FirmwareUpdateService.UpdateStage.Finished) {
            finish();
        } else {
            DialogHelper.showDialog(this, R.string.update_cancel_title, R.string.update_cancel_text, R.string.update_cancel_confirm, R.string.update_continue, ColorUtils.getThemeColor(this, R.attr.colorAccent), new DialogHelper.DialogListener() {
                @Override
                public void onConfirm() {
                    if (updateInfo != null) {
                        if (currentStage == FirmwareUpdateService.UpdateStage.UpdateFirst
                                || currentStage == FirmwareUpdateService.UpdateStage.UpdateSecond) {
                            FirmwareUpdateService.launcher.requestStop(FirmwareUpdateActivity.this);
                            // Reset and notification removal follow the stop request after 200 ms
                            // on the main thread's handler, so the stop is issued before the
                            // reset.
                            new Handler().postDelayed(() -> {
                                FirmwareUpdateService.launcher.requestReset(FirmwareUpdateActivity.this);
                                FirmwareUpdateService.launcher.cancelNotification(FirmwareUpdateActivity.this);
                            }, 200);
                        }

                        // Reported with the headset's first address, so the addresses list must
                        // not be empty.
                        Tracker.trackEvent("Update", "Cancelled", null, updateInfo.addresses.get(0));
                    }
                    finishActivity(FirmwareUpdateActivity.this);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private static void finishActivity(FirmwareUpdateActivity activity) {
        activity.finish();
    }

    @Override
    public void onDeviceChanged(Headset headset) {
        super.onDeviceChanged(headset);
        updateInfo = headset;
    }

    @Override
    public void onConnectionChanged() {}

    @Override
    public void onStageProgress(FirmwareUpdateService.UpdateStage stage, int progress) {
        // Finished is not handled here; onUpdateCompleted owns the done state.
        if (stage == FirmwareUpdateService.UpdateStage.Finished) return;
        binding.setProgress(progress);
        currentStage = stage;
        // the animation changes phase at 2% and at 65%
        if (!binding.lottieView.isRunning()) {
            binding.lottieView.startPrepare();
            if (progress > 2) {
                binding.lottieView.startIntro();
            }
            if (progress > 65) {
                binding.lottieView.playFailure();
            }
        }
        // Matches exact values only: if the service reports 1 and then 3, case 2 never runs.
        switch (progress) {
            case 2:
                binding.lottieView.startIntro();
                break;
            case 65:
                binding.lottieView.playLaunch();
                break;
        }
    }

    @Override
    public void onUpdateCompleted() {
        // The update ended successfully: clears the flag set in onCreate, marks the stage Finished
        // so closing needs no confirmation, resets the service and returns RESULT_OK to the
        // caller.
        ConnectionTracker.registered = false;
        currentStage = FirmwareUpdateService.UpdateStage.Finished;
        FirmwareUpdateService.launcher.requestReset(this);
        setResult(RESULT_OK);
        binding.setProgress(100);
        binding.lottieView.playLoopOrLand();
        binding.titleText.setText(R.string.update_done);
        binding.updateText.setText(isLanguageUpdate ? R.string.language_update_done_text : R.string.update_done_text);
        y.a(binding.bottomText, 0f, 200, () -> y.a((View) binding.closeButton, 200));
        if (updateInfo != null) {
            // The updated headset is stored again before the analytics events are sent.
            ServiceLocator.getInstance().headsetRepository.registerHeadset(updateInfo);
            String language;
            // Maps by enum ordinal, so the names depend on the declaration order of
            // Headset.Language; ordinals 17 and above are reported as "Not defined".
            switch (updateInfo.language.ordinal()) {
                case 0:
                    language = "US English";
                    break;
                case 1:
                    language = "UK English";
                    break;
                case 2:
                    language = "Thai";
                    break;
                case 3:
                    language = "Swedish";
                    break;
                case 4:
                    language = "Russian";
                    break;
                case 5:
                    language = "Norwegian";
                    break;
                case 6:
                    language = "Mandarin";
                    break;
                case 7:
                    language = "Spanish";
                    break;
                case 8:
                    language = "Korean";
                    break;
                case 9:
                    language = "Japanese";
                    break;
                case 10:
                    language = "Italian";
                    break;
                case 11:
                    language = "Indonesian";
                    break;
                case 12:
                    language = "German";
                    break;
                case 13:
                    language = "French";
                    break;
                case 14:
                    language = "Danish";
                    break;
                case 15:
                    language = "Cantonese";
                    break;
                case 16:
                    language = "Brazilian Portuguese";
                    break;
                default:
                    language = "Not defined";
                    break;
            }
            Tracker.trackEvent("Headset", "Language", language, updateInfo.addresses.get(0));
            Tracker.trackEvent("Update", "Successful", null, updateInfo.addresses.get(0));
        }
    }

    @Override
    public void onStageFailed(FirmwareUpdateService.UpdateStage stage, FirmwareUpdateService.FailureReason reason) {
        ConnectionTracker.registered = false;
        binding.setFailed(true);
        currentStage = FirmwareUpdateService.UpdateStage.Failed;
        // ReconnectFailed uses one text for both update kinds; invalid firmware and download
        // failures have separate language and firmware texts; any other reason gets the general
        // text.
        switch (reason) {
            case ReconnectFailed:
                binding.updateText.setText(R.string.update_fail_reconnect);
                break;
            case InvalidFirmware:
                binding.updateText.setText(isLanguageUpdate ? R.string.language_fail_invalid : R.string.update_fail_invalid);
                break;
            case DownloadFailed:
                binding.updateText.setText(isLanguageUpdate ? R.string.language_fail_download : R.string.update_fail_download);
                break;
            default:
                binding.updateText.setText(R.string.update_fail_general);
                break;
        }

        if (!binding.lottieView.isRunning()) {
            binding.lottieView.startPrepare();
        }
        binding.lottieView.playStarsSequence();

        binding.titleText.setText(R.string.update_failed);

        y.b(binding.progressContainer, 200);
        y.a(binding.bottomText, 0f, 200, () -> y.a((View) binding.closeButton, 200));

        // The analytics value is the last progress bound to the layout, so a failure at 40%
        // reports 40 with the label of the failing stage.
        String label = STAGE_LABELS.get(stage);
        float progress = binding.progress;
        Headset deviceInfo = updateInfo;
        Tracker.trackEventWithValue("Update", "Failed", label, progress, deviceInfo != null ? deviceInfo.addresses.get(0) : null);

        List<String> logs = FirmwareUpdateService.launcher.getLogMessages();
        // Logs are sent only when the service collected some and no failure was reported yet. The
        // log lines, model and firmware version are attached before logging an exception.
        if (!logs.isEmpty() && !failureReported) {
            for (String log : logs) {
                Crashlytics.log(log);
            }
            if (updateInfo != null) {
                Crashlytics.setString("type", updateInfo.model.name());
                Crashlytics.setString("firmware", updateInfo.firmwareVersion);
            }
            Crashlytics.setString("app_version", "2.1");
            if (updateInfo != null) {
                // One exception class per model, so crash reports group by headset model; models
                // outside these eight log no exception, though the logs and keys are still set.
                switch (updateInfo.model) {
                    case BbFit3100:
                        Crashlytics.logException(new Fit3100UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbGo410:
                        Crashlytics.logException(new Go410UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbGo810:
                        Crashlytics.logException(new Go810UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbFit6100:
                        Crashlytics.logException(new Fit6100UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbFit3150:
                        Crashlytics.logException(new Fit3150UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbFit3200:
                        Crashlytics.logException(new Fit3200UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbFit2100:
                        Crashlytics.logException(new Fit2100UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    case BbPro5100:
                        Crashlytics.logException(new Pro5100UpdateException("Firmware update failed (stage: " + STAGE_LABELS.get(stage) + ")"));
                        break;
                    default:
                        break;
                }
            }
            failureReported = true;
        }
        // Stop and reset are requested after every failure, whether or not anything was reported.
        FirmwareUpdateService.launcher.requestStop(this);
        FirmwareUpdateService.launcher.requestReset(this);
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }
}
