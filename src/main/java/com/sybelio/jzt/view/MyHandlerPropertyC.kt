/*
 * Exposes one CommonAdParentView's myHandler as a bound Kotlin property reference: get and set
 * delegate to getMyHandler and setMyHandler on CommonAdParentView, and the other overrides supply
 * reflection metadata.
 */
package com.sybelio.jzt.view

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection

internal class MyHandlerPropertyC(view: CommonAdParentView) : MutablePropertyReference0(view) {
    override fun get() = CommonAdParentView.getMyHandler(receiver as CommonAdParentView)

    override fun getName() = "myHandler"

    override fun getSignature() = "getMyHandler()Lcom/sybelio/jzt/view/CommonAdParentView\$MyHandler;"

    override fun getOwner() = Reflection.getOrCreateKotlinClass(CommonAdParentView::class.java)


    /**
     * The receiver and value are cast unchecked, so a wrong type throws ClassCastException here
     * rather than earlier.
     */
    override fun set(value: Any?) {
        CommonAdParentView.setMyHandler(receiver as CommonAdParentView, value as CommonAdParentView.MyHandler?)
    }
}
