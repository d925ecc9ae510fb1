package lantavan.core.bean.firebaseNotification.v200;

/**
 * Android side of the notification: the action its tap starts and the tag that groups it.
 */
public class AndroidNotification {
    /**
     * These keep the snake_case of the FCM message keys, and the accessors follow that spelling.
     */
    String click_action;
    /**
     * Notifications with the same tag replace one another on the device.
     */
    String tag;

    public String getClick_action() {
        return click_action;
    }

    public void setClick_action(String click_action) {
        this.click_action = click_action;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
