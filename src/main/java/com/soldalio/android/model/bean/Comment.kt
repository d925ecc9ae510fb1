/*
 * Holds one comment on a post as a Serializable bean, built either empty or from a CommentBeanJQC.
 * The bean constructor copies the ids, text and timestamps, and makes a new User from the author
 * fields that the source bean carries flat.
 */
package com.soldalio.android.model.bean

import java.io.Serializable

import lantavan.core.bean.v200.CommentBeanJQC

class Comment : Serializable {
    var comId: Long? = null
    var comParentId: Long? = null
    var posId: Long? = null
    var uid: Long? = null
    var comText: String? = null
    var comCreatedInst: String? = null
    var comModifiedInst: String? = null
    var user: User? = null
    var comUpvoteCount = 0
    var isCurrentUserHasUpvoted = false
    var isExpert = false

    constructor() {}
    constructor(commentBean: CommentBeanJQC) {
        comId = commentBean.id
        // Uses a safe call with toLong(), so a null parent in the bean leaves comParentId null.
        comParentId = commentBean.parent?.toLong()
        posId = commentBean.posId
        uid = commentBean.uid
        comText = commentBean.content
        comCreatedInst = commentBean.created
        comModifiedInst = commentBean.modified
        user = User()
        user!!.uid = commentBean.uid
        user!!.nick = commentBean.fullname
        user!!.photoUrl = commentBean.profile_picture_url
        comUpvoteCount = commentBean.upvote_count
        isCurrentUserHasUpvoted = commentBean.isUser_has_upvoted
        isExpert = commentBean.isExpert
    }

}
