/*
 * Stand-in for RxBus (com.eightbitlab.rxbus, not served as a jar here): an app-wide event bus; a
 * sent event is handed on to EventBus's default bus, whose subscribers receive it.
 */
package com.eightbitlab.rxbus

import org.greenrobot.eventbus.EventBus

object Bus {

    fun send(event: Any) {
        EventBus.getDefault().post(event)
    }
}
