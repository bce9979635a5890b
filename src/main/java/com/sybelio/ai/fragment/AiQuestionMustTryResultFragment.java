/*
 * Shows the summary page of a must-try question: the question's JSON is parsed into question and
 * answer pairs listed in a RecyclerView. A next-step button asks the server for share data and
 * hands it to ShareManager. Lifecycle order matters: onCreate creates the ShareManager,
 * onCreateView binds the views, and onViewCreated builds the adapter before loadData fills it. The
 * button is disabled while its request is in flight and re-enabled by either callback.
 */
package com.sybelio.ai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sybelio.ai.api.ResultMessageResponse;
import com.sybelio.ai.api.ResultResponse;
import com.sybelio.ai.api.UnitBookParams;
import com.sybelio.ai.api.UnitBookQueryParams;
import com.sybelio.ai.bean.AiNewResult;
import com.sybelio.ai.bean.questiontype.ResultPageToPass;
import com.sybelio.ai.router.AiUtils;
import com.sybelio.jzt.R;
import com.sybelio.jzt.api.RequestManager;
import com.sybelio.jzt.api.ResponseCallback;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.jzt.share.ShareManager;
import com.sybelio.utils.JsonUtils;
import com.sybelio.jzt.view.ToastUtils;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.network.api.BaseResponse;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on bookId, unitId, lessonId and newQuestion from AiQuestionFragment; they must be set
 * before onViewCreated runs loadData.
 */
