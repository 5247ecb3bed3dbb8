/*
 * Inflates generated layout bindings through their static inflate with the app's themed inflater.
 * Each test then checks that the views map onto the binding's fields and that a setter reaches its
 * view. Casts to SpannedTextBinding, MarginRecyclerBinding, WeightedSplitBinding and
 * SupportBindingImpl show which binding class each inflate returns. Setters take effect through
 * executePendingBindings, or, once the root is shown, by the main looper alone. Tests share
 * nothing but the inflater helper.
 */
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
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalbebex.backbeatcompanion.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Bindings inflated as the app inflates them: a binding's static inflate, DataBindingUtil, app.databinding.DataBinderMapperImpl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the bindings need no more than the app's resources
public class LayoutBindingTest {

    /**
     * Each call wraps the Robolectric application anew, so no test reuses another's context.
     */
    private static LayoutInflater inflater() {
        // the app's theme, as its activities have it
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void popupMarkerMapsTaggedViewsAndBindsItsText() {
        // as ElriLorActivity shows a marker's window
        SpannedTextBinding binding = (SpannedTextBinding) PopupMarkerBinding.inflate(inflater(), null, false);
        ViewGroup root = (ViewGroup) binding.getRoot();

        assertSame(root.getChildAt(0), binding.textView);
        // Data binding finds bound views by their tags and clears each tag afterwards, so a null
        // tag shows that the mapping ran.
        assertNull(binding.textView.getTag());
        // Code that looks a binding up from its root view gets this same instance back.
        assertSame(binding, DataBindingUtil.getBinding(root));

        binding.setText(new SpannedString("BackBeat FIT"));
        // The root is not attached, so nothing runs the queued update unless it is executed here;
        // without this call the text would stay unset.
        binding.executePendingBindings();
        assertEquals("BackBeat FIT", binding.textView.getText().toString());
    }

    @Test
    public void customActionsPopupFindsNestedViewsByIdAndTag() {
        // as CustomButtonFragment opens its popup
        MarginRecyclerBinding binding = (MarginRecyclerBinding) PopupCustomActionsBinding.inflate(inflater(), null, false);
        ViewGroup root = (ViewGroup) binding.getRoot();

        // The header and the list sit in a column that is the root's first child, and the image is
        // the root's second child.
        ViewGroup column = (ViewGroup) root.getChildAt(0);
        assertSame(column.getChildAt(0), binding.header);
        assertSame(column.getChildAt(1), binding.list);
        assertSame(root.getChildAt(1), binding.imageView);

        // The position becomes the image's top margin as given: 24 in, topMargin 24 out.
        binding.setPosition(24);
        binding.executePendingBindings();
        assertEquals(24, ((ViewGroup.MarginLayoutParams) binding.imageView.getLayoutParams()).topMargin);
    }

    @Test
    public void aSetterRebindsByItselfOnceItsRootIsShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing in this test calls executePendingBindings: once the root is in a shown activity,
        // the setter schedules its own rebind on the main looper.
        PopupMarkerBinding binding = PopupMarkerBinding.inflate(inflater(), null, false);
        activity.setContentView(binding.getRoot());

        binding.setText(new SpannedString("Sending tone"));
        shadowOf(Looper.getMainLooper()).idle();
        // textView is declared on SpannedTextBinding, so the generated binding is cast to reach
        // it.
        assertEquals("Sending tone", ((SpannedTextBinding) binding).textView.getText().toString());
    }

    @Test
    public void crossFaderGradientSplitsItsPanesAtTheFadersPosition() {
        // as CrossFaderActivity's gradient shows the fader at 60 %
        com.jalbebex.backbeatcompanion.ui.common.GradientLayout gradient =
                new com.jalbebex.backbeatcompanion.ui.common.GradientLayout(inflater().getContext());
        // The value splits the two panes' weights: 60 goes to the left pane and 100 − 60 = 40 to
        // the right.
        gradient.setGlValue(60);
        // The view is never attached, so its binding field's pending update must be run by hand.
        gradient.binding.executePendingBindings();
        WeightedSplitBinding split = (WeightedSplitBinding) gradient.binding;
        assertEquals(60f, ((android.widget.LinearLayout.LayoutParams) split.leftPane.getLayoutParams()).weight, 0f);
        assertEquals(40f, ((android.widget.LinearLayout.LayoutParams) split.rightPane.getLayoutParams()).weight, 0f);
    }

    @Test
    public void supportScreenBindsWithoutAStoredHeadsetRecord() {
        // as SupportFragment binds it when no record is stored for the headset: no model name
        SupportBindingImpl binding = (SupportBindingImpl) SupportBinding.inflate(inflater(), null, false);
        // A null status must bind: the serial label gets empty text rather than an exception.
        binding.setSupportStatus(null);
        binding.executePendingBindings();
        assertEquals("", binding.serialLabel.getText().toString());
    }
}
