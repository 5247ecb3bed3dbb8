/*
 * Abstract data-binding holder for a video list row, holding a WebView and the video URL variable.
 * A generated subclass implements setVideoUrl, and inflate returns that subclass through the
 * data-binding runtime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.jalbebex.backbeatcompanion.R;

public abstract class VideoRowBinding extends ViewDataBinding {

    // views
    @NonNull
    public final WebView videoView;
    // variables
    @Nullable
    public String videoUrl;

    /**
     * The WebView passed in must be the one resolved from the inflated row layout.
     */
    public VideoRowBinding(Object bindingComponent, View root, int localFieldCount
            , @NonNull WebView videoView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.videoView = videoView;
    }

    /**
     * Sets the videoUrl.
     *
     * @param videoUrl the videoUrl to use as variable videoUrl in the binding.
     */
    public abstract void setVideoUrl(@Nullable String videoUrl);

    /**
     * Inflates the video row layout with the default binding component. root and attachToRoot
     * follow LayoutInflater semantics.
     */
    public static VideoRowBinding inflate(@NonNull LayoutInflater li, @Nullable ViewGroup root, boolean attachToRoot) {
        return (VideoRowBinding) ViewDataBinding.inflateInternal(li, R.layout.list_item_video_row, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

}
