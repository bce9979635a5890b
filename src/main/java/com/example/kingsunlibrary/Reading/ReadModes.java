/*
 * Drives the listen-mode control panel of a reading screen: it wires the play button, the four
 * mode buttons, the translate and red-box toggles and a sliding panel with a dimming overlay, all
 * found under one root view. Widget lookup is deferred to the first global layout pass, so
 * hideLayout has a measured height to slide the panel by; until then play and the other widgets
 * are null. The current mode comes from ReadManager's config and decides both what the play button
 * does and how it looks. The mode buttons store the new mode, close the panel and reset the page
 * through ReadView.
 */
package com.example.kingsunlibrary.Reading;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingsunlibrary.R;
import com.example.kingsunlibrary.percent.PerLinearLayout;
import com.example.kingsunlibrary.percent.PerRelativeLayout;

/**
 *
 * Des 随听mode控制类
 */
public class ReadModes {

    /**
     * 控制面板顶部按钮
     */
    PerRelativeLayout hideLayout,topLayout,topLayout2;
    /**
     * 点读开关按钮
     */
    private ImageView play;
    /**
     * 点击、点着、复读、专辑控制按钮
     */
    private ImageView img_dj,img_dy,img_fd,img_zc,img_pz;
    /**
     * 控制面板相关的layout
     */
    private PerLinearLayout body_layout;
    /**
     * 显示遮罩
     */
    private View view_bg;

    /**
     * Both buttons start from the saved config; each click flips the selected state, tells
     * pointreadView and stores the new value in ReadManager.
     */
    private Button fanyitoggleButton,drawbutton;
    PerRelativeLayout layout_dj,layout_dy,layout_fudu,layout_zc;
    /** 点读控制面板img_pz图片 */
    private Integer[] img_PZ = new Integer[] {
            R.drawable.read_defalt_up,
            R.drawable.read_defalt_up,
            R.drawable.read_defalt_up,
            R.drawable.read_defalt_up,
            R.drawable.read_defalt_up
    };
    /** 点读控制面板各按钮选中图片 */
    private Integer[] cont_img = new Integer[] {
            R.drawable.read_img_dan_press,
            R.drawable.read_img_danyuan_prass,
            R.drawable.read_img_fudu_prass,
            R.drawable.read_img_lx_prass
    };

    /**
     * Slot i holds the button for mode i+1, so initControler can select imgViewContor[mode-1] for
     * modes 1 to 4.
     */
    private ImageView imgViewContor [] = new ImageView[4] ;
    private int lastIndex = 0 ;

    private ReadView pointreadView ;
    /**
     * 复读提示
     */
    private TextView tv_fudu_tips;
    /**
     * 页码提示
     */
    private TextView pageNum;

    private View rootView;
    private Activity context ;

    public ImageView getPlay() {
        return play;
    }

