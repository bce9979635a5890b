/*
 * A Kotlin mutable property reference bound to one CommonAdParentView, whose get and set forward
 * to CommonAdParentView's class-level getMyHandler and setMyHandler; name, signature and owner
 * describe the myHandler property to reflection.
 */
package com.sybelio.jzt.view

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class MyHandlerPropertyA(view: CommonAdParentView) : MutablePropertyReference0(view) {
    override fun get() = CommonAdParentView.getMyHandler(receiver as CommonAdParentView)

    override fun getName() = "myHandler"

    override fun getSignature() = "getMyHandler()Lcom/sybelio/jzt/view/CommonAdParentView\$MyHandler;"

    override fun getOwner() = Reflection.getOrCreateKotlinClass(CommonAdParentView::class.java)


    /**
     * Both casts throw ClassCastException unless the receiver is a CommonAdParentView and the
     * value is a MyHandler or null.
     */
    override fun set(value: Any?) {
        CommonAdParentView.setMyHandler(receiver as CommonAdParentView, value as CommonAdParentView.MyHandler?)
    }
}
