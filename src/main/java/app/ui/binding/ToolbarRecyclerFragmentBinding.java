/*
 * Abstract binding that holds a RecyclerView and a toolbar view for a fragment layout. Both are
 * set once by the concrete subclass through the constructor and passed, along with the root and
 * field count, to ViewDataBinding.
 */
package app.ui.binding;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarRecyclerFragmentBinding extends ViewDataBinding {

    // views
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar toolbar;

    public ToolbarRecyclerFragmentBinding(final Object bindingComponent, final android.view.View root, final int localFieldCount
        , final androidx.recyclerview.widget.RecyclerView recycler
        , final com.jalbebex.backbeatcompanion.ui.navigation.PltToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
