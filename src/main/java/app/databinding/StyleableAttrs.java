package app.databinding;

import com.jalbebex.backbeatcompanion.R;

/**
 * The attribute sets of the custom views, as the resource compiler makes them from their
 * declare-styleable entries. The views read each attribute by its index in the set.
 */
public final class StyleableAttrs {

    public static final int[] BasePltRadioView = R.styleable.BasePltRadioView;

    public static final int[] FixedTintImageView = R.styleable.FixedTintImageView;

    public static final int[] PageIndicatorView = R.styleable.PageIndicatorView;

    public static final int[] PltButton = R.styleable.PltButton;

    public static final int[] PltProgressBar = R.styleable.PltProgressBar;

    public static final int[] PltSwitch = R.styleable.PltSwitch;

    public static final int[] RingAnimationView = R.styleable.RingAnimationView;
}
