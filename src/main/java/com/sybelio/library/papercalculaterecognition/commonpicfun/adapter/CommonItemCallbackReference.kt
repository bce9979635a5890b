/*
 * Binds CommonStdAdapter's itemCallbackListener to one adapter instance as a mutable Kotlin
 * property reference, so callers can read or replace that listener through get and set.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.adapter

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class CommonItemCallbackReference(adapter: CommonStdAdapter):MutablePropertyReference0(adapter){
override fun get():Any?{
return (this.receiver as CommonStdAdapter).itemCallbackListener
}
@Suppress("UNCHECKED_CAST")
override fun set(value:Any?){
(this.receiver as CommonStdAdapter).itemCallbackListener=value as Function2<Any?, Any?, Unit>
}
override val name:String
get()="itemCallbackListener"
override fun getSignature():String{
return "getItemCallbackListener()Lkotlin/jvm/functions/Function2;"
}
override fun getOwner():KDeclarationContainer{
return Reflection.getOrCreateKotlinClass(CommonStdAdapter::class.java)
}
}
