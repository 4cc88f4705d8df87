/*
 * Shows one row of a RecyclerView with listing-progress counts per review stage, loaded from the
 * app API, and opens a detail screen for a tapped stage. requestData fetches on an IO thread and
 * hands the result on the main thread to bindData. bindData fills the stage counters and stores
 * the model. onClick later reads that stored model to find the state of the tapped stage, so
 * clicks do nothing until one response has been bound. The refresh layout passed in is told to
 * finish after every response or error, and the row's Context must be a FragmentActivity for the
 * request to start.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.pelredex.LcsEvent;
import com.pelredex.LcsReporter;
import com.sina.lcs.aquote.home.QuotaKeChuangAtlas;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.NHSAtalasStockModel;
import com.sina.lcs.quotation.model.NKCAtalasStockModel;
import com.sina.licaishi.commonuilib.refreshlayout.LcsRefreshLayout;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.RetrofitUtil;
import com.pelrezo.framework.util.ToastUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class KcTopAtlasViewHolder
  extends RecyclerView.ViewHolder
  implements View.OnClickListener
{
  /**
   * Last model bound by bindData; stays null until a response arrives while not scrolling, and
   * onClick depends on it.
   */
  private NHSAtalasStockModel model;
  private TextView mCompanyNumTv;
  private View mAcceptRela;
  private TextView mAcceptTv;
  private View mHearRela;
  private TextView mHearTv;
  private View mMeetingPassRela;
  private TextView mMeetingPassTv;
  private View mSubmitRegistRela;
  private View mRigistSuccRela;
  private View mOutRela;
  private TextView mSubmitRegistTv;
  private TextView mRigistSuccTv;
  private TextView mOutTv;
  private View mMeetingNotPassRela;
  private View mNotAllowRegistRela;
  private View mStopRela;
  private TextView mMeetingNotPassTv;
  private TextView mNotAllowRegistTv;
  private TextView mStopTv;
  private TextView mRefreshNumTv;
  private LcsRefreshLayout mRefreshLayout;
  /**
   * While true, bindData throws incoming data away without storing it, so the row keeps its
   * previous values until the next request.
   */
  private boolean isScrolling;
  
  public KcTopAtlasViewHolder(View view, LcsRefreshLayout refreshLayout)
  {
    // The passed view only supplies a Context; the row always inflates its own layout. With no
    // parent at inflate time, the layout params are set explicitly: full width and wrapped
    // height.
    super(LayoutInflater.from(view.getContext()).inflate(R.layout.item_stock_kechuang, null, false));
    this.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    this.mRefreshLayout = refreshLayout;
    this.mCompanyNumTv = ((TextView)this.itemView.findViewById(R.id.stock_all_company_num));
    this.mRefreshNumTv = ((TextView)this.itemView.findViewById(R.id.stock_kechuang_time));
    this.mAcceptTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_accpet_num));
    this.mHearTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_hear_num));
    this.mMeetingPassTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_meetingpass_num));
    this.mSubmitRegistTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_submit_regist_num));
    this.mRigistSuccTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_regist_succ_num));
    this.mOutTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_out_num));
    this.mMeetingNotPassTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_regist_meeting_unpass_num));
    this.mNotAllowRegistTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_regist_stop_regist_num));
    this.mStopTv = ((TextView)this.itemView.findViewById(R.id.tv_stock_kechuang_regist_stop_num));
    this.mAcceptRela = this.itemView.findViewById(R.id.rl_stock_kechuang_accpet);
    this.mHearRela = this.itemView.findViewById(R.id.rl_stock_kechuang_hear);
    this.mMeetingPassRela = this.itemView.findViewById(R.id.rl_stock_kechuang_meetingpass);
    this.mSubmitRegistRela = this.itemView.findViewById(R.id.rl_stock_kechuang_regist);
    this.mRigistSuccRela = this.itemView.findViewById(R.id.rl_stock_kechuang_regist_succ);
    this.mOutRela = this.itemView.findViewById(R.id.rl_stock_kechuang_out);
    this.mMeetingNotPassRela = this.itemView.findViewById(R.id.rl_stock_kechuang_meeting_unpass);
    this.mNotAllowRegistRela = this.itemView.findViewById(R.id.rl_stock_kechuang_stop_regist);
    this.mStopRela = this.itemView.findViewById(R.id.rl_stock_regist_stop_kechuang_stop_regist);
    // All nine stage rows share this holder as their listener; onClick tells them apart by view
    // id.
    this.mAcceptRela.setOnClickListener(this);
    this.mHearRela.setOnClickListener(this);
    this.mMeetingPassRela.setOnClickListener(this);
    this.mSubmitRegistRela.setOnClickListener(this);
    this.mRigistSuccRela.setOnClickListener(this);
    this.mOutRela.setOnClickListener(this);
    this.mMeetingNotPassRela.setOnClickListener(this);
    this.mNotAllowRegistRela.setOnClickListener(this);
    this.mStopRela.setOnClickListener(this);
  }
  
  public void setIsScrolling(boolean isScrolling)
  {
    this.isScrolling = isScrolling;
  }
  
  private void bindData(NHSAtalasStockModel model)
  {
    // An early return also leaves this.model untouched, so clicks keep using the previously bound
    // data.
    if ((model == null) || (this.isScrolling)) {
      return;
    }
    this.model = model;
    // Values are placed into the fixed text exactly as the model returns them, with no formatting.
    this.mCompanyNumTv.setText("共" + model.getTotal() + "家企业");
    this.mRefreshNumTv.setText("更新于" + model.getUpdate_time());
    int i = 0;
    // A null progress list skips the loop, and any stage missing from the list keeps whatever its
    // counter showed before.
    while ((model.getProgress() != null) && (i < model.getProgress().size()))
    {
      // A null label is mapped to "" because a switch on a null String throws
      // NullPointerException; "" matches no case and falls to default. If a label appears twice,
      // the later entry overwrites the counter.
      switch (model.getProgress().get(i).getDclr_text() == null ? "" : model.getProgress().get(i).getDclr_text())
      {
      case "已受理": 
        this.mAcceptTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "已问询": 
        this.mHearTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "会议通过": 
        this.mMeetingPassTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "提交注册": 
        this.mSubmitRegistTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "注册生效": 
        this.mRigistSuccTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "发行上市": 
        this.mOutTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "会议未通过": 
        this.mMeetingNotPassTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "不予注册": 
        this.mNotAllowRegistTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      case "中止/终止": 
        this.mStopTv.setText(getStringNum(model.getProgress().get(i).getNum()));
        break;
      default: 
        break;
      }
      i += 1;
    }
  }
  
  // Counts of a thousand and more are shown in thousands, e.g. "1500" -> "1k"
  private String getStringNum(String text)
  {
    // Only all-digit strings are converted, so signed or decimal values are returned unchanged.
    // Integer division truncates: "12345" gives 12345 / 1000 = 12, so "12k", while "999" is
    // returned as is.
    if (!TextUtils.isEmpty(text) && isNumeric(text))
    {
      int i = Integer.parseInt(text);
      if (i < 1000) {
        return text;
      }
      return i / 1000 + "k";
    }
    return text;
  }
  
  /**
   * The pattern uses "*", so an empty string also counts as numeric; getStringNum checks for
   * emptiness first. text must be non-null, since the matcher cannot take null.
   */
  public static boolean isNumeric(String text)
  {
    return Pattern.compile("[0-9]*").matcher(text).matches();
  }
  
  @Override
  public void onClick(View view)
  {
    // Each return path below must call onClickEventExit to close this enter call.
    NBSActionInstrumentation.onClickEventEnter(view, this);
    if ((this.model == null) || (this.model.getProgress() == null))
    {
      NBSActionInstrumentation.onClickEventExit();
      return;
    }
    String dclrText;
    String dclrState;
    // Maps the clicked row back to the same stage label that bindData switches on; the two sets of
    // strings must stay identical for a lookup to succeed.
    if (view.getId() == R.id.rl_stock_kechuang_accpet) {
      dclrText = "已受理";
    } else if (view.getId() == R.id.rl_stock_kechuang_hear) {
      dclrText = "已问询";
    } else if (view.getId() == R.id.rl_stock_kechuang_meetingpass) {
      dclrText = "会议通过";
    } else if (view.getId() == R.id.rl_stock_kechuang_regist) {
      dclrText = "提交注册";
    } else if (view.getId() == R.id.rl_stock_kechuang_regist_succ) {
      dclrText = "注册生效";
    } else if (view.getId() == R.id.rl_stock_kechuang_out) {
      dclrText = "发行上市";
    } else if (view.getId() == R.id.rl_stock_kechuang_meeting_unpass) {
      dclrText = "会议未通过";
    } else if (view.getId() == R.id.rl_stock_kechuang_stop_regist) {
      dclrText = "不予注册";
    } else if (view.getId() == R.id.rl_stock_regist_stop_kechuang_stop_regist) {
      dclrText = "中止/终止";
    } else {
      // An unknown view gets "", which matches no entry below, so the activity starts with an
      // empty state.
      dclrText = "";
    }
    int i = 0;
    dclrState = "";
    // Scans the whole list without breaking and compares case-insensitively, so the last matching
    // entry's state wins; if nothing matches, dclrState stays "".
    while (i < this.model.getProgress().size())
    {
      String matchedState = dclrState;
      if (dclrText.equalsIgnoreCase(this.model.getProgress().get(i).getDclr_text())) {
        matchedState = this.model.getProgress().get(i).getDclr_state();
      }
      i += 1;
      dclrState = matchedState;
    }
    // The click is reported with the stage label as title, then the detail screen gets the whole
    // model plus the state found above.
    LcsReporter.reportClick(new LcsEvent().eventName("行情_科创_科创图谱").messageTitle(dclrText));
    QuotaKeChuangAtlas.startQuotaKeChuangAtlasActivity(this.itemView.getContext(), this.model, dclrState);
    NBSActionInstrumentation.onClickEventExit();
  }
  
  public void requestData(final boolean isRefresh)
  {
    // The request runs on the IO scheduler, and results arrive on the main thread. It is disposed
    // with the lifecycle of the row's Context, and the cast throws ClassCastException if that
    // Context is not a FragmentActivity.
    RetrofitUtil.getApiServer(CommonApi.class, Domain.APP).getAtals("1", "", 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((FragmentActivity)this.itemView.getContext()))).subscribe(new Observer<FdResult<NKCAtalasStockModel>>()
    {
      @Override
      public void onSubscribe(Disposable disposable) {}
      
      @Override
      public void onNext(FdResult<NKCAtalasStockModel> result)
      {
        // The refresh and load-more indicators are stopped before the null check, so even an empty
        // response ends them.
        if (KcTopAtlasViewHolder.this.mRefreshLayout != null)
        {
          KcTopAtlasViewHolder.this.mRefreshLayout.finishRefresh();
          KcTopAtlasViewHolder.this.mRefreshLayout.finishLoadMore();
        }
        if ((result == null) || (result.data == null)) {
          return;
        }
        NKCAtalasStockModel data = result.data;
        // The success toast appears only for a user-started refresh, and it still shows when
        // bindData then skips the data because the list is scrolling.
        if (isRefresh) {
          ToastUtil.showSuccessMsg();
        }
        KcTopAtlasViewHolder.this.bindData(data.getAtlas());
      }
      
      @Override
      public void onError(Throwable e)
      {
        // Errors only stop the indicators; the displayed counts stay as they were and no message
        // is shown.
        if (KcTopAtlasViewHolder.this.mRefreshLayout != null)
        {
          KcTopAtlasViewHolder.this.mRefreshLayout.finishRefresh();
          KcTopAtlasViewHolder.this.mRefreshLayout.finishLoadMore();
        }
      }
      
      @Override
      public void onComplete() {}
    });
  }
}
