/*
 * A RelativeLayout that wraps an account input whose children come from the XML it is declared in:
 * onFinishInflate looks up the spacing edit text, a leading image and a clear button, hides the
 * button, and registers this view as the edit text's focus listener and the button's click
 * listener. Focus and clicks then drive the clear button: gaining focus with text shows it, losing
 * focus hides it, and a click empties the field. Every public method that dereferences a child
 * with !! must only run after inflation has finished.
 */
package com.sybelio.jzt.view.login

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import com.sybelio.jzt.R
import com.sybelio.jzt.view.customview.CommonPhoneSpaceEditText

class ParentCommonLoginAccountView : RelativeLayout, View.OnClickListener, View.OnFocusChangeListener {
    private var mEditTextAccount: CommonPhoneSpaceEditText? = null
    private var mAccountClear: ImageView? = null
    private var imageView: ImageView? = null


    /**
     * Only the account edit text is handled; gaining focus while the field is empty leaves the
     * button as it was, while losing focus always hides it.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v.getId()) {
            R.id.parent_login_edit_common_phone -> if (hasFocus) {
                val string = mEditTextAccount!!.text.toString()
                if (string.length > 0) {
                    mAccountClear!!.visibility = VISIBLE
                }
            } else {
                mAccountClear!!.visibility = INVISIBLE
            }
        }
    }

    fun setIsPhoneModel(isPhoneModel: Boolean) {
        mEditTextAccount!!.setIsPhoneModel(isPhoneModel)
    }

    /**
     * Overrides the focus-based visibility only until the next focus change or clear click.
     */
    fun setClearBtnVisibly(isShow:Boolean){
        if(isShow) mAccountClear!!.visibility = VISIBLE else mAccountClear!!.visibility = INVISIBLE
    }

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * The constructors leave every child field null, so lookups happen here, after the XML
     * children exist.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        mEditTextAccount = findViewById<CommonPhoneSpaceEditText>(R.id.parent_login_edit_common_phone)
        imageView = findViewById<ImageView>(R.id.parent_login_common_phone_image)
        mAccountClear = findViewById<ImageView>(R.id.parent_login_edit_common_account_clear)
        mAccountClear!!.setVisibility(View.INVISIBLE)
        initViewLisenter()

    }

    fun setOnEditTextTextChangeListener(listener: CommonPhoneSpaceEditText.EditTextTextChangeListener) {
        mEditTextAccount!!.setOnEditTextTextChangeListener(listener)
    }

    fun setPhoneImageResourceId(resId: Int) {
        imageView!!.setImageResource(resId)
    }

    fun getImageView(): ImageView? {
        return imageView
    }

    private fun setImageView(imageView: ImageView) {
        this@ParentCommonLoginAccountView.imageView = imageView
    }

    fun getEditTextView(): EditText? {
        return mEditTextAccount
    }

    /**
     * Returns the value from getTextWithoutSpace rather than the raw text shown in the field.
     */
    fun getText(): String {
        return mEditTextAccount!!.getTextWithoutSpace()
    }

    private fun initViewLisenter() {
        mEditTextAccount!!.setOnFocusChangeListener(this)
        mAccountClear!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.parent_login_edit_common_account_clear -> {
                // Clearing the text also hides the button, so it never stays visible over an empty
                // field after a click.
                mEditTextAccount!!.setText("")
                mAccountClear!!.setVisibility(View.INVISIBLE)
            }
        }
    }

    //利用缓存机制简化findViewById(int),用空间换取时间
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on first use; a null from findViewById is stored too, but the lookup
     * checks for null, so a missing id is searched again on every call.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            // A found view stays cached until clearCache, even if it is later removed or replaced
            // in the hierarchy.
            viewCache!!.put(id, view)
        }
        return view
    }

    /**
     * 清空findCachedView的缓存。
     */
    fun clearCache(){
        if(viewCache != null) viewCache!!.clear()
    }

}
