/*
 * Binding that shows a video URL as text above a WebView. The WebView goes to the VideoRowBinding
 * base, and the TextView is kept here. setVideoUrl stores the URL, sets dirty bit 0x1 and queues a
 * rebind. executeBindings copies the URL into the text view when that bit or the full-rebind bit
 * 0x2 is set. Nothing here loads the URL into the WebView.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public class WebViewBinding extends VideoRowBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the WebView is found by view id, in slot 2.
        sViewsWithIds.put(R.id.webview, 2);
    }
    public final LinearLayout root;
    public final TextView urlText;
    public long mDirtyFlags = -1L;

    public WebViewBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 root, 1 URL text, 2 WebView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (WebView) bindings[2]
            );
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.urlText = (TextView) bindings[1];
        this.urlText.setTag(null);
        View rootView = root;
        rootView.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void setVideoUrl(String videourl) {
        this.videoUrl = videourl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 on its own still passes the 0x3 mask, so a full rebind writes the current
                // URL, null included.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String videoUrlJavaLangObjectNull = null;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read outside the lock. A URL set after the flags were cleared has its own rebind queued
        // by its setter.
        videoUrlJavaLangObjectNull = this.videoUrl;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setVideoUrl the flags are 0x1; 0x1 & 0x3 is nonzero, so the text is
            // updated.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.urlText, videoUrlJavaLangObjectNull);
        }
    }
}
