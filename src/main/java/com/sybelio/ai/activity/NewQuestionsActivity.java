/*
 * Base activity for screens that page through a lesson's questions one fragment at a time.
 * onCreate asks the subclass for its layout and views, binds ButterKnife, wires the back button,
 * and requests the questions by lesson, unit and book id. On success it stores the data, builds an
 * iterator over the questions, notifies an optional QuestionCallback and then calls the subclass's
 * onDataLoaded. advanceQuestion pulls the next question from that iterator and replaces the
 * content fragment. Once the iterator is empty, it opens the middle report and finishes.
 * currentIndex advances together with the iterator.
 */
package com.sybelio.ai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sybelio.ai.api.AiIdUnitBookRequest;
import com.sybelio.ai.api.AiNewQuestionsResult;
import com.sybelio.ai.bean.NewQuestions;
import com.sybelio.ai.fragment.AiQuestionFragment;
import com.sybelio.ai.fragment.FragmentType;
import com.sybelio.ai.router.AiNavigator;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.view.CustomErrorInfoView;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.Iterator;

public abstract class NewQuestionsActivity extends BaseQuestionsActivity {

    Unbinder unbinder;
    /**
     * Shared cursor over the loaded questions. It is created on each successful load, so
     * hasNextQuestion and advanceQuestion depend on a load having succeeded.
     */
    protected Iterator<NewQuestions.NewQuestionsBean> questionIterator;

    abstract int getLayoutId();

    abstract void initViews();

    abstract void onDataLoaded();

    protected NewQuestions newQuestions;

    protected CustomErrorInfoView errorInfoView;

    private ImageButton backButton;
    private View.OnClickListener backClickListener;
    private QuestionCallback callback;
    private AiQuestionFragment currentFragment;
    /**
     * -1 until a question is shown. advanceQuestion increments it before showing each fragment, so
     * the first question is index 0.
     */
    private int currentIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Subclasses must assign errorInfoView in initViews, because loadQuestions runs right
        // after and throws without it.
        initViews();

        initBackButton();

