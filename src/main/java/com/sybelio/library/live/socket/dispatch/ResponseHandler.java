/*
 * Decodes one binary socket message into a ResponsePackage and turns it into an EventBus event
 * identified by a numeric id, with a few side effects on LiveSdk.dataManager and on the
 * LiveSocketManager. handleResponse first drops packages that carry no head frame or message type.
 * It then diverts non-zero result codes, except for join-room replies, into a SocketError that is
 * posted as event 60070 and also handed to the manager. Everything else goes through one switch on
 * the message type, where each branch picks a payload and posts it. Some branches post the whole
 * logical frame, some post one field of it, and a few post a result code or nothing. Join and
 * rejoin replies also pass the returned token to connectTo or reconnectTo.
 */
package com.sybelio.library.live.socket.dispatch;

import android.util.Log;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.core.LiveLog;
import com.sybelio.library.live.socket.client.LiveSocketManager;
import com.sybelio.library.live.socket.client.SocketError;
import com.sybelio.library.live.socket.kodec.ChangeRtcRoomWindowList;
import com.sybelio.library.live.socket.kodec.ForbidMicAll;
import com.sybelio.library.live.socket.kodec.ForbidRtcMic;
import com.sybelio.library.live.socket.kodec.ForbidRtcVideo;
import com.sybelio.library.live.socket.kodec.MediaLocation;
import com.sybelio.library.live.socket.kodec.MediaStatus;
import com.sybelio.library.live.socket.kodec.MediaStatusAndLocation;
import com.sybelio.library.live.socket.kodec.MsgType;
import com.sybelio.library.live.socket.kodec.Notice;
import com.sybelio.library.live.socket.kodec.PublicClassLetUserStageDown;
import com.sybelio.library.live.socket.kodec.PublicClassStartStageUp;
import com.sybelio.library.live.socket.kodec.PublicClassStopStageUp;
import com.sybelio.library.live.socket.kodec.ReadSentenceStop;
import com.sybelio.library.live.socket.kodec.ReadyToStartClass;
import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.ResponsePackage;
import com.sybelio.library.live.socket.kodec.RtcRoomWindowLocation;
import com.sybelio.library.live.socket.kodec.VoiceRead;
import com.sybelio.library.live.socket.kodec.VoiceReadReport;
import com.sybelio.library.live.socket.kodec.VoiceReadStop;

/**
 * Concrete handler bound to one socket manager. isSuccess applies the zero-means-success rule, and
 * handleResponse does all of the decoding, error diversion and event dispatch.
 */
public class ResponseHandler extends BaseHandler {

	/**
	 * Tag for the two per-message logs below, the pencil broadcast and the public-class stage-up;
	 * the decode-level logs in handleResponse use the tag Netty instead.
	 */
	private static final String TAG = "MsgHandler";

	/**
	 * The manager goes to BaseHandler, and handleResponse reaches it through the inherited manager
	 * field for error reporting and for connectTo and reconnectTo.
	 */
	public ResponseHandler(LiveSocketManager manager) {
		super(manager);
	}

	/**
	 * Only 0 counts as success, so any other value, negative or positive, is a failure;
	 * handleResponse applies the same rule inline with its own != 0 check.
	 */
	@Override
	public boolean isSuccess(int code) {
		return code == 0;
	}

	/**
	 * There is no try/catch here, so an exception from decoding or from any branch propagates to
	 * the caller; in that case no SocketError event is posted.
	 */
	@Override
	public void handleResponse(byte[] byteMsg) throws Exception {

		// Diagnostic logs run only while the feature flag is on; decoding and dispatch below run
		// either way.
		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag("Netty", "socket0:");
		}

		// Decoding happens before any check, so malformed bytes surface as an exception from the
		// adapter rather than as a 60070 error event.
		ResponsePackage response = ResponsePackage.ADAPTER.decode(byteMsg);

		if (LiveSdk.featureFlags.isEnabled()) {
			LiveLog.logInfoWithTag("Netty", "response:" + response);
		}

