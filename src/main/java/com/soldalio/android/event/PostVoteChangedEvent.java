/*
 * Immutable event carrying a post whose vote state has changed.
 */
package com.soldalio.android.event;

import com.soldalio.android.model.bean.Post;

public class PostVoteChangedEvent {

    public final Post post;

    public PostVoteChangedEvent(Post post) {
        this.post = post;
    }
}
