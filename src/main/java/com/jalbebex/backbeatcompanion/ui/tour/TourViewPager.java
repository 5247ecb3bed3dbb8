/*
 * Subclass of IndicatedPager with no behaviour of its own: both constructors call straight
 * through, and the one-argument form passes null attributes.
 */
package com.jalbebex.backbeatcompanion.ui.tour;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.pager.IndicatedPager;

public class TourViewPager extends IndicatedPager {

    public TourViewPager(final Context context) {
        this(context, null);
    }

    public TourViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
