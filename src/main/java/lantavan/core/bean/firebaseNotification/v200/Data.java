/*
 * Holds a body and a title in package-private fields with no accessors.
 */
package lantavan.core.bean.firebaseNotification.v200;

public class Data {
    String body;
    String title;
}
