/*
 * Hosts the pop-up tips of a live class and routes socket events from the EventBus to them. inject
 * registers this view for a fixed set of event codes through onStart2, then builds one helper per
 * tip kind and passes this view to each. onEvent switches on the event code, checks the payload
 * type and calls into the matching helper, and it calls the optional TipsListener around most tips
 * it shows or stage changes it makes. release2 unregisters this view from the bus, clears the
 * picked stage, and unregisters and nulls each helper. The link-mic stage flow exists only in
 * public-class mode, where it shares LiveSdk.ForbidState.pickedStage with clearPickedStage.
 */
package com.sybelio.library.live.widget.tips;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.sybelio.event.EventBus;
import com.sybelio.j.toast.ToastHelper;
import com.sybelio.library.live.R;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.core.LiveLogReporter;
import com.sybelio.library.live.core.LiveUtils;
import com.sybelio.library.live.core.ProbabilisticStepper;
import com.sybelio.library.live.core.SharedPreferencesUtils;
import com.sybelio.jzt.helper.StatisticsLogger;
import com.sybelio.library.live.permission.runtime.PermissionScene;
import com.sybelio.library.live.permission.runtime.ScenePermissionUtils;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.model2.TrackEvent;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.kodec.Contest;
import com.sybelio.library.live.socket.kodec.PublicClassStartStageUp;
import com.sybelio.library.live.socket.kodec.ReadSentenceStop;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.RewardEveryone;
import com.sybelio.library.live.socket.kodec.RewardIndividual;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.socket.kodec.VoiceReadStop;
import com.sybelio.library.live.socket.kodec.VoteType;
import com.sybelio.library.live.widget.Lifecycle;
import com.sybelio.library.live.widget.ObserverRelativeLayout;
import com.sybelio.library.live.widget.tips.countdown.CountDownTip;
import com.sybelio.library.live.widget.tips.dialog.ConfirmDialogTip;
import com.sybelio.library.live.widget.tips.reward2.CommodityTip;
import com.sybelio.library.live.widget.tips.reward2.LotteryTip;
import com.sybelio.library.live.widget.tips.questionnaire.QuestionnaireTip;
import com.sybelio.library.live.widget.tips.quickanswer.QuickAnswerTip;
import com.sybelio.library.live.widget.tips.reward.RewardTip;
import com.sybelio.library.live.widget.tips.toast.ToastController;
import com.sybelio.library.live.widget.tips.readsentence.ReadSentenceTips;
import com.sybelio.library.live.widget.tips.voiceread.VoiceReadTipsManager;
import com.sybelio.library.live.widget.tips.vote.VoteTips;
import com.sybelio.library.live.widget.tips.linkmic.LinkMicView;
import com.sybelio.library.live.widget.tips.specialaward.SpecialAwardTip;

import java.util.List;

/**
 * The helper fields stay null until inject runs and become null again after release2, so onEvent
 * and the public helpers rely on being called only between those two calls.
 */
public class OpenClassTipsView extends ObserverRelativeLayout implements EventBus.EventListener, Lifecycle {

	public RewardTip rewardTips;

	private VoteTips voteTips;

	private QuestionnaireTip questionnaireTips;

	private ReadSentenceTips readSentenceTips;

	private VoiceReadTipsManager voiceReadTips;

	public ToastController toastController;

	private QuickAnswerTip contestTips;

	public SpecialAwardTip specialAwardTips;

	public CountDownTip countDownTips;

	/**
	 * Built only when LiveSdk.Debug.isPublicClass() is true, so every use outside the public-class
	 * guards checks it for null first.
	 */
	private LinkMicView stageTips;

	public ConfirmDialogTip confirmTips;

	/**
	 * Optional callback. It is called just before or just after a tip is shown, so the host can
	 * react to a new prompt. release2 drops it.
	 */
	private TipsListener listener;

	private LotteryTip lotteryTips;

	private CommodityTip commodityTips;

	/**
	 * Only the (Context, AttributeSet) constructor fills this. The stage-up handler fetches it
	 * lazily when the other constructors left it null.
	 */
	private SharedPreferencesUtils preferenceStore;

