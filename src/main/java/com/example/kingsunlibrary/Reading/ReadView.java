/*
 * Actions a reading screen offers: red-frame toggle, stopping, playback, page reset, translation
 * toggle and catalogue navigation.
 */
package com.example.kingsunlibrary.Reading;

public interface ReadView {
    //是否画红框
    void canDrawRedBox(boolean isCheck);

    //停止当前所有点读操作
    void stopCurrent();

    //播放模式
    void playModes(boolean FullPage);

    //恢复页码情况
    void resetPage();

    //翻译开关
    void translateOnCheckedChanged(boolean isOpen);

    //点击目录
    boolean clickCatalogueGroup(int page);
    //点击目录的子目录
    boolean clickCatalogueChild(int page, int index);
}
