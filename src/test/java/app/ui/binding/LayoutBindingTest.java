package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.SpannedString;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bindings built on their inflated layouts, as app.databinding.DataBinderMapperImpl builds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the bindings need no more than the app's resources

public class LayoutBindingTest {

    private static View inflate(int layoutId) {
        // inflated in the app's theme, as its activities do
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(layoutId, null, false);
    }

    @Test
    public void popupMarkerMapsTaggedViewsAndBindsItsText() {
        ViewGroup root = (ViewGroup) inflate(R.layout.popup_marker);
        SpannedTextBinding binding = new SpannedTextBinding(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root.getChildAt(0), binding.textView);
        assertNull(binding.textView.getTag());
        assertSame(binding, DataBindingUtil.getBinding(root));

        binding.setText(new SpannedString("BackBeat FIT"));
        binding.executePendingBindings();
        assertEquals("BackBeat FIT", binding.textView.getText().toString());
    }

    @Test
    public void customActionsPopupFindsNestedViewsByIdAndTag() {
        ViewGroup root = (ViewGroup) inflate(R.layout.popup_custom_actions);
        MarginRecyclerBinding binding = new MarginRecyclerBinding(null, root);

        ViewGroup column = (ViewGroup) root.getChildAt(0);
        assertSame(column.getChildAt(0), binding.header);
        assertSame(column.getChildAt(1), binding.list);
        assertSame(root.getChildAt(1), binding.imageView);

        binding.setPosition(24);
        binding.executePendingBindings();
        assertEquals(24, ((ViewGroup.MarginLayoutParams) binding.imageView.getLayoutParams()).topMargin);
    }

    @Test
    public void aSetterRebindsByItselfOnceItsRootIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannedTextBinding binding = new SpannedTextBinding(null, inflate(R.layout.popup_marker));
        activity.setContentView(binding.getRoot());

        binding.setText(new SpannedString("Sending tone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sending tone", binding.textView.getText().toString());
    }
}
