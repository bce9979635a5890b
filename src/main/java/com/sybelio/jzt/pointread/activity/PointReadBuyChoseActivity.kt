/*
 * Shows the products on sale for one book and lets the user pick one and start an order. onCreate
 * reads the book id from the intent, asks the presenter for product info, and sets up two lists: a
 * two-column grid of product names and a horizontal strip of images. The presenter calls back
 * through the contract methods. showBookProductInfo fills the grid and preselects an item, and
 * refreshView runs on that and on every grid tap to store currentBook and redraw the duration,
 * images and price. The buy button sends currentBook's id to the presenter, and the order result
 * comes back through goToPay.
 */
package com.sybelio.jzt.pointread.activity

import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.sybelio.jzt.MyBaseFragmentActivity
import com.sybelio.jzt.R
import com.sybelio.jzt.account.ParentNavigator
import com.sybelio.jzt.api.ErrorMessages
import com.sybelio.jzt.helper.StatisticsLogger
import com.sybelio.jzt.main.view.SpacesItemDecoration
import com.sybelio.jzt.pointread.adapter.PointReadBuyChoseImageAdapter
import com.sybelio.jzt.pointread.adapter.PointReadBuyChoseNameAdapter
import com.sybelio.jzt.pointread.bean.PointReadBookProductInfo
import com.sybelio.jzt.pointread.bean.PointReadBuyCreateOrderInfo
import com.sybelio.jzt.pointread.presenter.PointReadBuyChoseContract
import com.sybelio.jzt.pointread.presenter.PointReadBuyChosePresenter
import com.sybelio.jzt.view.CustomErrorInfoView
import com.sybelio.jzt.view.DialogFactory
import com.sybelio.jzt.view.ToastUtils
import com.sybelio.utils.StringUtils
import android.support.v7.widget.RecyclerView
import android.widget.TextView

