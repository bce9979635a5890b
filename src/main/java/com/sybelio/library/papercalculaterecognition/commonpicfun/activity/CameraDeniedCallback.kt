package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

/**
 * Receives the Boolean result of the permission-denied dialog.
 */
object CameraDeniedCallback:Function1<Boolean,Unit>{
    override fun invoke(result: Boolean) {
        handleDenied(result)
    }

    // Nothing is done with the result of the denied-permission prompt.
    fun handleDenied(result: Boolean) {
    }
}
