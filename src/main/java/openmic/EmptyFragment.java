package openmic;

import app.headset.settings.TitledFragment;

/**
 * Adds nothing to TitledFragment; it has no body of its own.
 */
public class EmptyFragment extends TitledFragment {
}