        loadQuestions();
    }

    protected void showState(boolean succ, String msg) {
        if (succ) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            errorInfoView.setOnClickListener(null);
        } else {
            errorInfoView.setStateWithMessage(CustomErrorInfoView.ErrorViewState.ERROR, msg);
            errorInfoView.setRetryButtonVisible(false);
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
                    loadQuestions();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base teardown.
        unbinder.unbind();
    }

    public void loadQuestions() {
        if (errorInfoView == null) {
            throw new RuntimeException("you must set value to mCustomErrorInfoView before getNewQData!!");
        }

        errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        AiIdUnitBookRequest request = new AiIdUnitBookRequest(this.id, this.unitId, this.bookId);
        RequestManager.sendRequest(request, new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }

                if (response == null) {
                    return;
                }
                AiNewQuestionsResult result = (AiNewQuestionsResult) response;
                newQuestions = result.getNewQuestions();
                if (newQuestions == null) {
                    showState(false, "没有数据");
                    return;
                }
                // A new iterator is built on each load, so a retry starts from the first question
                // again; currentIndex is not reset here.
                questionIterator = newQuestions.getQuestions().iterator();
                // The callback sees the data before onDataLoaded shows the first fragment.
                if (callback != null) {
                    callback.onSuccess(newQuestions);
                }

                showState(true, null);
                onDataLoaded();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing() || isActivityDestroyed()) {
                    return;
                }
                String errString;
                if (StringUtils.isEmpty(message)) {
                    // Without a server message, the error code is appended, for example the
                    // parse-error text followed by ":404".
                    errString = getString(R.string.error_data_parse) + ":" + errorCode;
                } else {
                    errString = message;
                }
                showState(false, errString);
                if (callback != null) {
                    callback.onError(errorCode, errString);
                }
            }
        });
    }

    protected void initBackButton() {
        try {
            // Any exception here, such as a layout without this id or with a view of another type,
            // is swallowed, and the screen then has no back handler.
            backButton = (ImageButton) findViewById(R.id.ai_backbutton);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The optional listener runs first and finish() follows regardless, so a
                    // listener cannot keep the user on the screen.
                    if (backClickListener != null) {
                        backClickListener.onClick(v);
                    }
                    finish();
                }
            });
        } catch (Exception ignore) {
        }
    }

    public View.OnClickListener getBackClickListener() {
        return backClickListener;
    }

    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    public void advanceQuestion() {
        if (hasNextQuestion()) {
            currentIndex++;
            showQuestionFragment();
        } else {
            finishLesson();
        }
    }

    protected void finishLesson() {
        // The last argument tells the report whether another lesson follows for this lesson type.
        AiNavigator.openMiddleReport(this, newQuestions.getLessonId(), newQuestions.getBookId(),
                newQuestions.getUnitId(), newQuestions.getLessonType(), AiNavigator.hasNextLesson(newQuestions.getLessonType()));
        finish();
    }

    private void showQuestionFragment() {
        NewQuestions.NewQuestionsBean questionsBean = questionIterator.next();
        // Copies the lesson-level image, background, audio and goal into preload data, which is
        // handed to each question's fragment.
        NewQuestions.PreloadBean preloadBean = new NewQuestions.PreloadBean();
        preloadBean.setImage(newQuestions.getImage());
        preloadBean.setBackground(newQuestions.getBackground());
        preloadBean.setBackgroundAudio(newQuestions.getBackgroundAudio());
        preloadBean.setGoal(newQuestions.getGoal());
        preloadBean.setGoalAudio(newQuestions.getGoalAudio());

        Class clz = FragmentType.findFragmentClass(questionsBean.getSchemaName());
        // For a schema with no fragment class, only a toast is shown and the content fragment is
        // left as it was.
        if (clz == null) {
            ToastHelper.makeToast("不支持的题型").show();
        } else {
            currentFragment = AiQuestionFragment.newFragmentWithAll(clz,
                    newQuestions.getLessonId(), newQuestions.getUnitId(), newQuestions.getBookId(),
                    from, roleName, isRegularLesson(), questionsBean, preloadBean);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(com.sybelio.jzt.R.id.content, currentFragment, questionsBean.getId());
            transaction.commitAllowingStateLoss();
        }
    }

    public boolean hasNextQuestion() {
        return questionIterator.hasNext();
    }

    public boolean isFirstQuestion() {
        return currentIndex == 0;
    }

    public boolean isLastQuestion() {
        // The iterator is already past the question on screen, so this is true while the final
        // question is displayed. Example: with 3 questions, the iterator is empty after the third
        // advance.
        return !hasNextQuestion();
    }

    public boolean isRegularLesson() {
        // A lesson counts as regular when its type has no following lesson.
        return !AiNavigator.hasNextLesson(newQuestions.getLessonType());
    }

    /**
     * Compares ids across the whole list, so with duplicate ids the last match wins; it returns -1
     * when nothing matches.
     */
    public int indexOfQuestion(NewQuestions.NewQuestionsBean questionsBean) {
        int index = -1;
        for (int i = 0; i < newQuestions.getQuestions().size(); i++) {
            if (questionsBean.getId().equals(((NewQuestions.NewQuestionsBean) newQuestions.getQuestions().get(i)).getId())) {
                index = i;
            }
        }
        return index;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Forwards each activity result to the fragment last shown by showQuestionFragment,
            // after the base handling.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected int getCurrentIndex() {
        return currentIndex;
    }

    protected NewQuestions.NewQuestionsBean getCurrentQuestion() {
        // Before the first advance, index -1 is read as 0, so the first question is returned.
        return (NewQuestions.NewQuestionsBean) newQuestions.getQuestions().get(getCurrentIndex() == -1 ? 0 : getCurrentIndex());
    }

    protected int getQuestionCount() {
        // Returns 0 before data has loaded or when the question list is null.
        return newQuestions != null && newQuestions.getQuestions() != null ? newQuestions.getQuestions().size() : 0;
    }

    public QuestionCallback getCallback() {
        return callback;
    }

    public void setCallback(QuestionCallback callback) {
        this.callback = callback;
    }

    public interface QuestionCallback {
        void onSuccess(NewQuestions result);

        void onError(int errorCode, String message);
    }
}
