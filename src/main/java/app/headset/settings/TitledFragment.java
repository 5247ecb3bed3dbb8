/*
 * A base fragment that sets the activity title from getTitleRes once the activity is created.
 * isCollapsible returns false by default.
 */
package app.headset.settings;

import android.os.Bundle;

import app.headset.ui.BaseHeadsetFragment;

public abstract class TitledFragment extends BaseHeadsetFragment {
    public abstract int getTitleRes();

    public boolean isCollapsible() {
        return false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getTitleRes());
    }
}
