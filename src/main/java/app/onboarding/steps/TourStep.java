/*
 * Base for onboarding tour pages. Each step supplies its title, body and button text and its
 * granted and action-required states. It handles the button in onDeviceChanged and reports through
 * StepListener.onComplete.
 */
package app.onboarding.steps;

import com.jalbebex.backbeatcompanion.R;

import app.ui.pager.PagerPage;

public abstract class TourStep extends PagerPage {

    public abstract boolean isGranted();

    public abstract boolean isActionRequired();

    public abstract int getTitleRes();

    public abstract int getBodyRes();

    public abstract int getButtonRes();

    public int getFallbackRes() {
        return R.string.ok;
    }

    public abstract void onDeviceChanged(StepListener listener);

    public boolean isSkippable() {
        return false;
    }

    public void onExtraAction() {

    }

    public interface StepListener {

        public void onComplete();

    }

}
