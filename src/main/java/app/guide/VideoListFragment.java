/*
 * Lists the guide videos for one headset model in a RecyclerView. newInstance stores the model
 * under "type" and a flag under "show_guide" in the arguments, and getTitleRes and onCreateView
 * both read the model back from there, so the fragment must be created through newInstance or
 * given the same keys. onCreateView picks the model's video and title string arrays. It hands them
 * to a GuideListAdapter together with the flag and this fragment as the adapter's listener, then
 * sets the binding's title and loading state.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bluetooth.device.Headset;
import app.headset.settings.TitledFragment;
import app.ui.binding.VideoGuideBinding;

import com.jalbebex.backbeatcompanion.R;

public class VideoListFragment extends TitledFragment implements GuideListAdapter.GuideListListener {

    /**
     * Assigned in onCreateView, so it stays null until the view has been created.
     */
    public VideoGuideBinding binding;

    /**
     * The model is stored as a Serializable so getTitleRes and onCreateView can cast it back to
     * Headset.DeviceModel.
     */
    public static VideoListFragment newInstance(Headset.DeviceModel deviceModel, boolean showGuide) {
        Bundle args = new Bundle();
        args.putSerializable("type", deviceModel);
        args.putBoolean("show_guide", showGuide);

        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String[] getFragmentPermissions() {
        // Fixed pair of labels, the same for every model.
        return new String[] { "My Headset", "Video" };
    }

    @Override
    public int getTitleRes() {
        // Maps the model from the arguments to its title string. onCreateView repeats the same
        // mapping, so a new model has to be added to both switches.
        switch ((Headset.DeviceModel) getArguments().getSerializable("type")) {
            case BbFit3100:
                return R.string.type_fit_3100;
            case BbFit2100:
                return R.string.type_fit_2100;
            case BbFit3200:
                return R.string.type_fit_3200;
            case BbFit3150:
                return R.string.type_fit_3150;
            case BbFit350:
                return R.string.type_fit_350;
            case BbFit6100:
                return R.string.type_fit_6100;
            case BbGo810:
                return R.string.type_go_800;
            case BbGo410:
                return R.string.type_go_400;
            case BbPro5100:
                return R.string.type_pro_5100;
            // Models not listed here give 0 instead of a string resource.
            default:
                return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedCmd) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = VideoGuideBinding.inflate(inflater, parent, false);
        binding.setFragment(this);

        // Videos and titles are read as a pair of resources for the same model, so entry i of one
        // lines up with entry i of the other.
        String[] videos = null;
        String[] titles = null;
        String title = "";
        switch ((Headset.DeviceModel) getArguments().getSerializable("type")) {
            case BbFit3100:
                videos = getResources().getStringArray(R.array.youku_videos_3100);
                titles = getResources().getStringArray(R.array.youku_titles_3100);
                title = getString(R.string.type_fit_3100);
                break;
            case BbFit2100:
                videos = getResources().getStringArray(R.array.youku_videos_2100);
                titles = getResources().getStringArray(R.array.youku_titles_2100);
                title = getString(R.string.type_fit_2100);
                break;
            case BbFit3200:
                videos = getResources().getStringArray(R.array.youku_videos_3200);
                titles = getResources().getStringArray(R.array.youku_titles_3200);
                title = getString(R.string.type_fit_3200);
                break;
            case BbFit3150:
                videos = getResources().getStringArray(R.array.youku_videos_3150);
                titles = getResources().getStringArray(R.array.youku_titles_3150);
                title = getString(R.string.type_fit_3150);
                break;
            case BbFit350:
                videos = getResources().getStringArray(R.array.youku_videos_350);
                titles = getResources().getStringArray(R.array.youku_titles_350);
                title = getString(R.string.type_fit_350);
                break;
            case BbFit6100:
                videos = getResources().getStringArray(R.array.youku_videos_6100);
                titles = getResources().getStringArray(R.array.youku_titles_6100);
                title = getString(R.string.type_fit_6100);
                break;
            case BbGo810:
                videos = getResources().getStringArray(R.array.youku_videos_810);
                titles = getResources().getStringArray(R.array.youku_titles_810);
                title = getString(R.string.type_go_800);
                break;
            case BbGo410:
                videos = getResources().getStringArray(R.array.youku_videos_410);
                titles = getResources().getStringArray(R.array.youku_titles_410);
                title = getString(R.string.type_go_400);
                break;
            case BbPro5100:
                videos = getResources().getStringArray(R.array.youku_videos_6300);
                titles = getResources().getStringArray(R.array.youku_titles_6300);
                title = getString(R.string.type_pro_5100);
                break;
        }

        binding.setTitle(title);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // show_guide falls back to false when the argument is missing. The fragment itself
        // receives the adapter's GuideListListener callbacks.
        binding.list.setAdapter(new GuideListAdapter(videos, titles, getArguments().getBoolean("show_guide", false), this));
        // Loading is switched on whenever the model has at least one video, and off for an empty
        // array.
        binding.setLoading(videos.length > 0);

        return binding.getRoot();
    }
}
