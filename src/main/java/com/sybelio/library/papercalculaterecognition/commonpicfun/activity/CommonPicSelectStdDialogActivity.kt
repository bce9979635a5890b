/*
 * Shows the students held by UserCallbackManager as a horizontal list, lets the user pick one, and
 * shares that choice with the rest of the app. UserCallbackManager's currentSid is shared state:
 * it is read once to preselect an entry and overwritten on every tap. Each tap also posts event
 * 18112004 with the tapped position. The button posts 18112102 and closes the screen.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.Button
import com.sybelio.activity.BaseActivity
import com.sybelio.event.EventBus
import com.sybelio.library.papercalculaterecognition.R
import com.sybelio.library.papercalculaterecognition.commonpicfun.adapter.CommonSelectDialogStdAdapter
import com.sybelio.library.papercalculaterecognition.model.StudentInfo
import com.sybelio.library.papercalculaterecognition.request.UserCallbackManager

class CommonPicSelectStdDialogActivity : BaseActivity() {

    var mAdatapr: CommonSelectDialogStdAdapter? = null
    private val linearLayoutManager = LinearLayoutManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window starts with the keyboard hidden and resizes when
        // it opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_picture_select_std_dialog)

        initRecycleView()
        findViewById<Button>(R.id.common_pic_select_std_btn).setOnClickListener {
            // Selection confirmed
            EventBus.post(EventBus.Event(18112102))
            finish()
        }
    }


    override fun onStop() {
        super.onStop()
    }


    private fun initRecycleView() {
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.common_recycler_select_layout).layoutManager = linearLayoutManager
        // Cast so the adapter receives a typed list; the list object is passed on as is.
        val studentInfos = UserCallbackManager.getInstance().studentInfos as List<StudentInfo>
        mAdatapr = CommonSelectDialogStdAdapter(this, studentInfos)
        findViewById<RecyclerView>(R.id.common_recycler_select_layout).adapter = mAdatapr
        mAdatapr?.apply {
            setOnItemClickListener { _, position ->
                val studentId = items?.get(position)?.student_id
                selectedId = studentId.toString()
                // Rebinds every row so the previous selection is cleared along with the new one
                // being set.
                notifyDataSetChanged()
                UserCallbackManager.getInstance().currentSid = studentId.toString()
                // Report the selected position
                EventBus.post(EventBus.Event(18112004, position))
            }
            // Preselects whatever currentSid already holds, so reopening the dialog shows the last
            // choice.
            selectedId = UserCallbackManager.getInstance().currentSid
            notifyDataSetChanged()
        }
    }
}
