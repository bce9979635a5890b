/*
 * A comment input bar that inflates its layout into itself in every constructor and forwards two
 * taps to one OnCommentListener: the send button reports CLICK_TYPE_SEND with the edit text's
 * current content, and the background view reports CLICK_TYPE_VIEW with an empty string. The
 * remaining methods let a host set the hint, text, send label and background visibility, read the
 * text, reset everything to fixed defaults, and focus the field with the keyboard. Those methods
 * find children by id on each call, while the send tap reads the edit text through the
 * findCachedView map. The listener lives in one field that either setter may replace.
 */
package com.sybelio.jzt.view.webviewcommentview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.sybelio.jzt.R
import com.sybelio.utils.StringUtils

class CommomCommentView : RelativeLayout {
    private var mContext: Context? = null
    private var mView: View? = null
    private var mCommentCallBack: OnCommentListener? = null
    companion object {
        /**
         * Both constants are passed as the type argument of commentCallback, so receivers switch
         * on 1 for a background tap and 2 for send.
         */
        const val CLICK_TYPE_VIEW: Int = 0x01 //用户点击屏幕空白
        const val CLICK_TYPE_SEND = 0x02 //用户点击发布
    }

    /**
     * For send, info is the edit text content, possibly empty; for a background tap it is always
     * an empty string.
     */
    interface OnCommentListener {//用户点击事件回调
        fun commentCallback(type: Int, info: String?)
    }

    fun getMContext(): Context? {
        return mContext
    }

    fun setMContext(mContext: Context?) {
        this.mContext = mContext
    }

    fun setMView(mView: View?) {
        this.mView = mView
    }
    fun getMView(): View? {
        return mView
    }

    fun setMCommentCallBack(commentCallBack: OnCommentListener?) {
        this.mCommentCallBack = commentCallBack
    }
    fun getMCommentCallBack(): OnCommentListener? {
        return mCommentCallBack
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContext = context
        // Passing this as root attaches the layout as children and returns this view itself, so
        // mView is never null afterwards and findViewById on it searches the inflated children.
        mView = LayoutInflater.from(context).inflate(R.layout.parent_common_webivew_comment_view, this)
        if (mView != null) {
            mView!!.findViewById<View>(R.id.parent_new_comment_send)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The callback is read at click time, so a listener registered after
                    // construction still receives taps; with none set, taps are dropped.
                    if (getMCommentCallBack() != null) {
                        // The first send tap stores the edit text in the cache and later taps
                        // reuse it.
                        val text = findCachedView(R.id.parent_new_comment_editview) as EditText
                        val info: String? = text.getText().toString()
                        getMCommentCallBack()!!.commentCallback(CLICK_TYPE_SEND, info)
                    }
                }
            })

            mView!!.findViewById<View>(R.id.parent_tran_view)!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (getMCommentCallBack() != null) {
                        getMCommentCallBack()!!.commentCallback(CLICK_TYPE_VIEW, "")
                    }

                }
            })
        }
    }

    /**
     * A hint that StringUtils.isEmpty rejects is ignored and the old hint stays; resetText is the
     * way back to the default hint.
     */
    fun setHintText(hint: String) {
        if (!StringUtils.isEmpty(hint)) {
            if (mView != null) {
                val text = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                text!!.hint = hint

            }

        }
    }

    /**
     * Text that StringUtils.isEmpty rejects is ignored, so clearing the field goes through
     * resetText instead.
     */
    fun setEditText(editTextInfo: String) {
        if (!StringUtils.isEmpty(editTextInfo)) {
            if (mView != null) {
                val text = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                text!!.setText(editTextInfo)

            }

        }
    }

    /**
     * Restores all three defaults in one call: an empty field, the fixed send label and the fixed
     * hint.
     */
    fun resetText() {
        if (mView != null) {
            val text = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
            text!!.setText("")

            val sendBtn = mView!!.findViewById<View>(R.id.parent_new_comment_send) as TextView
            sendBtn.text = "发布"

            val text2 = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
            text2!!.hint = "请输入评论..."
        }
    }

    /**
     * Passing false does nothing and does not take focus away.
     */
    fun requestEditFocus(focus: Boolean) {
        if (focus) {
            if (mView != null) {
                val text = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                // Both focusable flags are set before requestFocus, because Android refuses focus
                // to a view that is not focusable.
                text!!.isFocusable = true
                val text2 = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                text2!!.isFocusableInTouchMode = true
                val text3 = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                text3!!.requestFocus()
                // Any exception while showing the keyboard is swallowed, so the field can end up
                // focused with no keyboard and no error.
                try {
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val text4 = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
                    imm.showSoftInput(text4, 0)
                } catch (e: Exception) {
                }

            }
        }
    }

    /**
     * Hiding uses GONE, so while hidden the background view receives no taps and no
     * CLICK_TYPE_VIEW reaches the listener.
     */
    fun setBgMatter(isHidden: Boolean) {
        if (isHidden) {
            if (mView != null) {
                val tran = mView!!.findViewById<View>(R.id.parent_tran_view)
                tran!!.visibility = View.GONE
            }
        } else {
            if (mView != null) {
                val tran = mView!!.findViewById<View>(R.id.parent_tran_view)
                tran!!.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Returns null only when mView is null; otherwise the field's current text, which may be
     * empty.
     */
    fun getExitInfo(): String? {
        var info: String? = null

        if (mView != null) {
            val text = mView!!.findViewById<View>(R.id.parent_new_comment_editview) as EditText
            info = text!!.text.toString()
        }

        return info
    }

    /**
     * A label that StringUtils.isEmpty rejects is ignored and the current label stays.
     */
    fun setSendBtnText(sendText: String) {
        if (!StringUtils.isEmpty(sendText)) {
            if (mView != null) {
                val sendBtn = mView!!.findViewById<View>(R.id.parent_new_comment_send) as TextView
                sendBtn.setText(sendText);
            }
        }
    }

    /**
     * Writes the same field as setMCommentCallBack, so whichever is called last receives the taps.
     */
    fun setCommentCallbackListener(listener: OnCommentListener) {
        this.mCommentCallBack = listener
    }


    //利用缓存机制简化findViewById(int),用空间换取时间
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Same lazy map as the login view: a null lookup result is stored but searched again next
     * time, and a found view is reused until clearCache.
     */
    fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = viewCache!!.get(resId)
        if (view == null) {
            view = findViewById<View>(resId)
            viewCache!!.put(resId, view)
        }
        return view
    }

    /**
     * 清空findCachedView的缓存。
     */
    fun clearCache() {
        // Empties the map but keeps the instance, so the next findCachedView looks every id up
        // again.
        if (viewCache != null) {
            viewCache!!.clear()
        }
    }

}
