/*
 * Contract every custom button action implements: refresh, execute, active state and label.
 */
package app.custombutton;

import android.content.Context;

public interface CustomButtonAction {

    void refresh(Context context);

    void execute(Context context);

    boolean isActive();

    String getLabel();
}
