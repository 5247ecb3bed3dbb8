/*
 * Fixed int constants keyed by name. The twelve notification entries run consecutively from
 * 2131231350 to 2131231361, one apart, and the two shadow entries lie outside that run.
 */
package app.resources;

public final class ResourceIds {
    public static final int notification_action_background = 2131231350;
    public static final int notification_bg = 2131231351;
    public static final int notification_bg_low = 2131231352;
    public static final int notification_bg_low_normal = 2131231353;
    public static final int notification_bg_low_pressed = 2131231354;
    public static final int notification_bg_normal = 2131231355;
    public static final int notification_bg_normal_pressed = 2131231356;
    public static final int notification_icon_background = 2131231357;
    public static final int notification_template_icon_bg = 2131231358;
    public static final int notification_template_icon_low_bg = 2131231359;
    public static final int notification_tile_bg = 2131231360;
    public static final int notify_panel_notification_icon_bg = 2131231361;
    /**
     * These two values fall below the notification run, with above_shadow lower than below_shadow.
     */
    public static final int above_shadow = 2131230813;
    public static final int below_shadow = 2131230856;
}
