/*
 * Wraps an ExpertBean as a Serializable model. It copies the email, category and timestamp fields,
 * and turns both nested users into User objects through the User(UserBean) constructor.
 */
package com.soldalio.android.model.bean

import java.io.Serializable

import lantavan.core.bean.v200.ExpertBean
import lantavan.core.bean.v200.UserBean

class Expertize : Serializable {
    var email: String? = null
    var catId: Int? = null
    var catDesc: String? = null
    var expUser: User? = null
    var sendUser: User? = null
    var expConfirmed: Boolean? = null
    var expSendInst: String? = null
    var expFromInst: String? = null

    constructor(bean: ExpertBean) {
        email = bean.email
        catId = bean.catId
        catDesc = bean.catDesc
        // The cast throws if expUser is null, so the whole Expertize fails to build.
        expUser = User(bean.expUser as UserBean)
        // sendUser goes through the same cast, so both users must be present for the constructor
        // to finish.
        sendUser = User(bean.sendUser as UserBean)
        expConfirmed = bean.expConfirmed
        expSendInst = bean.expSendInst
        expFromInst = bean.expFromInst
    }
}
