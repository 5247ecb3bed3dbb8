/*
 * Declares an abstract binding base that holds nine nullable view references and eight bound
 * variable fields. The constructor passes the root and observed-field count to ViewDataBinding,
 * then stores each view it receives. The eight setters have no body here, so a concrete subclass
 * must implement all of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.bluetooth.device.Headset;
import app.model.DeviceSession;
import com.baidu.mapapi.map.MapView;
import com.jalbebex.backbeatcompanion.ui.common.RingAnimationView;
import com.jalbebex.backbeatcompanion.ui.common.animation.FmhAnimatedImage;
import com.jalbebex.backbeatcompanion.ui.elrilor.ElriLorActivity;
import com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public abstract class ElriLorBinding extends ViewDataBinding {

    @Nullable
    public final com.jalbebex.backbeatcompanion.ui.common.animation.FmhAnimatedImage animatedImage;

    @Nullable
    public final MapView mapView;

    @Nullable
    public final DrawerLayout drawerLayout;

    @Nullable
    public final FrameLayout contentFrame;

    @Nullable
    public final RingAnimationView ringView;

    @Nullable
    public final FrameLayout frame;

    @Nullable
    public final RecyclerView recycler;

    @Nullable
    public final SlidingUpPanelLayout slidingPanel;

    @Nullable
    public final PltToolbar toolbar;

    /**
     * These bound variables are plain public fields with no dirty tracking here, so assigning one
     * directly skips whatever the matching setter does.
     */
    public Headset state;

    public int panelState;

    public float slideOffset;

    public boolean expanded;

    public boolean mapReady;

    public boolean connected;

    public DeviceSession viewModel;

    public ElriLorActivity activity;

    public ElriLorBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recycler,
                                FmhAnimatedImage animatedImage, MapView mapView, DrawerLayout drawerLayout, FrameLayout contentFrame,
                                RingAnimationView ringView, FrameLayout frame, SlidingUpPanelLayout slidingPanel,
                                PltToolbar toolbar) {

        // Arguments are positional and two share the FrameLayout type, so swapping contentFrame
        // and frame at a call site would compile but store the wrong views.
        super(bindingComponent, root, localFieldCount);

        this.recycler = recycler;
        this.animatedImage = animatedImage;
        this.mapView = mapView;
        this.drawerLayout = drawerLayout;
        this.contentFrame = contentFrame;
        this.ringView = ringView;
        this.frame = frame;
        this.slidingPanel = slidingPanel;
        this.toolbar = toolbar;
    }

    public abstract void setState(@Nullable Headset state);

    public abstract void setSlideOffset(float slideOffset);

    public abstract void setPanelState(int panelState);

    public abstract void setExpanded(boolean expanded);

    public abstract void setMapReady(boolean mapReady);

    public abstract void setConnected(boolean connected);

    public abstract void setViewModel(@Nullable DeviceSession viewModel);

    public abstract void setActivity(@Nullable ElriLorActivity activity);
}
