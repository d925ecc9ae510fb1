/*
 * Plain bean for the Android part of a push Message, which is its notification settings; the field
 * stays null until set.
 */
package lantavan.core.bean.firebaseNotification.v200;

/**
 * Android settings of a push message.
 */
public class AndroidConfig {
    AndroidNotification notification;

    public AndroidNotification getNotification() {
        return notification;
    }

    public void setNotification(AndroidNotification notification) {
        this.notification = notification;
    }
}