    /**
     * 随听Mode构造方法
     * @param pointread_view
     * @param view
     */
    public ReadModes(ReadView pointread_view,View view){
        pointreadView = pointread_view;
        // The ReadView passed in must also be an Activity, because this cast is used for the
        // window manager and as the ReadManager context.
        context = (Activity)pointread_view;
        rootView = view;
        hideLayout = (PerRelativeLayout) rootView.findViewById(R.id.hideLayout);
        topLayout = (PerRelativeLayout) rootView.findViewById(R.id.topLayout);
        topLayout2 = (PerRelativeLayout) rootView.findViewById(R.id.topLayout2);
        tv_fudu_tips = (TextView)rootView.findViewById(R.id.tv_fudu_tips);
        // The panel's offscreen offset is hideLayout's measured height, which is 0 before layout.
        // Waiting for the first layout pass and then unregistering makes initWidget run exactly
        // once, with real sizes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initWidget();
            }
        });
    }

    private void initWidget(){
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        play = (ImageView)rootView.findViewById(R.id.img_px);
        play.setTag(false);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPlayOnClickEvent();
                // Clears the touch flag in ReadManager after every tap on play, whatever
                // setPlayOnClickEvent did.
                ReadManager.getInstance(context).setISTouchButton(false);
            }
        });
        layout_dj = (PerRelativeLayout) rootView.findViewById(R.id.layout_dj);
        layout_dy = (PerRelativeLayout)rootView.findViewById(R.id.layout_dy);
        layout_fudu = (PerRelativeLayout)rootView.findViewById(R.id.layout_fudu);
        layout_zc = (PerRelativeLayout)rootView.findViewById(R.id.layout_zc);
        img_dj = (ImageView) rootView.findViewById(R.id.imgview_dj);//点击
        img_dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatImgYD(view,1);
                lastIndex = 1;
            }
        });
        imgViewContor[0] = img_dj;

        img_dy = (ImageView) rootView.findViewById(R.id.imgview_dy);//点着
        img_dy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatImgYD(view,2);
                lastIndex = 2 ;
            }
        });
        imgViewContor[1] = img_dy;
        img_fd = (ImageView) rootView.findViewById(R.id.imgview_fudu);//复读
        img_fd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatImgYD(view,3);
                lastIndex = 3 ;
            }
        });
        imgViewContor[2] = img_fd;
        img_zc = (ImageView) rootView.findViewById(R.id.imgview_zc);//专辑
        img_zc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatImgYD(view,4);
                lastIndex = 4 ;
            }
        });
        imgViewContor[3] = img_zc;

        ReadModeConfig config = ReadManager.getInstance(context).getConfig();
        fanyitoggleButton = (Button) rootView.findViewById(R.id.fanyibutton);
        fanyitoggleButton.setSelected(config.isTranslate());
        fanyitoggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.setSelected(!view.isSelected());
                pointreadView.translateOnCheckedChanged(view.isSelected());
                ReadManager.getInstance(context).setTranslate(view.isSelected());
            }
        });

        drawbutton = (Button) rootView.findViewById(R.id.drawbutton);
        //设置红色框框的开关
        drawbutton.setSelected(config.getDrawRedBox());
        drawbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                pointreadView.canDrawRedBox(v.isSelected());
                ReadManager.getInstance(context).setDrawRedBox(v.isSelected());
            }
        });

        view_bg = rootView.findViewById(R.id.view_bg);
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_pz.setSelected(false);
                closeWaveView();
            }
        });

        body_layout = (PerLinearLayout) rootView.findViewById(R.id.body_layout);
        img_pz = (ImageView) rootView.findViewById(R.id.img_pz);
        img_pz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {	//展开控制台按钮
                    v.setSelected(true);
                    openWaveView();
                } else {			//收起控制台按钮
                    v.setSelected(false);
                    closeWaveView();
                }
            }
        });
        // A 1 ms animation moves body_layout down by hideLayout's height, so the panel starts
        // hidden; closeWaveView later slides it back to that same offset.
        ObjectAnimator.ofFloat(body_layout, "TranslationY", new float[]{0,hideLayout.getMeasuredHeight()}).setDuration(1).start();
        view_bg.setVisibility(View.GONE);
        // Runs last because it needs the mode buttons in imgViewContor and play to be assigned
        // already.
        initControler();
    }

    /**
     * 播放按钮点击事件
     */
    private void setPlayOnClickEvent(){
        ReadModeConfig config = ReadManager.getInstance(context).getConfig();
        // In mode 0 play only opens or closes the panel, whether or not it is selected. In any
        // other mode it starts playback (playModes(false)) or stops it (stopCurrent), and starting
        // also folds an open panel away.
        if(!play.isSelected()){
            //非播放状态
            if(config.getMode()!=0){
                play.setSelected(true);
                pointreadView.playModes(false);
                //收起控制台按钮
                if(img_pz.isSelected()){
                    img_pz.setSelected(false);
                    closeWaveView();
                }
            }else {

                if(img_pz.isSelected()){
                    img_pz.setSelected(false);
                    closeWaveView();
                }else {
                    img_pz.setSelected(true);
                    openWaveView();
                }
            }
        }else {
            //播放状态
            if(config.getMode()!=0){
                play.setSelected(false);
                pointreadView.stopCurrent();
            }else {
                if(img_pz.isSelected()){
                    img_pz.setSelected(false);
                    closeWaveView();
                }else {
                    img_pz.setSelected(true);
                    openWaveView();
                }
            }
        }
    }

    /**
     * 打开控制面板
     */
    private void openWaveView(){
        // Opening the panel always ends any current playback first and leaves play unselected.
        play.setSelected(false);
        pointreadView.stopCurrent();
        // Slides body_layout back to translation 0 over 500 ms while view_bg fades to alpha 1.
        // Only when the slide ends is topLayout swapped for topLayout2.
        ObjectAnimator animator = ObjectAnimator.ofFloat(body_layout, "TranslationY",
                new float[]{0});
        ObjectAnimator.ofFloat(view_bg, "alpha", new float[]{1}).setDuration(500).start();
        view_bg.setVisibility(View.VISIBLE);
        animator.setDuration(500).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                topLayout.setVisibility(View.GONE);
                topLayout2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * 关闭控制面板
     */
    private void closeWaveView(){
        // The listener is added right after start, but the 500 ms slide is still running, so
        // onAnimationEnd still fires and restores the top bar and overlay.
        ObjectAnimator animator = ObjectAnimator.ofFloat(body_layout, "TranslationY", new float[]{hideLayout.getMeasuredHeight()});
        animator.setDuration(500).start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view_bg.setVisibility(View.GONE);
                img_pz.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                topLayout2.setVisibility(View.GONE);
                ReadModeConfig config = ReadManager.getInstance(context).getConfig();
                // In mode 3 the tip follows how many ends of the repeat range are chosen: 0 or 1
                // shows a prompt and hides play (second argument 0); 2 or more hides the tip and
                // shows play, because View.INVISIBLE is 4, not 0.
                if(config.getMode() == 3){
                    if(config.getFuDuRange()!=null){
                        if (config.getFuDuRange().size() == 0) {
                            setFuduTips("请选择开始句", 0);
                        } else if (config.getFuDuRange().size() == 1) {
                            setFuduTips("请选择结束句", 0);
                        } else if(config.getFuDuRange().size() >= 2){
                            setFuduTips(null, View.INVISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator.ofFloat(view_bg, "alpha", new float[]{0}).setDuration(500).start();
    }

    /**
     * 设置复读提示
     *
     * @param str
     *            提示内容
     * @param Visable
     *            是否隐藏PlayBtn进入另一个模式
     */
    public void setFuduTips(String str, int Visable) {
        setDFModeHiden(Visable);
        // Only the empty string starts range playback; null skips this branch. Both end up hiding
        // the tip below through TextUtils.isEmpty.
        if ("".equals(str)) { // 完成选择复读区域、开始播放
            play.setSelected(true);
            pointreadView.playModes(true);
        }
        tv_fudu_tips.setVisibility(View.VISIBLE);
        tv_fudu_tips.setText(str);
        if (TextUtils.isEmpty(str)) {
            tv_fudu_tips.setVisibility(View.INVISIBLE);
        } else {
            tv_fudu_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置开始播放按钮的显示和隐藏，传入0时隐藏
     *
     * @param Visable
     */
    public void setDFModeHiden(int Visable) {
        // Takes a raw int, not a visibility constant: only 0 hides play. Passing View.VISIBLE,
        // which equals 0, would therefore hide it.
        if (Visable == 0) {
            play.setVisibility(View.INVISIBLE);
        } else {
            play.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制集合初始化
     */
    private void initControler() {
        int mode = ReadManager.getInstance(context).getConfig().getMode() ;
        if(mode == 0){
            // Mode 0 has no mode button, so an index outside the array clears every selection.
            upDateImgBG(5);
        }else{
            imgViewContor[mode-1].setSelected(true);
        }
        setPlayBtnState(mode);
    }

    /**
     * 点击事件出来图片切换
     *
     * @param index
     */
    public void upDateImgBG(int index) {
        // Deselects every slot except index. An out-of-range index such as 5 or 6 deselects all
        // four.
        for(int i = 0 ; i< imgViewContor.length;i++){
            if(i!=index){
                imgViewContor[i].setSelected(false);
            }
        }
    }

    /**
     * 根据模式设置播放按钮状态
     */
    private void setPlayBtnState(int mode){

        play.setVisibility(View.VISIBLE);
        if(mode == 0){
            play.setBackgroundResource(R.drawable.read_img_px_start);
        }else if (3==mode ) {

            play.setBackgroundResource(R.drawable.read_bg_btn_diandu_play);

            ReadModeConfig config = ReadManager.getInstance(context).getConfig();
            int size = 0;
            // A null range throws NullPointerException here; size then stays 0 and play is hidden.
            try {
                size = config.getFuDuRange().size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // visibility
            if (size >= 2) {
                play.setVisibility(View.VISIBLE);
            } else {
                play.setVisibility(View.INVISIBLE);
            }
        }else{
            play.setBackgroundResource(R.drawable.read_bg_btn_diandu_play);
        }
    }

    /**
     * 设置img_pz图片，切换随听mode
     * @param view
     * @param index
     */
    private void AnimatImgYD(View view, int index) {

        img_pz.setSelected(false);

        // Switching modes always discards any chosen repeat range and resets the page, even when
        // mode 3 is picked again.
        ReadManager.getInstance(context).clearFuDuPosition();
        if (index != 3) {
            tv_fudu_tips.setVisibility(View.INVISIBLE);
        }
        pointreadView.resetPage();
        // Clears all four buttons before the tapped view is selected, so exactly one stays
        // highlighted.
        upDateImgBG(6);
        view.setSelected(true);
        //id与选中图片顺序一致
        ReadManager.getInstance(context).setMode(index);
        setPlayBtnState(index);
        img_pz.setImageResource(img_PZ[index]);
        // Ends by closing the panel, whose end callback then sets the mode 3 tip for the freshly
        // cleared range.
        closeWaveView();
    }

}
