/*
 * Runs the chat input bar as one of two layouts inflated into this view: a normal menu with text
 * box, voice, emoji, more and send buttons, or a custom row of server-supplied menu cells. The
 * constructor picks the layout from ChatActivity.isAddOrgan, while the switch button and
 * toggleMenuMode clear all child views and inflate the other layout, with showCustomMenu telling
 * the switch handler which one to build next. Clicks, touches and sends are forwarded to the
 * listener inherited from the base class. The text watcher also opens the mention picker when "@"
 * is typed, and cuts off a mention once an edit leaves the text length inside that mention's span;
 * mentionedUsers and mentionPositions are public and shared with callers.
 */
package com.sybelio.jzt.activity.chat.easeview.easeui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sybelio.jzt.R;
import com.sybelio.jzt.activity.chat.ChatActivity;
import com.sybelio.jzt.activity.chat.ChatFragment;
import com.sybelio.jzt.activity.chat.ParentChatRemindUserFunActivity;
import com.sybelio.jzt.activity.chat.easeview.easeui.ui.EaseChatFragment;
import com.sybelio.jzt.bean.GroupUserList;
import com.sybelio.jzt.bean.ParentBottomMenuRootData;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EaseChatPrimaryMenu extends EaseChatPrimaryMenuBase implements
		View.OnClickListener {

	@BindView(R.id.btn_switch_to_custom_menu)
	Button btnSwitchToCustomMenu;
	@BindView(R.id.split_line)
	View splitLine;

	@BindView(R.id.gv_parent_custom_menu)
	LinearLayout gvCostomMenu;

	private Context context;
	private RelativeLayout editTextLayout;
	private Button moreButton;
	public EditText messageInput;
	private View sendView;
	private View pressToSpeakView;
	private View voiceModeView;
	private View keyboardModeView;
	private ImageView faceNormalView;
	private ImageView faceCheckedView;
	private RelativeLayout faceLayout;
	private EaseVoiceRecorderView voiceRecorderView;

	/**
	 * Each entry's getStart/getEnd span is compared with the text length after every edit; an
	 * entry is dropped once the length lands strictly inside its span.
	 */
	public List<GroupUserList.GroupUserInfo> mentionedUsers = new ArrayList<GroupUserList.GroupUserInfo>();
	/**
	 * Text lengths at which "@" was typed and the picker was launched. An entry is removed at the
	 * same index as the mentionedUsers entry being dropped, so the two lists are expected to share
	 * order.
	 */
	public List<Integer> mentionPositions = new ArrayList<Integer>();

	/**
	 * Read by the switch-button branch of onClick to choose the next layout; flipped there and in
	 * toggleMenuMode.
	 */
	private boolean showCustomMenu = true;
	private View normalMenuView;
	private View customMenuView;

	public EaseChatPrimaryMenu(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// With isAddOrgan set, the normal menu is built and its switch button is hidden (see
		// initNormalMenu), so the custom menu cannot be reached.
		if (ChatActivity.isAddOrgan) {
			initNormalMenu(context, attrs);
		} else {
			initCustomMenu(context, attrs);
		}

	}

	public EaseChatPrimaryMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * This constructor always starts in the normal menu and marks the custom menu as not showing.
	 */
	public EaseChatPrimaryMenu(Context context) {
		super(context);
		showCustomMenu = false;
		initNormalMenu(context, null);
	}

	/**
	 * Adds one cell per item to gvCostomMenu. A null list, or any null item or null first level,
	 * switches to the normal menu and stops; toggleMenuMode removes all views, so cells already
	 * added are discarded too.
	 */
	@Override
	public void setMenuItems(List<ParentBottomMenuRootData> itemDataList) {
		if (itemDataList != null) {
			for (int i = 0; i < itemDataList.size(); i++) {
				final ParentBottomMenuRootData item = itemDataList.get(i);
				if (item == null || item.getFirst_level() == null) {
					toggleMenuMode();// 如果菜单数据是null，切换回默认菜单模式
					return;
				}

				LinearLayout rootLayout = new LinearLayout(context);
				rootLayout.setGravity(Gravity.CENTER);
				// Width 1 with weight 1 makes every cell take an equal share of the row; with 3
				// items each cell gets about a third of the width left after the two 1-pixel
				// dividers.
				LinearLayout.LayoutParams rootLayoutLp = new LinearLayout.LayoutParams(
						1, ViewGroup.LayoutParams.MATCH_PARENT, 1);
				rootLayout.setLayoutParams(rootLayoutLp);

				// The sub-menu marker icon is added before the title only when the item has a
				// non-empty second level.
				if (item.getSecond_level() != null
						&& item.getSecond_level().size() > 0) {
					ImageView bottomMenu = new ImageView(context);
					LinearLayout.LayoutParams firstMenuLayoutLp = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					firstMenuLayoutLp.gravity = Gravity.CENTER;
					firstMenuLayoutLp.rightMargin = 4;
					bottomMenu.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					bottomMenu.setImageResource(R.mipmap.parent_more_menu);
					rootLayout.addView(bottomMenu, firstMenuLayoutLp);
				}

				FrameLayout contentLayout = new FrameLayout(context);
				FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				contentLayout.setLayoutParams(contentLp);

				TextView textView = new TextView(context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				textView.setLayoutParams(lp);
				LinearLayout.LayoutParams iplp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				iplp.gravity = Gravity.CENTER;
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(16f);
				textView.setSingleLine();
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setTextColor(Color.parseColor("#888888"));
				textView.setPadding(4, 0, 4, 0);

				final String title = item.getFirst_level()
						.getItem_desc();
				textView.setText(title);
				contentLayout.addView(textView);

				// Logs one display event per built cell with the group id, group type and the cell
				// title.
				StatisticsLogger.onEvent("communi", "o_JXPA447h",
						ChatFragment.groupId, ChatActivity.groupType,
						title);

				rootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						StatisticsLogger.onEvent("communi", "o_DSjYjNq3",
								ChatFragment.groupId, ChatActivity.groupType,
								title);
						// Checks run in order: an empty item type with a null second level opens
						// the item URL; a non-empty second level opens the sub-menu; otherwise
						// only type "homework_report" does anything. An empty type with an empty
						// second-level list therefore ends with no action.
						if (StringUtils.isEmpty(item.getFirst_level()
								.getItem_type())
								&& item.getSecond_level() == null) {
							listener.onMenuUrlClicked(item.getFirst_level()
									.getItem_url());
						} else if (item.getSecond_level() != null && item.getSecond_level().size() > 0) {
							// The x passed on is the cell's horizontal centre on screen: a cell at
							// x=200 with width 120 gives 260. The cell height, not a screen y, is
							// passed as the third argument.
							int[] location = new int[2];
							view.getLocationOnScreen(location);
							int widthMid = view.getWidth() / 2;
							int viewHeight = view.getHeight();
							int subMenuPositionX = location[0] + widthMid;
							listener.showSubMenu(item.getSecond_level(), subMenuPositionX, viewHeight);
						} else if (item.getFirst_level() != null && item.getFirst_level().getItem_type() != null && item.getFirst_level().getItem_type().equals("homework_report")) {
							listener.onHomeworkReportClicked();
						}
					}
				});
				// A 12x12 pixel red dot is stacked at the right of the title frame when the item's
				// count is above zero.
				if (item.getFirst_level() != null) {
					if (item.getFirst_level()
							.getItem_count() > 0) {
						ImageView messageCountLayout = new ImageView(context);

						FrameLayout.LayoutParams messageCountLp = new FrameLayout.LayoutParams(
								12, 12);
						messageCountLp.gravity = Gravity.RIGHT;
						messageCountLayout
								.setImageResource(R.drawable.shap_parent_message_red_dot_ellipse_bg);
						contentLayout.addView(messageCountLayout,
								messageCountLp);
					}
				}

				rootLayout.addView(contentLayout);
				gvCostomMenu.addView(rootLayout);
				// Dividers go only between cells, so n items give n-1 dividers; weight 0 keeps
				// each at 1 pixel wide.
				if (i < itemDataList.size() - 1) {
					TextView divider = new TextView(context);
					LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(
							1, ViewGroup.LayoutParams.MATCH_PARENT, 0);
					divider.setLayoutParams(dividerLp);
					divider.setBackgroundColor(Color.parseColor("#d8d8d8"));
					gvCostomMenu.addView(divider);
				}
			}
		} else {
			toggleMenuMode();// 如果菜单数据是null，切换回默认菜单模式
		}

	}

	/**
	 * Inflates the custom layout and binds its fields. The menu row stays empty until setMenuItems
	 * is called.
	 */
	private void initCustomMenu(Context context, AttributeSet attrs) {
		this.context = context;
		customMenuView = LayoutInflater.from(context).inflate(
				R.layout.ease_widget_chat_primary_menu_custom, this);
		// inflate with a root attaches to and returns that root, so both arguments here are this
		// view and the @BindView fields get filled.
		ButterKnife.bind(customMenuView, this);
		btnSwitchToCustomMenu.setOnClickListener(this);
	}

	/**
	 * Inflates the normal layout, looks up its views by id and wires every click, text and touch
	 * listener. Focus goes to the text box.
	 */
	private void initNormalMenu(Context context, AttributeSet attrs) {
		this.context = context;
		normalMenuView = LayoutInflater.from(context).inflate(
				R.layout.ease_widget_chat_primary_menu, this);
		messageInput = (EditText) findViewById(R.id.et_sendmessage);

		keyboardModeView = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeView = findViewById(R.id.btn_set_mode_voice);
		sendView = findViewById(R.id.btn_send);
		pressToSpeakView = findViewById(R.id.btn_press_to_speak);
		faceNormalView = (ImageView) findViewById(R.id.iv_face_normal);
		faceCheckedView = (ImageView) findViewById(R.id.iv_face_checked);
		faceLayout = (RelativeLayout) findViewById(R.id.rl_face);
		moreButton = (Button) findViewById(R.id.btn_more);

		// Looked up by hand because this path does not go through ButterKnife; otherwise these
		// fields would keep views from a removed layout.
		splitLine = findViewById(R.id.split_line);
		btnSwitchToCustomMenu = (Button) findViewById(R.id.btn_switch_to_custom_menu);
		btnSwitchToCustomMenu.setOnClickListener(this);
		if (ChatActivity.isAddOrgan) {
			btnSwitchToCustomMenu.setVisibility(View.GONE);
			splitLine.setVisibility(View.GONE);
		}

		sendView.setOnClickListener(this);
		keyboardModeView.setOnClickListener(this);
		voiceModeView.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		faceLayout.setOnClickListener(this);
		messageInput.setOnClickListener(this);
		messageInput.requestFocus();
		messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
			}
		});

		messageInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send and more buttons swap, so exactly one of them shows for any text.
				if (!TextUtils.isEmpty(s)) {// 如果输入框有文字、显示发送按钮、并隐藏更多按钮
					moreButton.setVisibility(View.GONE);
					sendView.setVisibility(View.VISIBLE);
				} else {// 如果输入框没有文字、显示更多按钮、并隐藏发送按钮
					moreButton.setVisibility(View.VISIBLE);
					sendView.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Does two jobs after each edit: launching the mention picker on a trailing "@",
				// then trimming a mention the edit broke into.
				String inputInfo = editable.toString();
				if (!StringUtils.isEmpty(inputInfo)
						&& inputInfo.endsWith("@")) {

					// On the first "@" the text length is recorded and the picker is started;
					// typing "hi @" records 4 and opens ParentChatRemindUserFunActivity with the
					// group id and the isAddOrgan flag.
					if (mentionPositions == null
							|| mentionPositions.size() == 0) {
						mentionPositions.add(inputInfo.length());
						Intent siblingIntent = new Intent(context,
								ParentChatRemindUserFunActivity.class);
						siblingIntent.putExtra("gourp_id",
								EaseChatFragment.groupId);
						siblingIntent.putExtra("gourp_is_organ",
								ChatActivity.isAddOrgan);
						context.startActivity(siblingIntent);
					} else {
						// A length already recorded returns without a second launch, so an "@"
						// restored at the same spot does not reopen the picker.
						for (Integer inpos : mentionPositions) {
							if (inputInfo.length() == inpos) {
								return;
							}
							// A recorded position more than one past the current length is dropped
							// and nothing is launched; returning right after the remove keeps the
							// for-each loop from continuing over the changed list.
							if (inpos > inputInfo.length()
									&& inpos > inputInfo.length() + 1) {
								mentionPositions.remove(inpos);
								return;
							}
						}
						mentionPositions.add(inputInfo.length());
						Intent siblingIntent = new Intent(context,
								ParentChatRemindUserFunActivity.class);
						siblingIntent.putExtra("gourp_id",
								EaseChatFragment.groupId);
						siblingIntent.putExtra("gourp_is_organ",
								ChatActivity.isAddOrgan);
						context.startActivity(siblingIntent);
					}

				}

				// With a mention spanning start 3 to end 9, deleting back to length 7 gives 3 < 7
				// < 9, so the text is cut to its first 3 characters, the cursor goes to the end,
				// and the mention and its recorded position are removed.
				if (!StringUtils.isEmpty(inputInfo)) {
					int changePosition = inputInfo.length();
					synchronized (mentionedUsers) {// 监听变化表情和@人名的位置
						if (mentionedUsers != null
								&& mentionedUsers.size() != 0) {
							// k tracks the matching index into mentionPositions while walking
							// mentionedUsers.
							int k = 0;
							for (Iterator<GroupUserList.GroupUserInfo> iterator = mentionedUsers
									.iterator(); iterator.hasNext();) {
								GroupUserList.GroupUserInfo userInfo = iterator
										.next();

								int startPos = userInfo.getStart();
								int endPos = userInfo.getEnd();
								if (startPos != endPos
										&& startPos < changePosition
										&& changePosition < endPos) {
									if (!StringUtils.isEmpty(inputInfo)) {
										inputInfo = inputInfo.substring(0,
												startPos);
										messageInput.setText(inputInfo);
										if (!StringUtils.isEmpty(inputInfo)) {
											messageInput
													.setSelection(inputInfo
															.length());
										}
									}
									// Removing through the iterator is what allows dropping the
									// entry while the loop is still running.
									iterator.remove();
									if (mentionPositions.size() > k)
										mentionPositions.remove(k);
								}

								k++;
							}
						}

					}
				}

			}
		});

		// 按住说话listener
		pressToSpeakView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// With no listener the touch is reported as not handled, so the view's default
				// handling still runs.
				if (listener != null) {
					return listener.onPressToSpeakBtnTouch(view, event);
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * 设置语音录制控件
	 */
	public void setVoiceRecorderView(EaseVoiceRecorderView voiceRecorderView) {
		this.voiceRecorderView = voiceRecorderView;
	}

	/**
	 * 添加文字
	 */
	@Override
	public void appendText(CharSequence text) {
		messageInput.append(text);
	}

	/**
	 * 删除文字
	 */
	@Override
	public void deleteText() {
		// Only acts when there is text; it sends a synthesized key event to the text box so the
		// change goes through the box's own key handling and fires the text watcher.
		if (!TextUtils.isEmpty(messageInput.getText())) {
			KeyEvent event = new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6);
			messageInput.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_send) {
			if (listener != null) {
				// The text is read before clearing so the listener gets it; clearing fires the
				// watcher, which hides send and shows more.
				String inputContent = messageInput.getText().toString();
				messageInput.setText("");
				listener.onSendMessage(inputContent);
			}

		} else if (id == R.id.btn_set_mode_voice) {// 设置录音模式
			showVoiceInput();
			showNormalFaceIcon();
			if (listener != null) {
				listener.hideSubMenus();
			}
		} else if (id == R.id.btn_set_mode_keyboard) {// 切换为键盘模式
			showKeyboardInput();
			showNormalFaceIcon();
			if (listener != null) {
				listener.hideSubMenus();
			}
		} else if (id == R.id.btn_more) {// 更多模式
			// Leaves the bar in keyboard layout with the voice button offered, then lets the
			// listener open the extra panel.
			voiceModeView.setVisibility(View.VISIBLE);
			keyboardModeView.setVisibility(View.GONE);
			editTextLayout.setVisibility(View.VISIBLE);
			pressToSpeakView.setVisibility(View.GONE);
			showNormalFaceIcon();
			if (listener != null) {
				listener.onMoreButtonClicked();
			}
		} else if (id == R.id.et_sendmessage) {// 点击输入框
			// Tapping the text box resets the emoji icon to its normal state before telling the
			// listener.
			faceNormalView.setVisibility(View.VISIBLE);
			faceCheckedView.setVisibility(View.INVISIBLE);
			if (listener != null) {
				listener.onEditTextClicked();
			}
		} else if (id == R.id.rl_face) {// 点击表情按钮
			showKeyboardInput();
			toggleFaceMode();
			if (listener != null) {
				listener.onFaceClicked();
			}
		} else if (id == R.id.btn_switch_to_custom_menu) {// 点击切换菜单按钮
			// Clears all views first, then either returns to the normal menu through
			// toggleMenuMode or inflates the custom layout and fills it from
			// listener.getMenuItems(). The click handler is set again because binding produced a
			// new button instance.
			StatisticsLogger.onEvent("communi", "o_qKWr8E8A", ChatFragment.groupId, ChatActivity.groupType);
			removeAllViews();
			if (listener != null) {
				listener.hideSubMenus();
			}

			if (showCustomMenu) {
				// 显示原生菜单
				toggleMenuMode();
			} else {
				showCustomMenu = !showCustomMenu;
				customMenuView = LayoutInflater.from(context).inflate(
						R.layout.ease_widget_chat_primary_menu_custom, this);
				ButterKnife.bind(customMenuView, this);
				setMenuItems(listener.getMenuItems());
				btnSwitchToCustomMenu.setOnClickListener(this);
			}
		}
	}

	/**
	 * 当 Custom Menu 和 Primary Menu 之间切换时调用
	 */
	@Override
	public void toggleMenuMode() {
		// Always rebuilds the normal menu whatever the flag was, so setMenuItems' fallback also
		// ends in normal mode.
		showCustomMenu = !showCustomMenu;
		removeAllViews();
		initNormalMenu(context, null);
	}

	private void addDivider(LinearLayout layout) {
		ImageView divider = new ImageView(context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				8, ViewGroup.LayoutParams.MATCH_PARENT);
		divider.setBackgroundColor(Color.rgb(227, 227, 227));
		layout.addView(divider, lp);
	}

	/**
	 * 显示或隐藏图标，按住说话和录音按钮的切换
	 */
	protected void showVoiceInput() {
		// Hides the soft keyboard, swaps the text box for press-to-speak, offers the keyboard
		// button and resets the emoji icon.
		hideKeyboard();
		editTextLayout.setVisibility(View.GONE);
		voiceModeView.setVisibility(View.GONE);
		keyboardModeView.setVisibility(View.VISIBLE);
		sendView.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakView.setVisibility(View.VISIBLE);
		faceNormalView.setVisibility(View.VISIBLE);
		faceCheckedView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示或隐藏图标，按住说话和录音按钮的切换
	 */
	protected void showKeyboardInput() {
		editTextLayout.setVisibility(View.VISIBLE);
		keyboardModeView.setVisibility(View.GONE);
		voiceModeView.setVisibility(View.VISIBLE);
		messageInput.requestFocus();
		pressToSpeakView.setVisibility(View.GONE);
		// Uses the same rule as the text watcher, so the send or more button matches the text
		// already typed.
		if (TextUtils.isEmpty(messageInput.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendView.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 显示或隐藏图标，表情的切换
	 */
	protected void toggleFaceMode() {
		// Flips between the normal and checked emoji icons, using the normal icon's visibility as
		// the current state.
		if (faceNormalView.getVisibility() == View.VISIBLE) {
			showCheckedFaceIcon();
		} else {
			showNormalFaceIcon();
		}
	}

	/**
	 * 显示或隐藏图标，表情的切换
	 */
	private void showNormalFaceIcon() {
		// These views are assigned only by initNormalMenu, so they stay null if only the custom
		// menu was ever built; the checks let resetFaceIcon be called then.
		if (faceNormalView != null) {
			faceNormalView.setVisibility(View.VISIBLE);
		}
		if (faceCheckedView != null) {
			faceCheckedView.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 显示或隐藏图标，表情的切换
	 */
	private void showCheckedFaceIcon() {
		faceNormalView.setVisibility(View.INVISIBLE);
		faceCheckedView.setVisibility(View.VISIBLE);
	}

	@Override
	public void resetFaceIcon() {
		showNormalFaceIcon();

	}

}
