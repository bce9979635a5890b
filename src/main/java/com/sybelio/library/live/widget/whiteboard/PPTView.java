/*
 * Shows the current slide deck as an HTML page in a web view and keeps it at the class's page and
 * step. On the event bus it listens for deck info, which sets the base URL and loads the current
 * deck. It also listens for page changes, which either load a new deck or move within the loaded
 * one through JavaScript calls made by its PptPresenter. When a load finishes, onPageFinished2
 * re-applies the stored page and step; this now takes the same-deck path, which clears and redraws
 * the linked paint view. show() registers for events, and reset(), release2() and detaching undo
 * it.
 */
package com.sybelio.library.live.widget.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.ScreenUtils;
import com.sybelio.library.live.presenter.PptPresenter;
import com.sybelio.library.live.socket.kodec.ChangePptPage;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.widget.Lifecycle;
import com.sybelio.library.live.widget.ViewController;
import com.sybelio.library.live.widget.webkit.JsBridgeCallback;
import com.sybelio.library.live.widget.webkit.LiveJsFunctionNames;
import com.sybelio.library.live.widget.webkit.LiveWebView;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.BaseWebView;
import com.sybelio.webkit.ChromeClientListener;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.NativeCallJsUtils;

import java.io.File;

@Deprecated
public class PPTView extends BaseWebView implements EventBus.EventListener, Lifecycle, ViewController, JsBridgeCallback {

    public int pageNum;
    public String pptId = "";

    private PaintView paintView;
    private PptPresenter jsBridge;
    private static final String HTML_SUFFIX = ".html";
    /**
     * Step to restore after a deck loads. Null means go to the page only.
     */
    private Integer pageStep;

