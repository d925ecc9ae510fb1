/*
 * Immutable event carrying the updated number of comments.
 */
package com.soldalio.android.event;

public class CommentsChangedEvent {

    public final int commentsCounter;

    public CommentsChangedEvent(int commentsCounter) {
        this.commentsCounter = commentsCounter;
    }
}
