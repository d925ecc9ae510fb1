package lantavan.core.bean.firebaseNotification.v200;

/**
 * Title and body of the notification that the device shows.
 */
public class Notification {
    /**
     * Both fields stay null until set; nothing here gives defaults or limits their length.
     */
    String title;
    String body;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