	/**
	 * Replaces any earlier listener. Passing null stops the onTipsEvent callbacks.
	 */
	public void setListener(TipsListener listener) {
		this.listener = listener;
	}

	public OpenClassTipsView(Context context) {
		super(context);
	}

	public OpenClassTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferenceStore = SharedPreferencesUtils.getInstance(context);
	}

	public OpenClassTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public OpenClassTipsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Registration comes before the helpers are built. An event dispatched in between would reach
	 * onEvent with null helpers, and the catch block in onEvent would absorb the resulting
	 * exception.
	 */
	@Override
	public void inject() {
		super.inject();
		this.onStart2();
		rewardTips = new RewardTip(this);
		voteTips = new VoteTips(this);
		readSentenceTips = new ReadSentenceTips(this);
		voiceReadTips = new VoiceReadTipsManager(this);
		countDownTips = new CountDownTip(this);
		contestTips = new QuickAnswerTip(this);
		toastController = new ToastController(this);
		confirmTips = new ConfirmDialogTip(this);
		questionnaireTips = new QuestionnaireTip(this);
		specialAwardTips = new SpecialAwardTip(this);
		// The link-mic helper is skipped outside public-class mode, which matches the conditional
		// block of registrations in onStart2.
		if (LiveSdk.Debug.isPublicClass()) {
			stageTips = new LinkMicView(this);
		}
		lotteryTips = new LotteryTip(this);
		commodityTips = new CommodityTip(this);
	}

	/**
	 * Teardown order matters. Unregistering from the bus first keeps new events away from onEvent
	 * while the helper fields are being nulled, and clearPickedStage must run while stageTips
	 * still exists so the local stream can be removed.
	 */
	@Override
	public void release2() {
		super.release2();
		this.onStop2();
		clearPickedStage();
		if (stageTips != null) {
			stageTips.unregister();
			stageTips = null;
		}

		if (voteTips != null) {
			voteTips.unregister();
			voteTips = null;
		}
		if (rewardTips != null) {
			rewardTips.unregister();
			rewardTips = null;
		}

		if (questionnaireTips != null) {
			questionnaireTips.unregister();
			questionnaireTips = null;
		}
		if (readSentenceTips != null) {
			readSentenceTips.unregister();
			readSentenceTips = null;
		}

		if (voiceReadTips != null) {
			voiceReadTips.unregister();
			voiceReadTips = null;
		}

		if (countDownTips != null) {
			countDownTips.unregister();
			countDownTips = null;
		}
		if (contestTips != null) {
			contestTips.unregister();
			contestTips = null;
		}
		if (toastController != null) {
			toastController.unregister();
			toastController = null;
		}
		if (confirmTips != null) {
			confirmTips.unregister();
			confirmTips = null;
		}

		if (specialAwardTips != null) {
			specialAwardTips.unregister();
			specialAwardTips = null;
		}

		if (specialAwardTips != null) {
			specialAwardTips.unregister();
			specialAwardTips = null;
		}

		if (lotteryTips != null) {
			lotteryTips.unregister();
			lotteryTips = null;
		}
		if (commodityTips != null) {
			commodityTips.unregister();
			commodityTips = null;
		}

		// The listener and the preference store are only dropped, not closed. A later inject
		// builds the helpers again but does not restore the listener.
		if (listener != null) {
			listener = null;
		}

		if (preferenceStore != null) {
			preferenceStore = null;
		}
	}

	/**
	 * Each case is chosen by the bus event code and usually checks the payload with instanceof
	 * before casting, so a payload of another type falls through to break. The whole switch runs
	 * inside a try block.
	 */
	@Override
	public void onEvent(EventBus.Event event) {
		try {
			switch (event.type) {
				case 60020:
					if (event.data instanceof ResponseMessage.VoteSubmitRes) {
						ResponseMessage.VoteSubmitRes voteres = (ResponseMessage.VoteSubmitRes) event.data;
						// A vote result is shown only for non-survey votes that granted a reward.
						// For example, reward_count 3 notifies the listener, shows the result with
						// 3 and logs a statistics event, while reward_count 0 shows nothing.
						if (!VoteType.NO_RIGHT_SURVEY.equals(voteres.type)) {
							if (voteres.reward_count > 0) {
								if (null != listener) {
									listener.onTipsEvent();
								}
								voteTips.showVoteResult(voteres.reward_count);
								StatisticsLogger.logEvent("m_tPaX5lQp", "o_V1lP6mSx", LiveSdk.liveSettings.roomId, getResources()
										.getString(R.string.live_vote_result_right));
							}
						}
					}
					break;
				case 60031:
					// The payload is unboxed as an Integer here without a type check. Only a value
					// of 0 refreshes the reward query and shows the success toast; a null or
					// non-Integer payload throws and ends up in the catch block.
					if ((Integer) event.data == 0) {
						LiveSocketManager.INSTANCE.queryReward();
						ToastHelper.makeToast(getResources().getString(R.string.live_get_reward_success)).show();
					}
					break;
				case 60034:
					if (event.data instanceof ResponseMessage.ContestSubmitRes) {
						contestTips.dismissAnswer();
						ToastHelper.makeToast(getResources().getString(R.string.live_vote_finish), Toast.LENGTH_LONG).show();
					}
					break;
				case 60046:
					if (event.data instanceof ResponseMessage.VoteStartBroadcast) {
						ResponseMessage.VoteStartBroadcast votestart = (ResponseMessage.VoteStartBroadcast) event.data;
						voteTips.showVote(votestart);
						if (null != listener) {
							listener.onTipsEvent();
						}
					}
					break;
				case 60047:
					// The reward query is refreshed for every event of this code, even when the
					// payload is not a RewardIndividual. The listener is likewise notified either
					// way.
					LiveSocketManager.INSTANCE.queryReward();
					if (event.data instanceof RewardIndividual) {
						RewardIndividual reard = (RewardIndividual) event.data;
						rewardTips.showReward(60047, reard.count,
								reard.teacher_id, reard.teacher_nickname, LiveSdk.liveSettings.roomName);
					}
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60053:
					if (event.data instanceof Contest) {
						Contest votestart = (Contest) event.data;
						// A wait_time of exactly 0 returns before the listener is called. A
						// positive value such as 5 shows the answer tip for question_id. A null
						// wait_time shows nothing but still notifies the listener.
						if (votestart.wait_time != null && votestart.wait_time == 0) {
							return;
						}

						if (votestart.wait_time != null && LiveUtils.unboxIntOrZero(votestart.wait_time) > 0) {
							contestTips.showAnswer(votestart.question_id);
						}
					}
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60054:
					contestTips.dismissAnswer();
					break;
				case 60064:
					if (event.data instanceof RewardEveryone) {
						RewardEveryone reard = (RewardEveryone) event.data;
						// The amount shown is drawn by ProbabilisticStepper.randomStep from
						// min_reward and max_reward, not read as a count from the payload. The
						// nickname and room name are passed empty.
						rewardTips.showReward(60064,
								ProbabilisticStepper.randomStep(reard.min_reward, reard.max_reward),
								reard.teacher_id, "", "");
					}
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60069:
					LiveSocketManager.INSTANCE.queryReward();
					if (event.data instanceof RewardIndividual) {
						RewardIndividual reard = (RewardIndividual) event.data;
						if (LiveSdk.liveSettings.userId.equals(reard.to_user_id)) {
							break;
						}
					}
					break;
				case 60073:
					if (event.data instanceof ResponseMessage.VoteStopBroadcast) {
						voteTips.dismissVote();
						ResponseMessage.VoteStopBroadcast voterank = (ResponseMessage.VoteStopBroadcast) event.data;
						List<ResponseMessage.VoteUserRank> list = voterank.rank_list;
						// The vote tip is dismissed before the type checks, so every stop
						// broadcast closes it. Survey votes then stop here with no rank shown.
						if (VoteType.NO_RIGHT_SURVEY.equals(voterank.type)) {
							break;
						}
						// An empty rank list ends the case after the dismissal. A non-empty list
						// is shown only for vote types other than the two no-right choice types;
						// for example, three ranked users on such a type notify the listener and
						// then show the rank.
						if (list.size() > 0) {
							if (VoteType.NO_RIGHT_CHOICE_MULTI.equals(voterank.type) || VoteType.NO_RIGHT_CHOICE.equals(voterank.type)) {
								break;
							} else {
                                if (null != listener) {
                                    listener.onTipsEvent();
                                }
                                voteTips.showVoteRank(list);
							}
						}
					}
					break;
				case 60075:
					contestTips.dismissAnswer();
					break;
				case 60077:
					rewardTips.dismissReward();
					break;
				case 60091:
					LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_VOICE_READ_START_BROADCAST");
					// Starting a voice read first clears the sentence tip and the stage, so only
					// one reading prompt and no link-mic card are on screen. The whole event, not
					// just its data, is handed to the record view.
					prepareVoiceRead();
					voiceReadTips.showRecordView(event);
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60092:
					if (event.data instanceof VoiceReadStop) {
						VoiceReadStop readstop = (VoiceReadStop) event.data;
						voiceReadTips.stopRecording(readstop);
					}
					break;
				case 60093:
					if (event.data instanceof VoiceReadReport) {
						VoiceReadReport report = (VoiceReadReport) event.data;
						// Only a report whose score unboxes to a value above 0 is shown. A report
						// with a score of 0 or less, or a null score, is dropped without notifying
						// the listener.
						if (LiveUtils.unboxIntOrZero(report.score) > 0) {
							voiceReadTips.showReportView(report);
							if (null != listener) {
								listener.onTipsEvent();
							}
						}
					}
					break;
				case 60094:
					// This cast has no instanceof check, so a payload of another type throws here
					// and is absorbed by the catch block before the vote is shown.
					ResponseMessage.VoteStartNewBroadcast newVotestart = (ResponseMessage.VoteStartNewBroadcast) event.data;
					voteTips.showVote(newVotestart);
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60095:
					LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_VOICE_NO_FINISH_P2P");
					// This path does the same preparation as the voice-read start broadcast, so an
					// unfinished voice read is shown again the same way.
					prepareVoiceRead();
					voiceReadTips.showRecordView(event);
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60097:
					LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_READ_SENTENCE_START_BROADCAST");
					// Starting a sentence read first closes the voice-read tip and the stage.
					prepareReadSentence();
					readSentenceTips.showSentence(event);
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60098:
					if (event.data instanceof ReadSentenceStop) {
						readSentenceTips.dismissSentence();
					}
					break;
				case 60100:
					if (event.data instanceof Integer) {
						Integer submitlength = (Integer) event.data;
						// Only a submit length of exactly 0 schedules the delayed dismissal of the
						// sentence tip and notifies the listener. Any other Integer leaves the tip
						// open.
						if (submitlength == 0) {
							readSentenceTips.dismissDelayed();
							if (null != listener) {
								listener.onTipsEvent();
							}
						}
					}
					break;
				case 60101:
					readSentenceTips.replaySentence();
					break;
				case 60102:
					readSentenceTips.dismissDialog();
					break;
				case 60103:
					LiveLog.logInfo(getClass().getSimpleName() + " EVENT_MESSAGE_READ_SENTENCE_NO_FINISH_P2P");
					prepareReadSentence();
					readSentenceTips.showSentence(event);
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60129:
					if (event.data instanceof ResponseMessage.VoteStartBroadcast) {
						ResponseMessage.VoteStartBroadcast votestart = (ResponseMessage.VoteStartBroadcast) event.data;
						voteTips.showVote(votestart);
						if (null != listener) {
							listener.onTipsEvent();
						}
					}
					break;
				case 60141:
					if (event.data instanceof ResponseMessage.QuestionnaireBroadcast) {
						ResponseMessage.QuestionnaireBroadcast questionnaireBroadcast = (ResponseMessage.QuestionnaireBroadcast) event.data;
						questionnaireTips.showQuestionnaire(questionnaireBroadcast);
					}
					if (null != listener) {
						listener.onTipsEvent();
					}
					break;
				case 60145:
					if (event.data instanceof ResponseMessage.SendSpecialAwardBroadcast) {
						if (null != listener) {
							listener.onTipsEvent();
						}
						ResponseMessage.SendSpecialAwardBroadcast broadcast = (ResponseMessage.SendSpecialAwardBroadcast) event.data;
						specialAwardTips.showAward(broadcast);
					}
					break;
				case 60146:
					if (event.data instanceof ResponseMessage.SendSpecialAwardRes) {
						// 发送特殊奖励之后的回调
					}
					break;
				case 60147:
					// The offline cleanup runs only when the shared connection status is already
					// OFFLINE at the moment this event arrives. For any other status the event is
					// ignored.
					if (ConnectionStatus.OFFLINE.equals(LiveSdk.ForbidState.connectionStatus)) {
						onOffline();
					}
					break;
				case 60148:
					if ((event.data instanceof PublicClassStartStageUp) && LiveSdk.Debug.isPublicClass()) {
						PublicClassStartStageUp stageUp = (PublicClassStartStageUp) event.data;
						// The stage id is stored under the key "stageId" before the shared stage
						// state is reset, so it remains available after the reset.
						if (preferenceStore == null) {
							preferenceStore = SharedPreferencesUtils.getInstance(getContext());
						}
						preferenceStore.put("stageId", stageUp.stage_id);
						LiveSdk.ForbidState.resetStage();
						// Any earlier pick is cleared, along with its local stream, before the new
						// stage is offered.
						if (null != LiveSdk.ForbidState.pickedStage) {
							clearPickedStage();
						}
						if (null != listener) {
							listener.onTipsEvent();
						}
						// Reading prompts are closed before the link-mic card is shown for the new
						// stage id.
						closeReadTips();
						Log.d("OpenTipsView","onHandleEvent: -->"+stageTips);
						stageTips.showLinkMic(stageUp.stage_id);
						LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_UP_MSG, stageUp.stage_id);
					}
					break;
				case 60150:
					if (event.data instanceof ResponseMessage.PublicClassPickHandsUpUserToStageP2p) {
						if (LiveSdk.Debug.isPublicClass()) {
							ResponseMessage.PublicClassPickHandsUpUserToStageP2p stageUp = (ResponseMessage.PublicClassPickHandsUpUserToStageP2p) event.data;
							// A new pick replaces the old one. The old one is cleared first, so
							// its local stream is removed before the new payload is stored in
							// ForbidState.
							if (null != LiveSdk.ForbidState.pickedStage) {
								clearPickedStage();
							}
							LiveSdk.ForbidState.setPickedStage(stageUp);
							if (null != stageTips) {
								stageTips.hideLinkMic();
							}
							if (null != listener) {
								listener.onTipsEvent();
							}
							closeReadTips();
							LiveLogReporter.logEventWithId(TrackEvent.PUBLIC_CLASS_STAGE_CHECK_MEDIA, stageUp.stage_id);
							// After the pick is stored and the card hidden, the stage permission
							// scene is requested so that media checks can follow the logged
							// TrackEvent.
							ScenePermissionUtils.requestPermissions(activity, PermissionScene.ALL_IN_FOURCE_STAGE);
						}
					}
					break;
				case 60151:
					if (event.data instanceof ResponseMessage.PublicClassUserStageUpBroadcast) {
						if (LiveSdk.Debug.isPublicClass()) {
							LiveSdk.ForbidState.resetStage();
							ResponseMessage.PublicClassUserStageUpBroadcast stateup = (ResponseMessage.PublicClassUserStageUpBroadcast) event.data;
							// The broadcast names the user who went on stage. The local pick is
							// cleared only when that user is someone else, and the stage state is
							// reset in both cases.
							String userid = stateup.user_info.user_id;
							// 不是针对我的帮我断流了
							if (!LiveSdk.liveSettings.userId.equals(userid)) {
								clearPickedStage();
								if (null != listener) {
									listener.onTipsEvent();
								}
								if (null != stageTips) {
									stageTips.notifyNotInvited();
								}
							}
						}
					} else if (LiveSdk.Debug.isPublicClass()) {
						clearPickedStage();
					}
					break;
				case 60152:
					if (LiveSdk.Debug.isPublicClass()) {
						clearPickedStage();
					}
					break;
				case 60153:
					if (LiveSdk.Debug.isPublicClass()) {
						clearPickedStage();
						if (null != stageTips) {
							stageTips.hideLinkMic();
						}
					}
					break;
				case 60160:
					if (event.data instanceof ResponseMessage.LotteryBroadcast) {
						ResponseMessage.LotteryBroadcast broadcast = (ResponseMessage.LotteryBroadcast) event.data;
						List<String> user_list = broadcast.user_list;
						// The lottery tip appears only when the winner list is non-null, non-empty
						// and contains the local user id. For example, a list ["a","b"] with
						// userId "b" shows it, while userId "c" or an empty list shows nothing.
						if (null != user_list && !user_list.isEmpty() && user_list.contains(LiveSdk.liveSettings.userId) && null != lotteryTips) {
							lotteryTips.show();
						}
					}
					break;
				case 60164:
					if (LiveSdk.Debug.isPublicClass()) {
						if (null != stageTips) {
							stageTips.confirmInvite();
						}
					}
					break;
				case 60165:
					if (event.data instanceof ResponseMessage.SysPushCommodity) {
						ResponseMessage.SysPushCommodity push = (ResponseMessage.SysPushCommodity) event.data;
						commodityTips.show(push);
					}
					break;
				default:
					break;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Clears the read-sentence tip and the stage before a voice read starts.
	 */
	public void prepareVoiceRead() {
		readSentenceTips.dismissSentence();
		clearPickedStage();
		if (null != stageTips) {
			stageTips.hideLinkMic();
		}
	}

	/**
	 * Dismisses the open tips when the connection goes offline.
	 */
	public void onOffline() {
		// Each tip that may be open is closed, and the stage is cleared, so that no prompt waiting
		// on the server stays on screen while offline. The questionnaire helper is checked for
		// null, but the others are not.
		readSentenceTips.onTipsEvent();
		voiceReadTips.onTipsEvent();
		voteTips.dismissVote();
		clearPickedStage();
		if (null != stageTips) {
			stageTips.hideLinkMic();
		}
		if (questionnaireTips != null) {
			questionnaireTips.dismissDialog();
		}
	}

	/**
	 * Clears the voice-read tip and the stage before a sentence read starts.
	 */
	public void prepareReadSentence() {
		// The voice-read helper is closed through its onTipsEvent method, the same call that
		// onOffline and closeReadTips use for this purpose.
		voiceReadTips.onTipsEvent();
		clearPickedStage();
		if (null != stageTips) {
			stageTips.hideLinkMic();
		}
	}

	/**
	 * Closes both the read-sentence and the voice-read tips.
	 */
	/** Takes the link-mic card off the screen. */
	public void clearStageTips() {
		if (stageTips != null) {
			stageTips.hideLinkMic();
		}
	}

	public void closeReadTips() {
		// Both stage-up handlers call this method so that no reading prompt stays open over the
		// link-mic flow.
		readSentenceTips.onTipsEvent();
		voiceReadTips.onTipsEvent();
	}

	/**
	 * Resets the shared picked stage to null and drops the local stream when a link-mic view
	 * exists. Outside public-class mode only the shared state is reset.
	 */
	public void clearPickedStage() {
		LiveSdk.ForbidState.setPickedStage(null);
		if (null != stageTips) {
			stageTips.removeLocalStream();
		}
	}

	/**
	 * Unlike clearPickedStage, this leaves LiveSdk.ForbidState.pickedStage untouched.
	 */
	public void removeLocalStream() {
		if (null != stageTips) {
			stageTips.removeLocalStream();
		}
	}

	/**
	 * The codes registered here must match onStop2 one for one, including the public-class block,
	 * or the view stays subscribed after release. Some registered codes have no case in onEvent
	 * and reach the default branch.
	 */
	@Override
	public void onStart2() {
		if (LiveSdk.Debug.isLogEnabled()) {
			LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "addEventListener");
		}
		EventBus.register(60009, this);
		EventBus.register(60058, this);
		EventBus.register(60076, this);
		EventBus.register(60047, this);
		EventBus.register(60069, this);
		EventBus.register(60031, this);
		EventBus.register(60064, this);
		EventBus.register(60077, this);
		EventBus.register(60053, this);
		EventBus.register(60054, this);
		EventBus.register(60034, this);
		EventBus.register(60075, this);
		EventBus.register(60046, this);
		EventBus.register(60020, this);
		EventBus.register(60073, this);
		EventBus.register(60094, this);
		EventBus.register(60129, this);
		EventBus.register(60141, this);
		EventBus.register(60086, this);
		EventBus.register(60087, this);
		EventBus.register(60090, this);
		EventBus.register(60091, this);
		EventBus.register(60092, this);
		EventBus.register(60093, this);
		EventBus.register(60095, this);
		EventBus.register(60097, this);
		EventBus.register(60103, this);
		EventBus.register(60098, this);
		EventBus.register(60100, this);
		EventBus.register(60101, this);
		EventBus.register(60102, this);
		EventBus.register(60145, this);
		// The stage codes are subscribed only in public-class mode. This is the same condition
		// under which inject builds stageTips.
		if (LiveSdk.Debug.isPublicClass()) {
			EventBus.register(60148, this);
			EventBus.register(60150, this);
			EventBus.register(60151, this);
			EventBus.register(60152, this);
			EventBus.register(60153, this);
			EventBus.register(60164, this);
		}

		EventBus.register(60160, this);
		EventBus.register(60165, this);
		EventBus.register(60147, this);
	}

	/**
	 * This method mirrors onStart2. release2 calls it first, before the helpers are nulled.
	 */
	@Override
	public void onStop2() {
		if (LiveSdk.Debug.isLogEnabled()) {
			LiveLog.logInfoWithTag(this.getClass().getSimpleName(), "deleteEventListener");
		}
		EventBus.unregister(60009, this);
		EventBus.unregister(60058, this);
		EventBus.unregister(60076, this);
		EventBus.unregister(60047, this);
		EventBus.unregister(60069, this);
		EventBus.unregister(60031, this);
		EventBus.unregister(60064, this);
		EventBus.unregister(60077, this);
		EventBus.unregister(60053, this);
		EventBus.unregister(60054, this);
		EventBus.unregister(60034, this);
		EventBus.unregister(60075, this);
		EventBus.unregister(60046, this);
		EventBus.unregister(60020, this);
		EventBus.unregister(60073, this);
		EventBus.unregister(60094, this);
		EventBus.unregister(60129, this);
		EventBus.unregister(60141, this);
		EventBus.unregister(60086, this);
		EventBus.unregister(60087, this);
		EventBus.unregister(60090, this);
		EventBus.unregister(60091, this);
		EventBus.unregister(60092, this);
		EventBus.unregister(60093, this);
		EventBus.unregister(60095, this);
		EventBus.unregister(60097, this);
		EventBus.unregister(60103, this);
		EventBus.unregister(60098, this);
		EventBus.unregister(60100, this);
		EventBus.unregister(60101, this);
		EventBus.unregister(60102, this);
		EventBus.unregister(60145, this);
		if (LiveSdk.Debug.isPublicClass()) {
			EventBus.unregister(60148, this);
			EventBus.unregister(60150, this);
			EventBus.unregister(60151, this);
			EventBus.unregister(60152, this);
			EventBus.unregister(60153, this);
			EventBus.unregister(60164, this);
		}
		EventBus.unregister(60160, this);
		EventBus.unregister(60165, this);
		EventBus.unregister(60147, this);
	}
}
