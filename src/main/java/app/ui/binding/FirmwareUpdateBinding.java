/*
 * Abstract data binding for the firmware update screen. It holds the screen's views and three
 * bindable values: a failed flag, a progress value and the FirmwareUpdateActivity.
 * FirmwareUpdateBindingImpl implements the abstract setters, turning failed into the close
 * button's text, progress into the progress bar and percentage text, and using activity to handle
 * close clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.ui.common.PltButton;
import com.jalbebex.backbeatcompanion.ui.common.PltProgressBar;
import com.jalbebex.backbeatcompanion.ui.common.animation.FwUpdateAnimation;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.jalbebex.backbeatcompanion.ui.update.FirmwareUpdateActivity;

public abstract class FirmwareUpdateBinding extends ViewDataBinding {
    public final TextView bottomText;
    public final PltButton closeButton;
    public final FwUpdateAnimation lottieView;
    public final PltProgressBar progressBar;
    public final LinearLayout progressContainer;
    public final TextView titleText;
    public final PltToolbar toolbar;
    public final TextView updateText;
    /**
     * The impl reads failed to choose between retry and close text on the close button.
     */
    public boolean failed;
    /**
     * Passed unchanged to both the percentage format string and the progress bar's setPbProgress.
     */
    public int progress;
    public FirmwareUpdateActivity activity;

    /**
     * The arguments are stored into the fields by name, so callers must pass the views in exactly
     * this parameter order.
     */
    public FirmwareUpdateBinding(final Object o, final View view, final int n, final TextView bottomText, final PltButton closeButton, final FwUpdateAnimation lottieView, final PltProgressBar progressBar, final LinearLayout progressContainer, final TextView titleText, final PltToolbar toolbar, final TextView updateText) {
        super(o, view, n);
        this.bottomText = bottomText;
        this.closeButton = closeButton;
        this.lottieView = lottieView;
        this.progressBar = progressBar;
        this.progressContainer = progressContainer;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.updateText = updateText;
    }

    public abstract void setActivity(final FirmwareUpdateActivity p0);

    public abstract void setFailed(final boolean p0);

    public abstract void setProgress(final int p0);
}
