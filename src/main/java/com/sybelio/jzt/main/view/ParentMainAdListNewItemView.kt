/*
 * A list item view shows one ParentMainAdListNewInfo as a tag, subtitle, title and image, and
 * opens the item's url in a web view when tapped. refreshData drives it: it reveals a hidden view
 * and sizes its height once, stores the info for the click listener, fills the texts, sets the ad
 * id, and starts an image lookup through CacheResource. Only the completion callback shows the
 * GifImageView. Child lookups go through findChildView, which caches views by id until clearViews
 * empties the cache.
 */
package com.sybelio.jzt.main.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.sybelio.download.CacheResource
import com.sybelio.download.CompletedResource
import com.sybelio.download.GetResourcesObserver
import com.sybelio.error.DownloadError
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.bean.ParentMainAdListNewInfo
import com.sybelio.jzt.view.CommonAdParentView
import com.sybelio.utils.StringUtils
import java.io.File
import java.util.HashMap
import pl.droidsonroids.gif.GifImageView

class ParentMainAdListNewItemView :CommonAdParentView {
    /**
     * Stays null until the first refreshData, so a click before then does nothing.
     */
    private var itemInfo: ParentMainAdListNewInfo? = null

    private val colors = listOf(
            Color.parseColor("#FF8787"),
            Color.parseColor("#FFC550"),
            Color.parseColor("#4EABEA"),
            Color.parseColor("#979DFF"))

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The listener reads itemInfo when the click happens, so it always uses the info from the
        // latest refreshData.
        this.setOnClickListener {
            val info = itemInfo
            if (info != null && !TextUtils.isEmpty(info.url)) {
                ParentNavigator.openWebViewByUrl(context, info.url)
            }
        }
    }
    /**
     * index selects the tag colour from colors, so it must be 0 to 3. Larger values throw
     * IndexOutOfBoundsException.
     */
    fun refreshData(info:ParentMainAdListNewInfo, index:Int) {
        // Height is set only when the view goes from GONE to VISIBLE, so later refreshes with a
        // different index keep the first height.
        if (visibility== View.GONE){
            visibility = View.VISIBLE
            adjustHeight(index)
        }
        itemInfo = info
        (findChildView(R.id.tv_tag) as TextView).setText(info.tag)
        (findChildView(R.id.tv_label) as TextView).setText(info.sub_title)
        (findChildView(R.id.tv_title) as TextView).setText(info.title)
        setAdId(info.id.toString())
        setImage(info.img)
        ((findChildView(R.id.tv_tag) as TextView ).background as GradientDrawable).setColor(colors[index])
    }

    private fun setImage(url: String?) {
        CacheResource.getInstance().getCacheResource(object : GetResourcesObserver {

            override fun onResourcesCompleted(url: String, completedResource: CompletedResource) {
                val absolutePath = completedResource.completeFile.absolutePath
                // With an empty path the image view's visibility is left as it was.
                if (StringUtils.isEmpty(absolutePath)) {
                    return
                }
                with(findChildView(R.id.giv_img) as GifImageView) {
                    setVisibility(View.VISIBLE)
                }
                with(findChildView(R.id.giv_img) as GifImageView) {
                    setImageURI(Uri.fromFile(File(absolutePath)))
                }
            }

            // Download errors are ignored, so the image view keeps whatever state it had.
            override fun onResourcesError(url: String, errorMessage: DownloadError) {
            }

            override fun onProgress(progress: Int, url: String) {}
        }, url)
    }

    private fun adjustHeight(index: Int) {
        // Width must be a fixed pixel size. For example, 660px gives 148 * 660 / 330 = 296px, plus
        // 10dp when index > 2. Multiplying before dividing keeps integer precision.
        val layoutParams = layoutParams
        // height follows the 330:148 width ratio; items after the third get an extra 10dp
        layoutParams.height = 148 * ( layoutParams.width) / 330 + if (index > 2) StringUtils.dip2px(10f) else 0
        setLayoutParams(layoutParams)
    }
    /**
     * The other two constructors delegate here with null attrs and a style of 0.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?) : this(context, null, 0)

    private var viewCache: HashMap<Int, View>? = null
    override fun findChildView(id: Int): View? {
        if (viewCache==null){
            viewCache = HashMap()
        }
        // The first lookup for an id is stored. The !! makes an id missing from the layout throw
        // NullPointerException instead of caching null.
        return viewCache?.getOrPut(id){findViewById<View>(id)!!}
    }

    override fun clearViews() {
        // Emptying the cache makes the next findChildView call query the layout again.
        viewCache?.clear()
    }
}
