/*
 * A mutable value object for one settings row: title and icon resources, optional summary text and
 * extra drawable, a highlight flag and a click callback. SettingsFragment changes summary in
 * place, then notifies the adapter.
 */
package app.headset.settings;

import android.graphics.drawable.Drawable;

public class SettingsItem {
    /**
     * Receives the clicked item itself, so one listener can serve several rows.
     */
    public interface ItemClickListener {
        void onClick(SettingsItem item);
    }

    public int titleRes;
    public String summary;
    public int iconRes;
    public Drawable icon;
    public boolean highlighted;
    public ItemClickListener clickListener;

    public SettingsItem(int titleRes, String summary, int iconRes, Drawable icon, boolean highlighted, ItemClickListener clickListener) {
        this.titleRes = titleRes;
        this.summary = summary;
        this.iconRes = iconRes;
        this.icon = icon;
        this.highlighted = highlighted;
        this.clickListener = clickListener;
    }
}
