/*
 * Abstract binding for the fragment_headset_name layout, where a headset name is edited. It
 * exposes the name field, the hint, the save button and the scroll view. It also holds the
 * presenter, the DeviceSession, the name text, the maximum length and the editable flag, which the
 * subclass's setters update. inflate creates the subclass through the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.common.PltButton;

import app.model.DeviceSession;
import garrevan.GarreVanFragment;

public abstract class GarreVanBinding extends ViewDataBinding {
    public final EditText nameEdit;
    public final TextView nameHint;
    public final PltButton saveButton;
    public final ScrollView scrollView;
    public GarreVanFragment presenter;
    public DeviceSession headset;
    public String nameText;
    public int maxLength;
    public boolean editable;
    public GarreVanBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText nameEdit
        , TextView nameHint
        , PltButton saveButton
        , ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameEdit = nameEdit;
        this.nameHint = nameHint;
        this.saveButton = saveButton;
        this.scrollView = scrollView;
    }
    public abstract void setHeadset(DeviceSession headset);
    public abstract void setPresenter(GarreVanFragment presenter);
    public abstract void setName(String name);
    public static GarreVanBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the inflated root is added to parent; with false, parent only supplies
        // layout parameters.
        return (GarreVanBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_headset_name, parent, attach, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    public abstract void setMaxLength(int maxLength);
    public abstract void setEditable(boolean editable);
}
