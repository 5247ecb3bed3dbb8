/*
 * Shows the online user guide for one headset model in a WebView. newInstance stores the model in
 * the fragment arguments. onCreateView inflates the layout and calls loadGuide, which sets up the
 * WebView and builds the guide URL from the model and the current language code. The title and the
 * label path both depend on whether the host is UserGuideActivity. Back presses move back through
 * the WebView's history before the host handles them.
 */
package app.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalbebex.backbeatcompanion.R;
import com.jalbebex.backbeatcompanion.ui.userguide.UserGuideActivity;

import app.bluetooth.device.Headset;
import app.headset.settings.TitledFragment;
import app.log.DebugLog;
import app.ui.binding.FragmentUserGuideBinding;

public class GuideWebFragment extends TitledFragment {

    public FragmentUserGuideBinding binding;

    /**
     * The model is stored under the "type" key, which onCreateView and getTitleRes both read back,
     * so those two need this factory or an equal argument bundle.
     */
    public static GuideWebFragment newInstance(Headset.DeviceModel type) {
        Bundle args = new Bundle();
        args.putSerializable("type", type);
        GuideWebFragment fragment = new GuideWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint({
            "SetJavaScriptEnabled"
    })
    public final void loadGuide(Headset.DeviceModel type) {
        // JavaScript is turned on, and the cache is turned off and cleared, so each load fetches
        // the page again. Console messages go to DebugLog under the "WebView" tag and are reported
        // as handled.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setAppCacheEnabled(false);
        binding.webView.clearCache(true);
        binding.webView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite100));
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                DebugLog.log("WebView", consoleMessage.message());
                return true;
            }
        });

        // Models without a case here leave the path segment empty, and the URL is still built and
        // loaded.
        String model = "";
        switch (type) {
            case BbFit3100:
                model = "PLT_BBFIT3100_Series_app";
                break;
            case BbFit350:
                model = "BBFIT350_App";
                break;
            case BbFit2100:
                model = "PLT_BBFIT2100_Series_app";
                break;
            case BbGo410:
                model = "BBGO_410_APP";
                break;
            case BbGo810:
                model = "PLT_BBGO810_Series_app";
                break;
            case BbFit3200:
                model = "PLT_BBFIT3200_app";
                break;
            case BbFit3150:
                model = "PLT_BBFIT3150_app";
                break;
            case BbPro5100:
                model = "PLT_BBPRO5100_App";
                break;
            case BbFit6100:
                model = "BBFIT_6100-Impala_app";
                break;
        }

        // The placeholders are replaced in order: a fixed guide version, the model segment, and
        // the language code from string resources. This way the localized resources choose the
        // guide language.
        binding.webView.loadUrl("https://userguides.example/userguides/$1/hub/$2=1=HTML=$3/how_do_i.html"
                .replace("$1", "1.0.4").replace("$2", model).replace("$3", getString(R.string.language_code)));
    }

    @Override
    public boolean handleBackPress() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public int getTitleRes() {
        // Inside UserGuideActivity the title names the specific model; in any other host it is the
        // generic settings guide title. A model without a case returns 0.
        int title = 0;
        if (getActivity() instanceof UserGuideActivity) {
            Headset.DeviceModel type = (Headset.DeviceModel) getArguments().getSerializable("type");
            switch (type) {
                case BbFit3100:
                    title = R.string.type_fit_3100;
                    break;
                case BbFit2100:
                    title = R.string.type_fit_2100;
                    break;
                case BbGo410:
                    title = R.string.type_go_400;
                    break;
                case BbFit3200:
                    title = R.string.type_fit_3200;
                    break;
                case BbGo810:
                    title = R.string.type_go_800;
                    break;
                case BbFit3150:
                    title = R.string.type_fit_3150;
                    break;
                case BbFit350:
                    title = R.string.type_fit_350;
                    break;
                case BbPro5100:
                    title = R.string.type_pro_5100;
                    break;
                case BbFit6100:
                    title = R.string.type_fit_6100;
                    break;
            }
        } else {
            title = R.string.settings_guide;
        }
        return title;
    }

    @Override
    public String[] getFragmentPermissions() {
        // The label path differs by host: one path under the user guide, one under headset
        // settings.
        if (getActivity() instanceof UserGuideActivity) {
            return new String[]{"User Guide", "Headset Guide"};
        } else {
            return new String[]{"My Headset", "Headset Settings", "Headset Guide"};
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only after the activity exists, because getTitleRes checks which
        // activity hosts the fragment.
        getActivity().setTitle(getTitleRes());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Any exception from inflation or loading gives a blank placeholder View instead of being
        // passed on. In that case binding may already be set while the guide did not load.
        try {
            binding = FragmentUserGuideBinding.inflate(inflater, container, false);
            loadGuide((Headset.DeviceModel) getArguments().getSerializable("type"));
            return binding.root;
        } catch (Exception e) {
            return new View(getContext());
        }
    }

}