		// With no message type there is nothing to switch on, so the package is dropped silently:
		// no event, no error and no manager call.
		if (response == null || response.head_frame == null || response.head_frame.msg_type == null) {
			return;
		}
		// A failed result is reported as an error, except for join-room replies which are handled below
		if (response.result_frame != null && response.result_frame.code != null) {
			if (response.result_frame.code != 0 && response.head_frame.msg_type!=MsgType.JOIN_ROOM_RES) {
				int errorCode = response.result_frame.code;
				String errorMsg = response.result_frame.msg;
				// Example: a chat reply with code 5 and message m becomes SocketError(5, m), is
				// posted as 60070 and passed to manager.handleError, and the switch is never
				// reached, so no chat event follows. A null result_frame or a null code skips this
				// gate, and such packages go on to the switch.
				SocketError error = new SocketError(errorCode, errorMsg);
				EventBus.post(new EventBus.Event(60070, error));
				manager.handleError(error);
				return;
			}
		}


		// Because of the gate, every branch except JOIN_ROOM_RES runs only when the result code is
		// 0 or absent. A subscriber must know which payload shape belongs to its event id, since
		// the shapes differ from branch to branch.
		switch (response.head_frame.msg_type) {
			case JOIN_ROOM_RES: {
				// The gate lets join-room replies through with any code, so both outcomes are
				// decided here. On code 0 the data manager is updated first, then connectTo runs
				// with the returned token, and only then is 60006 posted with the join payload.
				if (response.result_frame.code == 0) {
					LiveSdk.dataManager.update(response.logical_frame.join_room);
					manager.connectTo(response.logical_frame.join_room.token);
					EventBus.post(new EventBus.Event(60006, response.logical_frame.join_room));
				}else{
					// A failed join goes only to handleError; unlike the gate above, it posts no
					// 60070 event.
					SocketError error = new SocketError(response.result_frame.code, response.result_frame.msg);
					manager.handleError(error);
				}
			}
			break;
			case PENCIL_RES: {
				// This branch posts the whole logical frame, not a field of it.
				EventBus.post(new EventBus.Event(60010, response.logical_frame));
			}
			break;
			case RE_JOIN_RES: {
				// Both the rejoin payload and its token must be present; otherwise the reply is
				// ignored, and neither the data manager nor the connection changes and no event is
				// posted.
				if (response.logical_frame.re_join != null && response.logical_frame.re_join.token != null) {
					LiveSdk.dataManager.update(response.logical_frame.re_join);
					manager.reconnectTo(response.logical_frame.re_join.token);
					EventBus.post(new EventBus.Event(60011, response.logical_frame.re_join));
				}
			}
			break;
			case STAGE_UP_P2P: {
				EventBus.post(new EventBus.Event(60008, response.logical_frame.stage_up_p2p));
			}
			break;
			case COUNT_DOWN_START_BROADCAST: {
				EventBus.post(new EventBus.Event(60009, response.logical_frame.count_down_start_broadcast));
			}
			break;
			case STAGE_UP_RES: {
				// Like several reply branches below, this one posts the whole logical frame, so
				// the subscriber to 60012 reads the field it needs itself.
				EventBus.post(new EventBus.Event(60012, response.logical_frame));
			}
			break;
			case VOTE_STOP_RES: {
				EventBus.post(new EventBus.Event(60013, response.logical_frame.vote_stop_res));
			}
			break;
			case VOTE_STOP_BROADCAST: {
				EventBus.post(new EventBus.Event(60073, response.logical_frame.vote_stop_broadcast));
			}
			break;
			// Both chat reply types share this branch and event 60007. Non-zero codes already
			// returned at the gate, so this check passes only for code 0.
			case STUDENT_CHAT_RES:
			case CHAT_RES: {
				if (response.result_frame.code == 0) {
					EventBus.post(new EventBus.Event(60007, response.logical_frame.chat_res));
				}
			}

			break;
			// Teacher and student chat broadcasts are not told apart here: both post 60004 with
			// chat_broadcast.
			case CHAT_BROADCAST:
			case STUDENT_CHAT_BROADCAST: {
				EventBus.post(new EventBus.Event(60004, response.logical_frame.chat_broadcast));
			}
			break;
			case STAGE_DOWN_P2P: {
				EventBus.post(new EventBus.Event(60015, response.logical_frame.stage_down_p2p));
			}
			break;

			case STAGE_DOWN_RES: {
				EventBus.post(new EventBus.Event(60016, response.logical_frame));
			}
			break;
			case VOTE_QUERY_RES: {
				EventBus.post(new EventBus.Event(60017, response.logical_frame));
			}
			break;
			case VOTE_START_RES: {
				EventBus.post(new EventBus.Event(60018, response.logical_frame));
			}
			break;
			case FORBID_CHAT_RES: {
				EventBus.post(new EventBus.Event(60019, response.logical_frame));
			}
			break;
			case SUBMIT_VOTE_RES: {
				// Event 60020 carries two payload shapes: the vote submit result when a logical
				// frame exists, otherwise the boxed result code. Past the gate that code cannot be
				// non-zero, so subscribers must check the payload type.
				if (response.logical_frame != null) {
					EventBus.post(new EventBus.Event(60020, response.logical_frame.vote_submit_res));
				} else {
					EventBus.post(new EventBus.Event(60020, response.result_frame.code));
				}
			}
			break;
			case WINDOW_MOVE_RES: {
				EventBus.post(new EventBus.Event(60021, response.logical_frame));
			}
			break;
			case CHAT_CONTROL_RES: {
				EventBus.post(new EventBus.Event(60022, response.logical_frame));
			}
			break;
			case GET_PPT_INFO_RES: {
				EventBus.post(new EventBus.Event(60002, response.logical_frame.get_ppt_info));
			}
			break;
			// The same id, 60024, is posted by STREAM_STATUS_CHANGE_BROADCAST with the same
			// whole-frame payload, so subscribers get the reply and the broadcast as one event.
			case STREAM_STATUS_CHANGE_RES: {
				EventBus.post(new EventBus.Event(60024, response.logical_frame));
			}
			break;
			case OPEN_CONTEST_RES: {
				EventBus.post(new EventBus.Event(60025, response.logical_frame));
			}
			break;
			case PENCIL_BROADCAST: {
				// Extra payload logging for pencil broadcasts, gated by the same feature flag as
				// the decode logs.
				if (LiveSdk.featureFlags.isEnabled()) {
					LiveLog.logInfoWithTag(TAG, "PENCIL_BROADCAST:" + response.logical_frame.pencil_broadcast);
				}
				EventBus.post(new EventBus.Event(60005, response.logical_frame.pencil_broadcast));

			}
			break;
			case REWARD_QUERY_RES: {
				EventBus.post(new EventBus.Event(60026, response.logical_frame.reward_query_res));
			}
			break;
			case CLOSE_CONTEST_RES: {
				EventBus.post(new EventBus.Event(60027, response.logical_frame));
			}
			break;
			case GET_LIVE_INFO_RES: {
				EventBus.post(new EventBus.Event(60028, response.logical_frame.get_live_info));
			}
			break;
			case GET_USER_LIST_RES: {
				EventBus.post(new EventBus.Event(60029, response.logical_frame.get_user_list));
			}
			break;
			case QUERY_CONTEST_RES: {
				EventBus.post(new EventBus.Event(60030, response.logical_frame.contest_query_res));
			}
			break;
			// Posted with no payload, so the event id alone is the signal.
			case REWARD_RANK_SHOW_BROADCAST: {
				EventBus.post(new EventBus.Event(60128));
			}
			break;
			// Posts the result code instead of a message body; past the gate, that code is 0
			// whenever it is present.
			case REWARD_REPORT_RES: {
				EventBus.post(new EventBus.Event(60031, response.result_frame.code));
			}
			break;
			case COUNT_DOWN_END_RES: {
				EventBus.post(new EventBus.Event(60032, response.logical_frame));
			}
			break;
			case STAGE_UP_BROADCAST: {
				EventBus.post(new EventBus.Event(60033, response.logical_frame.stage_up_broadcast));
			}
			break;
			case SUBMIT_CONTEST_RES: {
				EventBus.post(new EventBus.Event(60034, response.logical_frame.contest_submit_res));
			}
			break;
			case CHANGE_PPT_PAGE_RES: {
				EventBus.post(new EventBus.Event(60035, response.logical_frame.change_ppt_page_res));
			}
			break;
			case GET_FORBID_LIST_RES: {
				EventBus.post(new EventBus.Event(60036, response.logical_frame.get_forbid_list_res));
			}
			break;
			case GET_PENCIL_LIST_RES: {
				EventBus.post(new EventBus.Event(60003, response.logical_frame.get_pencil_list));
			}
			break;
			case GRANT_PRIVILEGE_P2P: {
				EventBus.post(new EventBus.Event(60038, response.logical_frame.grant_privilege_p2p));
			}
			break;
			case GRANT_PRIVILEGE_RES: {
				EventBus.post(new EventBus.Event(60039, response.logical_frame.grant_privilege_res));
			}
			break;
			case REWARD_EVERYONE_RES: {
				EventBus.post(new EventBus.Event(60040, response.logical_frame));
			}
			break;
			case COUNT_DOWN_START_RES: {
				EventBus.post(new EventBus.Event(60041, response.logical_frame.count_down_start_res));
			}
			break;
			case REVOKE_PRIVILEGE_P2P: {
				EventBus.post(new EventBus.Event(60042, response.logical_frame.revoke_privilege_p2p));
			}
			break;
			case REVOKE_PRIVILEGE_RES: {
				EventBus.post(new EventBus.Event(60043, response.logical_frame.revoke_privilege_res));
			}
			break;
			case FORBID_CHAT_BROADCAST: {
				EventBus.post(new EventBus.Event(60044, response.logical_frame.forbid_chat));
			}
			break;
			case STAGE_DOWN_BROADCAST: {
				EventBus.post(new EventBus.Event(60045, response.logical_frame));
			}
			break;
			case VOTE_START_BROADCAST: {
				EventBus.post(new EventBus.Event(60046, response.logical_frame.vote_start_broadcast));
			}
			break;
			case REWARD_INDIVIDUAL_P2P: {
				EventBus.post(new EventBus.Event(60047, response.logical_frame.reward_individual_p2p));
			}
			break;
			case REWARD_INDIVIDUAL_RES: {
				EventBus.post(new EventBus.Event(60048, response.logical_frame));
			}
			break;
			case WINDOW_MOVE_BROADCAST: {
				EventBus.post(new EventBus.Event(60049, response.logical_frame));
			}
			break;
			case SUBMIT_VOTE_BROADCAST: {
				EventBus.post(new EventBus.Event(60050, response.logical_frame));
			}
			break;
			case CHAT_CONTROL_BROADCAST: {
				EventBus.post(new EventBus.Event(60051, response.logical_frame.chat_control_broadcast));
			}
			break;
			// The reply and the broadcast at LIVE_STATUS_CHANGE_BROADCAST both carry the
			// live_status_change field, but they post different ids, 60052 and 60062.
			case LIVE_STATUS_CHANGE_RES: {
				EventBus.post(new EventBus.Event(60052, response.logical_frame.live_status_change));
			}
			break;
			case OPEN_CONTEST_BROADCAST: {
				EventBus.post(new EventBus.Event(60053, response.logical_frame.contest_open_res));
			}
			break;
			case CLOSE_CONTEST_BROADCAST: {
				EventBus.post(new EventBus.Event(60054, response.logical_frame.contest_close_broadcast));
			}
			break;
			case STAGE_NOTIFICATION_RES: {
				EventBus.post(new EventBus.Event(60055, response.logical_frame));
			}
			break;
			case GET_STAGE_USER_LIST_RES: {
				EventBus.post(new EventBus.Event(60056, response.logical_frame.get_stage_user_list_res));
			}
			break;
			case REWARD_REPORT_BROADCAST: {
				EventBus.post(new EventBus.Event(60057, response.logical_frame));
			}
			break;
			case COUNT_DOWN_END_BROADCAST: {
				EventBus.post(new EventBus.Event(60058, response.logical_frame.count_down_end_broadcast));
			}
			break;
			// Shares 60024 with STREAM_STATUS_CHANGE_RES, as noted there.
			case STREAM_STATUS_CHANGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60024, response.logical_frame));
			}
			break;
			case SUBMIT_CONTEST_BROADCAST: {
				EventBus.post(new EventBus.Event(60060, response.logical_frame.contest_submit_broadcast));
			}
			break;
			case GET_STAGE_USER_LIST_BROADCAST: {
				EventBus.post(new EventBus.Event(60061, response.logical_frame));
			}
			break;
			case LIVE_STATUS_CHANGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60062, response.logical_frame.live_status_change));
			}
			break;
			case CHANGE_PPT_PAGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60063, response.logical_frame.change_ppt_page_broadcast));
			}
			break;
			case REWARD_EVERYONE_BROADCAST: {
				EventBus.post(new EventBus.Event(60064, response.logical_frame.reward_everyone_broadcast));
			}
			break;
			case STAGE_NOTIFICATION_BROADCAST: {
				EventBus.post(new EventBus.Event(60065, response.logical_frame.stage_notification_broadcast));
			}
			break;
			case GRANT_PRIVILEGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60066, response.logical_frame.grant_privilege_broadcast));
			}
			break;
			case REVOKE_PRIVILEGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60067, response.logical_frame.revoke_privilege_broadcast));
			}
			break;
			case USER_LIST_CHANGE_BROADCAST: {
				EventBus.post(new EventBus.Event(60068, response.logical_frame.user_list_change));
			}
			break;
			case REWARD_INDIVIDUAL_BROADCAST: {
				EventBus.post(new EventBus.Event(60069, response.logical_frame.reward_individual_broadcast));
			}
			break;
			case GET_CHAT_RECORD_RES:{
				EventBus.post(new EventBus.Event(60078, response.logical_frame.get_chat_record_res));
			}
			break;
			case CHANGE_MEDIA_STATUE_BROADCAST: {
				EventBus.post(new EventBus.Event(60080, response.logical_frame.change_media_status_broadcast));
			}
			break;
			case ADD_BOARD_PENCIL_BORADCAST: {
				EventBus.post(new EventBus.Event(60081, response.logical_frame.add_board_pencil_broadcast));
			}
			break;
			case CHANGE_BOARD_BROADCAST: {
				EventBus.post(new EventBus.Event(60082, response.logical_frame.change_board_broadcast));
			}
			break;
			case GET_BOARD_PENCIL_LIST_RES: {
				EventBus.post(new EventBus.Event(60083, response.logical_frame.get_board_pencil_list_res));
			}
			break;
			case GET_FORBID_LIST_WITH_INFO_RES: {
				EventBus.post(new EventBus.Event(60125, response.logical_frame.get_forbid_list_with_info_res));
			}
			break;
			case GET_LIVE_CONFIG_RES: {
				com.sybelio.library.live.socket.kodec.LiveConfig liveConfig = response.logical_frame.get_live_config_res;
				EventBus.post(new EventBus.Event(60084, liveConfig));
			}
			break;
			case GET_TEACHER_ONLINE_LIST_RES: {
				com.sybelio.library.live.socket.kodec.ResponseMessage.GetTeacherOnlineList getTeacherOnlineList = response.logical_frame.get_teacher_online_list_res;
				EventBus.post(new EventBus.Event(60085, getTeacherOnlineList));
			}
			break;
			// The notice is cached on the data manager before the post, so any subscriber reading
			// dataManager.notice sees this notice.
			case NOTICE_PUBLISH_BROADCAST: {
				Notice notice = response.logical_frame.notice_publish_broadcast;
				LiveSdk.dataManager.notice = notice;
				EventBus.post(new EventBus.Event(60086, notice));
			}
			break;
			// The cached notice is cleared. The posted payload is read from this delete message's
			// notice_publish_broadcast field, not from the cache.
			case NOTICE_DELETE_BROADCAST: {
				Notice notice = response.logical_frame.notice_publish_broadcast;
				LiveSdk.dataManager.notice = null;
				EventBus.post(new EventBus.Event(60087, notice));
			}
			break;
			// The query result replaces the cache outright; if the reply holds no notice, the
			// cache becomes null.
			case NOTICE_QUERY_RES:{
				Notice notice = response.logical_frame.notice_query_res;
				LiveSdk.dataManager.notice = notice;
				EventBus.post(new EventBus.Event(60090, notice));
			}
			break;
			case COME_TO_CLASS_REWARD_P2P: {
				// The reward is cached on the data manager first, and the same object is then
				// posted as 60126.
				LiveSdk.dataManager.come2ClassReward = response.logical_frame.come2class_reward_p2p;
				EventBus.post(new EventBus.Event(60126, response.logical_frame.come2class_reward_p2p));
			}
			break;

			case VOICE_READ_START_BROADCAST: {
				VoiceRead voiceRead = response.logical_frame.voice_read_start_broadcast;
				EventBus.post(new EventBus.Event(60091, voiceRead));
			}
			break;


			case VOICE_READ_STOP_BROADCAST: {
				VoiceReadStop voiceReadStop = response.logical_frame.voice_read_stop_broadcast;
				EventBus.post(new EventBus.Event(60092, voiceReadStop));
			}
			break;

			case VOICE_READ_REPORT_RES: {
				VoiceReadReport voiceReadReport = response.logical_frame.voice_read_report_res;
				EventBus.post(new EventBus.Event(60093, voiceReadReport));
			}
			break;

			case VOTE_START_NEW_BROADCAST: {
				com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStartNewBroadcast voteStartNationBroadcast = response.logical_frame.vote_start_new_broadcast;
				EventBus.post(new EventBus.Event(60094, voteStartNationBroadcast));
			}
			break;
			case VOICE_NO_FINISH_P2P:{
				// The field is stored first and then the stored field itself is posted, so the
				// event payload and dataManager.voiceNoFinish are the same reference.
				LiveSdk.dataManager.voiceNoFinish = response.logical_frame.voice_no_finish_p2p;
				EventBus.post(new EventBus.Event(60095,LiveSdk.dataManager.voiceNoFinish));
			}
			break;
			case VOTE_NO_FINISH_P2P:{
				// Stored on the data manager and posted from the frame; both refer to the same
				// object.
				LiveSdk.dataManager.voteNoFinish = response.logical_frame.vote_no_finish_p2p;
				EventBus.post(new EventBus.Event(60129,response.logical_frame.vote_no_finish_p2p));
			}
			break;
			case READ_SENTENCE_START_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.ReadSentenceStartBroadcast broadcast = response.logical_frame.read_sentence_start_broadcast;
				EventBus.post(new EventBus.Event(60097,broadcast));
			}
			break;

			case READ_SENTENCE_STOP_BROADCAST:{
				ReadSentenceStop broadcast = response.logical_frame.read_sentence_stop_broadcast;
				EventBus.post(new EventBus.Event(60098,broadcast));
			}
			break;

			case VOTE_RANK_GROUP_RES:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.VoteRank voteRank = response.logical_frame.vote_rank_group_res;
				EventBus.post(new EventBus.Event(60099,voteRank));
			}
			break;

			case READ_SENTENCE_SUBMIT_RES:{
				// result_frame.code is unboxed into an int, so this branch needs a result frame
				// with a code; past the gate, the posted value is 0.
				int code = response.result_frame.code;
				EventBus.post(new EventBus.Event(60100,code));
			}
			break;
			case SENTENCE_NO_FINISH_P2P:{
				// Same store-then-post pattern as voice no-finish: the event carries the value
				// just stored in dataManager.sentenceNoFinish.
				LiveSdk.dataManager.sentenceNoFinish = response.logical_frame.sentence_no_finish_p2p;
				EventBus.post(new EventBus.Event(60103,LiveSdk.dataManager.sentenceNoFinish));
			}
			break;

			case GET_FORBID_CHAT_TIME_RES:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidChatTimeRes res = response.logical_frame.get_forbid_chat_time_res;
				EventBus.post(new EventBus.Event(60104,res));
			}
			break;

			case JOIN_RTC_ROOM_RES:{
				ResponseMessage.JoinRtcRoomRes res = response.logical_frame.join_rtc_room_res;
				EventBus.post(new EventBus.Event(60105,res));
			}
			break;

			case JOIN_RTC_ROOM_BROADCAST:{
				ResponseMessage.JoinRtcRoomBroadcast broadcast = response.logical_frame.join_rtc_room_broadcast;
				EventBus.post(new EventBus.Event(60123,broadcast));
			}
			break;

			case CHANGE_RTC_ROOM_WINDOW_LIST_BROADCAST:{
				ChangeRtcRoomWindowList list = response.logical_frame.change_rtc_room_window_list_broadcast;
				EventBus.post(new EventBus.Event(60107,list));
			}
			break;

			case FORBID_MIC_ALL_BROADCAST:{
				ForbidMicAll broadcast = response.logical_frame.forbid_mic_all_broadcast;
				EventBus.post(new EventBus.Event(60114,broadcast));
			}
			break;

			case STAND_OUT_WINDOW_MOVE_BROADCASET:{
				RtcRoomWindowLocation broadcast = response.logical_frame.stand_out_window_move_broadcast;
				EventBus.post(new EventBus.Event(60110,broadcast));
			}
			break;

			case FORBID_RTC_MIC_BROADCAST:{
				ForbidRtcMic broadcast = response.logical_frame.forbid_rtc_mic_broadcast;
				EventBus.post(new EventBus.Event(60111,broadcast));
			}
			break;

			case FORBID_RTC_VIDEO_BROADCAST:{
				ForbidRtcVideo broadcast = response.logical_frame.forbid_rct_video_broadcast;
				EventBus.post(new EventBus.Event(60112,broadcast));
			}
			break;

			case SET_MEDIA_STATUS_BROADCAST:{
				MediaStatus status = response.logical_frame.set_media_status_broadcast;
				EventBus.post(new EventBus.Event(60117,status));
			}
			break;

			case GET_MEDIA_STATUS_LOCATION_RES:{
				MediaStatusAndLocation statusAndLocation = response.logical_frame.get_media_status_location_res;
				EventBus.post(new EventBus.Event(60116,statusAndLocation));
			}
			break;

			case MEDIA_LOCATION_CHANGE_BROADCAST:{
				MediaLocation broadcast = response.logical_frame.media_location_change_broadcast;
				EventBus.post(new EventBus.Event(60118,broadcast));
			}
			break;
			case QUESTIONNAIRE_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.QuestionnaireBroadcast broadcast = response.logical_frame.questionnaire_broadcast;
				EventBus.post(new EventBus.Event(60141,broadcast));
			}
			break;

			case QUESTIONNAIRE_ANSWER_RES:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.QuestionnaireAnswerRes res = response.logical_frame.questionnaire_answer_res;
				EventBus.post(new EventBus.Event(60142,res));
			}
			break;

			case SEND_SPECIAL_AWARD_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.SendSpecialAwardBroadcast special = response.logical_frame.send_special_award_broadcast;
				EventBus.post(new EventBus.Event(60145,special));
			}
			break;

			case SPECIAL_AWARD_REPORT_RES:{
				// Posted with no payload, as for the reward-rank broadcast.
				EventBus.post(new EventBus.Event(60146));
			}
			break;

			case PUBLIC_CLASS_START_STAGE_UP_BROADCAST:{
				PublicClassStartStageUp bean = response.logical_frame.public_class_start_stage_up_broadcast;
				// This log uses android Log directly on every such broadcast, ignoring the feature
				// flag, and reads stage_id before 60148 is posted.
				Log.d(TAG,"onResponseByte:----> " + bean.stage_id);
				EventBus.post(new EventBus.Event(60148,bean));
			}
			break;
			case PUBLIC_CLASS_PICK_HANDS_UP_USER_TO_STAGE_P2P:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.PublicClassPickHandsUpUserToStageP2p stageUp = response.logical_frame.public_class_pick_hands_up_user_to_stage_p2p;
				EventBus.post(new EventBus.Event(60150,stageUp));

			}
			break;
			case PUBLIC_CLASS_USER_STAGE_UP_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.PublicClassUserStageUpBroadcast stageUp = response.logical_frame.public_class_user_stage_up_broadcast;
				EventBus.post(new EventBus.Event(60151,stageUp));
			}
			break;
			case PUBLIC_CLASS_LET_USER_STAGE_DOWN_BROADCAST:{
				PublicClassLetUserStageDown stageUp = response.logical_frame.public_class_let_user_stage_down_broadcast;
				EventBus.post(new EventBus.Event(60152,stageUp));
			}
			break;
			case PUBLIC_CLASS_STOP_STAGE_UP_BROADCAST:{
				PublicClassStopStageUp stopStage = response.logical_frame.public_class_stop_stage_up_broadcast;
				EventBus.post(new EventBus.Event(60153,stopStage));
			}
			break;

			case READY_TO_START_CLASS_BROADCAST:{
				ReadyToStartClass readyToStartClass = response.logical_frame.ready_to_start_class_broadcast;
				EventBus.post(new EventBus.Event(60156,readyToStartClass));
			}
			break;

			case ASISTANT_STAGE_UP_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.AsistantStage stage = response.logical_frame.asistant_stage_up_broadcast;
				// Assistant state is updated from the stage-up payload before 60157 is posted. The
				// stage-down branch below posts 60158 without touching assistantManager.
				LiveSdk.dataManager.assistantManager.updateFromStage(stage);
				EventBus.post(new EventBus.Event(60157,stage));
			}
			break;

			case ASISTANT_STAGE_DOWN_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.AsistantStage broadcast = response.logical_frame.asistant_stage_down_broadcast;
				EventBus.post(new EventBus.Event(60158,broadcast));
			}
			break;

			case QUERY_ASISTANT_STAGE_STATUS_RES:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.QueryAsistantStageStatusRes res = response.logical_frame.query_asistant_stage_status_res;
				// updateFromQuery receives the same field that was read into res, so the manager's
				// state and the 60159 payload come from one object.
				LiveSdk.dataManager.assistantManager.updateFromQuery(response.logical_frame.query_asistant_stage_status_res);
				EventBus.post(new EventBus.Event(60159,res));
			}
			break;

			case LOTTERY_BROADCAST:{
				com.sybelio.library.live.socket.kodec.ResponseMessage.LotteryBroadcast lotteryBroadcast = response.logical_frame.lottery_broadcast;
				EventBus.post(new EventBus.Event(60160,lotteryBroadcast));
			}
			break;

			case SYS_PUSH_COMMODITY_P2P:{
				ResponseMessage.SysPushCommodity list = response.logical_frame.sys_push_commodity_p2p;
				EventBus.post(new EventBus.Event(60165,list));
			}
			break;
			// Message types with no case land here and are dropped with no event, no error and no
			// manager call.
			default:
				break;
		}

	}


}
