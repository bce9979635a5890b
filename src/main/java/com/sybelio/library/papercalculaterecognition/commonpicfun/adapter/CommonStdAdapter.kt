/*
 * Binds a possibly null list of children to avatar-and-name rows for a RecyclerView: each row's
 * name and avatar come from its StudentInfo, with the avatar loaded by Glide. A row is marked
 * selected when its student_id, as text, equals selectedStudentId. setSelectedSid stores that id,
 * turning null into empty so no row matches; the adapter does not refresh rows by itself. Taps go
 * to itemCallbackListener with the holder's position.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.sybelio.library.papercalculaterecognition.R
import com.sybelio.library.papercalculaterecognition.model.StudentInfo

/**
 * The children as a row of avatars with names; the chosen child (by student id) is marked, a tap
 * tells the listener the position.
 */
open class CommonStdAdapter(private val context: Context, private val students: List<StudentInfo>?) :
        RecyclerView.Adapter<CommonStdAdapter.Holder>() {

    var itemCallbackListener: ((View?, Int) -> Unit)? = null
    /**
     * This is compared with student_id.toString(), so an id of 42 matches only the string "42".
     */
    protected var selectedStudentId = ""

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.common_pic_std_avatar)
        val name: TextView = view.findViewById(R.id.common_pic_std_name)
    }

    fun getStudentList(): List<StudentInfo>? = students

    fun setSelectedSid(sid: String?) {
        selectedStudentId = sid ?: ""
    }

    fun setOnItemClickListener(listener: (View?, Int) -> Unit) {
        itemCallbackListener = listener
    }

    /**
     * A null list counts as zero rows, so onBindViewHolder is then never called.
     */
    override fun getItemCount() = students?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(context).inflate(R.layout.common_pic_std_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val student = students!![position]
        holder.name.text = student.student_name
        holder.itemView.isSelected = student.student_id.toString() == selectedStudentId
        Glide.with(context).load(student.img_url).placeholder(R.drawable.common_pic_std_avatar_default).into(holder.avatar)
        holder.itemView.setOnClickListener { itemCallbackListener?.invoke(it, holder.adapterPosition) }
    }
}
