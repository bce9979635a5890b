package com.sybelio.library.papercalculaterecognition.commonpicfun.adapter

import android.content.Context
import com.sybelio.library.papercalculaterecognition.model.StudentInfo

/**
 * The child chooser's list: the children's row under the chooser's names (items, selectedId).
 */
class CommonSelectDialogStdAdapter(context: Context, students: List<StudentInfo>?) : CommonStdAdapter(context, students) {

    val items: List<StudentInfo>?
        get() = getStudentList()

    var selectedId: String
        get() = selectedStudentId
        set(value) = setSelectedSid(value)
}
