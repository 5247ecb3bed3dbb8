/*
 * Lets the user pick a headset model, then opens help for that model. The layout binding holds
 * this fragment as a StateListener, and onStateEvent receives the chosen model. It reads the
 * model's string-array of video embed codes. If any entry is non-empty, it pushes a video list;
 * otherwise it pushes the web user guide. Both are shown through the host BaseHeadsetActivity.
 */
package app.guide;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalbebex.backbeatcompanion.R;

import app.bluetooth.device.Headset;
import app.headset.ui.BaseHeadsetActivity;
import app.headset.ui.BaseHeadsetFragment;
import app.headset.ui.widget.StateListener;
import app.ui.binding.PairSelectHeadsetBinding;

public class SelectHeadsetFragment extends BaseHeadsetFragment implements StateListener {

    public PairSelectHeadsetBinding binding;

    @Override
    public void onStateEvent(Headset.DeviceModel type) {

        // Each model reads its own string-array resource; BbPro5100 reads the 6300 array.
        Context context = getContext();
        String[] embedCodes = null;
        switch (type) {
            case BbFit6100:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_6100);
                break;
            case BbFit3200:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_3200);
                break;
            case BbFit3100:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_3100);
                break;
            case BbGo410:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_410);
                break;
            case BbGo810:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_810);
                break;
            case BbFit3150:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_3150);
                break;
            case BbFit2100:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_2100);
                break;
            case BbPro5100:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_6300);
                break;
            case BbFit350:
                embedCodes = context.getResources().getStringArray(R.array.youku_videos_350);
                break;
        }
        // The scan stops at the first entry that is neither null nor empty. Example: {"", "abc"}
        // opens the video list, while {"", ""} falls back to the web guide.
        boolean hasEmbeds = false;
        for (String embed : embedCodes) {
            if (!TextUtils.isEmpty(embed)) {
                hasEmbeds = true;
                break;
            }
        }

        // Both branches call the host's showFragment with true, so the host must be a
        // BaseHeadsetActivity or the cast throws ClassCastException.
        if (hasEmbeds) {
            VideoListFragment fragment = VideoListFragment.newInstance(type, true);
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        } else {
            GuideWebFragment fragment = GuideWebFragment.newInstance(type);
            ((BaseHeadsetActivity) getActivity()).showFragment(fragment, true);
        }
    }

    @Override
    public String[] getFragmentPermissions() {
        return new String[]{"User Guide", "Select Your Headset"};
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.pairing_select_your_headset);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = PairSelectHeadsetBinding.inflate(inflater, container, false);
        // The binding receives this fragment as its selectedHeadset variable, which is how model
        // choices in the layout reach onStateEvent.
        binding.setSelectedHeadset(this);
        return binding.root;
    }

}
