// Stand-in for androidx.databinding.adapters.ListenerUtil of the data-binding adapters library,
// which no registry here serves: keeps a listener on its view under an id and hands back the one
// it replaces, so a rebind swaps listeners instead of stacking them.
package androidx.databinding.adapters;

import android.view.View;

public class ListenerUtil {
    @SuppressWarnings("unchecked")
    public static <T> T trackListener(View view, T listener, int listenerResourceId) {
        T oldListener = (T) view.getTag(listenerResourceId);
        view.setTag(listenerResourceId, listener);
        return oldListener;
    }
}
