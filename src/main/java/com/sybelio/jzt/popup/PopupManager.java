package com.sybelio.jzt.popup;

import com.sybelio.jzt.bean.HomeworkPopupInfo;
import com.sybelio.jzt.popup.PopupDataSource.PopupInfo;
import com.sybelio.utils.PreferenceUtils;

/**
 * Picks the start-up popup of the main screen: the home popup if the server has one the parent
 * has not seen yet, else the selected child's homework popup, else the app's own start-up dialog
 * (the listener's showPopupDialog).
 */
public class PopupManager {

    public interface PopupListener {
        void onPopupLoaded(PopupInfo popupInfo);

        void showHomeworkPopup(HomeworkPopupInfo popupInfo);

        void showPopupDialog();
    }

    private static final String PREFS = "shared_preferences_set";
    private static final String SHOWN_KEY = "popup_shown_id_";

    private static PopupManager instance;

    private final PopupDataSource dataSource = new PopupDataSource();
    private PopupInfo current;

    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void requestPopup(final PopupListener listener) {
        dataSource.loadPopup(new PopupDataSource.Callback<PopupInfo>() {
            @Override
            public void onLoaded(PopupInfo popup) {
                if (popup != null && !PreferenceUtils.getBoolean(PREFS, SHOWN_KEY + popup.getPopup_id(), false)) {
                    current = popup;
                    listener.onPopupLoaded(popup);
                    return;
                }
                dataSource.loadHomeworkPopup(new PopupDataSource.Callback<HomeworkPopupInfo>() {
                    @Override
                    public void onLoaded(HomeworkPopupInfo homework) {
                        if (homework != null) {
                            listener.showHomeworkPopup(homework);
                        } else {
                            listener.showPopupDialog();
                        }
                    }
                });
            }
        });
    }

    /** Records that the loaded home popup was shown, so it does not come again. */
    public void onPopupShow() {
        if (current != null) {
            PreferenceUtils.putBoolean(PREFS, SHOWN_KEY + current.getPopup_id(), true);
        }
    }
}
