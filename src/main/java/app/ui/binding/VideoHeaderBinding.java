/*
 * Declares the binding for the list_item_video_header layout. It holds a GuideListListener item
 * and a selected flag, set through abstract setters that a subclass implements. A static inflate
 * method builds the concrete binding through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.guide.GuideListAdapter;

import com.jalbebex.backbeatcompanion.R;

public abstract class VideoHeaderBinding extends ViewDataBinding {
    public GuideListAdapter.GuideListListener item;
    /**
     * Decides in the concrete binding whether the header's container is shown.
     */
    public boolean selected;

    public VideoHeaderBinding(Object context, View root, int visibility) {
        super(context, root, visibility);
    }

    public static VideoHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return (VideoHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.list_item_video_header, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setItem(GuideListAdapter.GuideListListener item);

    public abstract void setSelected(boolean selected);
}
