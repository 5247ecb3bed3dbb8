package app.ui.pager;

import app.headset.ui.BaseHeadsetFragment;

/**
 * Base class for fragment pages that can belong to an IndicatedPager.
 */
public abstract class PagerPage extends BaseHeadsetFragment {
    /**
     * Set by IndicatedPager.addFragment; null until the page is added.
     */
    public IndicatedPager pager;

    public void onSelected() {}
}
