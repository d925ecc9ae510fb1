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
        val expUser = bean.expUser
        // The unchecked cast throws if expUser is null or not a UserBean, so the whole Expertize
        // fails to build.
        val bean1 = expUser as UserBean
        this.expUser = User(bean1)
        val sendUser = bean.sendUser
        // Same rule for sendUser: a missing sender aborts construction with an exception.
        val bean2 = sendUser as UserBean
        this.sendUser = User(bean2)
        expConfirmed = bean.expConfirmed
        expSendInst = bean.expSendInst
        expFromInst = bean.expFromInst
    }
}
