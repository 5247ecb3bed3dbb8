/*
 * Dialog listener that, on confirm, opens the Tile app's store page through the fragment it holds;
 * cancel does nothing.
 */
package app.ui.settings.tile;

import app.support.DialogHelper;

public class TileInstallAction implements DialogHelper.DialogListener {
    public final TileFragment tileFragment;

    public TileInstallAction(final TileFragment tileFragment) {
        this.tileFragment = tileFragment;
    }

    @Override
    public void onConfirm() {
        TileFragment.openTileStoreFromDialog(tileFragment);
    }

    @Override
    public void onCancel() {

    }
}
