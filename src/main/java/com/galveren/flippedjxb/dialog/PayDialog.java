/*
 * Loads a book's purchase options in onCreate, lists them, and reports the chosen one to a
 * PayListenter. The getBookMessage response's bookPriceList array becomes PayInfo items, and the
 * last one with packageType 1 is preselected. Item clicks move the selection, and either bottom
 * button dismisses the dialog and then calls the listener. The dialog ignores outside touches and
 * the back key, and takes 85% of the screen width.
 */
package com.galveren.flippedjxb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.galveren.flippedjxb.widget.PayInfoAdapter;
import com.galveren.flippedjxb.sdk.R;
import com.galveren.flippedjxb.sdk.download.ApiRequests;
import com.galveren.flippedjxb.utils.DensityUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 用于支付的对话框
 *
 */
public class PayDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**存储了这些书的套餐 也就是进行展示的书要么是套餐，要不就是精品课*/
	ArrayList<PayInfo> payInfoArrayList = new ArrayList<>();
	
	/**书籍的id*/
	private String bookID;
	/**取消*/
	private TextView cancle;
	/**购买*/
	TextView pay;
	/**套餐列表*/
	ListView listView;
	/**适配器*/
	PayInfoAdapter payAdapter;
	/**进度*/
	ProgressBar progressBar;
	/**提示*/
	TextView tv;
	
	/**
	 * Called with no null check on every button click, so it must be set before the dialog is
	 * shown.
	 */
	private PayListenter payListenter;
	/**标志默认被选中的是第几个*/
	int position = 0;
	/**
	 * 支付事件的监听者模式
	 * */
	public interface PayListenter{
		/**点击了支付按钮*/
		public void onPay(PayInfo payInfo);
		/**点击取消*/
		public void onCancle();
	}
	
	public PayDialog(Context context) {
		this(context,R.style.AlertDialogStyle);
	}

	public PayDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public void setPayListenter(PayListenter payListenter2){
		this.payListenter = payListenter2;
	}
	
	/**
	 * 设置，需要显示购买选项的bookID
	 */
	public void setBookID(String bookID2) {
		this.bookID = bookID2;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pay);

		listView = (ListView)findViewById(R.id.dialog_pay_lv);
		cancle = (TextView)findViewById(R.id.dialog_pay_cancle);
		pay = (TextView)findViewById(R.id.dialog_pay_pay);
		tv = (TextView)findViewById(R.id.dialog_pay_tv);
		progressBar = (ProgressBar)findViewById(R.id.dialog_pay_pb);
		
		//设置宽和高
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The width is 85% of the screen, so a 1080 px wide screen gives a 918 px dialog.
		layoutParams.width = (int) (DensityUtil.getWidthInPx(getContext())*0.85);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(layoutParams);
		
		//点击dialog外不会dismiss
		setCanceledOnTouchOutside(false);
		//按返回键不会dismiss
		setCancelable(false);
		
		cancle.setOnClickListener(this);
		pay.setOnClickListener(this);
		

		//试图获取关于这本书籍的信息
		ApiRequests.getBookMessage(bookID, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> t) {
				//解析出相关的信息
				try {
					JSONObject jsonObject = new JSONObject(t.result);
					// "success" is compared as a string, so a JSON boolean true also matches once
					// getString turns it into text.
					if(jsonObject.getString("success").equals("true")){
						// "data" is read as a string and parsed again, so it can arrive either as
						// an object or as JSON text.
						JSONObject jData = new JSONObject(jsonObject.getString("data"));
						//取得下面的书籍购买详情
						JSONArray bookPriceArray = jData.getJSONArray("bookPriceList");
						for (int i = 0;i<bookPriceArray.length();i++) {
							PayInfo payInfo = new PayInfo();
							
							JSONObject data = bookPriceArray.getJSONObject(i);
							//是课程还是书籍
							payInfo.setPackage(data.getBoolean("isPackage"));

							payInfo.setPrice(data.getString("price"));
							payInfo.setName(data.getString("name"));
							payInfo.setBookEditionOrPackageId(data.getString("bookEditionOrPackageId"));
							payInfo.setValidity(data.getString("validity"));
							payInfo.setBookEditionOrPakcagePriceId(data.getString("bookEditionOrPakcagePriceId"));
							payInfo.setOriginalPrice(data.getString("originalPrice"));
							payInfo.setPackageType(data.getInt("packageType"));
							//找到推荐购买的，即 packageType = 1的位置
							if(payInfo.getPackageType() == 1){
								// Later matches overwrite earlier ones. For types [0,1,0,1],
								// position ends at 3; with no match it stays 0.
								position = i;
							}
							
							payInfoArrayList.add(payInfo);
						}
						//默认的就是最为推荐的选项
						progressBar.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						pay.setVisibility(View.VISIBLE);
						payAdapter = new PayInfoAdapter(payInfoArrayList, getContext());
						// The adapter highlights the preselected row, which stays in step with
						// position until the user taps another.
						payAdapter.setSelectedIndex(position);
						listView.setAdapter(payAdapter);
						listView.setOnItemClickListener(PayDialog.this);
					}
					else {
						progressBar.setVisibility(View.GONE);
						//显示返回的提示信息data
						tv.setText(jsonObject.getString("data"));
						tv.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// Any missing key or wrong type in the JSON ends up here and shows the
					// exception message.
					progressBar.setVisibility(View.GONE);
					tv.setText(e.getMessage());
					tv.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure hides the spinner and shows the message; the list and pay
				// button stay hidden.
				progressBar.setVisibility(View.GONE);
				tv.setText("发生错误，请重试:" + msg);
				tv.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before either callback, for whichever button was pressed.
		dismiss();
		if(v.getId() == R.id.dialog_pay_pay){
			// Hands over the PayInfo at the current selection index.
			payListenter.onPay(payInfoArrayList.get(position));
		}
		else {
			payListenter.onCancle();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The parameter hides the field, so this.position is needed to store the tapped index.
		this.position = position;
		payAdapter.setSelectedIndex(position);
		payAdapter.notifyDataSetChanged();
	}

}
