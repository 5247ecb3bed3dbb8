/*
 * Shows a scrolling list whose first row is a header and whose other rows each play one embedded
 * video in a WebView. Each row index maps to the same index in both the embed-code and title
 * arrays, offset by one for the header. The header binding receives the listener and the
 * showHeader flag when it is created. Video rows set up their WebView on each bind and then post a
 * load step that sizes the view to 16:9 from its measured width before filling in an HTML
 * template.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.backbeatcompanion.R;

import app.support.ColorUtils;
import app.ui.binding.VideoHeaderBinding;
import app.ui.binding.VideoRowBinding;

public class GuideListAdapter extends RecyclerView.Adapter {

    /**
     * Position 0 is the header row; this value only has to differ from TYPE_VIDEO, which every
     * other position gets.
     */
    private static final int TYPE_HEADER = 4919;

    private static final int TYPE_VIDEO = 0;

    public GuideListListener listener;

    public String[] embedCodes;

    public String[] titles;

    public boolean showHeader;

    public GuideListAdapter(String[] embedCodes, String[] titles, boolean showHeader, GuideListListener handler) {
        this.embedCodes = embedCodes;
        this.titles = titles;
        this.showHeader = showHeader;
        listener = handler;
    }

    /**
     * The count always includes the header, so an empty embedCodes array still gives one header
     * row; titles must hold at least as many entries as embedCodes.
     */
    @Override
    public int getItemCount() {
        return embedCodes.length + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header binding reads listener and showHeader once, when it is created, so changing
        // these fields later does not update a header that already exists.
        if (viewType == TYPE_HEADER) {
            VideoHeaderBinding header = VideoHeaderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            header.setItem(listener);
            header.setSelected(showHeader);
            return new HeaderViewHolder(header);
        }
        VideoRowBinding row = VideoRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new VideoViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            // The header shifts every position by one: position 1 binds embedCodes[0] and
            // titles[0].
            int index = position - 1;
            VideoViewHolder holder1 = (VideoViewHolder) holder;
            String title = titles[index];
            holder1.binding.setVideoUrl(title);
            String embedCode = embedCodes[index];
            // WebView settings, background colour and client are applied again on every bind, so
            // recycled rows always get the current theme's primary colour.
            holder1.binding.videoView.getSettings().setJavaScriptEnabled(true);
            holder1.binding.videoView.setBackgroundColor(ColorUtils.getThemeColor(holder1.binding.root.getContext(), R.attr.colorPrimary));
            holder1.binding.videoView.setWebViewClient(new WebViewClient());
            // The load goes onto the WebView's message queue instead of running during binding,
            // because loadEmbed sizes the player from the view's current width.
            holder1.binding.videoView.post(() -> holder1.loadEmbed(embedCode));
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_VIDEO;
        if (position == 0) {
            type = TYPE_HEADER;
        }
        return type;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public VideoRowBinding binding;

        public VideoViewHolder(VideoRowBinding binding) {
            super(binding.root);
            this.binding = binding;
        }

        /**
         * Sets the layout height to 9/16 of the pixel width, then passes dp sizes minus 16 each to
         * the embed template. Example: a width of 1080 px at density 3 gives widthDp 360, a layout
         * height of 607 px and heightDp 202.3, so the template receives 344 and 186.
         */
        public void loadEmbed(String embedCode) {
            float width = binding.videoView.getWidth();
            float density = binding.root.getContext().getResources().getDisplayMetrics().density;
            float widthDp = width / density;
            ViewGroup.LayoutParams lp = binding.videoView.getLayoutParams();
            lp.height = (int) (9.0F * width / 16.0F);
            binding.videoView.requestLayout();
            float heightDp = (int) (0.5625F * width) / density;
            binding.videoView.loadDataWithBaseURL(null, binding.root.getContext().getString(R.string.youku_embed, (int) widthDp - 16, (int) heightDp - 16, embedCode), "text/html; charset=utf-8", "UTF-8", null);
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(VideoHeaderBinding binding) {
            super(binding.root);
        }
    }

    public interface GuideListListener {
    }

}
