/*
 * Dialog listener that, on confirm, launches the installed Tile app through the fragment it holds;
 * cancel does nothing.
 */
package app.ui.settings.tile;

import app.support.DialogHelper;

public class TileLaunchAction implements DialogHelper.DialogListener {
    public final TileFragment tileFragment;

    public TileLaunchAction(final TileFragment tileFragment) {
        this.tileFragment = tileFragment;
    }

    @Override
    public void onConfirm() {
        TileFragment.launchTileAppFromDialog(tileFragment);
    }

    @Override
    public void onCancel() {

    }
}
