/*
 * Binds CommonSelectDialogStdAdapter's itemCallbackListener to one adapter instance as a mutable
 * Kotlin property reference, letting callers read or swap that listener through get and set.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.adapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CommonSelectDialogItemCallbackReference(adapter: CommonSelectDialogStdAdapter):MutablePropertyReference0(adapter){
override fun get():Any?{
return (this.receiver as CommonSelectDialogStdAdapter).itemCallbackListener
}
@Suppress("UNCHECKED_CAST")
override fun set(value:Any?){
(this.receiver as CommonSelectDialogStdAdapter).itemCallbackListener=value as Function2<Any?, Any?, Unit>
}
override val name:String
get()="itemCallbackListener"
/**
 * Kotlin compares two property references by this JVM getter signature together with the owner,
 * the name and the bound receiver.
 */
override fun getSignature():String{
return "getItemCallbackListener()Lkotlin/jvm/functions/Function2;"
}
override fun getOwner():KDeclarationContainer{
return Reflection.getOrCreateKotlinClass(CommonSelectDialogStdAdapter::class.java)
}
}
