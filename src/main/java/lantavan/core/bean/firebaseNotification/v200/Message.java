package lantavan.core.bean.firebaseNotification.v200;

import java.util.HashMap;

/**
 * The message of a push request: the device token, the notification shown, its Android settings
 * and the data handed to the app.
 */
public class Message {
    /**
     * token addresses one single device.
     */
    String token;
    Notification notification;
    AndroidConfig android;
    /**
     * FCM data values are strings only, so keys and values are both String. The map is null until
     * set.
     */
    HashMap<String,String> data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Notification getNotification() {
        return notification;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    public AndroidConfig getAndroid() {
        return android;
    }

    public void setAndroid(AndroidConfig android) {
        this.android = android;
    }

    public HashMap<String,String> getData() {
        return data;
    }

    public void setData(HashMap<String,String> data) {
        this.data = data;
    }
}
