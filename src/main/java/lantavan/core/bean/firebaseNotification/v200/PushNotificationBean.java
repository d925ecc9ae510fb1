/*
 * Builds a push message request. The four-argument constructor assembles a Message carrying the
 * device token, a notification with title and body, and the whole data map. It also adds an
 * Android config whose notification uses click action OPEN_POST and takes its tag from the data
 * map. validate_only is set to false; the no-argument constructor leaves both fields null.
 */
package lantavan.core.bean.firebaseNotification.v200;

import java.util.HashMap;

public class PushNotificationBean {
    Message message;
    Boolean validate_only;

    public PushNotificationBean() {
    }

    public PushNotificationBean(String regId, String title, String body, HashMap<String,String> data) {

        validate_only=false;
        Notification notification=new Notification();
        notification.setBody(body);
        notification.setTitle(title);

        AndroidNotification anotification=new AndroidNotification();
        anotification.setClick_action("OPEN_POST");
        // data must not be null. Its "tag" entry becomes the Android notification tag, which is
        // null when the key is missing.
        anotification.setTag(data.get("tag"));

        AndroidConfig androidconfig = new AndroidConfig();
        androidconfig.setNotification(anotification);

        Message messageToSet=new Message();
        messageToSet.setData(data);
        messageToSet.setToken(regId);
        messageToSet.setNotification(notification);
        messageToSet.setAndroid(androidconfig);
        this.setMessage(messageToSet);
    }

    public Boolean getValidate_only() {
        return validate_only;
    }

    public void setValidate_only(Boolean validate_only) {
        this.validate_only = validate_only;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }
}