public class AiQuestionMustTryResultFragment extends AiQuestionFragment
    implements ShareManager.ShareResultListener {

  private static final String TAG = "AiMustTryResultFragment";

  @BindView(R.id.result_recycler)
  RecyclerView resultRecycler;

  @BindView(R.id.ai_next_step_btn)
  TextView aiNextStepBtn;

  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
   * bound view fields are null.
   */
  Unbinder unbinder;
  ResultAdapter adapter;

  ShareManager shareHelper;

  AiNewResult result;

  /**
   * Stays null unless newQuestion's JSON parses into a bean with contents.
   */
  List<ResultPageToPass.ResultPageToPassBean> resultBeans;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created in onCreate rather than onCreateView, so it exists once per fragment and is ready
    // before onActivityResult can arrive.
    shareHelper = new ShareManager(getActivity());
    shareHelper.setShareListener(this);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_ai_must_try_result, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // initRecycler must run first: loadData calls adapter.setItems, which would hit a null adapter
    // if the order were swapped.
    initRecycler();
    loadData();
    StatisticsLogger.logEvent("m_yHlg90Q3", "prep_summarypage_load",
        new String[]{lessonId, lessonId});
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    shareHelper.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  private void initRecycler() {
    resultRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ResultAdapter();
    resultRecycler.setAdapter(adapter);
  }

  private void loadData() {
    if (newQuestion != null) {
      result = new AiNewResult();
      result.setBookId(bookId);
      result.setLessonId(lessonId);
      result.setQuestionType("result_page_to_pass");
      result.setQid(newQuestion.getId());
      result.setUnitId(unitId);
      result.setUnitLast(true);
      result.setLessonLast(true);

      ResultPageToPass bean = null;
      // A parse failure only shows a toast; bean stays null and the list is left unchanged.
      try {
        bean = JsonUtils.getGson().fromJson(newQuestion.getJsonData(), ResultPageToPass.class);
      } catch (Exception e) {
        ToastHelper.makeToast("解析题目数据失败").show();
      }
      if (bean != null) {
        resultBeans = bean.getContents();
      }
    }
    // An empty or missing list leaves the adapter with its initial empty list.
    if (AiUtils.safeSize(resultBeans) > 0) {
      adapter.setItems(resultBeans);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls the bound view fields, which is why the request callbacks check aiNextStepBtn for
    // null.
    unbinder.unbind();
  }

  @OnClick({
      R.id.ai_next_step_btn,
  })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ai_next_step_btn:
        AiUtils.playClickSound();
        // Stays disabled until the request below answers, so repeat taps cannot send a second
        // request.
        aiNextStepBtn.setEnabled(false);
        submitResult();
        StatisticsLogger.logEvent("m_yHlg90Q3", "prep_summarypage_sharebutton_click",
            new String[]{lessonId, lessonId});
        break;
    }
  }

  protected void submitResult() {
    // Sends unitId and bookId; on success the response's title, icon and link are passed to
    // ShareManager.share.
    RequestManager.request(new UnitBookParams(unitId, bookId), new ResponseCallback() {
      @Override
      public void onSuccess(BaseResponse baseResponse) {
        // Re-enabled before the lifecycle check so the button works again whenever its view still
        // exists; the null check covers answers arriving after onDestroyView.
        if (aiNextStepBtn != null) {
          aiNextStepBtn.setEnabled(true);
        }
        // Once the fragment is leaving or detached, no share is started.
        if (isRemoving() || isDetached() || !isAdded()) {
          return;
        }
        if (baseResponse != null) {
          // The cast assumes this request is answered with a ResultResponse; any other subclass
          // would throw ClassCastException.
          ResultResponse response = (ResultResponse) baseResponse;

          List<Integer> shareIcons = new ArrayList<>();
          shareIcons.add(1);
          shareIcons.add(2);
          shareIcons.add(3);

          shareHelper.share(1, response.getTitle(), "", response.getIcon(), response.getLink());
        }
      }

      @Override
      public void onFailure(int errorCode, String errorDes) {
        if (aiNextStepBtn != null) {
          aiNextStepBtn.setEnabled(true);
        }
        if (isRemoving() || isDetached() || !isAdded()) {
          return;
        }
        // A null or empty message falls back to the generic parse-error string, which getString
        // can only load while the fragment is added.
        if (StringUtils.isEmpty(errorDes)) {
          errorDes = getString(R.string.error_data_parse);
        }
        ToastUtils.makeCustomToast(errorDes).show();
      }
    });
  }

  @Override
  public void onShareResult(boolean success, boolean needUnitBook, String shareTargetName,
      int shareType) {
    // The follow-up query is sent only when the share reports needUnitBook; the success flag does
    // not decide it.
    if (needUnitBook) {
      RequestManager.request(new UnitBookQueryParams(unitId, bookId), new ResponseCallback() {
        @Override
        public void onSuccess(BaseResponse response) {
          if (isRemoving() || isDetached() || !isAdded()) {
            return;
          }
          if (response != null) {
            ResultMessageResponse resultResponse = (ResultMessageResponse) response;
          }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
          if (isRemoving() || isDetached() || !isAdded()) {
            return;
          }
        }
      });
    }
  }

  /**
   * Holds one row per question and answer pair; all rows use one layout and differ only in whether
   * the headings show.
   */
  class ResultAdapter extends RecyclerView.Adapter {

    List<ResultPageToPass.ResultPageToPassBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    public ResultViewHolder createHolder(ViewGroup parent, int viewType) {
      // Uses the host activity's inflater, so rows can only be created while the fragment is
      // attached.
      View view = getActivity().getLayoutInflater()
          .inflate(R.layout.ai_must_try_result_item, parent, false);
      return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      ResultViewHolder resultHolder = (ResultViewHolder) holder;
      bindHolder(resultHolder, position);
    }

    public void bindHolder(ResultViewHolder holder, int position) {
      // Holders are recycled, so both branches are needed: a holder first bound at position 0 and
      // later rebound at, say, position 3 must have its headings hidden again.
      if (position == 0) {
        holder.titleTop.setVisibility(View.VISIBLE);
        holder.titleMid.setVisibility(View.VISIBLE);
      } else {
        holder.titleTop.setVisibility(View.GONE);
        holder.titleMid.setVisibility(View.GONE);
      }
      holder.question.setText(items.get(position).getQuestion_content());
      holder.answer.setText(items.get(position).getAnswer_content());
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    /**
     * A null or empty list is ignored and the previous items stay; otherwise the given list is
     * kept by reference and every row is redrawn.
     */
    public void setItems(List<ResultPageToPass.ResultPageToPassBean> items_) {
      if (items_ == null || items_.size() == 0) {
        return;
      }
      items = items_;
      notifyDataSetChanged();
    }

    /**
     * Finds its four text views once, so binding a row does no view searches.
     */
    class ResultViewHolder extends RecyclerView.ViewHolder {

      TextView titleTop;
      TextView titleMid;
      TextView question;
      TextView answer;

      ResultViewHolder(View itemView) {
        super(itemView);

        titleTop = (TextView) itemView.findViewById(R.id.title_top);
        titleMid = (TextView) itemView.findViewById(R.id.title_mid);
        question = (TextView) itemView.findViewById(R.id.question);
        answer = (TextView) itemView.findViewById(R.id.answer);
      }
    }
  }
}
