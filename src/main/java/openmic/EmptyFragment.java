/*
 * Abstract TitledFragment subclass that adds no members of its own.
 */
package openmic;

import app.headset.settings.TitledFragment;

public abstract class EmptyFragment extends TitledFragment {
}