class PointReadBuyChoseActivity : MyBaseFragmentActivity(), PointReadBuyChoseContract.View {
    lateinit var presenter: PointReadBuyChoseContract.Presenter
    private var imagesAdapter: PointReadBuyChoseImageAdapter? = null
    private var bookNameAdapter: PointReadBuyChoseNameAdapter? = null
    /**
     * Set only by refreshView, so it stays null until the first product list arrives, and a buy
     * tap before then passes a null id.
     */
    private var currentBook: PointReadBookProductInfo.ProductsBean? = null
    private var loadingDialog: Dialog? = null
    /**
     * Source screen code read from INTENT_BOOK_FROM. It only selects which analytics tab is
     * logged, and values other than 0, 1 and 2 log the same tabs as 1.
     */
    private var bookFrom: Int = 1
    /**
     * Views are looked up lazily on first access, which must come after setContentView in
     * onCreate.
     */
    private val rcy_book_imgs by lazy { findViewById<View>(R.id.rcy_book_imgs) as RecyclerView }
    private val rcy_book_chose by lazy { findViewById<View>(R.id.rcy_book_chose) as RecyclerView }
    private val iv_close by lazy { findViewById<View>(R.id.iv_close) as View }
    private val btn_buy_now by lazy { findViewById<View>(R.id.btn_buy_now) as View }
    private val custom_error_view by lazy { findViewById<View>(R.id.custom_error_view) as View }
    private val rl_content_view by lazy { findViewById<View>(R.id.rl_content_view) as View }
    private val tv_time by lazy { findViewById<View>(R.id.tv_time) as TextView }
    private val tv_money by lazy { findViewById<View>(R.id.tv_money) as TextView? }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_point_read_buy_chose)
        presenter = PointReadBuyChosePresenter(this)
        val bookId = intent.getStringExtra(INTENT_BOOK_ID)
        // Without a book id nothing can be loaded, so the screen shows a toast and closes before
        // any lists, listeners or analytics are set up.
        if (TextUtils.isEmpty(bookId)) {
            ToastUtils.makeCustomToast("发生错误，请重试").show()
            finish()
            return
        }
        bookFrom = intent.getIntExtra(INTENT_BOOK_FROM, 1)
        presenter.getBookInfo(bookId)

        val imagesLayout = LinearLayoutManager(this)
        imagesLayout.orientation = LinearLayoutManager.HORIZONTAL
        imagesAdapter = PointReadBuyChoseImageAdapter(this, ArrayList())
        rcy_book_imgs.addItemDecoration(SpacesItemDecoration(StringUtils.dpToPx(7f)))
        rcy_book_imgs.layoutManager = imagesLayout
        rcy_book_imgs.adapter = imagesAdapter

        val nameLayout = GridLayoutManager(this, 2)
        rcy_book_chose.layoutManager = nameLayout
        // A tap moves the grid selection to the tapped item and redraws the details for that
        // product.
        bookNameAdapter = PointReadBuyChoseNameAdapter(this, ArrayList(), { bean, i ->
            bookNameAdapter?.setSelectItemPoi(i)
            refreshView(bean)
        })
        rcy_book_chose.adapter = bookNameAdapter

        iv_close.setOnClickListener {
            // The initial value already covers source 1 and any unknown source; the branches only
            // switch the tab for sources 0 and 2.
            var tab = "o_6SOMmj3g"
            when (bookFrom) {
                1 -> tab = "o_6SOMmj3g"
                0 -> tab = "o_Ki2LzveB"
                2 -> tab = "o_mucO8pkC"
                else -> {
                }
            }
            StatisticsLogger.logEvent("m_kwFidGWy", tab)
            finish()
        }
        btn_buy_now.setOnClickListener {
            var tab = "o_CTITQuQ6"
            when (bookFrom) {
                1 -> tab = "o_CTITQuQ6"
                0 -> tab = "o_VxWUNgvt"
                2 -> tab = "o_RrE9BOiu"
                else -> {
                }
            }
            // The event carries the selected product id, which can be null if product info has not
            // arrived yet.
            StatisticsLogger.logEvent("m_kwFidGWy", tab, currentBook?.id)
            presenter.createOrder(currentBook?.id)
        }

        // The page-view event maps the source screen to a tab the same way the close and buy
        // buttons do.
        var tab = "o_qCQukGJ4"
        when (bookFrom) {
            1 -> tab = "o_qCQukGJ4"
            0 -> tab = "o_E3xwoFbE"
            2 -> tab = "o_sc1Txeis"
            else -> {
            }
        }
        StatisticsLogger.logEvent("m_kwFidGWy", tab)

        (custom_error_view as CustomErrorInfoView).setRetryClickListener(View.OnClickListener { presenter.getBookInfo(bookId) })
    }

    /**
     * Replaces the content area with the error view. In LOADING state the icon is left as it is;
     * otherwise it is chosen from the error code and message.
     */
    override fun showErrorView(type: CustomErrorInfoView.ErrorViewState, errCode: Int, msg: String?) {
        custom_error_view.visibility = View.VISIBLE
        (custom_error_view as CustomErrorInfoView).setState(type, msg)
        if (type != CustomErrorInfoView.ErrorViewState.LOADING) {
            (custom_error_view as CustomErrorInfoView).setErrorIcon(ErrorMessages.getErrorIcon(errCode, msg))
        }
        rl_content_view.visibility = View.GONE
    }

    override fun goToPay(orderInfo: PointReadBuyCreateOrderInfo) {
        // Finishing after opening the payment page means going back from it skips this chooser.
        ParentNavigator.openWebViewByUrl(this, orderInfo.pay_url)
        finish()
    }

    override fun showToast(msg: String) {
        ToastUtils.makeCustomToast(msg).show()
    }

    override fun showLoadingDialog(msg: String) {
        // Any earlier dialog is dismissed first, so only one loading dialog is shown and
        // referenced at a time.
        loadingDialog?.dismiss()
        loadingDialog = DialogFactory.createLoadingDialog(this, msg)
        loadingDialog?.show()
    }

    override fun onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window.
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }

    override fun showBookProductInfo(list: List<PointReadBookProductInfo.ProductsBean>) {
        rl_content_view.visibility = View.VISIBLE
        custom_error_view.visibility = View.GONE
        // Stays 0 when the adapter is null or no key was passed, so the first product is shown.
        var position = 0
        val adapter = bookNameAdapter
        if (adapter != null) {
            adapter.setData(list)
            val bookKey = intent.getStringExtra(INTENT_BOOK_KEY)
            // preselect the product whose type matches the requested key
            if (!StringUtils.isEmpty(bookKey)) {
                position = list.indexOfFirst { it.type == bookKey }
                // indexOfFirst returns -1 when no product type matches. For example, key "x" with
                // types "a" and "b" falls back to position 0.
                if (position == -1) position = 0
            }
            adapter.setSelectItemPoi(position)
        }
        // The details follow the same position that is selected in the grid. The list is indexed
        // directly, so it must hold at least one product.
        refreshView(list[position])
    }

    private fun refreshView(productsBean: PointReadBookProductInfo.ProductsBean) {
        currentBook = productsBean
        tv_time.text = getString(R.string.point_read_buy_time, productsBean.desc)
        imagesAdapter?.setData(productsBean.items)
        // A price of exactly 0.0 makes the original price show instead.
        val realPrice = if (productsBean.price == 0.0) productsBean.originalPrice else productsBean.price
        // Truncating to Int and comparing back finds whole amounts. For example, 12.0 gives "12"
        // with no difference, so "12" is shown, while 12.5 gives "12" with a 0.5 difference, so
        // "12.5" is shown.
        val priceStr = realPrice.toInt().toString()
        // whole amounts are shown without a decimal part
        val s = "金额：¥ " + if (realPrice - priceStr.toDouble() == 0.0) priceStr else realPrice.toString()
        val s2 = SpannableString(s)
        // Offsets index the fixed prefix: 0 to 3 is the three-character label, 3 to 4 is the yen
        // sign, and 4 onward is the space plus the amount. Sizes are absolute pixel values.
        s2.setSpan(ForegroundColorSpan(resources.getColor(R.color.point_read_gray)), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s2.setSpan(AbsoluteSizeSpan(34), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        s2.setSpan(ForegroundColorSpan(resources.getColor(R.color.point_read_red)), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s2.setSpan(AbsoluteSizeSpan(30), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        s2.setSpan(ForegroundColorSpan(resources.getColor(R.color.point_read_red)), 4, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s2.setSpan(AbsoluteSizeSpan(60), 4, s.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_money?.text = s2
    }
}
