/*
 * Routed activity that asks PicRouter to open the picture screen as soon as it is created, then
 * finishes itself.
 */
package com.sybelio.jzt.arouter.business

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.router.PicRouter

@Route(path = "/common/picture_ident_tool" )
class ParentTakPicIdentActivity :  MyBaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        openPicTake()
    }

    private fun openPicTake(){
        try {
            PicRouter.getInstance().openPicActivity(this@ParentTakPicIdentActivity)
        }catch (e:Exception){

        }
        // Reached whether or not the open call threw, because the empty catch discards the
        // exception.
        this@ParentTakPicIdentActivity.finish()
    }
}