    public PPTView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        // The presenter receives this view as its bridge callback and carries the gotoSlide and
        // gotoStep calls.
        jsBridge = new PptPresenter(this, context);
    }

    private int designWidth, designHeight;

    public void setDesignSize(int width, int height) {
        designWidth = width;
        designHeight = height;
    }

    @Override
    public void addJsInterface(Object object) {
        // The object becomes visible to page script under LiveWebView.JS_INTERFACE_NAME.
        addJavascriptInterface(object, LiveWebView.JS_INTERFACE_NAME);
    }

    @Override
    public void setJsMessageHandler(ChromeClientListener handler) {
        setWebViewHost(handler);
    }

    @Override
    public void callJsFunction(NativeCallJsFunctionName functionName, Object[] value) {
        NativeCallJsUtils.invokeJsFunction(this, functionName, value);
    }

    @Override
    public void onPageFinished2() {
        // Example: after deck 42 loads at page 5 with no step, this builds (42, 5, null). Since
        // the id now equals pptId, applyPageChange clears the paint and calls gotoSlide(5).
        ChangePptPage.Builder builder = new ChangePptPage.Builder();
        builder.ppt_id(pptId);
        builder.page_num(pageNum);
        builder.page_step(pageStep);
        applyPageChange(builder.build());
    }

    @Override
    public void onPageStarted2() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void release() {

    }

    public void applyPageChange(ChangePptPage page) {

        // A null page or page number is ignored. pageNum is updated even when a new deck has to
        // load.
        if (page == null || page.page_num == null) {
            return;
        }

        pageNum = page.page_num;

        // A different deck id loads the new deck and keeps its step for onPageFinished2;
        // navigation waits for the load.
        if (!StringUtils.isEqual(page.ppt_id, pptId)) {
            pptId = page.ppt_id;
            pageStep = page.page_step;
            loadPpt(page.original_width, page.original_height);
        } else {
            // The same-deck path needs paintView to be set, since it is cleared before moving and
            // given the new page before redrawing.
            paintView.clear();

            // With a step, the page moves to that step of the slide; without one, it goes to the
            // slide only.
            if (page.page_step != null) {
                gotoStep(page.page_step, pageNum);
            } else {
                gotoSlide(pageNum);
            }

            paintView.setPage(pageNum, pptId);
            paintView.redraw();
        }
    }

    @Override
    public void onStart2() {
        // Type 60063 carries ChangePptPage and type 60002 carries GetPptInfo, as onEvent checks.
        EventBus.register(60063, this);
        EventBus.register(60002, this);
    }

    @Override
    public void onStop2() {
        EventBus.unregister(60063, this);
        EventBus.unregister(60002, this);
    }

    @Override
    public void show() {
        // Unregisters before registering so show() can be called repeatedly.
        onStop2();
        onStart2();
        resetBridge();
    }

    @Override
    public void reset() {
        onStop2();
    }

    @Override
    public void release2() {
        // After this, jsBridge and paintView are null, so slide navigation and resetBridge must
        // not be used.
        onStop2();
        if (paintView != null) {
            paintView.release2();
            paintView = null;
        }

        if (jsBridge != null) {
            jsBridge.release();
            jsBridge = null;
        }
        LiveLog.logInfo(getClass().getSimpleName() + " onDestroy~~~~");
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Data of any other type is ignored.
        switch (event.type) {
            case 60002:
                if (event.data instanceof ResponseMessage.GetPptInfo) {
                    applyPptInfo((ResponseMessage.GetPptInfo) event.data);
                }
                break;
            case 60063:
                if (event.data instanceof ChangePptPage) {
                    applyPageChange((ChangePptPage) event.data);
                }
                break;
        }
    }

    private void gotoSlide(int slide) {
        jsBridge.callJs(LiveJsFunctionNames.gotoSlide, new Object[]{slide});
    }

    private void gotoStep(int step, int slide) {
        jsBridge.callJs(LiveJsFunctionNames.gotoStep, new Object[]{step, slide});
    }


    private String baseUrl = "";

    private void loadPpt(int oldWidth, int oldHeight) {
        // Blanks the page first so the old deck is gone while the view resizes and loads.
        loadUrl("about:blank");
        // The layout params must be RelativeLayout params, as PPTAndPaintView sets in layoutPpt.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // If the width or height is zero, the size falls back to ScreenUtils.fitSize with ratio
        // 1.3333. Otherwise the height is the design height and the width keeps the deck's aspect
        // ratio. Example: design height 720 and a 1024x768 deck give 960x720.
        if (oldWidth == 0 || oldHeight == 0) {
            int[] fitSize = ScreenUtils.fitSize(oldWidth, oldHeight, 1.3333f);
            layoutParams.width = fitSize[0];
            layoutParams.height = fitSize[1];
            setLayoutParams(layoutParams);
            requestLayout();
        } else {
            layoutParams.width = designHeight * oldWidth / oldHeight;
            layoutParams.height = designHeight;
            setLayoutParams(layoutParams);
            requestLayout();
        }

        // Example: base URL B and id 42 load B/42/42.html, using the platform file separator.
        loadUrl(baseUrl + File.separator + pptId + File.separator + pptId + HTML_SUFFIX);

    }

    public void applyPptInfo(ResponseMessage.GetPptInfo info) {
        // The base URL is kept even when the rest of the info is incomplete.
        if (info !=null && info.base_url!=null) {
            baseUrl = info.base_url;
        }


        // Without a current deck id or page, nothing loads.
        if (info == null || StringUtils.isEmpty(info.current_id) || info.current_page == null) {
            return;
        }

        pptId = info.current_id;
        pageNum = info.current_page;
        pageStep = info.current_step;
        loadPpt(info.current_width, info.current_height);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases everything, so a detached view is not reused.
        release2();
    }

    public void resetBridge() {
        // Asks the presenter to stop its socket requests. This needs jsBridge, which release2
        // clears.
        jsBridge.stopSocketRequests();
    }


    public void setPaintView(PaintView paintView) {
        this.paintView = paintView;
    }
}
