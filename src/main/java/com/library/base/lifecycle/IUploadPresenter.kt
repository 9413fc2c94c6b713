/*
 * Declares a lifecycle-aware presenter that uploads a details string, paired with a view notified
 * through uploadSuccess.
 */
package com.library.base.lifecycle

import com.library.base.mvpDemo.view.BaseView

interface IUploadPresenter : Lifecycle {

    interface IPayView : BaseView {

        fun uploadSuccess()

    }

    fun uploadInfo(details: String)

}
