/*
 * Abstract binding for the play-list fragment layout: a container, an empty-state container and
 * the list, plus plain fields for the selected position, playlist name and view model. Instances
 * come from inflate, and a subclass implements the three setters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import musicservice.MusicServiceFragment;

import com.jalbebex.backbeatcompanion.R;

public abstract class PlayListBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final RelativeLayout emptyContainer;
    public final RecyclerView list;
    // variables
    public int selectedPosition;
    public String playlistName;
    public MusicServiceFragment mViewModel;


    public PlayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RelativeLayout emptyContainer
        , RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyContainer = emptyContainer;
        this.list = list;
    }

    /**
     * Inflates fragment_play_list with the default binding component; the cast holds only when
     * that layout's binding is this type or a subclass, else a ClassCastException is thrown.
     */
    public static PlayListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (PlayListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_play_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(MusicServiceFragment ViewModel);

    public abstract void setPlaylistName(String PlaylistName);

    public abstract void setSelectedPosition(int SelectedPosition);
}
