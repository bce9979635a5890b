/*
 * Shows a storage-permission toast for "DENIED"; other strings are ignored.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import com.sybelio.j.toast.ToastHelper

val PermissionDeniedListener : (String) -> Unit = {
    when(it){
        "DENIED" ->ToastHelper.makeToast("请给app存储权限，否则会造成app无法正常使用!").show()
    }
}
