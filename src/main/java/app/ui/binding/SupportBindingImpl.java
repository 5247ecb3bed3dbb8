/*
 * Concrete binding for the support screen. It maps nine views from the layout and keeps dirty bits
 * for three variables plus a full-invalidation bit. In executeBindings it fills the model name and
 * device image from the session, and the text lines from the headset details. The about button
 * gets a callback listener, whose click handler composes a support email from the fragment's
 * binding data and starts a mail app if one can handle it. Setters only mark bits and request a
 * rebind, so views change when executeBindings later runs.
 */
package app.ui.binding;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.HtmlTextView;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import java.util.List;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import app.support.Tracker;
import app.ui.click.CallbackClickListener;
import app.ui.settings.support.SupportFragment;
import app.common.util.text.StringBuilders;

public class SupportBindingImpl extends SupportBinding implements CallbackClickListener.ClickCallback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With a null id table, mapBindings resolves all nine slots without id lookups.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ImageView buildIcon;
    @NonNull
    public final TextView serialLabel;
    @NonNull
    public final HtmlTextView htmlAbout;
    // listeners
    @Nullable
    public final View.OnClickListener aboutClickListener;
    /**
     * Bits: 0x01 supportStatus, 0x02 supportInfo, 0x04 supportActivity, 0x08 full invalidation.
     * The initial -1 keeps a rebind pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SupportBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SupportBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base-class views come from slots 3, 5, 8, 6 and 4, in that order. This class's own views
        // use slots 0, 1, 2 and 7.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (PltButton) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
        );
        // Every mapped view has its tag cleared, and the root is then tagged with this binding.
        this.firmwareText.setTag(null);
        this.buildText.setTag(null);
        this.aboutButton.setTag(null);
        this.serialText.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.buildIcon = (ImageView) bindings[1];
        this.buildIcon.setTag(null);
        this.serialLabel = (TextView) bindings[2];
        this.serialLabel.setTag(null);
        this.htmlAbout = (HtmlTextView) bindings[7];
        this.htmlAbout.setTag(null);
        this.bdaText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // listeners
        aboutClickListener = new CallbackClickListener(this, 1);
        // Sets bit 0x08, which both masks 0x09 and 0x0A include. The first executeBindings
        // therefore fills every view and attaches the about listener.
        invalidateAll();
    }

    /**
     * Sets the supportStatus.
     *
     * @param deviceSession the supportStatus to use as variable supportStatus in the binding.
     */
    @Override
    public void setSupportStatus(@Nullable DeviceSession deviceSession) {
        this.supportStatus = deviceSession;
        synchronized (this) {
            // Bit 0x01 falls under mask 0x09, so the next executeBindings refreshes only the model
            // name and image.
            mDirtyFlags |= 0x01L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the flags instead of ORing them. Pending variable bits are dropped because
            // 0x08 alone already selects every block.
            mDirtyFlags = 0x08L;
        }
        requestRebind();
    }

    /**
     * Sets the supportInfo.
     *
     * @param supportInfo the supportInfo to use as variable supportInfo in the binding.
     */
    @Override
    public void setSupportInfo(@Nullable Headset supportInfo) {
        this.supportInfo = supportInfo;
        synchronized (this) {
            // Bit 0x02 falls under mask 0x0A, so only the text lines are rebuilt.
            mDirtyFlags |= 0x02L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    /**
     * Sets the supportActivity.
     *
     * @param supportActivity the supportActivity to use as variable supportActivity in the binding.
     */
    @Override
    public void setSupportActivity(@Nullable SupportFragment supportActivity) {
        this.supportActivity = supportActivity;
        synchronized (this) {
            // Bit 0x04 is in neither mask, so no view changes; the fragment is read when the about
            // button is clicked.
            mDirtyFlags |= 0x04L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. A setter running during this pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // supportStatus
        DeviceSession supportStatus = this.supportStatus;
        // supportInfo
        Headset supportInfo = this.supportInfo;
        // model name string and device image
        int modelNameId;
        int imageId;
        // For example, after setSupportStatus alone the flags are 0x01, and 0x01 & 0x09 is
        // nonzero, so both ids come from the session. A null session gives 0 for both ids.
        if ((dirtyFlags & 0x09L) != 0 && supportStatus != null) {
            modelNameId = supportStatus.getModelNameId();
            imageId = supportStatus.getImageId();
        } else {
            imageId = 0;
            modelNameId = 0;
        }
        String bdaValue;
        String buildString;
        String serialString;
        String firmwareString;
        int buildVisibility;
        int serialVisibility;
        int firmwareVisibility;
        // Runs when supportInfo changed or on a full invalidation (bit 0x02 or 0x08). A null
        // supportInfo leaves every source value null.
        if ((dirtyFlags & 0x0AL) != 0) {
            String firmwareVersion;
            String buildNumber;
            String serialNumber;
            List<String> addresses;
            if (supportInfo != null) {
                firmwareVersion = supportInfo.firmwareVersion;
                buildNumber = supportInfo.tattoo;
                serialNumber = supportInfo.serial;
                addresses = supportInfo.addresses;
            } else {
                addresses = null;
                serialNumber = null;
                firmwareVersion = null;
                buildNumber = null;
            }
            // fw text
            firmwareString = this.serialText.getResources().getString(R.string.support_fw, firmwareVersion);
            // getString still formats a null argument into the text, so a missing value is hidden
            // by visibility, not left out of the string.
            boolean hasFirmware = firmwareVersion != null;
            boolean hasBuild = buildNumber != null;
            // build text
            buildString = this.buildText.getResources().getString(R.string.settings_info_build, buildNumber);
            boolean hasSerial = serialNumber != null;
            // serial text
            serialString = this.bdaText.getResources().getString(R.string.settings_info_serial, serialNumber);
            if ((dirtyFlags & 0x0AL) != 0) {
                dirtyFlags |= hasFirmware ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x0AL) != 0) {
                dirtyFlags |= hasBuild ? 0x20L : 0x10L;
            }
            if ((dirtyFlags & 0x0AL) != 0) {
                dirtyFlags |= hasSerial ? 0x80L : 0x40L;
            }
            // Only the first address is used, so a non-null list must hold at least one entry or
            // get(0) throws.
            bdaValue = addresses != null ? addresses.get(0) : null;
            // A null source hides its line with GONE, which also frees its space. For example, a
            // null serial makes serialVisibility GONE.
            buildVisibility = hasBuild ? View.VISIBLE : View.GONE;
            serialVisibility = hasSerial ? View.VISIBLE : View.GONE;
            firmwareVisibility = hasFirmware ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never applied, because the block that writes the views checks the
            // same 0x0A mask.
            bdaValue = null;
            firmwareString = null;
            serialString = null;
            buildString = null;
            firmwareVisibility = 0;
            buildVisibility = 0;
            serialVisibility = 0;
        }
        if ((dirtyFlags & 0x0AL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firmwareText, bdaValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buildText, buildString);
            this.buildText.setVisibility(buildVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, firmwareString);
            this.serialText.setVisibility(firmwareVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bdaText, serialString);
            this.bdaText.setVisibility(serialVisibility);
        }
        // The listener and about text depend on no variable, so they are set only on a full
        // invalidation.
        if ((dirtyFlags & 0x08L) != 0) {
            this.aboutButton.setOnClickListener(aboutClickListener);
            HtmlTextView htmlAboutView = this.htmlAbout;
            // The about text is a string resource formatted with a fixed version argument.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(htmlAboutView, htmlAboutView.getResources().getString(R.string.about_info, "2.1"));
        }
        // modelNameId 0 means there was no session, so the label gets null text and no resource
        // lookup is made with id 0.
        if ((dirtyFlags & 0x09L) != 0) {
            this.buildIcon.setImageResource(imageId);
            this.serialLabel.setText(modelNameId != 0 ? this.serialLabel.getResources().getString(modelNameId) : null);
        }
    }

    /**
     * The item id is ignored because the about button is the only listener. All data is read
     * through the fragment's binding at click time, not from this binding's fields.
     */
    @Override
    public final void onItemClick(int item, View view) {
        // activity
        final SupportFragment androidActivity = supportActivity;
        // activity != null
        final boolean androidActivityJavaLangObjectNull = (androidActivity != null);
        // Needs the fragment attached, getSupportStatus() non-null, and supportInfo set with at
        // least one Bluetooth address. Nothing happens while the status or supportInfo is null.
        if (androidActivityJavaLangObjectNull && androidActivity.binding.getSupportStatus() != null
                && androidActivity.binding.supportInfo != null) {
            // support email address
            String footerEmailSupport = androidActivity.getString(R.string.email_support);
            // intent with action send to
            Intent sendto = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", footerEmailSupport, null));
            // email subject
            sendto.putExtra(Intent.EXTRA_SUBJECT, androidActivity.getString(R.string.support_email_subject,
                    androidActivity.getString(androidActivity.binding.getSupportStatus().getModelNameId())));
            // email body, one line per entry
            StringBuilder builder = new StringBuilder().append("\n\n\n");
            // The body is built as a chain: three blank lines, then app version, device maker and
            // model, Android release, headset model, first Bluetooth address, serial, build and
            // firmware. Each call continues from the previous builder with a newline separator.
            StringBuilder versionBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.support_email_app_version, new Object[]{"2.1"}, builder, "\n"));
            StringBuilder deviceBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.support_email_device, new Object[]{Build.MANUFACTURER + " " + Build.MODEL},
                    versionBuilder, "\n"));
            StringBuilder platformBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.support_email_platform,
                    new Object[]{StringBuilders.wrap("Android ").append(Build.VERSION.RELEASE).toString()},
                    deviceBuilder, "\n"));
            StringBuilder headsetBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.support_email_headset,
                    new Object[]{androidActivity.getString(androidActivity.binding.getSupportStatus().getModelNameId())},
                    platformBuilder, "\n"));
            // Reads addresses.get(0) directly, so the address list must be non-empty here too.
            StringBuilder bdaBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.support_email_bda,
                    new Object[]{androidActivity.binding.supportInfo.addresses.get(0)}, headsetBuilder, "\n"));
            StringBuilder serialBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.settings_info_serial, new Object[]{androidActivity.binding.supportInfo.serial},
                    bdaBuilder, "\n"));
            StringBuilder buildBuilder = StringBuilders.wrap(StringBuilders.appendFormatted(androidActivity,
                    R.string.settings_info_build, new Object[]{androidActivity.binding.supportInfo.tattoo},
                    serialBuilder, "\n"));
            sendto.putExtra(Intent.EXTRA_TEXT, StringBuilders.appendFormatted(androidActivity, R.string.support_fw,
                    new Object[]{androidActivity.binding.supportInfo.firmwareVersion}, buildBuilder, "\n"));
            // to email address
            sendto.putExtra(Intent.EXTRA_EMAIL, new String[]{footerEmailSupport});
            // The mail app is started only when some activity resolves the intent. Otherwise the
            // click neither tracks an event nor sends anything.
            if (sendto.resolveActivity(androidActivity.getActivity().getPackageManager()) != null) {
                // support email clicked
                Tracker.trackEvent("Headset Support", "Clicked", "Send Email",
                        androidActivity.binding.supportInfo.addresses.get(0));
                // start the activity
                androidActivity.startActivity(sendto);
            }
        }
    }
}
