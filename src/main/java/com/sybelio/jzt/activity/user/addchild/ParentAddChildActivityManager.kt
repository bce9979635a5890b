/*
 * Returns to the add-child flow: it records the entry source and reopens one of two screens,
 * chosen by whether AddChildManager reports an existing child.
 */
package com.sybelio.jzt.activity.user.addchild

import android.content.Context
import android.content.Intent
import com.sybelio.jzt.account.UserInfoManager

object ParentAddChildActivityManager {
    /**
     * 从添加孩子界面进入下级界面，返回添加孩子界面
     */
    fun backAddChildActivity(context: Context) {
        UserInfoManager.getInstance().setEntrySource("add_child")
        if (AddChildManager.getInstance().hasChild) {
            val intent = Intent(context, ParentHasChildActivity::class.java)
            // CLEAR_TOP closes any activities above an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        } else {
            val intent = Intent(context, ParentHasChildSelectActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }
}
