/*
 * Lets the user choose which days a reminder repeats on, and passes the choice in and out as an
 * Int bit mask. onCreate reads the incoming mask from the intent and turns it into the adapter's
 * list through ParentRemindEditManager.getSelectListFormInt. onBack packs the adapter's checked
 * states back into a mask and sets it as the result. Both the header back button and the system
 * back key call onBack before the activity closes.
 */
package com.sybelio.jzt.remind

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.view.CommonHeaderView
import android.support.v7.widget.RecyclerView

class ParentRemindRepeatActivity : MyBaseFragmentActivity(){
    private val rcy_remind_repeat by lazy { findViewById<RecyclerView>(R.id.rcy_remind_repeat) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoUpdate(false)
        setContentView(R.layout.activity_parent_remind_repeat)
        // If the caller passes no extra, the mask defaults to 0, which has no bits set.
        val checkedState = intent.getIntExtra(SELECT_REMIDE_REPEAT_ITEM, 0)

        val headerView = findViewById(R.id.parent_remind_repeat_header) as CommonHeaderView
        headerView.setButtonVisibility(View.VISIBLE,View.GONE)
        headerView.setTitle(getString(R.string.parent_remind_repeat_text))
        headerView.setHeaderClickListener(object : CommonHeaderView.HeaderClickListener{
            override fun onHeaderClick(action: Int) {
                if(action == 0){
                    // onBack must run before finish so the result is set when the activity closes.
                    onBack()
                    finish()
                }
            }
        })

        val mRecyclerView = rcy_remind_repeat
        mRecyclerView.layoutManager = LinearLayoutManager(this)
       mRecyclerView.adapter = ParentRemindRepeatAdapter(this,ParentRemindEditManager.getSelectListFormInt(checkedState))
    }

    private fun onBack(){
        val resultIntent = Intent()

        val adapter = rcy_remind_repeat.adapter as ParentRemindRepeatAdapter
        val checkArray = adapter.getCheckedStates()
        var dayBits = 0
        for (i in 0 until checkArray.size){
            if(checkArray[i])
                // Item i sets bit i, so checks at positions 0 and 2 give 1 + 4 = 5.
                dayBits = dayBits or (1 shl i)
        }
        resultIntent.putExtra(SELECT_REMIDE_REPEAT_ITEM,dayBits)
        setResult(SELECT_RESULT_CODE,resultIntent)
    }

    override fun onBackPressed() {
        // The result is set first, then super closes the activity.
        onBack()
        super.onBackPressed()
    }
}
