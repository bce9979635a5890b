// Code generated from src/main/proto/live.proto (Wire 2.2.0 layout); the message set is rebuilt
// from the fields the live classes read and write.
package com.sybelio.library.live.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.io.IOException;
import java.util.List;
import okio.ByteString;

public final class ResponseMessage extends Message<ResponseMessage, ResponseMessage.Builder> {
  public static final ProtoAdapter<ResponseMessage> ADAPTER = new ProtoAdapter_ResponseMessage();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.JoinRoom#ADAPTER"
  )
  public final ResponseMessage.JoinRoom join_room;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ReJoin#ADAPTER"
  )
  public final ResponseMessage.ReJoin re_join;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.live.socket.kodec.Pencil#ADAPTER"
  )
  public final Pencil pencil_broadcast;

  @WireField(
      tag = 4,
      adapter = "com.sybelio.library.live.socket.kodec.StageP2P#ADAPTER"
  )
  public final StageP2P stage_up_p2p;

  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.live.socket.kodec.CountDown#ADAPTER"
  )
  public final CountDown count_down_start_broadcast;

  @WireField(
      tag = 6,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStopBroadcast#ADAPTER"
  )
  public final ResponseMessage.VoteStopBroadcast vote_stop_res;

  @WireField(
      tag = 7,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStopBroadcast#ADAPTER"
  )
  public final ResponseMessage.VoteStopBroadcast vote_stop_broadcast;

  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ChatRes#ADAPTER"
  )
  public final ResponseMessage.ChatRes chat_res;

  @WireField(
      tag = 9,
      adapter = "com.sybelio.library.live.socket.kodec.Chat#ADAPTER"
  )
  public final Chat chat_broadcast;

  @WireField(
      tag = 10,
      adapter = "com.sybelio.library.live.socket.kodec.StageP2P#ADAPTER"
  )
  public final StageP2P stage_down_p2p;

  @WireField(
      tag = 11,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteSubmitRes#ADAPTER"
  )
  public final ResponseMessage.VoteSubmitRes vote_submit_res;

  @WireField(
      tag = 12,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetPptInfo#ADAPTER"
  )
  public final ResponseMessage.GetPptInfo get_ppt_info;

  @WireField(
      tag = 13,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.RewardQueryRes#ADAPTER"
  )
  public final ResponseMessage.RewardQueryRes reward_query_res;

  @WireField(
      tag = 14,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetLiveInfo#ADAPTER"
  )
  public final ResponseMessage.GetLiveInfo get_live_info;

  @WireField(
      tag = 15,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetUserList#ADAPTER"
  )
  public final ResponseMessage.GetUserList get_user_list;

  @WireField(
      tag = 16,
      adapter = "com.sybelio.library.live.socket.kodec.Contest#ADAPTER"
  )
  public final Contest contest_query_res;

  @WireField(
      tag = 17,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.StageUpBroadcast#ADAPTER"
  )
  public final ResponseMessage.StageUpBroadcast stage_up_broadcast;

  @WireField(
      tag = 18,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ContestSubmitRes#ADAPTER"
  )
  public final ResponseMessage.ContestSubmitRes contest_submit_res;

  @WireField(
      tag = 19,
      adapter = "com.sybelio.library.live.socket.kodec.ChangePptPage#ADAPTER"
  )
  public final ChangePptPage change_ppt_page_res;

  @WireField(
      tag = 20,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidListWithInfoRes#ADAPTER"
  )
  public final ResponseMessage.GetForbidListWithInfoRes get_forbid_list_res;

  @WireField(
      tag = 21,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetPencilList#ADAPTER"
  )
  public final ResponseMessage.GetPencilList get_pencil_list;

  @WireField(
      tag = 22,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege grant_privilege_p2p;

  @WireField(
      tag = 23,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege grant_privilege_res;

  @WireField(
      tag = 24,
      adapter = "com.sybelio.library.live.socket.kodec.CountDown#ADAPTER"
  )
  public final CountDown count_down_start_res;

  @WireField(
      tag = 25,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege revoke_privilege_p2p;

  @WireField(
      tag = 26,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege revoke_privilege_res;

  @WireField(
      tag = 27,
      adapter = "com.sybelio.library.live.socket.kodec.ForbidChat#ADAPTER"
  )
  public final ForbidChat forbid_chat;

  @WireField(
      tag = 28,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStartBroadcast#ADAPTER"
  )
  public final ResponseMessage.VoteStartBroadcast vote_start_broadcast;

  @WireField(
      tag = 29,
      adapter = "com.sybelio.library.live.socket.kodec.RewardIndividual#ADAPTER"
  )
  public final RewardIndividual reward_individual_p2p;

  @WireField(
      tag = 30,
      adapter = "com.sybelio.library.live.socket.kodec.ChatControl#ADAPTER"
  )
  public final ChatControl chat_control_broadcast;

  @WireField(
      tag = 31,
      adapter = "com.sybelio.library.live.socket.kodec.ChangeLiveStatus#ADAPTER"
  )
  public final ChangeLiveStatus live_status_change;

  @WireField(
      tag = 32,
      adapter = "com.sybelio.library.live.socket.kodec.Contest#ADAPTER"
  )
  public final Contest contest_open_res;

  @WireField(
      tag = 33,
      adapter = "com.sybelio.library.live.socket.kodec.Contest#ADAPTER"
  )
  public final Contest contest_close_broadcast;

  @WireField(
      tag = 34,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetStageUserListRes#ADAPTER"
  )
  public final ResponseMessage.GetStageUserListRes get_stage_user_list_res;

  @WireField(
      tag = 35,
      adapter = "com.sybelio.library.live.socket.kodec.CountDown#ADAPTER"
  )
  public final CountDown count_down_end_broadcast;

  @WireField(
      tag = 36,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ContestSubmitRes#ADAPTER"
  )
  public final ResponseMessage.ContestSubmitRes contest_submit_broadcast;

  @WireField(
      tag = 37,
      adapter = "com.sybelio.library.live.socket.kodec.ChangePptPage#ADAPTER"
  )
  public final ChangePptPage change_ppt_page_broadcast;

  @WireField(
      tag = 38,
      adapter = "com.sybelio.library.live.socket.kodec.RewardEveryone#ADAPTER"
  )
  public final RewardEveryone reward_everyone_broadcast;

  @WireField(
      tag = 39,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.StageNotificationRes#ADAPTER"
  )
  public final ResponseMessage.StageNotificationRes stage_notification_broadcast;

  @WireField(
      tag = 40,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege grant_privilege_broadcast;

  @WireField(
      tag = 41,
      adapter = "com.sybelio.library.live.socket.kodec.Privilege#ADAPTER"
  )
  public final Privilege revoke_privilege_broadcast;

  @WireField(
      tag = 42,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.UserListChangeBroadcast#ADAPTER"
  )
  public final ResponseMessage.UserListChangeBroadcast user_list_change;

  @WireField(
      tag = 43,
      adapter = "com.sybelio.library.live.socket.kodec.RewardIndividual#ADAPTER"
  )
  public final RewardIndividual reward_individual_broadcast;

  @WireField(
      tag = 44,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ChatRecord#ADAPTER"
  )
  public final ResponseMessage.ChatRecord get_chat_record_res;

  @WireField(
      tag = 45,
      adapter = "com.sybelio.library.live.socket.kodec.ChangeMediaStatus#ADAPTER"
  )
  public final ChangeMediaStatus change_media_status_broadcast;

  @WireField(
      tag = 46,
      adapter = "com.sybelio.library.live.socket.kodec.BoardPencil#ADAPTER"
  )
  public final BoardPencil add_board_pencil_broadcast;

  @WireField(
      tag = 47,
      adapter = "com.sybelio.library.live.socket.kodec.ChangeBoard#ADAPTER"
  )
  public final ChangeBoard change_board_broadcast;

  @WireField(
      tag = 48,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetBoardPencilRes#ADAPTER"
  )
  public final ResponseMessage.GetBoardPencilRes get_board_pencil_list_res;

  @WireField(
      tag = 49,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidListWithInfoRes#ADAPTER"
  )
  public final ResponseMessage.GetForbidListWithInfoRes get_forbid_list_with_info_res;

  @WireField(
      tag = 50,
      adapter = "com.sybelio.library.live.socket.kodec.LiveConfig#ADAPTER"
  )
  public final LiveConfig get_live_config_res;

  @WireField(
      tag = 51,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetTeacherOnlineList#ADAPTER"
  )
  public final ResponseMessage.GetTeacherOnlineList get_teacher_online_list_res;

  @WireField(
      tag = 52,
      adapter = "com.sybelio.library.live.socket.kodec.Notice#ADAPTER"
  )
  public final Notice notice_publish_broadcast;

  @WireField(
      tag = 53,
      adapter = "com.sybelio.library.live.socket.kodec.Notice#ADAPTER"
  )
  public final Notice notice_query_res;

  @WireField(
      tag = 54,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.Come2ClassReward#ADAPTER"
  )
  public final ResponseMessage.Come2ClassReward come2class_reward_p2p;

  @WireField(
      tag = 55,
      adapter = "com.sybelio.library.live.socket.kodec.VoiceRead#ADAPTER"
  )
  public final VoiceRead voice_read_start_broadcast;

  @WireField(
      tag = 56,
      adapter = "com.sybelio.library.live.socket.kodec.VoiceReadStop#ADAPTER"
  )
  public final VoiceReadStop voice_read_stop_broadcast;

  @WireField(
      tag = 57,
      adapter = "com.sybelio.library.live.socket.kodec.VoiceReadReport#ADAPTER"
  )
  public final VoiceReadReport voice_read_report_res;

  @WireField(
      tag = 58,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStartNewBroadcast#ADAPTER"
  )
  public final ResponseMessage.VoteStartNewBroadcast vote_start_new_broadcast;

  @WireField(
      tag = 59,
      adapter = "com.sybelio.library.live.socket.kodec.VoiceRead#ADAPTER"
  )
  public final VoiceRead voice_no_finish_p2p;

  @WireField(
      tag = 60,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteStartBroadcast#ADAPTER"
  )
  public final ResponseMessage.VoteStartBroadcast vote_no_finish_p2p;

  @WireField(
      tag = 61,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ReadSentenceStartBroadcast#ADAPTER"
  )
  public final ResponseMessage.ReadSentenceStartBroadcast read_sentence_start_broadcast;

  @WireField(
      tag = 62,
      adapter = "com.sybelio.library.live.socket.kodec.ReadSentenceStop#ADAPTER"
  )
  public final ReadSentenceStop read_sentence_stop_broadcast;

  @WireField(
      tag = 63,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteRank#ADAPTER"
  )
  public final ResponseMessage.VoteRank vote_rank_group_res;

  @WireField(
      tag = 64,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ReadSentenceStartBroadcast#ADAPTER"
  )
  public final ResponseMessage.ReadSentenceStartBroadcast sentence_no_finish_p2p;

  @WireField(
      tag = 65,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.GetForbidChatTimeRes#ADAPTER"
  )
  public final ResponseMessage.GetForbidChatTimeRes get_forbid_chat_time_res;

  @WireField(
      tag = 66,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.JoinRtcRoomRes#ADAPTER"
  )
  public final ResponseMessage.JoinRtcRoomRes join_rtc_room_res;

  @WireField(
      tag = 67,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.JoinRtcRoomBroadcast#ADAPTER"
  )
  public final ResponseMessage.JoinRtcRoomBroadcast join_rtc_room_broadcast;

  @WireField(
      tag = 68,
      adapter = "com.sybelio.library.live.socket.kodec.ChangeRtcRoomWindowList#ADAPTER"
  )
  public final ChangeRtcRoomWindowList change_rtc_room_window_list_broadcast;

  @WireField(
      tag = 69,
      adapter = "com.sybelio.library.live.socket.kodec.ForbidMicAll#ADAPTER"
  )
  public final ForbidMicAll forbid_mic_all_broadcast;

  @WireField(
      tag = 70,
      adapter = "com.sybelio.library.live.socket.kodec.RtcRoomWindowLocation#ADAPTER"
  )
  public final RtcRoomWindowLocation stand_out_window_move_broadcast;

  @WireField(
      tag = 71,
      adapter = "com.sybelio.library.live.socket.kodec.ForbidRtcMic#ADAPTER"
  )
  public final ForbidRtcMic forbid_rtc_mic_broadcast;

  @WireField(
      tag = 72,
      adapter = "com.sybelio.library.live.socket.kodec.ForbidRtcVideo#ADAPTER"
  )
  public final ForbidRtcVideo forbid_rct_video_broadcast;

  @WireField(
      tag = 73,
      adapter = "com.sybelio.library.live.socket.kodec.MediaStatus#ADAPTER"
  )
  public final MediaStatus set_media_status_broadcast;

  @WireField(
      tag = 74,
      adapter = "com.sybelio.library.live.socket.kodec.MediaStatusAndLocation#ADAPTER"
  )
  public final MediaStatusAndLocation get_media_status_location_res;

  @WireField(
      tag = 75,
      adapter = "com.sybelio.library.live.socket.kodec.MediaLocation#ADAPTER"
  )
  public final MediaLocation media_location_change_broadcast;

  @WireField(
      tag = 76,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.QuestionnaireBroadcast#ADAPTER"
  )
  public final ResponseMessage.QuestionnaireBroadcast questionnaire_broadcast;

  @WireField(
      tag = 77,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.QuestionnaireAnswerRes#ADAPTER"
  )
  public final ResponseMessage.QuestionnaireAnswerRes questionnaire_answer_res;

  @WireField(
      tag = 78,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.SendSpecialAwardBroadcast#ADAPTER"
  )
  public final ResponseMessage.SendSpecialAwardBroadcast send_special_award_broadcast;

  @WireField(
      tag = 79,
      adapter = "com.sybelio.library.live.socket.kodec.PublicClassStartStageUp#ADAPTER"
  )
  public final PublicClassStartStageUp public_class_start_stage_up_broadcast;

  @WireField(
      tag = 80,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.PublicClassPickHandsUpUserToStageP2p#ADAPTER"
  )
  public final ResponseMessage.PublicClassPickHandsUpUserToStageP2p public_class_pick_hands_up_user_to_stage_p2p;

  @WireField(
      tag = 81,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.PublicClassUserStageUpBroadcast#ADAPTER"
  )
  public final ResponseMessage.PublicClassUserStageUpBroadcast public_class_user_stage_up_broadcast;

  @WireField(
      tag = 82,
      adapter = "com.sybelio.library.live.socket.kodec.PublicClassLetUserStageDown#ADAPTER"
  )
  public final PublicClassLetUserStageDown public_class_let_user_stage_down_broadcast;

  @WireField(
      tag = 83,
      adapter = "com.sybelio.library.live.socket.kodec.PublicClassStopStageUp#ADAPTER"
  )
  public final PublicClassStopStageUp public_class_stop_stage_up_broadcast;

  @WireField(
      tag = 84,
      adapter = "com.sybelio.library.live.socket.kodec.ReadyToStartClass#ADAPTER"
  )
  public final ReadyToStartClass ready_to_start_class_broadcast;

  @WireField(
      tag = 85,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.AsistantStage#ADAPTER"
  )
  public final ResponseMessage.AsistantStage asistant_stage_up_broadcast;

  @WireField(
      tag = 86,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.AsistantStage#ADAPTER"
  )
  public final ResponseMessage.AsistantStage asistant_stage_down_broadcast;

  @WireField(
      tag = 87,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.QueryAsistantStageStatusRes#ADAPTER"
  )
  public final ResponseMessage.QueryAsistantStageStatusRes query_asistant_stage_status_res;

  @WireField(
      tag = 88,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.LotteryBroadcast#ADAPTER"
  )
  public final ResponseMessage.LotteryBroadcast lottery_broadcast;

  @WireField(
      tag = 89,
      adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.SysPushCommodity#ADAPTER"
  )
  public final ResponseMessage.SysPushCommodity sys_push_commodity_p2p;

  @WireField(
      tag = 90,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hash;

  public ResponseMessage(ResponseMessage.JoinRoom join_room, ResponseMessage.ReJoin re_join, Pencil pencil_broadcast, StageP2P stage_up_p2p, CountDown count_down_start_broadcast, ResponseMessage.VoteStopBroadcast vote_stop_res, ResponseMessage.VoteStopBroadcast vote_stop_broadcast, ResponseMessage.ChatRes chat_res, Chat chat_broadcast, StageP2P stage_down_p2p, ResponseMessage.VoteSubmitRes vote_submit_res, ResponseMessage.GetPptInfo get_ppt_info, ResponseMessage.RewardQueryRes reward_query_res, ResponseMessage.GetLiveInfo get_live_info, ResponseMessage.GetUserList get_user_list, Contest contest_query_res, ResponseMessage.StageUpBroadcast stage_up_broadcast, ResponseMessage.ContestSubmitRes contest_submit_res, ChangePptPage change_ppt_page_res, ResponseMessage.GetForbidListWithInfoRes get_forbid_list_res, ResponseMessage.GetPencilList get_pencil_list, Privilege grant_privilege_p2p, Privilege grant_privilege_res, CountDown count_down_start_res, Privilege revoke_privilege_p2p, Privilege revoke_privilege_res, ForbidChat forbid_chat, ResponseMessage.VoteStartBroadcast vote_start_broadcast, RewardIndividual reward_individual_p2p, ChatControl chat_control_broadcast, ChangeLiveStatus live_status_change, Contest contest_open_res, Contest contest_close_broadcast, ResponseMessage.GetStageUserListRes get_stage_user_list_res, CountDown count_down_end_broadcast, ResponseMessage.ContestSubmitRes contest_submit_broadcast, ChangePptPage change_ppt_page_broadcast, RewardEveryone reward_everyone_broadcast, ResponseMessage.StageNotificationRes stage_notification_broadcast, Privilege grant_privilege_broadcast, Privilege revoke_privilege_broadcast, ResponseMessage.UserListChangeBroadcast user_list_change, RewardIndividual reward_individual_broadcast, ResponseMessage.ChatRecord get_chat_record_res, ChangeMediaStatus change_media_status_broadcast, BoardPencil add_board_pencil_broadcast, ChangeBoard change_board_broadcast, ResponseMessage.GetBoardPencilRes get_board_pencil_list_res, ResponseMessage.GetForbidListWithInfoRes get_forbid_list_with_info_res, LiveConfig get_live_config_res, ResponseMessage.GetTeacherOnlineList get_teacher_online_list_res, Notice notice_publish_broadcast, Notice notice_query_res, ResponseMessage.Come2ClassReward come2class_reward_p2p, VoiceRead voice_read_start_broadcast, VoiceReadStop voice_read_stop_broadcast, VoiceReadReport voice_read_report_res, ResponseMessage.VoteStartNewBroadcast vote_start_new_broadcast, VoiceRead voice_no_finish_p2p, ResponseMessage.VoteStartBroadcast vote_no_finish_p2p, ResponseMessage.ReadSentenceStartBroadcast read_sentence_start_broadcast, ReadSentenceStop read_sentence_stop_broadcast, ResponseMessage.VoteRank vote_rank_group_res, ResponseMessage.ReadSentenceStartBroadcast sentence_no_finish_p2p, ResponseMessage.GetForbidChatTimeRes get_forbid_chat_time_res, ResponseMessage.JoinRtcRoomRes join_rtc_room_res, ResponseMessage.JoinRtcRoomBroadcast join_rtc_room_broadcast, ChangeRtcRoomWindowList change_rtc_room_window_list_broadcast, ForbidMicAll forbid_mic_all_broadcast, RtcRoomWindowLocation stand_out_window_move_broadcast, ForbidRtcMic forbid_rtc_mic_broadcast, ForbidRtcVideo forbid_rct_video_broadcast, MediaStatus set_media_status_broadcast, MediaStatusAndLocation get_media_status_location_res, MediaLocation media_location_change_broadcast, ResponseMessage.QuestionnaireBroadcast questionnaire_broadcast, ResponseMessage.QuestionnaireAnswerRes questionnaire_answer_res, ResponseMessage.SendSpecialAwardBroadcast send_special_award_broadcast, PublicClassStartStageUp public_class_start_stage_up_broadcast, ResponseMessage.PublicClassPickHandsUpUserToStageP2p public_class_pick_hands_up_user_to_stage_p2p, ResponseMessage.PublicClassUserStageUpBroadcast public_class_user_stage_up_broadcast, PublicClassLetUserStageDown public_class_let_user_stage_down_broadcast, PublicClassStopStageUp public_class_stop_stage_up_broadcast, ReadyToStartClass ready_to_start_class_broadcast, ResponseMessage.AsistantStage asistant_stage_up_broadcast, ResponseMessage.AsistantStage asistant_stage_down_broadcast, ResponseMessage.QueryAsistantStageStatusRes query_asistant_stage_status_res, ResponseMessage.LotteryBroadcast lottery_broadcast, ResponseMessage.SysPushCommodity sys_push_commodity_p2p, String hash) {
    this(join_room, re_join, pencil_broadcast, stage_up_p2p, count_down_start_broadcast, vote_stop_res, vote_stop_broadcast, chat_res, chat_broadcast, stage_down_p2p, vote_submit_res, get_ppt_info, reward_query_res, get_live_info, get_user_list, contest_query_res, stage_up_broadcast, contest_submit_res, change_ppt_page_res, get_forbid_list_res, get_pencil_list, grant_privilege_p2p, grant_privilege_res, count_down_start_res, revoke_privilege_p2p, revoke_privilege_res, forbid_chat, vote_start_broadcast, reward_individual_p2p, chat_control_broadcast, live_status_change, contest_open_res, contest_close_broadcast, get_stage_user_list_res, count_down_end_broadcast, contest_submit_broadcast, change_ppt_page_broadcast, reward_everyone_broadcast, stage_notification_broadcast, grant_privilege_broadcast, revoke_privilege_broadcast, user_list_change, reward_individual_broadcast, get_chat_record_res, change_media_status_broadcast, add_board_pencil_broadcast, change_board_broadcast, get_board_pencil_list_res, get_forbid_list_with_info_res, get_live_config_res, get_teacher_online_list_res, notice_publish_broadcast, notice_query_res, come2class_reward_p2p, voice_read_start_broadcast, voice_read_stop_broadcast, voice_read_report_res, vote_start_new_broadcast, voice_no_finish_p2p, vote_no_finish_p2p, read_sentence_start_broadcast, read_sentence_stop_broadcast, vote_rank_group_res, sentence_no_finish_p2p, get_forbid_chat_time_res, join_rtc_room_res, join_rtc_room_broadcast, change_rtc_room_window_list_broadcast, forbid_mic_all_broadcast, stand_out_window_move_broadcast, forbid_rtc_mic_broadcast, forbid_rct_video_broadcast, set_media_status_broadcast, get_media_status_location_res, media_location_change_broadcast, questionnaire_broadcast, questionnaire_answer_res, send_special_award_broadcast, public_class_start_stage_up_broadcast, public_class_pick_hands_up_user_to_stage_p2p, public_class_user_stage_up_broadcast, public_class_let_user_stage_down_broadcast, public_class_stop_stage_up_broadcast, ready_to_start_class_broadcast, asistant_stage_up_broadcast, asistant_stage_down_broadcast, query_asistant_stage_status_res, lottery_broadcast, sys_push_commodity_p2p, hash, ByteString.EMPTY);
  }

  public ResponseMessage(ResponseMessage.JoinRoom join_room, ResponseMessage.ReJoin re_join, Pencil pencil_broadcast, StageP2P stage_up_p2p, CountDown count_down_start_broadcast, ResponseMessage.VoteStopBroadcast vote_stop_res, ResponseMessage.VoteStopBroadcast vote_stop_broadcast, ResponseMessage.ChatRes chat_res, Chat chat_broadcast, StageP2P stage_down_p2p, ResponseMessage.VoteSubmitRes vote_submit_res, ResponseMessage.GetPptInfo get_ppt_info, ResponseMessage.RewardQueryRes reward_query_res, ResponseMessage.GetLiveInfo get_live_info, ResponseMessage.GetUserList get_user_list, Contest contest_query_res, ResponseMessage.StageUpBroadcast stage_up_broadcast, ResponseMessage.ContestSubmitRes contest_submit_res, ChangePptPage change_ppt_page_res, ResponseMessage.GetForbidListWithInfoRes get_forbid_list_res, ResponseMessage.GetPencilList get_pencil_list, Privilege grant_privilege_p2p, Privilege grant_privilege_res, CountDown count_down_start_res, Privilege revoke_privilege_p2p, Privilege revoke_privilege_res, ForbidChat forbid_chat, ResponseMessage.VoteStartBroadcast vote_start_broadcast, RewardIndividual reward_individual_p2p, ChatControl chat_control_broadcast, ChangeLiveStatus live_status_change, Contest contest_open_res, Contest contest_close_broadcast, ResponseMessage.GetStageUserListRes get_stage_user_list_res, CountDown count_down_end_broadcast, ResponseMessage.ContestSubmitRes contest_submit_broadcast, ChangePptPage change_ppt_page_broadcast, RewardEveryone reward_everyone_broadcast, ResponseMessage.StageNotificationRes stage_notification_broadcast, Privilege grant_privilege_broadcast, Privilege revoke_privilege_broadcast, ResponseMessage.UserListChangeBroadcast user_list_change, RewardIndividual reward_individual_broadcast, ResponseMessage.ChatRecord get_chat_record_res, ChangeMediaStatus change_media_status_broadcast, BoardPencil add_board_pencil_broadcast, ChangeBoard change_board_broadcast, ResponseMessage.GetBoardPencilRes get_board_pencil_list_res, ResponseMessage.GetForbidListWithInfoRes get_forbid_list_with_info_res, LiveConfig get_live_config_res, ResponseMessage.GetTeacherOnlineList get_teacher_online_list_res, Notice notice_publish_broadcast, Notice notice_query_res, ResponseMessage.Come2ClassReward come2class_reward_p2p, VoiceRead voice_read_start_broadcast, VoiceReadStop voice_read_stop_broadcast, VoiceReadReport voice_read_report_res, ResponseMessage.VoteStartNewBroadcast vote_start_new_broadcast, VoiceRead voice_no_finish_p2p, ResponseMessage.VoteStartBroadcast vote_no_finish_p2p, ResponseMessage.ReadSentenceStartBroadcast read_sentence_start_broadcast, ReadSentenceStop read_sentence_stop_broadcast, ResponseMessage.VoteRank vote_rank_group_res, ResponseMessage.ReadSentenceStartBroadcast sentence_no_finish_p2p, ResponseMessage.GetForbidChatTimeRes get_forbid_chat_time_res, ResponseMessage.JoinRtcRoomRes join_rtc_room_res, ResponseMessage.JoinRtcRoomBroadcast join_rtc_room_broadcast, ChangeRtcRoomWindowList change_rtc_room_window_list_broadcast, ForbidMicAll forbid_mic_all_broadcast, RtcRoomWindowLocation stand_out_window_move_broadcast, ForbidRtcMic forbid_rtc_mic_broadcast, ForbidRtcVideo forbid_rct_video_broadcast, MediaStatus set_media_status_broadcast, MediaStatusAndLocation get_media_status_location_res, MediaLocation media_location_change_broadcast, ResponseMessage.QuestionnaireBroadcast questionnaire_broadcast, ResponseMessage.QuestionnaireAnswerRes questionnaire_answer_res, ResponseMessage.SendSpecialAwardBroadcast send_special_award_broadcast, PublicClassStartStageUp public_class_start_stage_up_broadcast, ResponseMessage.PublicClassPickHandsUpUserToStageP2p public_class_pick_hands_up_user_to_stage_p2p, ResponseMessage.PublicClassUserStageUpBroadcast public_class_user_stage_up_broadcast, PublicClassLetUserStageDown public_class_let_user_stage_down_broadcast, PublicClassStopStageUp public_class_stop_stage_up_broadcast, ReadyToStartClass ready_to_start_class_broadcast, ResponseMessage.AsistantStage asistant_stage_up_broadcast, ResponseMessage.AsistantStage asistant_stage_down_broadcast, ResponseMessage.QueryAsistantStageStatusRes query_asistant_stage_status_res, ResponseMessage.LotteryBroadcast lottery_broadcast, ResponseMessage.SysPushCommodity sys_push_commodity_p2p, String hash, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.join_room = join_room;
    this.re_join = re_join;
    this.pencil_broadcast = pencil_broadcast;
    this.stage_up_p2p = stage_up_p2p;
    this.count_down_start_broadcast = count_down_start_broadcast;
    this.vote_stop_res = vote_stop_res;
    this.vote_stop_broadcast = vote_stop_broadcast;
    this.chat_res = chat_res;
    this.chat_broadcast = chat_broadcast;
    this.stage_down_p2p = stage_down_p2p;
    this.vote_submit_res = vote_submit_res;
    this.get_ppt_info = get_ppt_info;
    this.reward_query_res = reward_query_res;
    this.get_live_info = get_live_info;
    this.get_user_list = get_user_list;
    this.contest_query_res = contest_query_res;
    this.stage_up_broadcast = stage_up_broadcast;
    this.contest_submit_res = contest_submit_res;
    this.change_ppt_page_res = change_ppt_page_res;
    this.get_forbid_list_res = get_forbid_list_res;
    this.get_pencil_list = get_pencil_list;
    this.grant_privilege_p2p = grant_privilege_p2p;
    this.grant_privilege_res = grant_privilege_res;
    this.count_down_start_res = count_down_start_res;
    this.revoke_privilege_p2p = revoke_privilege_p2p;
    this.revoke_privilege_res = revoke_privilege_res;
    this.forbid_chat = forbid_chat;
    this.vote_start_broadcast = vote_start_broadcast;
    this.reward_individual_p2p = reward_individual_p2p;
    this.chat_control_broadcast = chat_control_broadcast;
    this.live_status_change = live_status_change;
    this.contest_open_res = contest_open_res;
    this.contest_close_broadcast = contest_close_broadcast;
    this.get_stage_user_list_res = get_stage_user_list_res;
    this.count_down_end_broadcast = count_down_end_broadcast;
    this.contest_submit_broadcast = contest_submit_broadcast;
    this.change_ppt_page_broadcast = change_ppt_page_broadcast;
    this.reward_everyone_broadcast = reward_everyone_broadcast;
    this.stage_notification_broadcast = stage_notification_broadcast;
    this.grant_privilege_broadcast = grant_privilege_broadcast;
    this.revoke_privilege_broadcast = revoke_privilege_broadcast;
    this.user_list_change = user_list_change;
    this.reward_individual_broadcast = reward_individual_broadcast;
    this.get_chat_record_res = get_chat_record_res;
    this.change_media_status_broadcast = change_media_status_broadcast;
    this.add_board_pencil_broadcast = add_board_pencil_broadcast;
    this.change_board_broadcast = change_board_broadcast;
    this.get_board_pencil_list_res = get_board_pencil_list_res;
    this.get_forbid_list_with_info_res = get_forbid_list_with_info_res;
    this.get_live_config_res = get_live_config_res;
    this.get_teacher_online_list_res = get_teacher_online_list_res;
    this.notice_publish_broadcast = notice_publish_broadcast;
    this.notice_query_res = notice_query_res;
    this.come2class_reward_p2p = come2class_reward_p2p;
    this.voice_read_start_broadcast = voice_read_start_broadcast;
    this.voice_read_stop_broadcast = voice_read_stop_broadcast;
    this.voice_read_report_res = voice_read_report_res;
    this.vote_start_new_broadcast = vote_start_new_broadcast;
    this.voice_no_finish_p2p = voice_no_finish_p2p;
    this.vote_no_finish_p2p = vote_no_finish_p2p;
    this.read_sentence_start_broadcast = read_sentence_start_broadcast;
    this.read_sentence_stop_broadcast = read_sentence_stop_broadcast;
    this.vote_rank_group_res = vote_rank_group_res;
    this.sentence_no_finish_p2p = sentence_no_finish_p2p;
    this.get_forbid_chat_time_res = get_forbid_chat_time_res;
    this.join_rtc_room_res = join_rtc_room_res;
    this.join_rtc_room_broadcast = join_rtc_room_broadcast;
    this.change_rtc_room_window_list_broadcast = change_rtc_room_window_list_broadcast;
    this.forbid_mic_all_broadcast = forbid_mic_all_broadcast;
    this.stand_out_window_move_broadcast = stand_out_window_move_broadcast;
    this.forbid_rtc_mic_broadcast = forbid_rtc_mic_broadcast;
    this.forbid_rct_video_broadcast = forbid_rct_video_broadcast;
    this.set_media_status_broadcast = set_media_status_broadcast;
    this.get_media_status_location_res = get_media_status_location_res;
    this.media_location_change_broadcast = media_location_change_broadcast;
    this.questionnaire_broadcast = questionnaire_broadcast;
    this.questionnaire_answer_res = questionnaire_answer_res;
    this.send_special_award_broadcast = send_special_award_broadcast;
    this.public_class_start_stage_up_broadcast = public_class_start_stage_up_broadcast;
    this.public_class_pick_hands_up_user_to_stage_p2p = public_class_pick_hands_up_user_to_stage_p2p;
    this.public_class_user_stage_up_broadcast = public_class_user_stage_up_broadcast;
    this.public_class_let_user_stage_down_broadcast = public_class_let_user_stage_down_broadcast;
    this.public_class_stop_stage_up_broadcast = public_class_stop_stage_up_broadcast;
    this.ready_to_start_class_broadcast = ready_to_start_class_broadcast;
    this.asistant_stage_up_broadcast = asistant_stage_up_broadcast;
    this.asistant_stage_down_broadcast = asistant_stage_down_broadcast;
    this.query_asistant_stage_status_res = query_asistant_stage_status_res;
    this.lottery_broadcast = lottery_broadcast;
    this.sys_push_commodity_p2p = sys_push_commodity_p2p;
    this.hash = hash;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.join_room = join_room;
    builder.re_join = re_join;
    builder.pencil_broadcast = pencil_broadcast;
    builder.stage_up_p2p = stage_up_p2p;
    builder.count_down_start_broadcast = count_down_start_broadcast;
    builder.vote_stop_res = vote_stop_res;
    builder.vote_stop_broadcast = vote_stop_broadcast;
    builder.chat_res = chat_res;
    builder.chat_broadcast = chat_broadcast;
    builder.stage_down_p2p = stage_down_p2p;
    builder.vote_submit_res = vote_submit_res;
    builder.get_ppt_info = get_ppt_info;
    builder.reward_query_res = reward_query_res;
    builder.get_live_info = get_live_info;
    builder.get_user_list = get_user_list;
    builder.contest_query_res = contest_query_res;
    builder.stage_up_broadcast = stage_up_broadcast;
    builder.contest_submit_res = contest_submit_res;
    builder.change_ppt_page_res = change_ppt_page_res;
    builder.get_forbid_list_res = get_forbid_list_res;
    builder.get_pencil_list = get_pencil_list;
    builder.grant_privilege_p2p = grant_privilege_p2p;
    builder.grant_privilege_res = grant_privilege_res;
    builder.count_down_start_res = count_down_start_res;
    builder.revoke_privilege_p2p = revoke_privilege_p2p;
    builder.revoke_privilege_res = revoke_privilege_res;
    builder.forbid_chat = forbid_chat;
    builder.vote_start_broadcast = vote_start_broadcast;
    builder.reward_individual_p2p = reward_individual_p2p;
    builder.chat_control_broadcast = chat_control_broadcast;
    builder.live_status_change = live_status_change;
    builder.contest_open_res = contest_open_res;
    builder.contest_close_broadcast = contest_close_broadcast;
    builder.get_stage_user_list_res = get_stage_user_list_res;
    builder.count_down_end_broadcast = count_down_end_broadcast;
    builder.contest_submit_broadcast = contest_submit_broadcast;
    builder.change_ppt_page_broadcast = change_ppt_page_broadcast;
    builder.reward_everyone_broadcast = reward_everyone_broadcast;
    builder.stage_notification_broadcast = stage_notification_broadcast;
    builder.grant_privilege_broadcast = grant_privilege_broadcast;
    builder.revoke_privilege_broadcast = revoke_privilege_broadcast;
    builder.user_list_change = user_list_change;
    builder.reward_individual_broadcast = reward_individual_broadcast;
    builder.get_chat_record_res = get_chat_record_res;
    builder.change_media_status_broadcast = change_media_status_broadcast;
    builder.add_board_pencil_broadcast = add_board_pencil_broadcast;
    builder.change_board_broadcast = change_board_broadcast;
    builder.get_board_pencil_list_res = get_board_pencil_list_res;
    builder.get_forbid_list_with_info_res = get_forbid_list_with_info_res;
    builder.get_live_config_res = get_live_config_res;
    builder.get_teacher_online_list_res = get_teacher_online_list_res;
    builder.notice_publish_broadcast = notice_publish_broadcast;
    builder.notice_query_res = notice_query_res;
    builder.come2class_reward_p2p = come2class_reward_p2p;
    builder.voice_read_start_broadcast = voice_read_start_broadcast;
    builder.voice_read_stop_broadcast = voice_read_stop_broadcast;
    builder.voice_read_report_res = voice_read_report_res;
    builder.vote_start_new_broadcast = vote_start_new_broadcast;
    builder.voice_no_finish_p2p = voice_no_finish_p2p;
    builder.vote_no_finish_p2p = vote_no_finish_p2p;
    builder.read_sentence_start_broadcast = read_sentence_start_broadcast;
    builder.read_sentence_stop_broadcast = read_sentence_stop_broadcast;
    builder.vote_rank_group_res = vote_rank_group_res;
    builder.sentence_no_finish_p2p = sentence_no_finish_p2p;
    builder.get_forbid_chat_time_res = get_forbid_chat_time_res;
    builder.join_rtc_room_res = join_rtc_room_res;
    builder.join_rtc_room_broadcast = join_rtc_room_broadcast;
    builder.change_rtc_room_window_list_broadcast = change_rtc_room_window_list_broadcast;
    builder.forbid_mic_all_broadcast = forbid_mic_all_broadcast;
    builder.stand_out_window_move_broadcast = stand_out_window_move_broadcast;
    builder.forbid_rtc_mic_broadcast = forbid_rtc_mic_broadcast;
    builder.forbid_rct_video_broadcast = forbid_rct_video_broadcast;
    builder.set_media_status_broadcast = set_media_status_broadcast;
    builder.get_media_status_location_res = get_media_status_location_res;
    builder.media_location_change_broadcast = media_location_change_broadcast;
    builder.questionnaire_broadcast = questionnaire_broadcast;
    builder.questionnaire_answer_res = questionnaire_answer_res;
    builder.send_special_award_broadcast = send_special_award_broadcast;
    builder.public_class_start_stage_up_broadcast = public_class_start_stage_up_broadcast;
    builder.public_class_pick_hands_up_user_to_stage_p2p = public_class_pick_hands_up_user_to_stage_p2p;
    builder.public_class_user_stage_up_broadcast = public_class_user_stage_up_broadcast;
    builder.public_class_let_user_stage_down_broadcast = public_class_let_user_stage_down_broadcast;
    builder.public_class_stop_stage_up_broadcast = public_class_stop_stage_up_broadcast;
    builder.ready_to_start_class_broadcast = ready_to_start_class_broadcast;
    builder.asistant_stage_up_broadcast = asistant_stage_up_broadcast;
    builder.asistant_stage_down_broadcast = asistant_stage_down_broadcast;
    builder.query_asistant_stage_status_res = query_asistant_stage_status_res;
    builder.lottery_broadcast = lottery_broadcast;
    builder.sys_push_commodity_p2p = sys_push_commodity_p2p;
    builder.hash = hash;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseMessage)) return false;
    ResponseMessage o = (ResponseMessage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(join_room, o.join_room)
        && Internal.equals(re_join, o.re_join)
        && Internal.equals(pencil_broadcast, o.pencil_broadcast)
        && Internal.equals(stage_up_p2p, o.stage_up_p2p)
        && Internal.equals(count_down_start_broadcast, o.count_down_start_broadcast)
        && Internal.equals(vote_stop_res, o.vote_stop_res)
        && Internal.equals(vote_stop_broadcast, o.vote_stop_broadcast)
        && Internal.equals(chat_res, o.chat_res)
        && Internal.equals(chat_broadcast, o.chat_broadcast)
        && Internal.equals(stage_down_p2p, o.stage_down_p2p)
        && Internal.equals(vote_submit_res, o.vote_submit_res)
        && Internal.equals(get_ppt_info, o.get_ppt_info)
        && Internal.equals(reward_query_res, o.reward_query_res)
        && Internal.equals(get_live_info, o.get_live_info)
        && Internal.equals(get_user_list, o.get_user_list)
        && Internal.equals(contest_query_res, o.contest_query_res)
        && Internal.equals(stage_up_broadcast, o.stage_up_broadcast)
        && Internal.equals(contest_submit_res, o.contest_submit_res)
        && Internal.equals(change_ppt_page_res, o.change_ppt_page_res)
        && Internal.equals(get_forbid_list_res, o.get_forbid_list_res)
        && Internal.equals(get_pencil_list, o.get_pencil_list)
        && Internal.equals(grant_privilege_p2p, o.grant_privilege_p2p)
        && Internal.equals(grant_privilege_res, o.grant_privilege_res)
        && Internal.equals(count_down_start_res, o.count_down_start_res)
        && Internal.equals(revoke_privilege_p2p, o.revoke_privilege_p2p)
        && Internal.equals(revoke_privilege_res, o.revoke_privilege_res)
        && Internal.equals(forbid_chat, o.forbid_chat)
        && Internal.equals(vote_start_broadcast, o.vote_start_broadcast)
        && Internal.equals(reward_individual_p2p, o.reward_individual_p2p)
        && Internal.equals(chat_control_broadcast, o.chat_control_broadcast)
        && Internal.equals(live_status_change, o.live_status_change)
        && Internal.equals(contest_open_res, o.contest_open_res)
        && Internal.equals(contest_close_broadcast, o.contest_close_broadcast)
        && Internal.equals(get_stage_user_list_res, o.get_stage_user_list_res)
        && Internal.equals(count_down_end_broadcast, o.count_down_end_broadcast)
        && Internal.equals(contest_submit_broadcast, o.contest_submit_broadcast)
        && Internal.equals(change_ppt_page_broadcast, o.change_ppt_page_broadcast)
        && Internal.equals(reward_everyone_broadcast, o.reward_everyone_broadcast)
        && Internal.equals(stage_notification_broadcast, o.stage_notification_broadcast)
        && Internal.equals(grant_privilege_broadcast, o.grant_privilege_broadcast)
        && Internal.equals(revoke_privilege_broadcast, o.revoke_privilege_broadcast)
        && Internal.equals(user_list_change, o.user_list_change)
        && Internal.equals(reward_individual_broadcast, o.reward_individual_broadcast)
        && Internal.equals(get_chat_record_res, o.get_chat_record_res)
        && Internal.equals(change_media_status_broadcast, o.change_media_status_broadcast)
        && Internal.equals(add_board_pencil_broadcast, o.add_board_pencil_broadcast)
        && Internal.equals(change_board_broadcast, o.change_board_broadcast)
        && Internal.equals(get_board_pencil_list_res, o.get_board_pencil_list_res)
        && Internal.equals(get_forbid_list_with_info_res, o.get_forbid_list_with_info_res)
        && Internal.equals(get_live_config_res, o.get_live_config_res)
        && Internal.equals(get_teacher_online_list_res, o.get_teacher_online_list_res)
        && Internal.equals(notice_publish_broadcast, o.notice_publish_broadcast)
        && Internal.equals(notice_query_res, o.notice_query_res)
        && Internal.equals(come2class_reward_p2p, o.come2class_reward_p2p)
        && Internal.equals(voice_read_start_broadcast, o.voice_read_start_broadcast)
        && Internal.equals(voice_read_stop_broadcast, o.voice_read_stop_broadcast)
        && Internal.equals(voice_read_report_res, o.voice_read_report_res)
        && Internal.equals(vote_start_new_broadcast, o.vote_start_new_broadcast)
        && Internal.equals(voice_no_finish_p2p, o.voice_no_finish_p2p)
        && Internal.equals(vote_no_finish_p2p, o.vote_no_finish_p2p)
        && Internal.equals(read_sentence_start_broadcast, o.read_sentence_start_broadcast)
        && Internal.equals(read_sentence_stop_broadcast, o.read_sentence_stop_broadcast)
        && Internal.equals(vote_rank_group_res, o.vote_rank_group_res)
        && Internal.equals(sentence_no_finish_p2p, o.sentence_no_finish_p2p)
        && Internal.equals(get_forbid_chat_time_res, o.get_forbid_chat_time_res)
        && Internal.equals(join_rtc_room_res, o.join_rtc_room_res)
        && Internal.equals(join_rtc_room_broadcast, o.join_rtc_room_broadcast)
        && Internal.equals(change_rtc_room_window_list_broadcast, o.change_rtc_room_window_list_broadcast)
        && Internal.equals(forbid_mic_all_broadcast, o.forbid_mic_all_broadcast)
        && Internal.equals(stand_out_window_move_broadcast, o.stand_out_window_move_broadcast)
        && Internal.equals(forbid_rtc_mic_broadcast, o.forbid_rtc_mic_broadcast)
        && Internal.equals(forbid_rct_video_broadcast, o.forbid_rct_video_broadcast)
        && Internal.equals(set_media_status_broadcast, o.set_media_status_broadcast)
        && Internal.equals(get_media_status_location_res, o.get_media_status_location_res)
        && Internal.equals(media_location_change_broadcast, o.media_location_change_broadcast)
        && Internal.equals(questionnaire_broadcast, o.questionnaire_broadcast)
        && Internal.equals(questionnaire_answer_res, o.questionnaire_answer_res)
        && Internal.equals(send_special_award_broadcast, o.send_special_award_broadcast)
        && Internal.equals(public_class_start_stage_up_broadcast, o.public_class_start_stage_up_broadcast)
        && Internal.equals(public_class_pick_hands_up_user_to_stage_p2p, o.public_class_pick_hands_up_user_to_stage_p2p)
        && Internal.equals(public_class_user_stage_up_broadcast, o.public_class_user_stage_up_broadcast)
        && Internal.equals(public_class_let_user_stage_down_broadcast, o.public_class_let_user_stage_down_broadcast)
        && Internal.equals(public_class_stop_stage_up_broadcast, o.public_class_stop_stage_up_broadcast)
        && Internal.equals(ready_to_start_class_broadcast, o.ready_to_start_class_broadcast)
        && Internal.equals(asistant_stage_up_broadcast, o.asistant_stage_up_broadcast)
        && Internal.equals(asistant_stage_down_broadcast, o.asistant_stage_down_broadcast)
        && Internal.equals(query_asistant_stage_status_res, o.query_asistant_stage_status_res)
        && Internal.equals(lottery_broadcast, o.lottery_broadcast)
        && Internal.equals(sys_push_commodity_p2p, o.sys_push_commodity_p2p)
        && Internal.equals(hash, o.hash);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (join_room != null ? join_room.hashCode() : 0);
      result = result * 37 + (re_join != null ? re_join.hashCode() : 0);
      result = result * 37 + (pencil_broadcast != null ? pencil_broadcast.hashCode() : 0);
      result = result * 37 + (stage_up_p2p != null ? stage_up_p2p.hashCode() : 0);
      result = result * 37 + (count_down_start_broadcast != null ? count_down_start_broadcast.hashCode() : 0);
      result = result * 37 + (vote_stop_res != null ? vote_stop_res.hashCode() : 0);
      result = result * 37 + (vote_stop_broadcast != null ? vote_stop_broadcast.hashCode() : 0);
      result = result * 37 + (chat_res != null ? chat_res.hashCode() : 0);
      result = result * 37 + (chat_broadcast != null ? chat_broadcast.hashCode() : 0);
      result = result * 37 + (stage_down_p2p != null ? stage_down_p2p.hashCode() : 0);
      result = result * 37 + (vote_submit_res != null ? vote_submit_res.hashCode() : 0);
      result = result * 37 + (get_ppt_info != null ? get_ppt_info.hashCode() : 0);
      result = result * 37 + (reward_query_res != null ? reward_query_res.hashCode() : 0);
      result = result * 37 + (get_live_info != null ? get_live_info.hashCode() : 0);
      result = result * 37 + (get_user_list != null ? get_user_list.hashCode() : 0);
      result = result * 37 + (contest_query_res != null ? contest_query_res.hashCode() : 0);
      result = result * 37 + (stage_up_broadcast != null ? stage_up_broadcast.hashCode() : 0);
      result = result * 37 + (contest_submit_res != null ? contest_submit_res.hashCode() : 0);
      result = result * 37 + (change_ppt_page_res != null ? change_ppt_page_res.hashCode() : 0);
      result = result * 37 + (get_forbid_list_res != null ? get_forbid_list_res.hashCode() : 0);
      result = result * 37 + (get_pencil_list != null ? get_pencil_list.hashCode() : 0);
      result = result * 37 + (grant_privilege_p2p != null ? grant_privilege_p2p.hashCode() : 0);
      result = result * 37 + (grant_privilege_res != null ? grant_privilege_res.hashCode() : 0);
      result = result * 37 + (count_down_start_res != null ? count_down_start_res.hashCode() : 0);
      result = result * 37 + (revoke_privilege_p2p != null ? revoke_privilege_p2p.hashCode() : 0);
      result = result * 37 + (revoke_privilege_res != null ? revoke_privilege_res.hashCode() : 0);
      result = result * 37 + (forbid_chat != null ? forbid_chat.hashCode() : 0);
      result = result * 37 + (vote_start_broadcast != null ? vote_start_broadcast.hashCode() : 0);
      result = result * 37 + (reward_individual_p2p != null ? reward_individual_p2p.hashCode() : 0);
      result = result * 37 + (chat_control_broadcast != null ? chat_control_broadcast.hashCode() : 0);
      result = result * 37 + (live_status_change != null ? live_status_change.hashCode() : 0);
      result = result * 37 + (contest_open_res != null ? contest_open_res.hashCode() : 0);
      result = result * 37 + (contest_close_broadcast != null ? contest_close_broadcast.hashCode() : 0);
      result = result * 37 + (get_stage_user_list_res != null ? get_stage_user_list_res.hashCode() : 0);
      result = result * 37 + (count_down_end_broadcast != null ? count_down_end_broadcast.hashCode() : 0);
      result = result * 37 + (contest_submit_broadcast != null ? contest_submit_broadcast.hashCode() : 0);
      result = result * 37 + (change_ppt_page_broadcast != null ? change_ppt_page_broadcast.hashCode() : 0);
      result = result * 37 + (reward_everyone_broadcast != null ? reward_everyone_broadcast.hashCode() : 0);
      result = result * 37 + (stage_notification_broadcast != null ? stage_notification_broadcast.hashCode() : 0);
      result = result * 37 + (grant_privilege_broadcast != null ? grant_privilege_broadcast.hashCode() : 0);
      result = result * 37 + (revoke_privilege_broadcast != null ? revoke_privilege_broadcast.hashCode() : 0);
      result = result * 37 + (user_list_change != null ? user_list_change.hashCode() : 0);
      result = result * 37 + (reward_individual_broadcast != null ? reward_individual_broadcast.hashCode() : 0);
      result = result * 37 + (get_chat_record_res != null ? get_chat_record_res.hashCode() : 0);
      result = result * 37 + (change_media_status_broadcast != null ? change_media_status_broadcast.hashCode() : 0);
      result = result * 37 + (add_board_pencil_broadcast != null ? add_board_pencil_broadcast.hashCode() : 0);
      result = result * 37 + (change_board_broadcast != null ? change_board_broadcast.hashCode() : 0);
      result = result * 37 + (get_board_pencil_list_res != null ? get_board_pencil_list_res.hashCode() : 0);
      result = result * 37 + (get_forbid_list_with_info_res != null ? get_forbid_list_with_info_res.hashCode() : 0);
      result = result * 37 + (get_live_config_res != null ? get_live_config_res.hashCode() : 0);
      result = result * 37 + (get_teacher_online_list_res != null ? get_teacher_online_list_res.hashCode() : 0);
      result = result * 37 + (notice_publish_broadcast != null ? notice_publish_broadcast.hashCode() : 0);
      result = result * 37 + (notice_query_res != null ? notice_query_res.hashCode() : 0);
      result = result * 37 + (come2class_reward_p2p != null ? come2class_reward_p2p.hashCode() : 0);
      result = result * 37 + (voice_read_start_broadcast != null ? voice_read_start_broadcast.hashCode() : 0);
      result = result * 37 + (voice_read_stop_broadcast != null ? voice_read_stop_broadcast.hashCode() : 0);
      result = result * 37 + (voice_read_report_res != null ? voice_read_report_res.hashCode() : 0);
      result = result * 37 + (vote_start_new_broadcast != null ? vote_start_new_broadcast.hashCode() : 0);
      result = result * 37 + (voice_no_finish_p2p != null ? voice_no_finish_p2p.hashCode() : 0);
      result = result * 37 + (vote_no_finish_p2p != null ? vote_no_finish_p2p.hashCode() : 0);
      result = result * 37 + (read_sentence_start_broadcast != null ? read_sentence_start_broadcast.hashCode() : 0);
      result = result * 37 + (read_sentence_stop_broadcast != null ? read_sentence_stop_broadcast.hashCode() : 0);
      result = result * 37 + (vote_rank_group_res != null ? vote_rank_group_res.hashCode() : 0);
      result = result * 37 + (sentence_no_finish_p2p != null ? sentence_no_finish_p2p.hashCode() : 0);
      result = result * 37 + (get_forbid_chat_time_res != null ? get_forbid_chat_time_res.hashCode() : 0);
      result = result * 37 + (join_rtc_room_res != null ? join_rtc_room_res.hashCode() : 0);
      result = result * 37 + (join_rtc_room_broadcast != null ? join_rtc_room_broadcast.hashCode() : 0);
      result = result * 37 + (change_rtc_room_window_list_broadcast != null ? change_rtc_room_window_list_broadcast.hashCode() : 0);
      result = result * 37 + (forbid_mic_all_broadcast != null ? forbid_mic_all_broadcast.hashCode() : 0);
      result = result * 37 + (stand_out_window_move_broadcast != null ? stand_out_window_move_broadcast.hashCode() : 0);
      result = result * 37 + (forbid_rtc_mic_broadcast != null ? forbid_rtc_mic_broadcast.hashCode() : 0);
      result = result * 37 + (forbid_rct_video_broadcast != null ? forbid_rct_video_broadcast.hashCode() : 0);
      result = result * 37 + (set_media_status_broadcast != null ? set_media_status_broadcast.hashCode() : 0);
      result = result * 37 + (get_media_status_location_res != null ? get_media_status_location_res.hashCode() : 0);
      result = result * 37 + (media_location_change_broadcast != null ? media_location_change_broadcast.hashCode() : 0);
      result = result * 37 + (questionnaire_broadcast != null ? questionnaire_broadcast.hashCode() : 0);
      result = result * 37 + (questionnaire_answer_res != null ? questionnaire_answer_res.hashCode() : 0);
      result = result * 37 + (send_special_award_broadcast != null ? send_special_award_broadcast.hashCode() : 0);
      result = result * 37 + (public_class_start_stage_up_broadcast != null ? public_class_start_stage_up_broadcast.hashCode() : 0);
      result = result * 37 + (public_class_pick_hands_up_user_to_stage_p2p != null ? public_class_pick_hands_up_user_to_stage_p2p.hashCode() : 0);
      result = result * 37 + (public_class_user_stage_up_broadcast != null ? public_class_user_stage_up_broadcast.hashCode() : 0);
      result = result * 37 + (public_class_let_user_stage_down_broadcast != null ? public_class_let_user_stage_down_broadcast.hashCode() : 0);
      result = result * 37 + (public_class_stop_stage_up_broadcast != null ? public_class_stop_stage_up_broadcast.hashCode() : 0);
      result = result * 37 + (ready_to_start_class_broadcast != null ? ready_to_start_class_broadcast.hashCode() : 0);
      result = result * 37 + (asistant_stage_up_broadcast != null ? asistant_stage_up_broadcast.hashCode() : 0);
      result = result * 37 + (asistant_stage_down_broadcast != null ? asistant_stage_down_broadcast.hashCode() : 0);
      result = result * 37 + (query_asistant_stage_status_res != null ? query_asistant_stage_status_res.hashCode() : 0);
      result = result * 37 + (lottery_broadcast != null ? lottery_broadcast.hashCode() : 0);
      result = result * 37 + (sys_push_commodity_p2p != null ? sys_push_commodity_p2p.hashCode() : 0);
      result = result * 37 + (hash != null ? hash.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (join_room != null) builder.append(", join_room=").append(join_room);
    if (re_join != null) builder.append(", re_join=").append(re_join);
    if (pencil_broadcast != null) builder.append(", pencil_broadcast=").append(pencil_broadcast);
    if (stage_up_p2p != null) builder.append(", stage_up_p2p=").append(stage_up_p2p);
    if (count_down_start_broadcast != null) builder.append(", count_down_start_broadcast=").append(count_down_start_broadcast);
    if (vote_stop_res != null) builder.append(", vote_stop_res=").append(vote_stop_res);
    if (vote_stop_broadcast != null) builder.append(", vote_stop_broadcast=").append(vote_stop_broadcast);
    if (chat_res != null) builder.append(", chat_res=").append(chat_res);
    if (chat_broadcast != null) builder.append(", chat_broadcast=").append(chat_broadcast);
    if (stage_down_p2p != null) builder.append(", stage_down_p2p=").append(stage_down_p2p);
    if (vote_submit_res != null) builder.append(", vote_submit_res=").append(vote_submit_res);
    if (get_ppt_info != null) builder.append(", get_ppt_info=").append(get_ppt_info);
    if (reward_query_res != null) builder.append(", reward_query_res=").append(reward_query_res);
    if (get_live_info != null) builder.append(", get_live_info=").append(get_live_info);
    if (get_user_list != null) builder.append(", get_user_list=").append(get_user_list);
    if (contest_query_res != null) builder.append(", contest_query_res=").append(contest_query_res);
    if (stage_up_broadcast != null) builder.append(", stage_up_broadcast=").append(stage_up_broadcast);
    if (contest_submit_res != null) builder.append(", contest_submit_res=").append(contest_submit_res);
    if (change_ppt_page_res != null) builder.append(", change_ppt_page_res=").append(change_ppt_page_res);
    if (get_forbid_list_res != null) builder.append(", get_forbid_list_res=").append(get_forbid_list_res);
    if (get_pencil_list != null) builder.append(", get_pencil_list=").append(get_pencil_list);
    if (grant_privilege_p2p != null) builder.append(", grant_privilege_p2p=").append(grant_privilege_p2p);
    if (grant_privilege_res != null) builder.append(", grant_privilege_res=").append(grant_privilege_res);
    if (count_down_start_res != null) builder.append(", count_down_start_res=").append(count_down_start_res);
    if (revoke_privilege_p2p != null) builder.append(", revoke_privilege_p2p=").append(revoke_privilege_p2p);
    if (revoke_privilege_res != null) builder.append(", revoke_privilege_res=").append(revoke_privilege_res);
    if (forbid_chat != null) builder.append(", forbid_chat=").append(forbid_chat);
    if (vote_start_broadcast != null) builder.append(", vote_start_broadcast=").append(vote_start_broadcast);
    if (reward_individual_p2p != null) builder.append(", reward_individual_p2p=").append(reward_individual_p2p);
    if (chat_control_broadcast != null) builder.append(", chat_control_broadcast=").append(chat_control_broadcast);
    if (live_status_change != null) builder.append(", live_status_change=").append(live_status_change);
    if (contest_open_res != null) builder.append(", contest_open_res=").append(contest_open_res);
    if (contest_close_broadcast != null) builder.append(", contest_close_broadcast=").append(contest_close_broadcast);
    if (get_stage_user_list_res != null) builder.append(", get_stage_user_list_res=").append(get_stage_user_list_res);
    if (count_down_end_broadcast != null) builder.append(", count_down_end_broadcast=").append(count_down_end_broadcast);
    if (contest_submit_broadcast != null) builder.append(", contest_submit_broadcast=").append(contest_submit_broadcast);
    if (change_ppt_page_broadcast != null) builder.append(", change_ppt_page_broadcast=").append(change_ppt_page_broadcast);
    if (reward_everyone_broadcast != null) builder.append(", reward_everyone_broadcast=").append(reward_everyone_broadcast);
    if (stage_notification_broadcast != null) builder.append(", stage_notification_broadcast=").append(stage_notification_broadcast);
    if (grant_privilege_broadcast != null) builder.append(", grant_privilege_broadcast=").append(grant_privilege_broadcast);
    if (revoke_privilege_broadcast != null) builder.append(", revoke_privilege_broadcast=").append(revoke_privilege_broadcast);
    if (user_list_change != null) builder.append(", user_list_change=").append(user_list_change);
    if (reward_individual_broadcast != null) builder.append(", reward_individual_broadcast=").append(reward_individual_broadcast);
    if (get_chat_record_res != null) builder.append(", get_chat_record_res=").append(get_chat_record_res);
    if (change_media_status_broadcast != null) builder.append(", change_media_status_broadcast=").append(change_media_status_broadcast);
    if (add_board_pencil_broadcast != null) builder.append(", add_board_pencil_broadcast=").append(add_board_pencil_broadcast);
    if (change_board_broadcast != null) builder.append(", change_board_broadcast=").append(change_board_broadcast);
    if (get_board_pencil_list_res != null) builder.append(", get_board_pencil_list_res=").append(get_board_pencil_list_res);
    if (get_forbid_list_with_info_res != null) builder.append(", get_forbid_list_with_info_res=").append(get_forbid_list_with_info_res);
    if (get_live_config_res != null) builder.append(", get_live_config_res=").append(get_live_config_res);
    if (get_teacher_online_list_res != null) builder.append(", get_teacher_online_list_res=").append(get_teacher_online_list_res);
    if (notice_publish_broadcast != null) builder.append(", notice_publish_broadcast=").append(notice_publish_broadcast);
    if (notice_query_res != null) builder.append(", notice_query_res=").append(notice_query_res);
    if (come2class_reward_p2p != null) builder.append(", come2class_reward_p2p=").append(come2class_reward_p2p);
    if (voice_read_start_broadcast != null) builder.append(", voice_read_start_broadcast=").append(voice_read_start_broadcast);
    if (voice_read_stop_broadcast != null) builder.append(", voice_read_stop_broadcast=").append(voice_read_stop_broadcast);
    if (voice_read_report_res != null) builder.append(", voice_read_report_res=").append(voice_read_report_res);
    if (vote_start_new_broadcast != null) builder.append(", vote_start_new_broadcast=").append(vote_start_new_broadcast);
    if (voice_no_finish_p2p != null) builder.append(", voice_no_finish_p2p=").append(voice_no_finish_p2p);
    if (vote_no_finish_p2p != null) builder.append(", vote_no_finish_p2p=").append(vote_no_finish_p2p);
    if (read_sentence_start_broadcast != null) builder.append(", read_sentence_start_broadcast=").append(read_sentence_start_broadcast);
    if (read_sentence_stop_broadcast != null) builder.append(", read_sentence_stop_broadcast=").append(read_sentence_stop_broadcast);
    if (vote_rank_group_res != null) builder.append(", vote_rank_group_res=").append(vote_rank_group_res);
    if (sentence_no_finish_p2p != null) builder.append(", sentence_no_finish_p2p=").append(sentence_no_finish_p2p);
    if (get_forbid_chat_time_res != null) builder.append(", get_forbid_chat_time_res=").append(get_forbid_chat_time_res);
    if (join_rtc_room_res != null) builder.append(", join_rtc_room_res=").append(join_rtc_room_res);
    if (join_rtc_room_broadcast != null) builder.append(", join_rtc_room_broadcast=").append(join_rtc_room_broadcast);
    if (change_rtc_room_window_list_broadcast != null) builder.append(", change_rtc_room_window_list_broadcast=").append(change_rtc_room_window_list_broadcast);
    if (forbid_mic_all_broadcast != null) builder.append(", forbid_mic_all_broadcast=").append(forbid_mic_all_broadcast);
    if (stand_out_window_move_broadcast != null) builder.append(", stand_out_window_move_broadcast=").append(stand_out_window_move_broadcast);
    if (forbid_rtc_mic_broadcast != null) builder.append(", forbid_rtc_mic_broadcast=").append(forbid_rtc_mic_broadcast);
    if (forbid_rct_video_broadcast != null) builder.append(", forbid_rct_video_broadcast=").append(forbid_rct_video_broadcast);
    if (set_media_status_broadcast != null) builder.append(", set_media_status_broadcast=").append(set_media_status_broadcast);
    if (get_media_status_location_res != null) builder.append(", get_media_status_location_res=").append(get_media_status_location_res);
    if (media_location_change_broadcast != null) builder.append(", media_location_change_broadcast=").append(media_location_change_broadcast);
    if (questionnaire_broadcast != null) builder.append(", questionnaire_broadcast=").append(questionnaire_broadcast);
    if (questionnaire_answer_res != null) builder.append(", questionnaire_answer_res=").append(questionnaire_answer_res);
    if (send_special_award_broadcast != null) builder.append(", send_special_award_broadcast=").append(send_special_award_broadcast);
    if (public_class_start_stage_up_broadcast != null) builder.append(", public_class_start_stage_up_broadcast=").append(public_class_start_stage_up_broadcast);
    if (public_class_pick_hands_up_user_to_stage_p2p != null) builder.append(", public_class_pick_hands_up_user_to_stage_p2p=").append(public_class_pick_hands_up_user_to_stage_p2p);
    if (public_class_user_stage_up_broadcast != null) builder.append(", public_class_user_stage_up_broadcast=").append(public_class_user_stage_up_broadcast);
    if (public_class_let_user_stage_down_broadcast != null) builder.append(", public_class_let_user_stage_down_broadcast=").append(public_class_let_user_stage_down_broadcast);
    if (public_class_stop_stage_up_broadcast != null) builder.append(", public_class_stop_stage_up_broadcast=").append(public_class_stop_stage_up_broadcast);
    if (ready_to_start_class_broadcast != null) builder.append(", ready_to_start_class_broadcast=").append(ready_to_start_class_broadcast);
    if (asistant_stage_up_broadcast != null) builder.append(", asistant_stage_up_broadcast=").append(asistant_stage_up_broadcast);
    if (asistant_stage_down_broadcast != null) builder.append(", asistant_stage_down_broadcast=").append(asistant_stage_down_broadcast);
    if (query_asistant_stage_status_res != null) builder.append(", query_asistant_stage_status_res=").append(query_asistant_stage_status_res);
    if (lottery_broadcast != null) builder.append(", lottery_broadcast=").append(lottery_broadcast);
    if (sys_push_commodity_p2p != null) builder.append(", sys_push_commodity_p2p=").append(sys_push_commodity_p2p);
    if (hash != null) builder.append(", hash=").append(hash);
    return builder.replace(0, 2, "ResponseMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResponseMessage, Builder> {
    public ResponseMessage.JoinRoom join_room;

    public ResponseMessage.ReJoin re_join;

    public Pencil pencil_broadcast;

    public StageP2P stage_up_p2p;

    public CountDown count_down_start_broadcast;

    public ResponseMessage.VoteStopBroadcast vote_stop_res;

    public ResponseMessage.VoteStopBroadcast vote_stop_broadcast;

    public ResponseMessage.ChatRes chat_res;

    public Chat chat_broadcast;

    public StageP2P stage_down_p2p;

    public ResponseMessage.VoteSubmitRes vote_submit_res;

    public ResponseMessage.GetPptInfo get_ppt_info;

    public ResponseMessage.RewardQueryRes reward_query_res;

    public ResponseMessage.GetLiveInfo get_live_info;

    public ResponseMessage.GetUserList get_user_list;

    public Contest contest_query_res;

    public ResponseMessage.StageUpBroadcast stage_up_broadcast;

    public ResponseMessage.ContestSubmitRes contest_submit_res;

    public ChangePptPage change_ppt_page_res;

    public ResponseMessage.GetForbidListWithInfoRes get_forbid_list_res;

    public ResponseMessage.GetPencilList get_pencil_list;

    public Privilege grant_privilege_p2p;

    public Privilege grant_privilege_res;

    public CountDown count_down_start_res;

    public Privilege revoke_privilege_p2p;

    public Privilege revoke_privilege_res;

    public ForbidChat forbid_chat;

    public ResponseMessage.VoteStartBroadcast vote_start_broadcast;

    public RewardIndividual reward_individual_p2p;

    public ChatControl chat_control_broadcast;

    public ChangeLiveStatus live_status_change;

    public Contest contest_open_res;

    public Contest contest_close_broadcast;

    public ResponseMessage.GetStageUserListRes get_stage_user_list_res;

    public CountDown count_down_end_broadcast;

    public ResponseMessage.ContestSubmitRes contest_submit_broadcast;

    public ChangePptPage change_ppt_page_broadcast;

    public RewardEveryone reward_everyone_broadcast;

    public ResponseMessage.StageNotificationRes stage_notification_broadcast;

    public Privilege grant_privilege_broadcast;

    public Privilege revoke_privilege_broadcast;

    public ResponseMessage.UserListChangeBroadcast user_list_change;

    public RewardIndividual reward_individual_broadcast;

    public ResponseMessage.ChatRecord get_chat_record_res;

    public ChangeMediaStatus change_media_status_broadcast;

    public BoardPencil add_board_pencil_broadcast;

    public ChangeBoard change_board_broadcast;

    public ResponseMessage.GetBoardPencilRes get_board_pencil_list_res;

    public ResponseMessage.GetForbidListWithInfoRes get_forbid_list_with_info_res;

    public LiveConfig get_live_config_res;

    public ResponseMessage.GetTeacherOnlineList get_teacher_online_list_res;

    public Notice notice_publish_broadcast;

    public Notice notice_query_res;

    public ResponseMessage.Come2ClassReward come2class_reward_p2p;

    public VoiceRead voice_read_start_broadcast;

    public VoiceReadStop voice_read_stop_broadcast;

    public VoiceReadReport voice_read_report_res;

    public ResponseMessage.VoteStartNewBroadcast vote_start_new_broadcast;

    public VoiceRead voice_no_finish_p2p;

    public ResponseMessage.VoteStartBroadcast vote_no_finish_p2p;

    public ResponseMessage.ReadSentenceStartBroadcast read_sentence_start_broadcast;

    public ReadSentenceStop read_sentence_stop_broadcast;

    public ResponseMessage.VoteRank vote_rank_group_res;

    public ResponseMessage.ReadSentenceStartBroadcast sentence_no_finish_p2p;

    public ResponseMessage.GetForbidChatTimeRes get_forbid_chat_time_res;

    public ResponseMessage.JoinRtcRoomRes join_rtc_room_res;

    public ResponseMessage.JoinRtcRoomBroadcast join_rtc_room_broadcast;

    public ChangeRtcRoomWindowList change_rtc_room_window_list_broadcast;

    public ForbidMicAll forbid_mic_all_broadcast;

    public RtcRoomWindowLocation stand_out_window_move_broadcast;

    public ForbidRtcMic forbid_rtc_mic_broadcast;

    public ForbidRtcVideo forbid_rct_video_broadcast;

    public MediaStatus set_media_status_broadcast;

    public MediaStatusAndLocation get_media_status_location_res;

    public MediaLocation media_location_change_broadcast;

    public ResponseMessage.QuestionnaireBroadcast questionnaire_broadcast;

    public ResponseMessage.QuestionnaireAnswerRes questionnaire_answer_res;

    public ResponseMessage.SendSpecialAwardBroadcast send_special_award_broadcast;

    public PublicClassStartStageUp public_class_start_stage_up_broadcast;

    public ResponseMessage.PublicClassPickHandsUpUserToStageP2p public_class_pick_hands_up_user_to_stage_p2p;

    public ResponseMessage.PublicClassUserStageUpBroadcast public_class_user_stage_up_broadcast;

    public PublicClassLetUserStageDown public_class_let_user_stage_down_broadcast;

    public PublicClassStopStageUp public_class_stop_stage_up_broadcast;

    public ReadyToStartClass ready_to_start_class_broadcast;

    public ResponseMessage.AsistantStage asistant_stage_up_broadcast;

    public ResponseMessage.AsistantStage asistant_stage_down_broadcast;

    public ResponseMessage.QueryAsistantStageStatusRes query_asistant_stage_status_res;

    public ResponseMessage.LotteryBroadcast lottery_broadcast;

    public ResponseMessage.SysPushCommodity sys_push_commodity_p2p;

    public String hash;

    public Builder() {
    }

    public Builder join_room(ResponseMessage.JoinRoom join_room) {
      this.join_room = join_room;
      return this;
    }

    public Builder re_join(ResponseMessage.ReJoin re_join) {
      this.re_join = re_join;
      return this;
    }

    public Builder pencil_broadcast(Pencil pencil_broadcast) {
      this.pencil_broadcast = pencil_broadcast;
      return this;
    }

    public Builder stage_up_p2p(StageP2P stage_up_p2p) {
      this.stage_up_p2p = stage_up_p2p;
      return this;
    }

    public Builder count_down_start_broadcast(CountDown count_down_start_broadcast) {
      this.count_down_start_broadcast = count_down_start_broadcast;
      return this;
    }

    public Builder vote_stop_res(ResponseMessage.VoteStopBroadcast vote_stop_res) {
      this.vote_stop_res = vote_stop_res;
      return this;
    }

    public Builder vote_stop_broadcast(ResponseMessage.VoteStopBroadcast vote_stop_broadcast) {
      this.vote_stop_broadcast = vote_stop_broadcast;
      return this;
    }

    public Builder chat_res(ResponseMessage.ChatRes chat_res) {
      this.chat_res = chat_res;
      return this;
    }

    public Builder chat_broadcast(Chat chat_broadcast) {
      this.chat_broadcast = chat_broadcast;
      return this;
    }

    public Builder stage_down_p2p(StageP2P stage_down_p2p) {
      this.stage_down_p2p = stage_down_p2p;
      return this;
    }

    public Builder vote_submit_res(ResponseMessage.VoteSubmitRes vote_submit_res) {
      this.vote_submit_res = vote_submit_res;
      return this;
    }

    public Builder get_ppt_info(ResponseMessage.GetPptInfo get_ppt_info) {
      this.get_ppt_info = get_ppt_info;
      return this;
    }

    public Builder reward_query_res(ResponseMessage.RewardQueryRes reward_query_res) {
      this.reward_query_res = reward_query_res;
      return this;
    }

    public Builder get_live_info(ResponseMessage.GetLiveInfo get_live_info) {
      this.get_live_info = get_live_info;
      return this;
    }

    public Builder get_user_list(ResponseMessage.GetUserList get_user_list) {
      this.get_user_list = get_user_list;
      return this;
    }

    public Builder contest_query_res(Contest contest_query_res) {
      this.contest_query_res = contest_query_res;
      return this;
    }

    public Builder stage_up_broadcast(ResponseMessage.StageUpBroadcast stage_up_broadcast) {
      this.stage_up_broadcast = stage_up_broadcast;
      return this;
    }

    public Builder contest_submit_res(ResponseMessage.ContestSubmitRes contest_submit_res) {
      this.contest_submit_res = contest_submit_res;
      return this;
    }

    public Builder change_ppt_page_res(ChangePptPage change_ppt_page_res) {
      this.change_ppt_page_res = change_ppt_page_res;
      return this;
    }

    public Builder get_forbid_list_res(ResponseMessage.GetForbidListWithInfoRes get_forbid_list_res) {
      this.get_forbid_list_res = get_forbid_list_res;
      return this;
    }

    public Builder get_pencil_list(ResponseMessage.GetPencilList get_pencil_list) {
      this.get_pencil_list = get_pencil_list;
      return this;
    }

    public Builder grant_privilege_p2p(Privilege grant_privilege_p2p) {
      this.grant_privilege_p2p = grant_privilege_p2p;
      return this;
    }

    public Builder grant_privilege_res(Privilege grant_privilege_res) {
      this.grant_privilege_res = grant_privilege_res;
      return this;
    }

    public Builder count_down_start_res(CountDown count_down_start_res) {
      this.count_down_start_res = count_down_start_res;
      return this;
    }

    public Builder revoke_privilege_p2p(Privilege revoke_privilege_p2p) {
      this.revoke_privilege_p2p = revoke_privilege_p2p;
      return this;
    }

    public Builder revoke_privilege_res(Privilege revoke_privilege_res) {
      this.revoke_privilege_res = revoke_privilege_res;
      return this;
    }

    public Builder forbid_chat(ForbidChat forbid_chat) {
      this.forbid_chat = forbid_chat;
      return this;
    }

    public Builder vote_start_broadcast(ResponseMessage.VoteStartBroadcast vote_start_broadcast) {
      this.vote_start_broadcast = vote_start_broadcast;
      return this;
    }

    public Builder reward_individual_p2p(RewardIndividual reward_individual_p2p) {
      this.reward_individual_p2p = reward_individual_p2p;
      return this;
    }

    public Builder chat_control_broadcast(ChatControl chat_control_broadcast) {
      this.chat_control_broadcast = chat_control_broadcast;
      return this;
    }

    public Builder live_status_change(ChangeLiveStatus live_status_change) {
      this.live_status_change = live_status_change;
      return this;
    }

    public Builder contest_open_res(Contest contest_open_res) {
      this.contest_open_res = contest_open_res;
      return this;
    }

    public Builder contest_close_broadcast(Contest contest_close_broadcast) {
      this.contest_close_broadcast = contest_close_broadcast;
      return this;
    }

    public Builder get_stage_user_list_res(ResponseMessage.GetStageUserListRes get_stage_user_list_res) {
      this.get_stage_user_list_res = get_stage_user_list_res;
      return this;
    }

    public Builder count_down_end_broadcast(CountDown count_down_end_broadcast) {
      this.count_down_end_broadcast = count_down_end_broadcast;
      return this;
    }

    public Builder contest_submit_broadcast(ResponseMessage.ContestSubmitRes contest_submit_broadcast) {
      this.contest_submit_broadcast = contest_submit_broadcast;
      return this;
    }

    public Builder change_ppt_page_broadcast(ChangePptPage change_ppt_page_broadcast) {
      this.change_ppt_page_broadcast = change_ppt_page_broadcast;
      return this;
    }

    public Builder reward_everyone_broadcast(RewardEveryone reward_everyone_broadcast) {
      this.reward_everyone_broadcast = reward_everyone_broadcast;
      return this;
    }

    public Builder stage_notification_broadcast(ResponseMessage.StageNotificationRes stage_notification_broadcast) {
      this.stage_notification_broadcast = stage_notification_broadcast;
      return this;
    }

    public Builder grant_privilege_broadcast(Privilege grant_privilege_broadcast) {
      this.grant_privilege_broadcast = grant_privilege_broadcast;
      return this;
    }

    public Builder revoke_privilege_broadcast(Privilege revoke_privilege_broadcast) {
      this.revoke_privilege_broadcast = revoke_privilege_broadcast;
      return this;
    }

    public Builder user_list_change(ResponseMessage.UserListChangeBroadcast user_list_change) {
      this.user_list_change = user_list_change;
      return this;
    }

    public Builder reward_individual_broadcast(RewardIndividual reward_individual_broadcast) {
      this.reward_individual_broadcast = reward_individual_broadcast;
      return this;
    }

    public Builder get_chat_record_res(ResponseMessage.ChatRecord get_chat_record_res) {
      this.get_chat_record_res = get_chat_record_res;
      return this;
    }

    public Builder change_media_status_broadcast(ChangeMediaStatus change_media_status_broadcast) {
      this.change_media_status_broadcast = change_media_status_broadcast;
      return this;
    }

    public Builder add_board_pencil_broadcast(BoardPencil add_board_pencil_broadcast) {
      this.add_board_pencil_broadcast = add_board_pencil_broadcast;
      return this;
    }

    public Builder change_board_broadcast(ChangeBoard change_board_broadcast) {
      this.change_board_broadcast = change_board_broadcast;
      return this;
    }

    public Builder get_board_pencil_list_res(ResponseMessage.GetBoardPencilRes get_board_pencil_list_res) {
      this.get_board_pencil_list_res = get_board_pencil_list_res;
      return this;
    }

    public Builder get_forbid_list_with_info_res(ResponseMessage.GetForbidListWithInfoRes get_forbid_list_with_info_res) {
      this.get_forbid_list_with_info_res = get_forbid_list_with_info_res;
      return this;
    }

    public Builder get_live_config_res(LiveConfig get_live_config_res) {
      this.get_live_config_res = get_live_config_res;
      return this;
    }

    public Builder get_teacher_online_list_res(ResponseMessage.GetTeacherOnlineList get_teacher_online_list_res) {
      this.get_teacher_online_list_res = get_teacher_online_list_res;
      return this;
    }

    public Builder notice_publish_broadcast(Notice notice_publish_broadcast) {
      this.notice_publish_broadcast = notice_publish_broadcast;
      return this;
    }

    public Builder notice_query_res(Notice notice_query_res) {
      this.notice_query_res = notice_query_res;
      return this;
    }

    public Builder come2class_reward_p2p(ResponseMessage.Come2ClassReward come2class_reward_p2p) {
      this.come2class_reward_p2p = come2class_reward_p2p;
      return this;
    }

    public Builder voice_read_start_broadcast(VoiceRead voice_read_start_broadcast) {
      this.voice_read_start_broadcast = voice_read_start_broadcast;
      return this;
    }

    public Builder voice_read_stop_broadcast(VoiceReadStop voice_read_stop_broadcast) {
      this.voice_read_stop_broadcast = voice_read_stop_broadcast;
      return this;
    }

    public Builder voice_read_report_res(VoiceReadReport voice_read_report_res) {
      this.voice_read_report_res = voice_read_report_res;
      return this;
    }

    public Builder vote_start_new_broadcast(ResponseMessage.VoteStartNewBroadcast vote_start_new_broadcast) {
      this.vote_start_new_broadcast = vote_start_new_broadcast;
      return this;
    }

    public Builder voice_no_finish_p2p(VoiceRead voice_no_finish_p2p) {
      this.voice_no_finish_p2p = voice_no_finish_p2p;
      return this;
    }

    public Builder vote_no_finish_p2p(ResponseMessage.VoteStartBroadcast vote_no_finish_p2p) {
      this.vote_no_finish_p2p = vote_no_finish_p2p;
      return this;
    }

    public Builder read_sentence_start_broadcast(ResponseMessage.ReadSentenceStartBroadcast read_sentence_start_broadcast) {
      this.read_sentence_start_broadcast = read_sentence_start_broadcast;
      return this;
    }

    public Builder read_sentence_stop_broadcast(ReadSentenceStop read_sentence_stop_broadcast) {
      this.read_sentence_stop_broadcast = read_sentence_stop_broadcast;
      return this;
    }

    public Builder vote_rank_group_res(ResponseMessage.VoteRank vote_rank_group_res) {
      this.vote_rank_group_res = vote_rank_group_res;
      return this;
    }

    public Builder sentence_no_finish_p2p(ResponseMessage.ReadSentenceStartBroadcast sentence_no_finish_p2p) {
      this.sentence_no_finish_p2p = sentence_no_finish_p2p;
      return this;
    }

    public Builder get_forbid_chat_time_res(ResponseMessage.GetForbidChatTimeRes get_forbid_chat_time_res) {
      this.get_forbid_chat_time_res = get_forbid_chat_time_res;
      return this;
    }

    public Builder join_rtc_room_res(ResponseMessage.JoinRtcRoomRes join_rtc_room_res) {
      this.join_rtc_room_res = join_rtc_room_res;
      return this;
    }

    public Builder join_rtc_room_broadcast(ResponseMessage.JoinRtcRoomBroadcast join_rtc_room_broadcast) {
      this.join_rtc_room_broadcast = join_rtc_room_broadcast;
      return this;
    }

    public Builder change_rtc_room_window_list_broadcast(ChangeRtcRoomWindowList change_rtc_room_window_list_broadcast) {
      this.change_rtc_room_window_list_broadcast = change_rtc_room_window_list_broadcast;
      return this;
    }

    public Builder forbid_mic_all_broadcast(ForbidMicAll forbid_mic_all_broadcast) {
      this.forbid_mic_all_broadcast = forbid_mic_all_broadcast;
      return this;
    }

    public Builder stand_out_window_move_broadcast(RtcRoomWindowLocation stand_out_window_move_broadcast) {
      this.stand_out_window_move_broadcast = stand_out_window_move_broadcast;
      return this;
    }

    public Builder forbid_rtc_mic_broadcast(ForbidRtcMic forbid_rtc_mic_broadcast) {
      this.forbid_rtc_mic_broadcast = forbid_rtc_mic_broadcast;
      return this;
    }

    public Builder forbid_rct_video_broadcast(ForbidRtcVideo forbid_rct_video_broadcast) {
      this.forbid_rct_video_broadcast = forbid_rct_video_broadcast;
      return this;
    }

    public Builder set_media_status_broadcast(MediaStatus set_media_status_broadcast) {
      this.set_media_status_broadcast = set_media_status_broadcast;
      return this;
    }

    public Builder get_media_status_location_res(MediaStatusAndLocation get_media_status_location_res) {
      this.get_media_status_location_res = get_media_status_location_res;
      return this;
    }

    public Builder media_location_change_broadcast(MediaLocation media_location_change_broadcast) {
      this.media_location_change_broadcast = media_location_change_broadcast;
      return this;
    }

    public Builder questionnaire_broadcast(ResponseMessage.QuestionnaireBroadcast questionnaire_broadcast) {
      this.questionnaire_broadcast = questionnaire_broadcast;
      return this;
    }

    public Builder questionnaire_answer_res(ResponseMessage.QuestionnaireAnswerRes questionnaire_answer_res) {
      this.questionnaire_answer_res = questionnaire_answer_res;
      return this;
    }

    public Builder send_special_award_broadcast(ResponseMessage.SendSpecialAwardBroadcast send_special_award_broadcast) {
      this.send_special_award_broadcast = send_special_award_broadcast;
      return this;
    }

    public Builder public_class_start_stage_up_broadcast(PublicClassStartStageUp public_class_start_stage_up_broadcast) {
      this.public_class_start_stage_up_broadcast = public_class_start_stage_up_broadcast;
      return this;
    }

    public Builder public_class_pick_hands_up_user_to_stage_p2p(ResponseMessage.PublicClassPickHandsUpUserToStageP2p public_class_pick_hands_up_user_to_stage_p2p) {
      this.public_class_pick_hands_up_user_to_stage_p2p = public_class_pick_hands_up_user_to_stage_p2p;
      return this;
    }

    public Builder public_class_user_stage_up_broadcast(ResponseMessage.PublicClassUserStageUpBroadcast public_class_user_stage_up_broadcast) {
      this.public_class_user_stage_up_broadcast = public_class_user_stage_up_broadcast;
      return this;
    }

    public Builder public_class_let_user_stage_down_broadcast(PublicClassLetUserStageDown public_class_let_user_stage_down_broadcast) {
      this.public_class_let_user_stage_down_broadcast = public_class_let_user_stage_down_broadcast;
      return this;
    }

    public Builder public_class_stop_stage_up_broadcast(PublicClassStopStageUp public_class_stop_stage_up_broadcast) {
      this.public_class_stop_stage_up_broadcast = public_class_stop_stage_up_broadcast;
      return this;
    }

    public Builder ready_to_start_class_broadcast(ReadyToStartClass ready_to_start_class_broadcast) {
      this.ready_to_start_class_broadcast = ready_to_start_class_broadcast;
      return this;
    }

    public Builder asistant_stage_up_broadcast(ResponseMessage.AsistantStage asistant_stage_up_broadcast) {
      this.asistant_stage_up_broadcast = asistant_stage_up_broadcast;
      return this;
    }

    public Builder asistant_stage_down_broadcast(ResponseMessage.AsistantStage asistant_stage_down_broadcast) {
      this.asistant_stage_down_broadcast = asistant_stage_down_broadcast;
      return this;
    }

    public Builder query_asistant_stage_status_res(ResponseMessage.QueryAsistantStageStatusRes query_asistant_stage_status_res) {
      this.query_asistant_stage_status_res = query_asistant_stage_status_res;
      return this;
    }

    public Builder lottery_broadcast(ResponseMessage.LotteryBroadcast lottery_broadcast) {
      this.lottery_broadcast = lottery_broadcast;
      return this;
    }

    public Builder sys_push_commodity_p2p(ResponseMessage.SysPushCommodity sys_push_commodity_p2p) {
      this.sys_push_commodity_p2p = sys_push_commodity_p2p;
      return this;
    }

    public Builder hash(String hash) {
      this.hash = hash;
      return this;
    }

    @Override
    public ResponseMessage build() {
      return new ResponseMessage(join_room, re_join, pencil_broadcast, stage_up_p2p, count_down_start_broadcast, vote_stop_res, vote_stop_broadcast, chat_res, chat_broadcast, stage_down_p2p, vote_submit_res, get_ppt_info, reward_query_res, get_live_info, get_user_list, contest_query_res, stage_up_broadcast, contest_submit_res, change_ppt_page_res, get_forbid_list_res, get_pencil_list, grant_privilege_p2p, grant_privilege_res, count_down_start_res, revoke_privilege_p2p, revoke_privilege_res, forbid_chat, vote_start_broadcast, reward_individual_p2p, chat_control_broadcast, live_status_change, contest_open_res, contest_close_broadcast, get_stage_user_list_res, count_down_end_broadcast, contest_submit_broadcast, change_ppt_page_broadcast, reward_everyone_broadcast, stage_notification_broadcast, grant_privilege_broadcast, revoke_privilege_broadcast, user_list_change, reward_individual_broadcast, get_chat_record_res, change_media_status_broadcast, add_board_pencil_broadcast, change_board_broadcast, get_board_pencil_list_res, get_forbid_list_with_info_res, get_live_config_res, get_teacher_online_list_res, notice_publish_broadcast, notice_query_res, come2class_reward_p2p, voice_read_start_broadcast, voice_read_stop_broadcast, voice_read_report_res, vote_start_new_broadcast, voice_no_finish_p2p, vote_no_finish_p2p, read_sentence_start_broadcast, read_sentence_stop_broadcast, vote_rank_group_res, sentence_no_finish_p2p, get_forbid_chat_time_res, join_rtc_room_res, join_rtc_room_broadcast, change_rtc_room_window_list_broadcast, forbid_mic_all_broadcast, stand_out_window_move_broadcast, forbid_rtc_mic_broadcast, forbid_rct_video_broadcast, set_media_status_broadcast, get_media_status_location_res, media_location_change_broadcast, questionnaire_broadcast, questionnaire_answer_res, send_special_award_broadcast, public_class_start_stage_up_broadcast, public_class_pick_hands_up_user_to_stage_p2p, public_class_user_stage_up_broadcast, public_class_let_user_stage_down_broadcast, public_class_stop_stage_up_broadcast, ready_to_start_class_broadcast, asistant_stage_up_broadcast, asistant_stage_down_broadcast, query_asistant_stage_status_res, lottery_broadcast, sys_push_commodity_p2p, hash, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResponseMessage extends ProtoAdapter<ResponseMessage> {
    ProtoAdapter_ResponseMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ResponseMessage.class);
    }

    @Override
    public int encodedSize(ResponseMessage value) {
      return 0
          + (value.join_room != null ? ResponseMessage.JoinRoom.ADAPTER.encodedSizeWithTag(1, value.join_room) : 0)
          + (value.re_join != null ? ResponseMessage.ReJoin.ADAPTER.encodedSizeWithTag(2, value.re_join) : 0)
          + (value.pencil_broadcast != null ? Pencil.ADAPTER.encodedSizeWithTag(3, value.pencil_broadcast) : 0)
          + (value.stage_up_p2p != null ? StageP2P.ADAPTER.encodedSizeWithTag(4, value.stage_up_p2p) : 0)
          + (value.count_down_start_broadcast != null ? CountDown.ADAPTER.encodedSizeWithTag(5, value.count_down_start_broadcast) : 0)
          + (value.vote_stop_res != null ? ResponseMessage.VoteStopBroadcast.ADAPTER.encodedSizeWithTag(6, value.vote_stop_res) : 0)
          + (value.vote_stop_broadcast != null ? ResponseMessage.VoteStopBroadcast.ADAPTER.encodedSizeWithTag(7, value.vote_stop_broadcast) : 0)
          + (value.chat_res != null ? ResponseMessage.ChatRes.ADAPTER.encodedSizeWithTag(8, value.chat_res) : 0)
          + (value.chat_broadcast != null ? Chat.ADAPTER.encodedSizeWithTag(9, value.chat_broadcast) : 0)
          + (value.stage_down_p2p != null ? StageP2P.ADAPTER.encodedSizeWithTag(10, value.stage_down_p2p) : 0)
          + (value.vote_submit_res != null ? ResponseMessage.VoteSubmitRes.ADAPTER.encodedSizeWithTag(11, value.vote_submit_res) : 0)
          + (value.get_ppt_info != null ? ResponseMessage.GetPptInfo.ADAPTER.encodedSizeWithTag(12, value.get_ppt_info) : 0)
          + (value.reward_query_res != null ? ResponseMessage.RewardQueryRes.ADAPTER.encodedSizeWithTag(13, value.reward_query_res) : 0)
          + (value.get_live_info != null ? ResponseMessage.GetLiveInfo.ADAPTER.encodedSizeWithTag(14, value.get_live_info) : 0)
          + (value.get_user_list != null ? ResponseMessage.GetUserList.ADAPTER.encodedSizeWithTag(15, value.get_user_list) : 0)
          + (value.contest_query_res != null ? Contest.ADAPTER.encodedSizeWithTag(16, value.contest_query_res) : 0)
          + (value.stage_up_broadcast != null ? ResponseMessage.StageUpBroadcast.ADAPTER.encodedSizeWithTag(17, value.stage_up_broadcast) : 0)
          + (value.contest_submit_res != null ? ResponseMessage.ContestSubmitRes.ADAPTER.encodedSizeWithTag(18, value.contest_submit_res) : 0)
          + (value.change_ppt_page_res != null ? ChangePptPage.ADAPTER.encodedSizeWithTag(19, value.change_ppt_page_res) : 0)
          + (value.get_forbid_list_res != null ? ResponseMessage.GetForbidListWithInfoRes.ADAPTER.encodedSizeWithTag(20, value.get_forbid_list_res) : 0)
          + (value.get_pencil_list != null ? ResponseMessage.GetPencilList.ADAPTER.encodedSizeWithTag(21, value.get_pencil_list) : 0)
          + (value.grant_privilege_p2p != null ? Privilege.ADAPTER.encodedSizeWithTag(22, value.grant_privilege_p2p) : 0)
          + (value.grant_privilege_res != null ? Privilege.ADAPTER.encodedSizeWithTag(23, value.grant_privilege_res) : 0)
          + (value.count_down_start_res != null ? CountDown.ADAPTER.encodedSizeWithTag(24, value.count_down_start_res) : 0)
          + (value.revoke_privilege_p2p != null ? Privilege.ADAPTER.encodedSizeWithTag(25, value.revoke_privilege_p2p) : 0)
          + (value.revoke_privilege_res != null ? Privilege.ADAPTER.encodedSizeWithTag(26, value.revoke_privilege_res) : 0)
          + (value.forbid_chat != null ? ForbidChat.ADAPTER.encodedSizeWithTag(27, value.forbid_chat) : 0)
          + (value.vote_start_broadcast != null ? ResponseMessage.VoteStartBroadcast.ADAPTER.encodedSizeWithTag(28, value.vote_start_broadcast) : 0)
          + (value.reward_individual_p2p != null ? RewardIndividual.ADAPTER.encodedSizeWithTag(29, value.reward_individual_p2p) : 0)
          + (value.chat_control_broadcast != null ? ChatControl.ADAPTER.encodedSizeWithTag(30, value.chat_control_broadcast) : 0)
          + (value.live_status_change != null ? ChangeLiveStatus.ADAPTER.encodedSizeWithTag(31, value.live_status_change) : 0)
          + (value.contest_open_res != null ? Contest.ADAPTER.encodedSizeWithTag(32, value.contest_open_res) : 0)
          + (value.contest_close_broadcast != null ? Contest.ADAPTER.encodedSizeWithTag(33, value.contest_close_broadcast) : 0)
          + (value.get_stage_user_list_res != null ? ResponseMessage.GetStageUserListRes.ADAPTER.encodedSizeWithTag(34, value.get_stage_user_list_res) : 0)
          + (value.count_down_end_broadcast != null ? CountDown.ADAPTER.encodedSizeWithTag(35, value.count_down_end_broadcast) : 0)
          + (value.contest_submit_broadcast != null ? ResponseMessage.ContestSubmitRes.ADAPTER.encodedSizeWithTag(36, value.contest_submit_broadcast) : 0)
          + (value.change_ppt_page_broadcast != null ? ChangePptPage.ADAPTER.encodedSizeWithTag(37, value.change_ppt_page_broadcast) : 0)
          + (value.reward_everyone_broadcast != null ? RewardEveryone.ADAPTER.encodedSizeWithTag(38, value.reward_everyone_broadcast) : 0)
          + (value.stage_notification_broadcast != null ? ResponseMessage.StageNotificationRes.ADAPTER.encodedSizeWithTag(39, value.stage_notification_broadcast) : 0)
          + (value.grant_privilege_broadcast != null ? Privilege.ADAPTER.encodedSizeWithTag(40, value.grant_privilege_broadcast) : 0)
          + (value.revoke_privilege_broadcast != null ? Privilege.ADAPTER.encodedSizeWithTag(41, value.revoke_privilege_broadcast) : 0)
          + (value.user_list_change != null ? ResponseMessage.UserListChangeBroadcast.ADAPTER.encodedSizeWithTag(42, value.user_list_change) : 0)
          + (value.reward_individual_broadcast != null ? RewardIndividual.ADAPTER.encodedSizeWithTag(43, value.reward_individual_broadcast) : 0)
          + (value.get_chat_record_res != null ? ResponseMessage.ChatRecord.ADAPTER.encodedSizeWithTag(44, value.get_chat_record_res) : 0)
          + (value.change_media_status_broadcast != null ? ChangeMediaStatus.ADAPTER.encodedSizeWithTag(45, value.change_media_status_broadcast) : 0)
          + (value.add_board_pencil_broadcast != null ? BoardPencil.ADAPTER.encodedSizeWithTag(46, value.add_board_pencil_broadcast) : 0)
          + (value.change_board_broadcast != null ? ChangeBoard.ADAPTER.encodedSizeWithTag(47, value.change_board_broadcast) : 0)
          + (value.get_board_pencil_list_res != null ? ResponseMessage.GetBoardPencilRes.ADAPTER.encodedSizeWithTag(48, value.get_board_pencil_list_res) : 0)
          + (value.get_forbid_list_with_info_res != null ? ResponseMessage.GetForbidListWithInfoRes.ADAPTER.encodedSizeWithTag(49, value.get_forbid_list_with_info_res) : 0)
          + (value.get_live_config_res != null ? LiveConfig.ADAPTER.encodedSizeWithTag(50, value.get_live_config_res) : 0)
          + (value.get_teacher_online_list_res != null ? ResponseMessage.GetTeacherOnlineList.ADAPTER.encodedSizeWithTag(51, value.get_teacher_online_list_res) : 0)
          + (value.notice_publish_broadcast != null ? Notice.ADAPTER.encodedSizeWithTag(52, value.notice_publish_broadcast) : 0)
          + (value.notice_query_res != null ? Notice.ADAPTER.encodedSizeWithTag(53, value.notice_query_res) : 0)
          + (value.come2class_reward_p2p != null ? ResponseMessage.Come2ClassReward.ADAPTER.encodedSizeWithTag(54, value.come2class_reward_p2p) : 0)
          + (value.voice_read_start_broadcast != null ? VoiceRead.ADAPTER.encodedSizeWithTag(55, value.voice_read_start_broadcast) : 0)
          + (value.voice_read_stop_broadcast != null ? VoiceReadStop.ADAPTER.encodedSizeWithTag(56, value.voice_read_stop_broadcast) : 0)
          + (value.voice_read_report_res != null ? VoiceReadReport.ADAPTER.encodedSizeWithTag(57, value.voice_read_report_res) : 0)
          + (value.vote_start_new_broadcast != null ? ResponseMessage.VoteStartNewBroadcast.ADAPTER.encodedSizeWithTag(58, value.vote_start_new_broadcast) : 0)
          + (value.voice_no_finish_p2p != null ? VoiceRead.ADAPTER.encodedSizeWithTag(59, value.voice_no_finish_p2p) : 0)
          + (value.vote_no_finish_p2p != null ? ResponseMessage.VoteStartBroadcast.ADAPTER.encodedSizeWithTag(60, value.vote_no_finish_p2p) : 0)
          + (value.read_sentence_start_broadcast != null ? ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.encodedSizeWithTag(61, value.read_sentence_start_broadcast) : 0)
          + (value.read_sentence_stop_broadcast != null ? ReadSentenceStop.ADAPTER.encodedSizeWithTag(62, value.read_sentence_stop_broadcast) : 0)
          + (value.vote_rank_group_res != null ? ResponseMessage.VoteRank.ADAPTER.encodedSizeWithTag(63, value.vote_rank_group_res) : 0)
          + (value.sentence_no_finish_p2p != null ? ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.encodedSizeWithTag(64, value.sentence_no_finish_p2p) : 0)
          + (value.get_forbid_chat_time_res != null ? ResponseMessage.GetForbidChatTimeRes.ADAPTER.encodedSizeWithTag(65, value.get_forbid_chat_time_res) : 0)
          + (value.join_rtc_room_res != null ? ResponseMessage.JoinRtcRoomRes.ADAPTER.encodedSizeWithTag(66, value.join_rtc_room_res) : 0)
          + (value.join_rtc_room_broadcast != null ? ResponseMessage.JoinRtcRoomBroadcast.ADAPTER.encodedSizeWithTag(67, value.join_rtc_room_broadcast) : 0)
          + (value.change_rtc_room_window_list_broadcast != null ? ChangeRtcRoomWindowList.ADAPTER.encodedSizeWithTag(68, value.change_rtc_room_window_list_broadcast) : 0)
          + (value.forbid_mic_all_broadcast != null ? ForbidMicAll.ADAPTER.encodedSizeWithTag(69, value.forbid_mic_all_broadcast) : 0)
          + (value.stand_out_window_move_broadcast != null ? RtcRoomWindowLocation.ADAPTER.encodedSizeWithTag(70, value.stand_out_window_move_broadcast) : 0)
          + (value.forbid_rtc_mic_broadcast != null ? ForbidRtcMic.ADAPTER.encodedSizeWithTag(71, value.forbid_rtc_mic_broadcast) : 0)
          + (value.forbid_rct_video_broadcast != null ? ForbidRtcVideo.ADAPTER.encodedSizeWithTag(72, value.forbid_rct_video_broadcast) : 0)
          + (value.set_media_status_broadcast != null ? MediaStatus.ADAPTER.encodedSizeWithTag(73, value.set_media_status_broadcast) : 0)
          + (value.get_media_status_location_res != null ? MediaStatusAndLocation.ADAPTER.encodedSizeWithTag(74, value.get_media_status_location_res) : 0)
          + (value.media_location_change_broadcast != null ? MediaLocation.ADAPTER.encodedSizeWithTag(75, value.media_location_change_broadcast) : 0)
          + (value.questionnaire_broadcast != null ? ResponseMessage.QuestionnaireBroadcast.ADAPTER.encodedSizeWithTag(76, value.questionnaire_broadcast) : 0)
          + (value.questionnaire_answer_res != null ? ResponseMessage.QuestionnaireAnswerRes.ADAPTER.encodedSizeWithTag(77, value.questionnaire_answer_res) : 0)
          + (value.send_special_award_broadcast != null ? ResponseMessage.SendSpecialAwardBroadcast.ADAPTER.encodedSizeWithTag(78, value.send_special_award_broadcast) : 0)
          + (value.public_class_start_stage_up_broadcast != null ? PublicClassStartStageUp.ADAPTER.encodedSizeWithTag(79, value.public_class_start_stage_up_broadcast) : 0)
          + (value.public_class_pick_hands_up_user_to_stage_p2p != null ? ResponseMessage.PublicClassPickHandsUpUserToStageP2p.ADAPTER.encodedSizeWithTag(80, value.public_class_pick_hands_up_user_to_stage_p2p) : 0)
          + (value.public_class_user_stage_up_broadcast != null ? ResponseMessage.PublicClassUserStageUpBroadcast.ADAPTER.encodedSizeWithTag(81, value.public_class_user_stage_up_broadcast) : 0)
          + (value.public_class_let_user_stage_down_broadcast != null ? PublicClassLetUserStageDown.ADAPTER.encodedSizeWithTag(82, value.public_class_let_user_stage_down_broadcast) : 0)
          + (value.public_class_stop_stage_up_broadcast != null ? PublicClassStopStageUp.ADAPTER.encodedSizeWithTag(83, value.public_class_stop_stage_up_broadcast) : 0)
          + (value.ready_to_start_class_broadcast != null ? ReadyToStartClass.ADAPTER.encodedSizeWithTag(84, value.ready_to_start_class_broadcast) : 0)
          + (value.asistant_stage_up_broadcast != null ? ResponseMessage.AsistantStage.ADAPTER.encodedSizeWithTag(85, value.asistant_stage_up_broadcast) : 0)
          + (value.asistant_stage_down_broadcast != null ? ResponseMessage.AsistantStage.ADAPTER.encodedSizeWithTag(86, value.asistant_stage_down_broadcast) : 0)
          + (value.query_asistant_stage_status_res != null ? ResponseMessage.QueryAsistantStageStatusRes.ADAPTER.encodedSizeWithTag(87, value.query_asistant_stage_status_res) : 0)
          + (value.lottery_broadcast != null ? ResponseMessage.LotteryBroadcast.ADAPTER.encodedSizeWithTag(88, value.lottery_broadcast) : 0)
          + (value.sys_push_commodity_p2p != null ? ResponseMessage.SysPushCommodity.ADAPTER.encodedSizeWithTag(89, value.sys_push_commodity_p2p) : 0)
          + (value.hash != null ? ProtoAdapter.STRING.encodedSizeWithTag(90, value.hash) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponseMessage value) throws IOException {
      if (value.join_room != null) ResponseMessage.JoinRoom.ADAPTER.encodeWithTag(writer, 1, value.join_room);
      if (value.re_join != null) ResponseMessage.ReJoin.ADAPTER.encodeWithTag(writer, 2, value.re_join);
      if (value.pencil_broadcast != null) Pencil.ADAPTER.encodeWithTag(writer, 3, value.pencil_broadcast);
      if (value.stage_up_p2p != null) StageP2P.ADAPTER.encodeWithTag(writer, 4, value.stage_up_p2p);
      if (value.count_down_start_broadcast != null) CountDown.ADAPTER.encodeWithTag(writer, 5, value.count_down_start_broadcast);
      if (value.vote_stop_res != null) ResponseMessage.VoteStopBroadcast.ADAPTER.encodeWithTag(writer, 6, value.vote_stop_res);
      if (value.vote_stop_broadcast != null) ResponseMessage.VoteStopBroadcast.ADAPTER.encodeWithTag(writer, 7, value.vote_stop_broadcast);
      if (value.chat_res != null) ResponseMessage.ChatRes.ADAPTER.encodeWithTag(writer, 8, value.chat_res);
      if (value.chat_broadcast != null) Chat.ADAPTER.encodeWithTag(writer, 9, value.chat_broadcast);
      if (value.stage_down_p2p != null) StageP2P.ADAPTER.encodeWithTag(writer, 10, value.stage_down_p2p);
      if (value.vote_submit_res != null) ResponseMessage.VoteSubmitRes.ADAPTER.encodeWithTag(writer, 11, value.vote_submit_res);
      if (value.get_ppt_info != null) ResponseMessage.GetPptInfo.ADAPTER.encodeWithTag(writer, 12, value.get_ppt_info);
      if (value.reward_query_res != null) ResponseMessage.RewardQueryRes.ADAPTER.encodeWithTag(writer, 13, value.reward_query_res);
      if (value.get_live_info != null) ResponseMessage.GetLiveInfo.ADAPTER.encodeWithTag(writer, 14, value.get_live_info);
      if (value.get_user_list != null) ResponseMessage.GetUserList.ADAPTER.encodeWithTag(writer, 15, value.get_user_list);
      if (value.contest_query_res != null) Contest.ADAPTER.encodeWithTag(writer, 16, value.contest_query_res);
      if (value.stage_up_broadcast != null) ResponseMessage.StageUpBroadcast.ADAPTER.encodeWithTag(writer, 17, value.stage_up_broadcast);
      if (value.contest_submit_res != null) ResponseMessage.ContestSubmitRes.ADAPTER.encodeWithTag(writer, 18, value.contest_submit_res);
      if (value.change_ppt_page_res != null) ChangePptPage.ADAPTER.encodeWithTag(writer, 19, value.change_ppt_page_res);
      if (value.get_forbid_list_res != null) ResponseMessage.GetForbidListWithInfoRes.ADAPTER.encodeWithTag(writer, 20, value.get_forbid_list_res);
      if (value.get_pencil_list != null) ResponseMessage.GetPencilList.ADAPTER.encodeWithTag(writer, 21, value.get_pencil_list);
      if (value.grant_privilege_p2p != null) Privilege.ADAPTER.encodeWithTag(writer, 22, value.grant_privilege_p2p);
      if (value.grant_privilege_res != null) Privilege.ADAPTER.encodeWithTag(writer, 23, value.grant_privilege_res);
      if (value.count_down_start_res != null) CountDown.ADAPTER.encodeWithTag(writer, 24, value.count_down_start_res);
      if (value.revoke_privilege_p2p != null) Privilege.ADAPTER.encodeWithTag(writer, 25, value.revoke_privilege_p2p);
      if (value.revoke_privilege_res != null) Privilege.ADAPTER.encodeWithTag(writer, 26, value.revoke_privilege_res);
      if (value.forbid_chat != null) ForbidChat.ADAPTER.encodeWithTag(writer, 27, value.forbid_chat);
      if (value.vote_start_broadcast != null) ResponseMessage.VoteStartBroadcast.ADAPTER.encodeWithTag(writer, 28, value.vote_start_broadcast);
      if (value.reward_individual_p2p != null) RewardIndividual.ADAPTER.encodeWithTag(writer, 29, value.reward_individual_p2p);
      if (value.chat_control_broadcast != null) ChatControl.ADAPTER.encodeWithTag(writer, 30, value.chat_control_broadcast);
      if (value.live_status_change != null) ChangeLiveStatus.ADAPTER.encodeWithTag(writer, 31, value.live_status_change);
      if (value.contest_open_res != null) Contest.ADAPTER.encodeWithTag(writer, 32, value.contest_open_res);
      if (value.contest_close_broadcast != null) Contest.ADAPTER.encodeWithTag(writer, 33, value.contest_close_broadcast);
      if (value.get_stage_user_list_res != null) ResponseMessage.GetStageUserListRes.ADAPTER.encodeWithTag(writer, 34, value.get_stage_user_list_res);
      if (value.count_down_end_broadcast != null) CountDown.ADAPTER.encodeWithTag(writer, 35, value.count_down_end_broadcast);
      if (value.contest_submit_broadcast != null) ResponseMessage.ContestSubmitRes.ADAPTER.encodeWithTag(writer, 36, value.contest_submit_broadcast);
      if (value.change_ppt_page_broadcast != null) ChangePptPage.ADAPTER.encodeWithTag(writer, 37, value.change_ppt_page_broadcast);
      if (value.reward_everyone_broadcast != null) RewardEveryone.ADAPTER.encodeWithTag(writer, 38, value.reward_everyone_broadcast);
      if (value.stage_notification_broadcast != null) ResponseMessage.StageNotificationRes.ADAPTER.encodeWithTag(writer, 39, value.stage_notification_broadcast);
      if (value.grant_privilege_broadcast != null) Privilege.ADAPTER.encodeWithTag(writer, 40, value.grant_privilege_broadcast);
      if (value.revoke_privilege_broadcast != null) Privilege.ADAPTER.encodeWithTag(writer, 41, value.revoke_privilege_broadcast);
      if (value.user_list_change != null) ResponseMessage.UserListChangeBroadcast.ADAPTER.encodeWithTag(writer, 42, value.user_list_change);
      if (value.reward_individual_broadcast != null) RewardIndividual.ADAPTER.encodeWithTag(writer, 43, value.reward_individual_broadcast);
      if (value.get_chat_record_res != null) ResponseMessage.ChatRecord.ADAPTER.encodeWithTag(writer, 44, value.get_chat_record_res);
      if (value.change_media_status_broadcast != null) ChangeMediaStatus.ADAPTER.encodeWithTag(writer, 45, value.change_media_status_broadcast);
      if (value.add_board_pencil_broadcast != null) BoardPencil.ADAPTER.encodeWithTag(writer, 46, value.add_board_pencil_broadcast);
      if (value.change_board_broadcast != null) ChangeBoard.ADAPTER.encodeWithTag(writer, 47, value.change_board_broadcast);
      if (value.get_board_pencil_list_res != null) ResponseMessage.GetBoardPencilRes.ADAPTER.encodeWithTag(writer, 48, value.get_board_pencil_list_res);
      if (value.get_forbid_list_with_info_res != null) ResponseMessage.GetForbidListWithInfoRes.ADAPTER.encodeWithTag(writer, 49, value.get_forbid_list_with_info_res);
      if (value.get_live_config_res != null) LiveConfig.ADAPTER.encodeWithTag(writer, 50, value.get_live_config_res);
      if (value.get_teacher_online_list_res != null) ResponseMessage.GetTeacherOnlineList.ADAPTER.encodeWithTag(writer, 51, value.get_teacher_online_list_res);
      if (value.notice_publish_broadcast != null) Notice.ADAPTER.encodeWithTag(writer, 52, value.notice_publish_broadcast);
      if (value.notice_query_res != null) Notice.ADAPTER.encodeWithTag(writer, 53, value.notice_query_res);
      if (value.come2class_reward_p2p != null) ResponseMessage.Come2ClassReward.ADAPTER.encodeWithTag(writer, 54, value.come2class_reward_p2p);
      if (value.voice_read_start_broadcast != null) VoiceRead.ADAPTER.encodeWithTag(writer, 55, value.voice_read_start_broadcast);
      if (value.voice_read_stop_broadcast != null) VoiceReadStop.ADAPTER.encodeWithTag(writer, 56, value.voice_read_stop_broadcast);
      if (value.voice_read_report_res != null) VoiceReadReport.ADAPTER.encodeWithTag(writer, 57, value.voice_read_report_res);
      if (value.vote_start_new_broadcast != null) ResponseMessage.VoteStartNewBroadcast.ADAPTER.encodeWithTag(writer, 58, value.vote_start_new_broadcast);
      if (value.voice_no_finish_p2p != null) VoiceRead.ADAPTER.encodeWithTag(writer, 59, value.voice_no_finish_p2p);
      if (value.vote_no_finish_p2p != null) ResponseMessage.VoteStartBroadcast.ADAPTER.encodeWithTag(writer, 60, value.vote_no_finish_p2p);
      if (value.read_sentence_start_broadcast != null) ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.encodeWithTag(writer, 61, value.read_sentence_start_broadcast);
      if (value.read_sentence_stop_broadcast != null) ReadSentenceStop.ADAPTER.encodeWithTag(writer, 62, value.read_sentence_stop_broadcast);
      if (value.vote_rank_group_res != null) ResponseMessage.VoteRank.ADAPTER.encodeWithTag(writer, 63, value.vote_rank_group_res);
      if (value.sentence_no_finish_p2p != null) ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.encodeWithTag(writer, 64, value.sentence_no_finish_p2p);
      if (value.get_forbid_chat_time_res != null) ResponseMessage.GetForbidChatTimeRes.ADAPTER.encodeWithTag(writer, 65, value.get_forbid_chat_time_res);
      if (value.join_rtc_room_res != null) ResponseMessage.JoinRtcRoomRes.ADAPTER.encodeWithTag(writer, 66, value.join_rtc_room_res);
      if (value.join_rtc_room_broadcast != null) ResponseMessage.JoinRtcRoomBroadcast.ADAPTER.encodeWithTag(writer, 67, value.join_rtc_room_broadcast);
      if (value.change_rtc_room_window_list_broadcast != null) ChangeRtcRoomWindowList.ADAPTER.encodeWithTag(writer, 68, value.change_rtc_room_window_list_broadcast);
      if (value.forbid_mic_all_broadcast != null) ForbidMicAll.ADAPTER.encodeWithTag(writer, 69, value.forbid_mic_all_broadcast);
      if (value.stand_out_window_move_broadcast != null) RtcRoomWindowLocation.ADAPTER.encodeWithTag(writer, 70, value.stand_out_window_move_broadcast);
      if (value.forbid_rtc_mic_broadcast != null) ForbidRtcMic.ADAPTER.encodeWithTag(writer, 71, value.forbid_rtc_mic_broadcast);
      if (value.forbid_rct_video_broadcast != null) ForbidRtcVideo.ADAPTER.encodeWithTag(writer, 72, value.forbid_rct_video_broadcast);
      if (value.set_media_status_broadcast != null) MediaStatus.ADAPTER.encodeWithTag(writer, 73, value.set_media_status_broadcast);
      if (value.get_media_status_location_res != null) MediaStatusAndLocation.ADAPTER.encodeWithTag(writer, 74, value.get_media_status_location_res);
      if (value.media_location_change_broadcast != null) MediaLocation.ADAPTER.encodeWithTag(writer, 75, value.media_location_change_broadcast);
      if (value.questionnaire_broadcast != null) ResponseMessage.QuestionnaireBroadcast.ADAPTER.encodeWithTag(writer, 76, value.questionnaire_broadcast);
      if (value.questionnaire_answer_res != null) ResponseMessage.QuestionnaireAnswerRes.ADAPTER.encodeWithTag(writer, 77, value.questionnaire_answer_res);
      if (value.send_special_award_broadcast != null) ResponseMessage.SendSpecialAwardBroadcast.ADAPTER.encodeWithTag(writer, 78, value.send_special_award_broadcast);
      if (value.public_class_start_stage_up_broadcast != null) PublicClassStartStageUp.ADAPTER.encodeWithTag(writer, 79, value.public_class_start_stage_up_broadcast);
      if (value.public_class_pick_hands_up_user_to_stage_p2p != null) ResponseMessage.PublicClassPickHandsUpUserToStageP2p.ADAPTER.encodeWithTag(writer, 80, value.public_class_pick_hands_up_user_to_stage_p2p);
      if (value.public_class_user_stage_up_broadcast != null) ResponseMessage.PublicClassUserStageUpBroadcast.ADAPTER.encodeWithTag(writer, 81, value.public_class_user_stage_up_broadcast);
      if (value.public_class_let_user_stage_down_broadcast != null) PublicClassLetUserStageDown.ADAPTER.encodeWithTag(writer, 82, value.public_class_let_user_stage_down_broadcast);
      if (value.public_class_stop_stage_up_broadcast != null) PublicClassStopStageUp.ADAPTER.encodeWithTag(writer, 83, value.public_class_stop_stage_up_broadcast);
      if (value.ready_to_start_class_broadcast != null) ReadyToStartClass.ADAPTER.encodeWithTag(writer, 84, value.ready_to_start_class_broadcast);
      if (value.asistant_stage_up_broadcast != null) ResponseMessage.AsistantStage.ADAPTER.encodeWithTag(writer, 85, value.asistant_stage_up_broadcast);
      if (value.asistant_stage_down_broadcast != null) ResponseMessage.AsistantStage.ADAPTER.encodeWithTag(writer, 86, value.asistant_stage_down_broadcast);
      if (value.query_asistant_stage_status_res != null) ResponseMessage.QueryAsistantStageStatusRes.ADAPTER.encodeWithTag(writer, 87, value.query_asistant_stage_status_res);
      if (value.lottery_broadcast != null) ResponseMessage.LotteryBroadcast.ADAPTER.encodeWithTag(writer, 88, value.lottery_broadcast);
      if (value.sys_push_commodity_p2p != null) ResponseMessage.SysPushCommodity.ADAPTER.encodeWithTag(writer, 89, value.sys_push_commodity_p2p);
      if (value.hash != null) ProtoAdapter.STRING.encodeWithTag(writer, 90, value.hash);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResponseMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.join_room(ResponseMessage.JoinRoom.ADAPTER.decode(reader)); break;
          case 2: builder.re_join(ResponseMessage.ReJoin.ADAPTER.decode(reader)); break;
          case 3: builder.pencil_broadcast(Pencil.ADAPTER.decode(reader)); break;
          case 4: builder.stage_up_p2p(StageP2P.ADAPTER.decode(reader)); break;
          case 5: builder.count_down_start_broadcast(CountDown.ADAPTER.decode(reader)); break;
          case 6: builder.vote_stop_res(ResponseMessage.VoteStopBroadcast.ADAPTER.decode(reader)); break;
          case 7: builder.vote_stop_broadcast(ResponseMessage.VoteStopBroadcast.ADAPTER.decode(reader)); break;
          case 8: builder.chat_res(ResponseMessage.ChatRes.ADAPTER.decode(reader)); break;
          case 9: builder.chat_broadcast(Chat.ADAPTER.decode(reader)); break;
          case 10: builder.stage_down_p2p(StageP2P.ADAPTER.decode(reader)); break;
          case 11: builder.vote_submit_res(ResponseMessage.VoteSubmitRes.ADAPTER.decode(reader)); break;
          case 12: builder.get_ppt_info(ResponseMessage.GetPptInfo.ADAPTER.decode(reader)); break;
          case 13: builder.reward_query_res(ResponseMessage.RewardQueryRes.ADAPTER.decode(reader)); break;
          case 14: builder.get_live_info(ResponseMessage.GetLiveInfo.ADAPTER.decode(reader)); break;
          case 15: builder.get_user_list(ResponseMessage.GetUserList.ADAPTER.decode(reader)); break;
          case 16: builder.contest_query_res(Contest.ADAPTER.decode(reader)); break;
          case 17: builder.stage_up_broadcast(ResponseMessage.StageUpBroadcast.ADAPTER.decode(reader)); break;
          case 18: builder.contest_submit_res(ResponseMessage.ContestSubmitRes.ADAPTER.decode(reader)); break;
          case 19: builder.change_ppt_page_res(ChangePptPage.ADAPTER.decode(reader)); break;
          case 20: builder.get_forbid_list_res(ResponseMessage.GetForbidListWithInfoRes.ADAPTER.decode(reader)); break;
          case 21: builder.get_pencil_list(ResponseMessage.GetPencilList.ADAPTER.decode(reader)); break;
          case 22: builder.grant_privilege_p2p(Privilege.ADAPTER.decode(reader)); break;
          case 23: builder.grant_privilege_res(Privilege.ADAPTER.decode(reader)); break;
          case 24: builder.count_down_start_res(CountDown.ADAPTER.decode(reader)); break;
          case 25: builder.revoke_privilege_p2p(Privilege.ADAPTER.decode(reader)); break;
          case 26: builder.revoke_privilege_res(Privilege.ADAPTER.decode(reader)); break;
          case 27: builder.forbid_chat(ForbidChat.ADAPTER.decode(reader)); break;
          case 28: builder.vote_start_broadcast(ResponseMessage.VoteStartBroadcast.ADAPTER.decode(reader)); break;
          case 29: builder.reward_individual_p2p(RewardIndividual.ADAPTER.decode(reader)); break;
          case 30: builder.chat_control_broadcast(ChatControl.ADAPTER.decode(reader)); break;
          case 31: builder.live_status_change(ChangeLiveStatus.ADAPTER.decode(reader)); break;
          case 32: builder.contest_open_res(Contest.ADAPTER.decode(reader)); break;
          case 33: builder.contest_close_broadcast(Contest.ADAPTER.decode(reader)); break;
          case 34: builder.get_stage_user_list_res(ResponseMessage.GetStageUserListRes.ADAPTER.decode(reader)); break;
          case 35: builder.count_down_end_broadcast(CountDown.ADAPTER.decode(reader)); break;
          case 36: builder.contest_submit_broadcast(ResponseMessage.ContestSubmitRes.ADAPTER.decode(reader)); break;
          case 37: builder.change_ppt_page_broadcast(ChangePptPage.ADAPTER.decode(reader)); break;
          case 38: builder.reward_everyone_broadcast(RewardEveryone.ADAPTER.decode(reader)); break;
          case 39: builder.stage_notification_broadcast(ResponseMessage.StageNotificationRes.ADAPTER.decode(reader)); break;
          case 40: builder.grant_privilege_broadcast(Privilege.ADAPTER.decode(reader)); break;
          case 41: builder.revoke_privilege_broadcast(Privilege.ADAPTER.decode(reader)); break;
          case 42: builder.user_list_change(ResponseMessage.UserListChangeBroadcast.ADAPTER.decode(reader)); break;
          case 43: builder.reward_individual_broadcast(RewardIndividual.ADAPTER.decode(reader)); break;
          case 44: builder.get_chat_record_res(ResponseMessage.ChatRecord.ADAPTER.decode(reader)); break;
          case 45: builder.change_media_status_broadcast(ChangeMediaStatus.ADAPTER.decode(reader)); break;
          case 46: builder.add_board_pencil_broadcast(BoardPencil.ADAPTER.decode(reader)); break;
          case 47: builder.change_board_broadcast(ChangeBoard.ADAPTER.decode(reader)); break;
          case 48: builder.get_board_pencil_list_res(ResponseMessage.GetBoardPencilRes.ADAPTER.decode(reader)); break;
          case 49: builder.get_forbid_list_with_info_res(ResponseMessage.GetForbidListWithInfoRes.ADAPTER.decode(reader)); break;
          case 50: builder.get_live_config_res(LiveConfig.ADAPTER.decode(reader)); break;
          case 51: builder.get_teacher_online_list_res(ResponseMessage.GetTeacherOnlineList.ADAPTER.decode(reader)); break;
          case 52: builder.notice_publish_broadcast(Notice.ADAPTER.decode(reader)); break;
          case 53: builder.notice_query_res(Notice.ADAPTER.decode(reader)); break;
          case 54: builder.come2class_reward_p2p(ResponseMessage.Come2ClassReward.ADAPTER.decode(reader)); break;
          case 55: builder.voice_read_start_broadcast(VoiceRead.ADAPTER.decode(reader)); break;
          case 56: builder.voice_read_stop_broadcast(VoiceReadStop.ADAPTER.decode(reader)); break;
          case 57: builder.voice_read_report_res(VoiceReadReport.ADAPTER.decode(reader)); break;
          case 58: builder.vote_start_new_broadcast(ResponseMessage.VoteStartNewBroadcast.ADAPTER.decode(reader)); break;
          case 59: builder.voice_no_finish_p2p(VoiceRead.ADAPTER.decode(reader)); break;
          case 60: builder.vote_no_finish_p2p(ResponseMessage.VoteStartBroadcast.ADAPTER.decode(reader)); break;
          case 61: builder.read_sentence_start_broadcast(ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.decode(reader)); break;
          case 62: builder.read_sentence_stop_broadcast(ReadSentenceStop.ADAPTER.decode(reader)); break;
          case 63: builder.vote_rank_group_res(ResponseMessage.VoteRank.ADAPTER.decode(reader)); break;
          case 64: builder.sentence_no_finish_p2p(ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.decode(reader)); break;
          case 65: builder.get_forbid_chat_time_res(ResponseMessage.GetForbidChatTimeRes.ADAPTER.decode(reader)); break;
          case 66: builder.join_rtc_room_res(ResponseMessage.JoinRtcRoomRes.ADAPTER.decode(reader)); break;
          case 67: builder.join_rtc_room_broadcast(ResponseMessage.JoinRtcRoomBroadcast.ADAPTER.decode(reader)); break;
          case 68: builder.change_rtc_room_window_list_broadcast(ChangeRtcRoomWindowList.ADAPTER.decode(reader)); break;
          case 69: builder.forbid_mic_all_broadcast(ForbidMicAll.ADAPTER.decode(reader)); break;
          case 70: builder.stand_out_window_move_broadcast(RtcRoomWindowLocation.ADAPTER.decode(reader)); break;
          case 71: builder.forbid_rtc_mic_broadcast(ForbidRtcMic.ADAPTER.decode(reader)); break;
          case 72: builder.forbid_rct_video_broadcast(ForbidRtcVideo.ADAPTER.decode(reader)); break;
          case 73: builder.set_media_status_broadcast(MediaStatus.ADAPTER.decode(reader)); break;
          case 74: builder.get_media_status_location_res(MediaStatusAndLocation.ADAPTER.decode(reader)); break;
          case 75: builder.media_location_change_broadcast(MediaLocation.ADAPTER.decode(reader)); break;
          case 76: builder.questionnaire_broadcast(ResponseMessage.QuestionnaireBroadcast.ADAPTER.decode(reader)); break;
          case 77: builder.questionnaire_answer_res(ResponseMessage.QuestionnaireAnswerRes.ADAPTER.decode(reader)); break;
          case 78: builder.send_special_award_broadcast(ResponseMessage.SendSpecialAwardBroadcast.ADAPTER.decode(reader)); break;
          case 79: builder.public_class_start_stage_up_broadcast(PublicClassStartStageUp.ADAPTER.decode(reader)); break;
          case 80: builder.public_class_pick_hands_up_user_to_stage_p2p(ResponseMessage.PublicClassPickHandsUpUserToStageP2p.ADAPTER.decode(reader)); break;
          case 81: builder.public_class_user_stage_up_broadcast(ResponseMessage.PublicClassUserStageUpBroadcast.ADAPTER.decode(reader)); break;
          case 82: builder.public_class_let_user_stage_down_broadcast(PublicClassLetUserStageDown.ADAPTER.decode(reader)); break;
          case 83: builder.public_class_stop_stage_up_broadcast(PublicClassStopStageUp.ADAPTER.decode(reader)); break;
          case 84: builder.ready_to_start_class_broadcast(ReadyToStartClass.ADAPTER.decode(reader)); break;
          case 85: builder.asistant_stage_up_broadcast(ResponseMessage.AsistantStage.ADAPTER.decode(reader)); break;
          case 86: builder.asistant_stage_down_broadcast(ResponseMessage.AsistantStage.ADAPTER.decode(reader)); break;
          case 87: builder.query_asistant_stage_status_res(ResponseMessage.QueryAsistantStageStatusRes.ADAPTER.decode(reader)); break;
          case 88: builder.lottery_broadcast(ResponseMessage.LotteryBroadcast.ADAPTER.decode(reader)); break;
          case 89: builder.sys_push_commodity_p2p(ResponseMessage.SysPushCommodity.ADAPTER.decode(reader)); break;
          case 90: builder.hash(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ResponseMessage redact(ResponseMessage value) {
      Builder builder = value.newBuilder();
      if (builder.join_room != null) builder.join_room = ResponseMessage.JoinRoom.ADAPTER.redact(builder.join_room);
      if (builder.re_join != null) builder.re_join = ResponseMessage.ReJoin.ADAPTER.redact(builder.re_join);
      if (builder.pencil_broadcast != null) builder.pencil_broadcast = Pencil.ADAPTER.redact(builder.pencil_broadcast);
      if (builder.stage_up_p2p != null) builder.stage_up_p2p = StageP2P.ADAPTER.redact(builder.stage_up_p2p);
      if (builder.count_down_start_broadcast != null) builder.count_down_start_broadcast = CountDown.ADAPTER.redact(builder.count_down_start_broadcast);
      if (builder.vote_stop_res != null) builder.vote_stop_res = ResponseMessage.VoteStopBroadcast.ADAPTER.redact(builder.vote_stop_res);
      if (builder.vote_stop_broadcast != null) builder.vote_stop_broadcast = ResponseMessage.VoteStopBroadcast.ADAPTER.redact(builder.vote_stop_broadcast);
      if (builder.chat_res != null) builder.chat_res = ResponseMessage.ChatRes.ADAPTER.redact(builder.chat_res);
      if (builder.chat_broadcast != null) builder.chat_broadcast = Chat.ADAPTER.redact(builder.chat_broadcast);
      if (builder.stage_down_p2p != null) builder.stage_down_p2p = StageP2P.ADAPTER.redact(builder.stage_down_p2p);
      if (builder.vote_submit_res != null) builder.vote_submit_res = ResponseMessage.VoteSubmitRes.ADAPTER.redact(builder.vote_submit_res);
      if (builder.get_ppt_info != null) builder.get_ppt_info = ResponseMessage.GetPptInfo.ADAPTER.redact(builder.get_ppt_info);
      if (builder.reward_query_res != null) builder.reward_query_res = ResponseMessage.RewardQueryRes.ADAPTER.redact(builder.reward_query_res);
      if (builder.get_live_info != null) builder.get_live_info = ResponseMessage.GetLiveInfo.ADAPTER.redact(builder.get_live_info);
      if (builder.get_user_list != null) builder.get_user_list = ResponseMessage.GetUserList.ADAPTER.redact(builder.get_user_list);
      if (builder.contest_query_res != null) builder.contest_query_res = Contest.ADAPTER.redact(builder.contest_query_res);
      if (builder.stage_up_broadcast != null) builder.stage_up_broadcast = ResponseMessage.StageUpBroadcast.ADAPTER.redact(builder.stage_up_broadcast);
      if (builder.contest_submit_res != null) builder.contest_submit_res = ResponseMessage.ContestSubmitRes.ADAPTER.redact(builder.contest_submit_res);
      if (builder.change_ppt_page_res != null) builder.change_ppt_page_res = ChangePptPage.ADAPTER.redact(builder.change_ppt_page_res);
      if (builder.get_forbid_list_res != null) builder.get_forbid_list_res = ResponseMessage.GetForbidListWithInfoRes.ADAPTER.redact(builder.get_forbid_list_res);
      if (builder.get_pencil_list != null) builder.get_pencil_list = ResponseMessage.GetPencilList.ADAPTER.redact(builder.get_pencil_list);
      if (builder.grant_privilege_p2p != null) builder.grant_privilege_p2p = Privilege.ADAPTER.redact(builder.grant_privilege_p2p);
      if (builder.grant_privilege_res != null) builder.grant_privilege_res = Privilege.ADAPTER.redact(builder.grant_privilege_res);
      if (builder.count_down_start_res != null) builder.count_down_start_res = CountDown.ADAPTER.redact(builder.count_down_start_res);
      if (builder.revoke_privilege_p2p != null) builder.revoke_privilege_p2p = Privilege.ADAPTER.redact(builder.revoke_privilege_p2p);
      if (builder.revoke_privilege_res != null) builder.revoke_privilege_res = Privilege.ADAPTER.redact(builder.revoke_privilege_res);
      if (builder.forbid_chat != null) builder.forbid_chat = ForbidChat.ADAPTER.redact(builder.forbid_chat);
      if (builder.vote_start_broadcast != null) builder.vote_start_broadcast = ResponseMessage.VoteStartBroadcast.ADAPTER.redact(builder.vote_start_broadcast);
      if (builder.reward_individual_p2p != null) builder.reward_individual_p2p = RewardIndividual.ADAPTER.redact(builder.reward_individual_p2p);
      if (builder.chat_control_broadcast != null) builder.chat_control_broadcast = ChatControl.ADAPTER.redact(builder.chat_control_broadcast);
      if (builder.live_status_change != null) builder.live_status_change = ChangeLiveStatus.ADAPTER.redact(builder.live_status_change);
      if (builder.contest_open_res != null) builder.contest_open_res = Contest.ADAPTER.redact(builder.contest_open_res);
      if (builder.contest_close_broadcast != null) builder.contest_close_broadcast = Contest.ADAPTER.redact(builder.contest_close_broadcast);
      if (builder.get_stage_user_list_res != null) builder.get_stage_user_list_res = ResponseMessage.GetStageUserListRes.ADAPTER.redact(builder.get_stage_user_list_res);
      if (builder.count_down_end_broadcast != null) builder.count_down_end_broadcast = CountDown.ADAPTER.redact(builder.count_down_end_broadcast);
      if (builder.contest_submit_broadcast != null) builder.contest_submit_broadcast = ResponseMessage.ContestSubmitRes.ADAPTER.redact(builder.contest_submit_broadcast);
      if (builder.change_ppt_page_broadcast != null) builder.change_ppt_page_broadcast = ChangePptPage.ADAPTER.redact(builder.change_ppt_page_broadcast);
      if (builder.reward_everyone_broadcast != null) builder.reward_everyone_broadcast = RewardEveryone.ADAPTER.redact(builder.reward_everyone_broadcast);
      if (builder.stage_notification_broadcast != null) builder.stage_notification_broadcast = ResponseMessage.StageNotificationRes.ADAPTER.redact(builder.stage_notification_broadcast);
      if (builder.grant_privilege_broadcast != null) builder.grant_privilege_broadcast = Privilege.ADAPTER.redact(builder.grant_privilege_broadcast);
      if (builder.revoke_privilege_broadcast != null) builder.revoke_privilege_broadcast = Privilege.ADAPTER.redact(builder.revoke_privilege_broadcast);
      if (builder.user_list_change != null) builder.user_list_change = ResponseMessage.UserListChangeBroadcast.ADAPTER.redact(builder.user_list_change);
      if (builder.reward_individual_broadcast != null) builder.reward_individual_broadcast = RewardIndividual.ADAPTER.redact(builder.reward_individual_broadcast);
      if (builder.get_chat_record_res != null) builder.get_chat_record_res = ResponseMessage.ChatRecord.ADAPTER.redact(builder.get_chat_record_res);
      if (builder.change_media_status_broadcast != null) builder.change_media_status_broadcast = ChangeMediaStatus.ADAPTER.redact(builder.change_media_status_broadcast);
      if (builder.add_board_pencil_broadcast != null) builder.add_board_pencil_broadcast = BoardPencil.ADAPTER.redact(builder.add_board_pencil_broadcast);
      if (builder.change_board_broadcast != null) builder.change_board_broadcast = ChangeBoard.ADAPTER.redact(builder.change_board_broadcast);
      if (builder.get_board_pencil_list_res != null) builder.get_board_pencil_list_res = ResponseMessage.GetBoardPencilRes.ADAPTER.redact(builder.get_board_pencil_list_res);
      if (builder.get_forbid_list_with_info_res != null) builder.get_forbid_list_with_info_res = ResponseMessage.GetForbidListWithInfoRes.ADAPTER.redact(builder.get_forbid_list_with_info_res);
      if (builder.get_live_config_res != null) builder.get_live_config_res = LiveConfig.ADAPTER.redact(builder.get_live_config_res);
      if (builder.get_teacher_online_list_res != null) builder.get_teacher_online_list_res = ResponseMessage.GetTeacherOnlineList.ADAPTER.redact(builder.get_teacher_online_list_res);
      if (builder.notice_publish_broadcast != null) builder.notice_publish_broadcast = Notice.ADAPTER.redact(builder.notice_publish_broadcast);
      if (builder.notice_query_res != null) builder.notice_query_res = Notice.ADAPTER.redact(builder.notice_query_res);
      if (builder.come2class_reward_p2p != null) builder.come2class_reward_p2p = ResponseMessage.Come2ClassReward.ADAPTER.redact(builder.come2class_reward_p2p);
      if (builder.voice_read_start_broadcast != null) builder.voice_read_start_broadcast = VoiceRead.ADAPTER.redact(builder.voice_read_start_broadcast);
      if (builder.voice_read_stop_broadcast != null) builder.voice_read_stop_broadcast = VoiceReadStop.ADAPTER.redact(builder.voice_read_stop_broadcast);
      if (builder.voice_read_report_res != null) builder.voice_read_report_res = VoiceReadReport.ADAPTER.redact(builder.voice_read_report_res);
      if (builder.vote_start_new_broadcast != null) builder.vote_start_new_broadcast = ResponseMessage.VoteStartNewBroadcast.ADAPTER.redact(builder.vote_start_new_broadcast);
      if (builder.voice_no_finish_p2p != null) builder.voice_no_finish_p2p = VoiceRead.ADAPTER.redact(builder.voice_no_finish_p2p);
      if (builder.vote_no_finish_p2p != null) builder.vote_no_finish_p2p = ResponseMessage.VoteStartBroadcast.ADAPTER.redact(builder.vote_no_finish_p2p);
      if (builder.read_sentence_start_broadcast != null) builder.read_sentence_start_broadcast = ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.redact(builder.read_sentence_start_broadcast);
      if (builder.read_sentence_stop_broadcast != null) builder.read_sentence_stop_broadcast = ReadSentenceStop.ADAPTER.redact(builder.read_sentence_stop_broadcast);
      if (builder.vote_rank_group_res != null) builder.vote_rank_group_res = ResponseMessage.VoteRank.ADAPTER.redact(builder.vote_rank_group_res);
      if (builder.sentence_no_finish_p2p != null) builder.sentence_no_finish_p2p = ResponseMessage.ReadSentenceStartBroadcast.ADAPTER.redact(builder.sentence_no_finish_p2p);
      if (builder.get_forbid_chat_time_res != null) builder.get_forbid_chat_time_res = ResponseMessage.GetForbidChatTimeRes.ADAPTER.redact(builder.get_forbid_chat_time_res);
      if (builder.join_rtc_room_res != null) builder.join_rtc_room_res = ResponseMessage.JoinRtcRoomRes.ADAPTER.redact(builder.join_rtc_room_res);
      if (builder.join_rtc_room_broadcast != null) builder.join_rtc_room_broadcast = ResponseMessage.JoinRtcRoomBroadcast.ADAPTER.redact(builder.join_rtc_room_broadcast);
      if (builder.change_rtc_room_window_list_broadcast != null) builder.change_rtc_room_window_list_broadcast = ChangeRtcRoomWindowList.ADAPTER.redact(builder.change_rtc_room_window_list_broadcast);
      if (builder.forbid_mic_all_broadcast != null) builder.forbid_mic_all_broadcast = ForbidMicAll.ADAPTER.redact(builder.forbid_mic_all_broadcast);
      if (builder.stand_out_window_move_broadcast != null) builder.stand_out_window_move_broadcast = RtcRoomWindowLocation.ADAPTER.redact(builder.stand_out_window_move_broadcast);
      if (builder.forbid_rtc_mic_broadcast != null) builder.forbid_rtc_mic_broadcast = ForbidRtcMic.ADAPTER.redact(builder.forbid_rtc_mic_broadcast);
      if (builder.forbid_rct_video_broadcast != null) builder.forbid_rct_video_broadcast = ForbidRtcVideo.ADAPTER.redact(builder.forbid_rct_video_broadcast);
      if (builder.set_media_status_broadcast != null) builder.set_media_status_broadcast = MediaStatus.ADAPTER.redact(builder.set_media_status_broadcast);
      if (builder.get_media_status_location_res != null) builder.get_media_status_location_res = MediaStatusAndLocation.ADAPTER.redact(builder.get_media_status_location_res);
      if (builder.media_location_change_broadcast != null) builder.media_location_change_broadcast = MediaLocation.ADAPTER.redact(builder.media_location_change_broadcast);
      if (builder.questionnaire_broadcast != null) builder.questionnaire_broadcast = ResponseMessage.QuestionnaireBroadcast.ADAPTER.redact(builder.questionnaire_broadcast);
      if (builder.questionnaire_answer_res != null) builder.questionnaire_answer_res = ResponseMessage.QuestionnaireAnswerRes.ADAPTER.redact(builder.questionnaire_answer_res);
      if (builder.send_special_award_broadcast != null) builder.send_special_award_broadcast = ResponseMessage.SendSpecialAwardBroadcast.ADAPTER.redact(builder.send_special_award_broadcast);
      if (builder.public_class_start_stage_up_broadcast != null) builder.public_class_start_stage_up_broadcast = PublicClassStartStageUp.ADAPTER.redact(builder.public_class_start_stage_up_broadcast);
      if (builder.public_class_pick_hands_up_user_to_stage_p2p != null) builder.public_class_pick_hands_up_user_to_stage_p2p = ResponseMessage.PublicClassPickHandsUpUserToStageP2p.ADAPTER.redact(builder.public_class_pick_hands_up_user_to_stage_p2p);
      if (builder.public_class_user_stage_up_broadcast != null) builder.public_class_user_stage_up_broadcast = ResponseMessage.PublicClassUserStageUpBroadcast.ADAPTER.redact(builder.public_class_user_stage_up_broadcast);
      if (builder.public_class_let_user_stage_down_broadcast != null) builder.public_class_let_user_stage_down_broadcast = PublicClassLetUserStageDown.ADAPTER.redact(builder.public_class_let_user_stage_down_broadcast);
      if (builder.public_class_stop_stage_up_broadcast != null) builder.public_class_stop_stage_up_broadcast = PublicClassStopStageUp.ADAPTER.redact(builder.public_class_stop_stage_up_broadcast);
      if (builder.ready_to_start_class_broadcast != null) builder.ready_to_start_class_broadcast = ReadyToStartClass.ADAPTER.redact(builder.ready_to_start_class_broadcast);
      if (builder.asistant_stage_up_broadcast != null) builder.asistant_stage_up_broadcast = ResponseMessage.AsistantStage.ADAPTER.redact(builder.asistant_stage_up_broadcast);
      if (builder.asistant_stage_down_broadcast != null) builder.asistant_stage_down_broadcast = ResponseMessage.AsistantStage.ADAPTER.redact(builder.asistant_stage_down_broadcast);
      if (builder.query_asistant_stage_status_res != null) builder.query_asistant_stage_status_res = ResponseMessage.QueryAsistantStageStatusRes.ADAPTER.redact(builder.query_asistant_stage_status_res);
      if (builder.lottery_broadcast != null) builder.lottery_broadcast = ResponseMessage.LotteryBroadcast.ADAPTER.redact(builder.lottery_broadcast);
      if (builder.sys_push_commodity_p2p != null) builder.sys_push_commodity_p2p = ResponseMessage.SysPushCommodity.ADAPTER.redact(builder.sys_push_commodity_p2p);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class CountDownStatus extends Message<CountDownStatus, CountDownStatus.Builder> {
    public static final ProtoAdapter<CountDownStatus> ADAPTER = new ProtoAdapter_CountDownStatus();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer wait_time;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;

    public CountDownStatus(Integer wait_time, Long start_time) {
      this(wait_time, start_time, ByteString.EMPTY);
    }

    public CountDownStatus(Integer wait_time, Long start_time, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.wait_time = wait_time;
      this.start_time = start_time;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.wait_time = wait_time;
      builder.start_time = start_time;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CountDownStatus)) return false;
      CountDownStatus o = (CountDownStatus) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(wait_time, o.wait_time)
          && Internal.equals(start_time, o.start_time);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
        result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (wait_time != null) builder.append(", wait_time=").append(wait_time);
      if (start_time != null) builder.append(", start_time=").append(start_time);
      return builder.replace(0, 2, "CountDownStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CountDownStatus, Builder> {
      public Integer wait_time;

      public Long start_time;

      public Builder() {
      }

      public Builder wait_time(Integer wait_time) {
        this.wait_time = wait_time;
        return this;
      }

      public Builder start_time(Long start_time) {
        this.start_time = start_time;
        return this;
      }

      @Override
      public CountDownStatus build() {
        return new CountDownStatus(wait_time, start_time, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_CountDownStatus extends ProtoAdapter<CountDownStatus> {
      ProtoAdapter_CountDownStatus() {
        super(FieldEncoding.LENGTH_DELIMITED, CountDownStatus.class);
      }

      @Override
      public int encodedSize(CountDownStatus value) {
        return 0
            + (value.wait_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.wait_time) : 0)
            + (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CountDownStatus value) throws IOException {
        if (value.wait_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.wait_time);
        if (value.start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CountDownStatus decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.wait_time(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public CountDownStatus redact(CountDownStatus value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class JoinRoom extends Message<JoinRoom, JoinRoom.Builder> {
    public static final ProtoAdapter<JoinRoom> ADAPTER = new ProtoAdapter_JoinRoom();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.LiveInfo#ADAPTER"
    )
    public final LiveInfo live_info;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_forbidden;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean chat_disabled;

    @WireField(
        tag = 5,
        adapter = "com.sybelio.library.live.socket.kodec.LiveStatus#ADAPTER"
    )
    public final LiveStatus live_status;

    @WireField(
        tag = 6,
        adapter = "com.sybelio.library.live.socket.kodec.PptBoardStatus#ADAPTER"
    )
    public final PptBoardStatus ppt_board_status;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adornment_url;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long date;

    @WireField(
        tag = 9,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.CountDownStatus#ADAPTER"
    )
    public final ResponseMessage.CountDownStatus count_down;

    public JoinRoom(String token, LiveInfo live_info, Boolean is_forbidden, Boolean chat_disabled, LiveStatus live_status, PptBoardStatus ppt_board_status, String adornment_url, Long date, ResponseMessage.CountDownStatus count_down) {
      this(token, live_info, is_forbidden, chat_disabled, live_status, ppt_board_status, adornment_url, date, count_down, ByteString.EMPTY);
    }

    public JoinRoom(String token, LiveInfo live_info, Boolean is_forbidden, Boolean chat_disabled, LiveStatus live_status, PptBoardStatus ppt_board_status, String adornment_url, Long date, ResponseMessage.CountDownStatus count_down, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.token = token;
      this.live_info = live_info;
      this.is_forbidden = is_forbidden;
      this.chat_disabled = chat_disabled;
      this.live_status = live_status;
      this.ppt_board_status = ppt_board_status;
      this.adornment_url = adornment_url;
      this.date = date;
      this.count_down = count_down;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.token = token;
      builder.live_info = live_info;
      builder.is_forbidden = is_forbidden;
      builder.chat_disabled = chat_disabled;
      builder.live_status = live_status;
      builder.ppt_board_status = ppt_board_status;
      builder.adornment_url = adornment_url;
      builder.date = date;
      builder.count_down = count_down;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRoom)) return false;
      JoinRoom o = (JoinRoom) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(token, o.token)
          && Internal.equals(live_info, o.live_info)
          && Internal.equals(is_forbidden, o.is_forbidden)
          && Internal.equals(chat_disabled, o.chat_disabled)
          && Internal.equals(live_status, o.live_status)
          && Internal.equals(ppt_board_status, o.ppt_board_status)
          && Internal.equals(adornment_url, o.adornment_url)
          && Internal.equals(date, o.date)
          && Internal.equals(count_down, o.count_down);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (token != null ? token.hashCode() : 0);
        result = result * 37 + (live_info != null ? live_info.hashCode() : 0);
        result = result * 37 + (is_forbidden != null ? is_forbidden.hashCode() : 0);
        result = result * 37 + (chat_disabled != null ? chat_disabled.hashCode() : 0);
        result = result * 37 + (live_status != null ? live_status.hashCode() : 0);
        result = result * 37 + (ppt_board_status != null ? ppt_board_status.hashCode() : 0);
        result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
        result = result * 37 + (date != null ? date.hashCode() : 0);
        result = result * 37 + (count_down != null ? count_down.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (token != null) builder.append(", token=").append(token);
      if (live_info != null) builder.append(", live_info=").append(live_info);
      if (is_forbidden != null) builder.append(", is_forbidden=").append(is_forbidden);
      if (chat_disabled != null) builder.append(", chat_disabled=").append(chat_disabled);
      if (live_status != null) builder.append(", live_status=").append(live_status);
      if (ppt_board_status != null) builder.append(", ppt_board_status=").append(ppt_board_status);
      if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
      if (date != null) builder.append(", date=").append(date);
      if (count_down != null) builder.append(", count_down=").append(count_down);
      return builder.replace(0, 2, "JoinRoom{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<JoinRoom, Builder> {
      public String token;

      public LiveInfo live_info;

      public Boolean is_forbidden;

      public Boolean chat_disabled;

      public LiveStatus live_status;

      public PptBoardStatus ppt_board_status;

      public String adornment_url;

      public Long date;

      public ResponseMessage.CountDownStatus count_down;

      public Builder() {
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      public Builder live_info(LiveInfo live_info) {
        this.live_info = live_info;
        return this;
      }

      public Builder is_forbidden(Boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
        return this;
      }

      public Builder chat_disabled(Boolean chat_disabled) {
        this.chat_disabled = chat_disabled;
        return this;
      }

      public Builder live_status(LiveStatus live_status) {
        this.live_status = live_status;
        return this;
      }

      public Builder ppt_board_status(PptBoardStatus ppt_board_status) {
        this.ppt_board_status = ppt_board_status;
        return this;
      }

      public Builder adornment_url(String adornment_url) {
        this.adornment_url = adornment_url;
        return this;
      }

      public Builder date(Long date) {
        this.date = date;
        return this;
      }

      public Builder count_down(ResponseMessage.CountDownStatus count_down) {
        this.count_down = count_down;
        return this;
      }

      @Override
      public JoinRoom build() {
        return new JoinRoom(token, live_info, is_forbidden, chat_disabled, live_status, ppt_board_status, adornment_url, date, count_down, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRoom extends ProtoAdapter<JoinRoom> {
      ProtoAdapter_JoinRoom() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRoom.class);
      }

      @Override
      public int encodedSize(JoinRoom value) {
        return 0
            + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
            + (value.live_info != null ? LiveInfo.ADAPTER.encodedSizeWithTag(2, value.live_info) : 0)
            + (value.is_forbidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_forbidden) : 0)
            + (value.chat_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.chat_disabled) : 0)
            + (value.live_status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(5, value.live_status) : 0)
            + (value.ppt_board_status != null ? PptBoardStatus.ADAPTER.encodedSizeWithTag(6, value.ppt_board_status) : 0)
            + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.adornment_url) : 0)
            + (value.date != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.date) : 0)
            + (value.count_down != null ? ResponseMessage.CountDownStatus.ADAPTER.encodedSizeWithTag(9, value.count_down) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRoom value) throws IOException {
        if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
        if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info);
        if (value.is_forbidden != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_forbidden);
        if (value.chat_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.chat_disabled);
        if (value.live_status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 5, value.live_status);
        if (value.ppt_board_status != null) PptBoardStatus.ADAPTER.encodeWithTag(writer, 6, value.ppt_board_status);
        if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.adornment_url);
        if (value.date != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.date);
        if (value.count_down != null) ResponseMessage.CountDownStatus.ADAPTER.encodeWithTag(writer, 9, value.count_down);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRoom decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.live_info(LiveInfo.ADAPTER.decode(reader)); break;
            case 3: builder.is_forbidden(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: builder.chat_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            case 5: {
              try {
                builder.live_status(LiveStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 6: {
              try {
                builder.ppt_board_status(PptBoardStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 7: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
            case 8: builder.date(ProtoAdapter.INT64.decode(reader)); break;
            case 9: builder.count_down(ResponseMessage.CountDownStatus.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public JoinRoom redact(JoinRoom value) {
        Builder builder = value.newBuilder();
        if (builder.live_info != null) builder.live_info = LiveInfo.ADAPTER.redact(builder.live_info);
        if (builder.count_down != null) builder.count_down = ResponseMessage.CountDownStatus.ADAPTER.redact(builder.count_down);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ReJoin extends Message<ReJoin, ReJoin.Builder> {
    public static final ProtoAdapter<ReJoin> ADAPTER = new ProtoAdapter_ReJoin();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_forbidden;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean chat_disabled;

    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.live.socket.kodec.LiveStatus#ADAPTER"
    )
    public final LiveStatus live_status;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long date;

    @WireField(
        tag = 6,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.CountDownStatus#ADAPTER"
    )
    public final ResponseMessage.CountDownStatus count_down;

    public ReJoin(String token, Boolean is_forbidden, Boolean chat_disabled, LiveStatus live_status, Long date, ResponseMessage.CountDownStatus count_down) {
      this(token, is_forbidden, chat_disabled, live_status, date, count_down, ByteString.EMPTY);
    }

    public ReJoin(String token, Boolean is_forbidden, Boolean chat_disabled, LiveStatus live_status, Long date, ResponseMessage.CountDownStatus count_down, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.token = token;
      this.is_forbidden = is_forbidden;
      this.chat_disabled = chat_disabled;
      this.live_status = live_status;
      this.date = date;
      this.count_down = count_down;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.token = token;
      builder.is_forbidden = is_forbidden;
      builder.chat_disabled = chat_disabled;
      builder.live_status = live_status;
      builder.date = date;
      builder.count_down = count_down;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReJoin)) return false;
      ReJoin o = (ReJoin) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(token, o.token)
          && Internal.equals(is_forbidden, o.is_forbidden)
          && Internal.equals(chat_disabled, o.chat_disabled)
          && Internal.equals(live_status, o.live_status)
          && Internal.equals(date, o.date)
          && Internal.equals(count_down, o.count_down);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (token != null ? token.hashCode() : 0);
        result = result * 37 + (is_forbidden != null ? is_forbidden.hashCode() : 0);
        result = result * 37 + (chat_disabled != null ? chat_disabled.hashCode() : 0);
        result = result * 37 + (live_status != null ? live_status.hashCode() : 0);
        result = result * 37 + (date != null ? date.hashCode() : 0);
        result = result * 37 + (count_down != null ? count_down.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (token != null) builder.append(", token=").append(token);
      if (is_forbidden != null) builder.append(", is_forbidden=").append(is_forbidden);
      if (chat_disabled != null) builder.append(", chat_disabled=").append(chat_disabled);
      if (live_status != null) builder.append(", live_status=").append(live_status);
      if (date != null) builder.append(", date=").append(date);
      if (count_down != null) builder.append(", count_down=").append(count_down);
      return builder.replace(0, 2, "ReJoin{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReJoin, Builder> {
      public String token;

      public Boolean is_forbidden;

      public Boolean chat_disabled;

      public LiveStatus live_status;

      public Long date;

      public ResponseMessage.CountDownStatus count_down;

      public Builder() {
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      public Builder is_forbidden(Boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
        return this;
      }

      public Builder chat_disabled(Boolean chat_disabled) {
        this.chat_disabled = chat_disabled;
        return this;
      }

      public Builder live_status(LiveStatus live_status) {
        this.live_status = live_status;
        return this;
      }

      public Builder date(Long date) {
        this.date = date;
        return this;
      }

      public Builder count_down(ResponseMessage.CountDownStatus count_down) {
        this.count_down = count_down;
        return this;
      }

      @Override
      public ReJoin build() {
        return new ReJoin(token, is_forbidden, chat_disabled, live_status, date, count_down, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReJoin extends ProtoAdapter<ReJoin> {
      ProtoAdapter_ReJoin() {
        super(FieldEncoding.LENGTH_DELIMITED, ReJoin.class);
      }

      @Override
      public int encodedSize(ReJoin value) {
        return 0
            + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
            + (value.is_forbidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_forbidden) : 0)
            + (value.chat_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.chat_disabled) : 0)
            + (value.live_status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(4, value.live_status) : 0)
            + (value.date != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.date) : 0)
            + (value.count_down != null ? ResponseMessage.CountDownStatus.ADAPTER.encodedSizeWithTag(6, value.count_down) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReJoin value) throws IOException {
        if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
        if (value.is_forbidden != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_forbidden);
        if (value.chat_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.chat_disabled);
        if (value.live_status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 4, value.live_status);
        if (value.date != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.date);
        if (value.count_down != null) ResponseMessage.CountDownStatus.ADAPTER.encodeWithTag(writer, 6, value.count_down);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReJoin decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.is_forbidden(ProtoAdapter.BOOL.decode(reader)); break;
            case 3: builder.chat_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: {
              try {
                builder.live_status(LiveStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 5: builder.date(ProtoAdapter.INT64.decode(reader)); break;
            case 6: builder.count_down(ResponseMessage.CountDownStatus.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ReJoin redact(ReJoin value) {
        Builder builder = value.newBuilder();
        if (builder.count_down != null) builder.count_down = ResponseMessage.CountDownStatus.ADAPTER.redact(builder.count_down);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteStartBroadcast extends Message<VoteStartBroadcast, VoteStartBroadcast.Builder> {
    public static final ProtoAdapter<VoteStartBroadcast> ADAPTER = new ProtoAdapter_VoteStartBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_nickname;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer wait_time;

    @WireField(
        tag = 9,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteUserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.VoteUserRank> rank_list;

    public VoteStartBroadcast(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, Integer wait_time, List<ResponseMessage.VoteUserRank> rank_list) {
      this(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, wait_time, rank_list, ByteString.EMPTY);
    }

    public VoteStartBroadcast(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, Integer wait_time, List<ResponseMessage.VoteUserRank> rank_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.type = type;
      this.options_array = Internal.immutableCopyOf("options_array", options_array);
      this.teacher_id = teacher_id;
      this.teacher_nickname = teacher_nickname;
      this.count = count;
      this.reward_count = reward_count;
      this.wait_time = wait_time;
      this.rank_list = Internal.immutableCopyOf("rank_list", rank_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.teacher_id = teacher_id;
      builder.teacher_nickname = teacher_nickname;
      builder.count = count;
      builder.reward_count = reward_count;
      builder.wait_time = wait_time;
      builder.rank_list = Internal.copyOf("rank_list", rank_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStartBroadcast)) return false;
      VoteStartBroadcast o = (VoteStartBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(options_array, o.options_array)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(teacher_nickname, o.teacher_nickname)
          && Internal.equals(count, o.count)
          && Internal.equals(reward_count, o.reward_count)
          && Internal.equals(wait_time, o.wait_time)
          && Internal.equals(rank_list, o.rank_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (reward_count != null ? reward_count.hashCode() : 0);
        result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
        result = result * 37 + rank_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
      if (count != null) builder.append(", count=").append(count);
      if (reward_count != null) builder.append(", reward_count=").append(reward_count);
      if (wait_time != null) builder.append(", wait_time=").append(wait_time);
      if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
      return builder.replace(0, 2, "VoteStartBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStartBroadcast, Builder> {
      public String question_id;

      public VoteType type;

      public List<VoteOption> options_array;

      public String teacher_id;

      public String teacher_nickname;

      public Integer count;

      public Integer reward_count;

      public Integer wait_time;

      public List<ResponseMessage.VoteUserRank> rank_list;

      public Builder() {
        options_array = Internal.newMutableList();
        rank_list = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder teacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      public Builder reward_count(Integer reward_count) {
        this.reward_count = reward_count;
        return this;
      }

      public Builder wait_time(Integer wait_time) {
        this.wait_time = wait_time;
        return this;
      }

      public Builder rank_list(List<ResponseMessage.VoteUserRank> rank_list) {
        Internal.checkElementsNotNull(rank_list);
        this.rank_list = rank_list;
        return this;
      }

      @Override
      public VoteStartBroadcast build() {
        return new VoteStartBroadcast(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, wait_time, rank_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStartBroadcast extends ProtoAdapter<VoteStartBroadcast> {
      ProtoAdapter_VoteStartBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStartBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStartBroadcast value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.options_array)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_nickname) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.count) : 0)
            + (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.reward_count) : 0)
            + (value.wait_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.wait_time) : 0)
            + ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodedSizeWithTag(9, value.rank_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStartBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options_array);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_nickname);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count);
        if (value.reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.reward_count);
        if (value.wait_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.wait_time);
        ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.rank_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStartBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.reward_count(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.wait_time(ProtoAdapter.INT32.decode(reader)); break;
            case 9: builder.rank_list.add(ResponseMessage.VoteUserRank.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteStartBroadcast redact(VoteStartBroadcast value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        Internal.redactElements(builder.rank_list, ResponseMessage.VoteUserRank.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteStartNewBroadcast extends Message<VoteStartNewBroadcast, VoteStartNewBroadcast.Builder> {
    public static final ProtoAdapter<VoteStartNewBroadcast> ADAPTER = new ProtoAdapter_VoteStartNewBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_nickname;

    public VoteStartNewBroadcast(VoteType type, List<VoteOption> options_array, String question_id, String teacher_id, String teacher_nickname) {
      this(type, options_array, question_id, teacher_id, teacher_nickname, ByteString.EMPTY);
    }

    public VoteStartNewBroadcast(VoteType type, List<VoteOption> options_array, String question_id, String teacher_id, String teacher_nickname, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.type = type;
      this.options_array = Internal.immutableCopyOf("options_array", options_array);
      this.question_id = question_id;
      this.teacher_id = teacher_id;
      this.teacher_nickname = teacher_nickname;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.type = type;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.question_id = question_id;
      builder.teacher_id = teacher_id;
      builder.teacher_nickname = teacher_nickname;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStartNewBroadcast)) return false;
      VoteStartNewBroadcast o = (VoteStartNewBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(type, o.type)
          && Internal.equals(options_array, o.options_array)
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(teacher_nickname, o.teacher_nickname);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (type != null) builder.append(", type=").append(type);
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
      return builder.replace(0, 2, "VoteStartNewBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStartNewBroadcast, Builder> {
      public VoteType type;

      public List<VoteOption> options_array;

      public String question_id;

      public String teacher_id;

      public String teacher_nickname;

      public Builder() {
        options_array = Internal.newMutableList();
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder teacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
        return this;
      }

      @Override
      public VoteStartNewBroadcast build() {
        return new VoteStartNewBroadcast(type, options_array, question_id, teacher_id, teacher_nickname, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStartNewBroadcast extends ProtoAdapter<VoteStartNewBroadcast> {
      ProtoAdapter_VoteStartNewBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStartNewBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStartNewBroadcast value) {
        return 0
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.options_array)
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_nickname) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStartNewBroadcast value) throws IOException {
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options_array);
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_nickname);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStartNewBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteStartNewBroadcast redact(VoteStartNewBroadcast value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteStopBroadcast extends Message<VoteStopBroadcast, VoteStopBroadcast.Builder> {
    public static final ProtoAdapter<VoteStopBroadcast> ADAPTER = new ProtoAdapter_VoteStopBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_nickname;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;

    @WireField(
        tag = 8,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteUserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.VoteUserRank> rank_list;

    public VoteStopBroadcast(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, List<ResponseMessage.VoteUserRank> rank_list) {
      this(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, rank_list, ByteString.EMPTY);
    }

    public VoteStopBroadcast(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, List<ResponseMessage.VoteUserRank> rank_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.type = type;
      this.options_array = Internal.immutableCopyOf("options_array", options_array);
      this.teacher_id = teacher_id;
      this.teacher_nickname = teacher_nickname;
      this.count = count;
      this.reward_count = reward_count;
      this.rank_list = Internal.immutableCopyOf("rank_list", rank_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.teacher_id = teacher_id;
      builder.teacher_nickname = teacher_nickname;
      builder.count = count;
      builder.reward_count = reward_count;
      builder.rank_list = Internal.copyOf("rank_list", rank_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStopBroadcast)) return false;
      VoteStopBroadcast o = (VoteStopBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(options_array, o.options_array)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(teacher_nickname, o.teacher_nickname)
          && Internal.equals(count, o.count)
          && Internal.equals(reward_count, o.reward_count)
          && Internal.equals(rank_list, o.rank_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (reward_count != null ? reward_count.hashCode() : 0);
        result = result * 37 + rank_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
      if (count != null) builder.append(", count=").append(count);
      if (reward_count != null) builder.append(", reward_count=").append(reward_count);
      if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
      return builder.replace(0, 2, "VoteStopBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStopBroadcast, Builder> {
      public String question_id;

      public VoteType type;

      public List<VoteOption> options_array;

      public String teacher_id;

      public String teacher_nickname;

      public Integer count;

      public Integer reward_count;

      public List<ResponseMessage.VoteUserRank> rank_list;

      public Builder() {
        options_array = Internal.newMutableList();
        rank_list = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder teacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      public Builder reward_count(Integer reward_count) {
        this.reward_count = reward_count;
        return this;
      }

      public Builder rank_list(List<ResponseMessage.VoteUserRank> rank_list) {
        Internal.checkElementsNotNull(rank_list);
        this.rank_list = rank_list;
        return this;
      }

      @Override
      public VoteStopBroadcast build() {
        return new VoteStopBroadcast(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, rank_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStopBroadcast extends ProtoAdapter<VoteStopBroadcast> {
      ProtoAdapter_VoteStopBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStopBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStopBroadcast value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.options_array)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_nickname) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.count) : 0)
            + (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.reward_count) : 0)
            + ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodedSizeWithTag(8, value.rank_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStopBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options_array);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_nickname);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count);
        if (value.reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.reward_count);
        ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.rank_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStopBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.reward_count(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.rank_list.add(ResponseMessage.VoteUserRank.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteStopBroadcast redact(VoteStopBroadcast value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        Internal.redactElements(builder.rank_list, ResponseMessage.VoteUserRank.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteSubmitRes extends Message<VoteSubmitRes, VoteSubmitRes.Builder> {
    public static final ProtoAdapter<VoteSubmitRes> ADAPTER = new ProtoAdapter_VoteSubmitRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_nickname;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;

    @WireField(
        tag = 8,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.VoteUserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.VoteUserRank> rank_list;

    public VoteSubmitRes(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, List<ResponseMessage.VoteUserRank> rank_list) {
      this(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, rank_list, ByteString.EMPTY);
    }

    public VoteSubmitRes(String question_id, VoteType type, List<VoteOption> options_array, String teacher_id, String teacher_nickname, Integer count, Integer reward_count, List<ResponseMessage.VoteUserRank> rank_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.type = type;
      this.options_array = Internal.immutableCopyOf("options_array", options_array);
      this.teacher_id = teacher_id;
      this.teacher_nickname = teacher_nickname;
      this.count = count;
      this.reward_count = reward_count;
      this.rank_list = Internal.immutableCopyOf("rank_list", rank_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.teacher_id = teacher_id;
      builder.teacher_nickname = teacher_nickname;
      builder.count = count;
      builder.reward_count = reward_count;
      builder.rank_list = Internal.copyOf("rank_list", rank_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteSubmitRes)) return false;
      VoteSubmitRes o = (VoteSubmitRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(options_array, o.options_array)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(teacher_nickname, o.teacher_nickname)
          && Internal.equals(count, o.count)
          && Internal.equals(reward_count, o.reward_count)
          && Internal.equals(rank_list, o.rank_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (reward_count != null ? reward_count.hashCode() : 0);
        result = result * 37 + rank_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
      if (count != null) builder.append(", count=").append(count);
      if (reward_count != null) builder.append(", reward_count=").append(reward_count);
      if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
      return builder.replace(0, 2, "VoteSubmitRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteSubmitRes, Builder> {
      public String question_id;

      public VoteType type;

      public List<VoteOption> options_array;

      public String teacher_id;

      public String teacher_nickname;

      public Integer count;

      public Integer reward_count;

      public List<ResponseMessage.VoteUserRank> rank_list;

      public Builder() {
        options_array = Internal.newMutableList();
        rank_list = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder teacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      public Builder reward_count(Integer reward_count) {
        this.reward_count = reward_count;
        return this;
      }

      public Builder rank_list(List<ResponseMessage.VoteUserRank> rank_list) {
        Internal.checkElementsNotNull(rank_list);
        this.rank_list = rank_list;
        return this;
      }

      @Override
      public VoteSubmitRes build() {
        return new VoteSubmitRes(question_id, type, options_array, teacher_id, teacher_nickname, count, reward_count, rank_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteSubmitRes extends ProtoAdapter<VoteSubmitRes> {
      ProtoAdapter_VoteSubmitRes() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteSubmitRes.class);
      }

      @Override
      public int encodedSize(VoteSubmitRes value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(3, value.options_array)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_nickname) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.count) : 0)
            + (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.reward_count) : 0)
            + ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodedSizeWithTag(8, value.rank_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteSubmitRes value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.options_array);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_nickname);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.count);
        if (value.reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.reward_count);
        ResponseMessage.VoteUserRank.ADAPTER.asRepeated().encodeWithTag(writer, 8, value.rank_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteSubmitRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.reward_count(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.rank_list.add(ResponseMessage.VoteUserRank.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteSubmitRes redact(VoteSubmitRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        Internal.redactElements(builder.rank_list, ResponseMessage.VoteUserRank.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteUserRank extends Message<VoteUserRank, VoteUserRank.Builder> {
    public static final ProtoAdapter<VoteUserRank> ADAPTER = new ProtoAdapter_VoteUserRank();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    public VoteUserRank(String user_id, String nickname, String avatar_url, Integer count) {
      this(user_id, nickname, avatar_url, count, ByteString.EMPTY);
    }

    public VoteUserRank(String user_id, String nickname, String avatar_url, Integer count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.avatar_url = avatar_url;
      this.count = count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.count = count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteUserRank)) return false;
      VoteUserRank o = (VoteUserRank) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (count != null) builder.append(", count=").append(count);
      return builder.replace(0, 2, "VoteUserRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteUserRank, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public Integer count;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      @Override
      public VoteUserRank build() {
        return new VoteUserRank(user_id, nickname, avatar_url, count, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteUserRank extends ProtoAdapter<VoteUserRank> {
      ProtoAdapter_VoteUserRank() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteUserRank.class);
      }

      @Override
      public int encodedSize(VoteUserRank value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteUserRank value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteUserRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteUserRank redact(VoteUserRank value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetPptInfo extends Message<GetPptInfo, GetPptInfo.Builder> {
    public static final ProtoAdapter<GetPptInfo> ADAPTER = new ProtoAdapter_GetPptInfo();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String base_url;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String current_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_page;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_step;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_width;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer current_height;

    public GetPptInfo(String base_url, String current_id, Integer current_page, Integer current_step, Integer current_width, Integer current_height) {
      this(base_url, current_id, current_page, current_step, current_width, current_height, ByteString.EMPTY);
    }

    public GetPptInfo(String base_url, String current_id, Integer current_page, Integer current_step, Integer current_width, Integer current_height, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.base_url = base_url;
      this.current_id = current_id;
      this.current_page = current_page;
      this.current_step = current_step;
      this.current_width = current_width;
      this.current_height = current_height;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.base_url = base_url;
      builder.current_id = current_id;
      builder.current_page = current_page;
      builder.current_step = current_step;
      builder.current_width = current_width;
      builder.current_height = current_height;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetPptInfo)) return false;
      GetPptInfo o = (GetPptInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(base_url, o.base_url)
          && Internal.equals(current_id, o.current_id)
          && Internal.equals(current_page, o.current_page)
          && Internal.equals(current_step, o.current_step)
          && Internal.equals(current_width, o.current_width)
          && Internal.equals(current_height, o.current_height);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (base_url != null ? base_url.hashCode() : 0);
        result = result * 37 + (current_id != null ? current_id.hashCode() : 0);
        result = result * 37 + (current_page != null ? current_page.hashCode() : 0);
        result = result * 37 + (current_step != null ? current_step.hashCode() : 0);
        result = result * 37 + (current_width != null ? current_width.hashCode() : 0);
        result = result * 37 + (current_height != null ? current_height.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (base_url != null) builder.append(", base_url=").append(base_url);
      if (current_id != null) builder.append(", current_id=").append(current_id);
      if (current_page != null) builder.append(", current_page=").append(current_page);
      if (current_step != null) builder.append(", current_step=").append(current_step);
      if (current_width != null) builder.append(", current_width=").append(current_width);
      if (current_height != null) builder.append(", current_height=").append(current_height);
      return builder.replace(0, 2, "GetPptInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetPptInfo, Builder> {
      public String base_url;

      public String current_id;

      public Integer current_page;

      public Integer current_step;

      public Integer current_width;

      public Integer current_height;

      public Builder() {
      }

      public Builder base_url(String base_url) {
        this.base_url = base_url;
        return this;
      }

      public Builder current_id(String current_id) {
        this.current_id = current_id;
        return this;
      }

      public Builder current_page(Integer current_page) {
        this.current_page = current_page;
        return this;
      }

      public Builder current_step(Integer current_step) {
        this.current_step = current_step;
        return this;
      }

      public Builder current_width(Integer current_width) {
        this.current_width = current_width;
        return this;
      }

      public Builder current_height(Integer current_height) {
        this.current_height = current_height;
        return this;
      }

      @Override
      public GetPptInfo build() {
        return new GetPptInfo(base_url, current_id, current_page, current_step, current_width, current_height, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetPptInfo extends ProtoAdapter<GetPptInfo> {
      ProtoAdapter_GetPptInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, GetPptInfo.class);
      }

      @Override
      public int encodedSize(GetPptInfo value) {
        return 0
            + (value.base_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.base_url) : 0)
            + (value.current_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.current_id) : 0)
            + (value.current_page != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.current_page) : 0)
            + (value.current_step != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.current_step) : 0)
            + (value.current_width != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.current_width) : 0)
            + (value.current_height != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.current_height) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetPptInfo value) throws IOException {
        if (value.base_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.base_url);
        if (value.current_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.current_id);
        if (value.current_page != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.current_page);
        if (value.current_step != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.current_step);
        if (value.current_width != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.current_width);
        if (value.current_height != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.current_height);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetPptInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.base_url(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.current_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.current_page(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.current_step(ProtoAdapter.INT32.decode(reader)); break;
            case 5: builder.current_width(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.current_height(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetPptInfo redact(GetPptInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetPencilList extends Message<GetPencilList, GetPencilList.Builder> {
    public static final ProtoAdapter<GetPencilList> ADAPTER = new ProtoAdapter_GetPencilList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.Pencil#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Pencil> pencils;

    public GetPencilList(List<Pencil> pencils) {
      this(pencils, ByteString.EMPTY);
    }

    public GetPencilList(List<Pencil> pencils, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.pencils = Internal.immutableCopyOf("pencils", pencils);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.pencils = Internal.copyOf("pencils", pencils);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetPencilList)) return false;
      GetPencilList o = (GetPencilList) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(pencils, o.pencils);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + pencils.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!pencils.isEmpty()) builder.append(", pencils=").append(pencils);
      return builder.replace(0, 2, "GetPencilList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetPencilList, Builder> {
      public List<Pencil> pencils;

      public Builder() {
        pencils = Internal.newMutableList();
      }

      public Builder pencils(List<Pencil> pencils) {
        Internal.checkElementsNotNull(pencils);
        this.pencils = pencils;
        return this;
      }

      @Override
      public GetPencilList build() {
        return new GetPencilList(pencils, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetPencilList extends ProtoAdapter<GetPencilList> {
      ProtoAdapter_GetPencilList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetPencilList.class);
      }

      @Override
      public int encodedSize(GetPencilList value) {
        return 0
            + Pencil.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pencils)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetPencilList value) throws IOException {
        Pencil.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pencils);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetPencilList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.pencils.add(Pencil.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetPencilList redact(GetPencilList value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.pencils, Pencil.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetBoardPencilRes extends Message<GetBoardPencilRes, GetBoardPencilRes.Builder> {
    public static final ProtoAdapter<GetBoardPencilRes> ADAPTER = new ProtoAdapter_GetBoardPencilRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String board_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.BoardPencil#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<BoardPencil> pencils;

    public GetBoardPencilRes(String board_id, List<BoardPencil> pencils) {
      this(board_id, pencils, ByteString.EMPTY);
    }

    public GetBoardPencilRes(String board_id, List<BoardPencil> pencils, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.board_id = board_id;
      this.pencils = Internal.immutableCopyOf("pencils", pencils);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.board_id = board_id;
      builder.pencils = Internal.copyOf("pencils", pencils);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetBoardPencilRes)) return false;
      GetBoardPencilRes o = (GetBoardPencilRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(board_id, o.board_id)
          && Internal.equals(pencils, o.pencils);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
        result = result * 37 + pencils.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (board_id != null) builder.append(", board_id=").append(board_id);
      if (!pencils.isEmpty()) builder.append(", pencils=").append(pencils);
      return builder.replace(0, 2, "GetBoardPencilRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetBoardPencilRes, Builder> {
      public String board_id;

      public List<BoardPencil> pencils;

      public Builder() {
        pencils = Internal.newMutableList();
      }

      public Builder board_id(String board_id) {
        this.board_id = board_id;
        return this;
      }

      public Builder pencils(List<BoardPencil> pencils) {
        Internal.checkElementsNotNull(pencils);
        this.pencils = pencils;
        return this;
      }

      @Override
      public GetBoardPencilRes build() {
        return new GetBoardPencilRes(board_id, pencils, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetBoardPencilRes extends ProtoAdapter<GetBoardPencilRes> {
      ProtoAdapter_GetBoardPencilRes() {
        super(FieldEncoding.LENGTH_DELIMITED, GetBoardPencilRes.class);
      }

      @Override
      public int encodedSize(GetBoardPencilRes value) {
        return 0
            + (value.board_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id) : 0)
            + BoardPencil.ADAPTER.asRepeated().encodedSizeWithTag(2, value.pencils)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetBoardPencilRes value) throws IOException {
        if (value.board_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
        BoardPencil.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.pencils);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetBoardPencilRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.pencils.add(BoardPencil.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetBoardPencilRes redact(GetBoardPencilRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.pencils, BoardPencil.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetLiveInfo extends Message<GetLiveInfo, GetLiveInfo.Builder> {
    public static final ProtoAdapter<GetLiveInfo> ADAPTER = new ProtoAdapter_GetLiveInfo();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String course_name;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.LiveStatus#ADAPTER"
    )
    public final LiveStatus status;

    public GetLiveInfo(String course_name, LiveStatus status) {
      this(course_name, status, ByteString.EMPTY);
    }

    public GetLiveInfo(String course_name, LiveStatus status, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.course_name = course_name;
      this.status = status;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.course_name = course_name;
      builder.status = status;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetLiveInfo)) return false;
      GetLiveInfo o = (GetLiveInfo) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(course_name, o.course_name)
          && Internal.equals(status, o.status);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (course_name != null ? course_name.hashCode() : 0);
        result = result * 37 + (status != null ? status.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (course_name != null) builder.append(", course_name=").append(course_name);
      if (status != null) builder.append(", status=").append(status);
      return builder.replace(0, 2, "GetLiveInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetLiveInfo, Builder> {
      public String course_name;

      public LiveStatus status;

      public Builder() {
      }

      public Builder course_name(String course_name) {
        this.course_name = course_name;
        return this;
      }

      public Builder status(LiveStatus status) {
        this.status = status;
        return this;
      }

      @Override
      public GetLiveInfo build() {
        return new GetLiveInfo(course_name, status, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetLiveInfo extends ProtoAdapter<GetLiveInfo> {
      ProtoAdapter_GetLiveInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, GetLiveInfo.class);
      }

      @Override
      public int encodedSize(GetLiveInfo value) {
        return 0
            + (value.course_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.course_name) : 0)
            + (value.status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(2, value.status) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetLiveInfo value) throws IOException {
        if (value.course_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.course_name);
        if (value.status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetLiveInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.course_name(ProtoAdapter.STRING.decode(reader)); break;
            case 2: {
              try {
                builder.status(LiveStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetLiveInfo redact(GetLiveInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetUserList extends Message<GetUserList, GetUserList.Builder> {
    public static final ProtoAdapter<GetUserList> ADAPTER = new ProtoAdapter_GetUserList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> users;

    public GetUserList(List<User> users) {
      this(users, ByteString.EMPTY);
    }

    public GetUserList(List<User> users, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.users = Internal.immutableCopyOf("users", users);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.users = Internal.copyOf("users", users);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetUserList)) return false;
      GetUserList o = (GetUserList) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(users, o.users);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + users.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!users.isEmpty()) builder.append(", users=").append(users);
      return builder.replace(0, 2, "GetUserList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetUserList, Builder> {
      public List<User> users;

      public Builder() {
        users = Internal.newMutableList();
      }

      public Builder users(List<User> users) {
        Internal.checkElementsNotNull(users);
        this.users = users;
        return this;
      }

      @Override
      public GetUserList build() {
        return new GetUserList(users, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetUserList extends ProtoAdapter<GetUserList> {
      ProtoAdapter_GetUserList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetUserList.class);
      }

      @Override
      public int encodedSize(GetUserList value) {
        return 0
            + User.ADAPTER.asRepeated().encodedSizeWithTag(1, value.users)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetUserList value) throws IOException {
        User.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.users);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetUserList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.users.add(User.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetUserList redact(GetUserList value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.users, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class StageUser extends Message<StageUser, StageUser.Builder> {
    public static final ProtoAdapter<StageUser> ADAPTER = new ProtoAdapter_StageUser();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String window_id;

    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER"
    )
    public final Point point;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long channel_user_id;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    public StageUser(String user_id, String nickname, String window_id, Point point, Integer width, Integer height, Long channel_user_id, Integer user_type) {
      this(user_id, nickname, window_id, point, width, height, channel_user_id, user_type, ByteString.EMPTY);
    }

    public StageUser(String user_id, String nickname, String window_id, Point point, Integer width, Integer height, Long channel_user_id, Integer user_type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.window_id = window_id;
      this.point = point;
      this.width = width;
      this.height = height;
      this.channel_user_id = channel_user_id;
      this.user_type = user_type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.window_id = window_id;
      builder.point = point;
      builder.width = width;
      builder.height = height;
      builder.channel_user_id = channel_user_id;
      builder.user_type = user_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StageUser)) return false;
      StageUser o = (StageUser) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(window_id, o.window_id)
          && Internal.equals(point, o.point)
          && Internal.equals(width, o.width)
          && Internal.equals(height, o.height)
          && Internal.equals(channel_user_id, o.channel_user_id)
          && Internal.equals(user_type, o.user_type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
        result = result * 37 + (point != null ? point.hashCode() : 0);
        result = result * 37 + (width != null ? width.hashCode() : 0);
        result = result * 37 + (height != null ? height.hashCode() : 0);
        result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (window_id != null) builder.append(", window_id=").append(window_id);
      if (point != null) builder.append(", point=").append(point);
      if (width != null) builder.append(", width=").append(width);
      if (height != null) builder.append(", height=").append(height);
      if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      return builder.replace(0, 2, "StageUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StageUser, Builder> {
      public String user_id;

      public String nickname;

      public String window_id;

      public Point point;

      public Integer width;

      public Integer height;

      public Long channel_user_id;

      public Integer user_type;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder window_id(String window_id) {
        this.window_id = window_id;
        return this;
      }

      public Builder point(Point point) {
        this.point = point;
        return this;
      }

      public Builder width(Integer width) {
        this.width = width;
        return this;
      }

      public Builder height(Integer height) {
        this.height = height;
        return this;
      }

      public Builder channel_user_id(Long channel_user_id) {
        this.channel_user_id = channel_user_id;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      @Override
      public StageUser build() {
        return new StageUser(user_id, nickname, window_id, point, width, height, channel_user_id, user_type, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_StageUser extends ProtoAdapter<StageUser> {
      ProtoAdapter_StageUser() {
        super(FieldEncoding.LENGTH_DELIMITED, StageUser.class);
      }

      @Override
      public int encodedSize(StageUser value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.window_id) : 0)
            + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(4, value.point) : 0)
            + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.width) : 0)
            + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.height) : 0)
            + (value.channel_user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.channel_user_id) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.user_type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StageUser value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.window_id);
        if (value.point != null) Point.ADAPTER.encodeWithTag(writer, 4, value.point);
        if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.width);
        if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.height);
        if (value.channel_user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.channel_user_id);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.user_type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StageUser decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.window_id(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.point(Point.ADAPTER.decode(reader)); break;
            case 5: builder.width(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.height(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.channel_user_id(ProtoAdapter.INT64.decode(reader)); break;
            case 8: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public StageUser redact(StageUser value) {
        Builder builder = value.newBuilder();
        if (builder.point != null) builder.point = Point.ADAPTER.redact(builder.point);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetStageUserListRes extends Message<GetStageUserListRes, GetStageUserListRes.Builder> {
    public static final ProtoAdapter<GetStageUserListRes> ADAPTER = new ProtoAdapter_GetStageUserListRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.StageUser#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.StageUser> user_list;

    public GetStageUserListRes(List<ResponseMessage.StageUser> user_list) {
      this(user_list, ByteString.EMPTY);
    }

    public GetStageUserListRes(List<ResponseMessage.StageUser> user_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetStageUserListRes)) return false;
      GetStageUserListRes o = (GetStageUserListRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_list, o.user_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      return builder.replace(0, 2, "GetStageUserListRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetStageUserListRes, Builder> {
      public List<ResponseMessage.StageUser> user_list;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<ResponseMessage.StageUser> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      @Override
      public GetStageUserListRes build() {
        return new GetStageUserListRes(user_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetStageUserListRes extends ProtoAdapter<GetStageUserListRes> {
      ProtoAdapter_GetStageUserListRes() {
        super(FieldEncoding.LENGTH_DELIMITED, GetStageUserListRes.class);
      }

      @Override
      public int encodedSize(GetStageUserListRes value) {
        return 0
            + ResponseMessage.StageUser.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetStageUserListRes value) throws IOException {
        ResponseMessage.StageUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetStageUserListRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_list.add(ResponseMessage.StageUser.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetStageUserListRes redact(GetStageUserListRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.user_list, ResponseMessage.StageUser.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class UserListChangeBroadcast extends Message<UserListChangeBroadcast, UserListChangeBroadcast.Builder> {
    public static final ProtoAdapter<UserListChangeBroadcast> ADAPTER = new ProtoAdapter_UserListChangeBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.UserListChangeBroadcast.ChangeType#ADAPTER"
    )
    public final ResponseMessage.UserListChangeBroadcast.ChangeType change_type;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    public UserListChangeBroadcast(ResponseMessage.UserListChangeBroadcast.ChangeType change_type, String user_id, Integer user_type) {
      this(change_type, user_id, user_type, ByteString.EMPTY);
    }

    public UserListChangeBroadcast(ResponseMessage.UserListChangeBroadcast.ChangeType change_type, String user_id, Integer user_type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.change_type = change_type;
      this.user_id = user_id;
      this.user_type = user_type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.change_type = change_type;
      builder.user_id = user_id;
      builder.user_type = user_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserListChangeBroadcast)) return false;
      UserListChangeBroadcast o = (UserListChangeBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(change_type, o.change_type)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(user_type, o.user_type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (change_type != null ? change_type.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (change_type != null) builder.append(", change_type=").append(change_type);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      return builder.replace(0, 2, "UserListChangeBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserListChangeBroadcast, Builder> {
      public ResponseMessage.UserListChangeBroadcast.ChangeType change_type;

      public String user_id;

      public Integer user_type;

      public Builder() {
      }

      public Builder change_type(ResponseMessage.UserListChangeBroadcast.ChangeType change_type) {
        this.change_type = change_type;
        return this;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      @Override
      public UserListChangeBroadcast build() {
        return new UserListChangeBroadcast(change_type, user_id, user_type, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UserListChangeBroadcast extends ProtoAdapter<UserListChangeBroadcast> {
      ProtoAdapter_UserListChangeBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, UserListChangeBroadcast.class);
      }

      @Override
      public int encodedSize(UserListChangeBroadcast value) {
        return 0
            + (value.change_type != null ? ResponseMessage.UserListChangeBroadcast.ChangeType.ADAPTER.encodedSizeWithTag(1, value.change_type) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.user_type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UserListChangeBroadcast value) throws IOException {
        if (value.change_type != null) ResponseMessage.UserListChangeBroadcast.ChangeType.ADAPTER.encodeWithTag(writer, 1, value.change_type);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.user_type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UserListChangeBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: {
              try {
                builder.change_type(ResponseMessage.UserListChangeBroadcast.ChangeType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public UserListChangeBroadcast redact(UserListChangeBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static enum ChangeType implements WireEnum {
      ENTER_ROOM(0),

      LEAVE_ROOM(1);

      public static final ProtoAdapter<ChangeType> ADAPTER = ProtoAdapter.newEnumAdapter(ChangeType.class);

      private final int value;

      ChangeType(int value) {
        this.value = value;
      }

      /**
       * Return the constant for {@code value} or null.
       */
      public static ChangeType fromValue(int value) {
        switch (value) {
          case 0: return ENTER_ROOM;
          case 1: return LEAVE_ROOM;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }
    }
  }

  public static final class GetTeacherOnlineList extends Message<GetTeacherOnlineList, GetTeacherOnlineList.Builder> {
    public static final ProtoAdapter<GetTeacherOnlineList> ADAPTER = new ProtoAdapter_GetTeacherOnlineList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> users;

    public GetTeacherOnlineList(List<User> users) {
      this(users, ByteString.EMPTY);
    }

    public GetTeacherOnlineList(List<User> users, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.users = Internal.immutableCopyOf("users", users);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.users = Internal.copyOf("users", users);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetTeacherOnlineList)) return false;
      GetTeacherOnlineList o = (GetTeacherOnlineList) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(users, o.users);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + users.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!users.isEmpty()) builder.append(", users=").append(users);
      return builder.replace(0, 2, "GetTeacherOnlineList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetTeacherOnlineList, Builder> {
      public List<User> users;

      public Builder() {
        users = Internal.newMutableList();
      }

      public Builder users(List<User> users) {
        Internal.checkElementsNotNull(users);
        this.users = users;
        return this;
      }

      @Override
      public GetTeacherOnlineList build() {
        return new GetTeacherOnlineList(users, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetTeacherOnlineList extends ProtoAdapter<GetTeacherOnlineList> {
      ProtoAdapter_GetTeacherOnlineList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetTeacherOnlineList.class);
      }

      @Override
      public int encodedSize(GetTeacherOnlineList value) {
        return 0
            + User.ADAPTER.asRepeated().encodedSizeWithTag(1, value.users)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetTeacherOnlineList value) throws IOException {
        User.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.users);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetTeacherOnlineList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.users.add(User.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetTeacherOnlineList redact(GetTeacherOnlineList value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.users, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class Come2ClassReward extends Message<Come2ClassReward, Come2ClassReward.Builder> {
    public static final ProtoAdapter<Come2ClassReward> ADAPTER = new ProtoAdapter_Come2ClassReward();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_ontime;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;

    public Come2ClassReward(Boolean is_ontime, Integer reward_count) {
      this(is_ontime, reward_count, ByteString.EMPTY);
    }

    public Come2ClassReward(Boolean is_ontime, Integer reward_count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.is_ontime = is_ontime;
      this.reward_count = reward_count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.is_ontime = is_ontime;
      builder.reward_count = reward_count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Come2ClassReward)) return false;
      Come2ClassReward o = (Come2ClassReward) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(is_ontime, o.is_ontime)
          && Internal.equals(reward_count, o.reward_count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (is_ontime != null ? is_ontime.hashCode() : 0);
        result = result * 37 + (reward_count != null ? reward_count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (is_ontime != null) builder.append(", is_ontime=").append(is_ontime);
      if (reward_count != null) builder.append(", reward_count=").append(reward_count);
      return builder.replace(0, 2, "Come2ClassReward{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Come2ClassReward, Builder> {
      public Boolean is_ontime;

      public Integer reward_count;

      public Builder() {
      }

      public Builder is_ontime(Boolean is_ontime) {
        this.is_ontime = is_ontime;
        return this;
      }

      public Builder reward_count(Integer reward_count) {
        this.reward_count = reward_count;
        return this;
      }

      @Override
      public Come2ClassReward build() {
        return new Come2ClassReward(is_ontime, reward_count, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Come2ClassReward extends ProtoAdapter<Come2ClassReward> {
      ProtoAdapter_Come2ClassReward() {
        super(FieldEncoding.LENGTH_DELIMITED, Come2ClassReward.class);
      }

      @Override
      public int encodedSize(Come2ClassReward value) {
        return 0
            + (value.is_ontime != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_ontime) : 0)
            + (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.reward_count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Come2ClassReward value) throws IOException {
        if (value.is_ontime != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_ontime);
        if (value.reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.reward_count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Come2ClassReward decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.is_ontime(ProtoAdapter.BOOL.decode(reader)); break;
            case 2: builder.reward_count(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public Come2ClassReward redact(Come2ClassReward value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ChatRes extends Message<ChatRes, ChatRes.Builder> {
    public static final ProtoAdapter<ChatRes> ADAPTER = new ProtoAdapter_ChatRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chat_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean operate_type;

    public ChatRes(Integer chat_id, String user_id, String nickname, Integer user_type, Boolean operate_type) {
      this(chat_id, user_id, nickname, user_type, operate_type, ByteString.EMPTY);
    }

    public ChatRes(Integer chat_id, String user_id, String nickname, Integer user_type, Boolean operate_type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.chat_id = chat_id;
      this.user_id = user_id;
      this.nickname = nickname;
      this.user_type = user_type;
      this.operate_type = operate_type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.chat_id = chat_id;
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.user_type = user_type;
      builder.operate_type = operate_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatRes)) return false;
      ChatRes o = (ChatRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(chat_id, o.chat_id)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(operate_type, o.operate_type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (operate_type != null ? operate_type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (chat_id != null) builder.append(", chat_id=").append(chat_id);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (operate_type != null) builder.append(", operate_type=").append(operate_type);
      return builder.replace(0, 2, "ChatRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRes, Builder> {
      public Integer chat_id;

      public String user_id;

      public String nickname;

      public Integer user_type;

      public Boolean operate_type;

      public Builder() {
      }

      public Builder chat_id(Integer chat_id) {
        this.chat_id = chat_id;
        return this;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder operate_type(Boolean operate_type) {
        this.operate_type = operate_type;
        return this;
      }

      @Override
      public ChatRes build() {
        return new ChatRes(chat_id, user_id, nickname, user_type, operate_type, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ChatRes extends ProtoAdapter<ChatRes> {
      ProtoAdapter_ChatRes() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatRes.class);
      }

      @Override
      public int encodedSize(ChatRes value) {
        return 0
            + (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_type) : 0)
            + (value.operate_type != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.operate_type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatRes value) throws IOException {
        if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_type);
        if (value.operate_type != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.operate_type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            case 5: builder.operate_type(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ChatRes redact(ChatRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ChatRecord extends Message<ChatRecord, ChatRecord.Builder> {
    public static final ProtoAdapter<ChatRecord> ADAPTER = new ProtoAdapter_ChatRecord();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_num;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.ChatRecord.Record#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.ChatRecord.Record> records;

    public ChatRecord(Integer total_num, List<ResponseMessage.ChatRecord.Record> records) {
      this(total_num, records, ByteString.EMPTY);
    }

    public ChatRecord(Integer total_num, List<ResponseMessage.ChatRecord.Record> records, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.total_num = total_num;
      this.records = Internal.immutableCopyOf("records", records);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.total_num = total_num;
      builder.records = Internal.copyOf("records", records);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatRecord)) return false;
      ChatRecord o = (ChatRecord) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(total_num, o.total_num)
          && Internal.equals(records, o.records);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
        result = result * 37 + records.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (total_num != null) builder.append(", total_num=").append(total_num);
      if (!records.isEmpty()) builder.append(", records=").append(records);
      return builder.replace(0, 2, "ChatRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRecord, Builder> {
      public Integer total_num;

      public List<ResponseMessage.ChatRecord.Record> records;

      public Builder() {
        records = Internal.newMutableList();
      }

      public Builder total_num(Integer total_num) {
        this.total_num = total_num;
        return this;
      }

      public Builder records(List<ResponseMessage.ChatRecord.Record> records) {
        Internal.checkElementsNotNull(records);
        this.records = records;
        return this;
      }

      @Override
      public ChatRecord build() {
        return new ChatRecord(total_num, records, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ChatRecord extends ProtoAdapter<ChatRecord> {
      ProtoAdapter_ChatRecord() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatRecord.class);
      }

      @Override
      public int encodedSize(ChatRecord value) {
        return 0
            + (value.total_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.total_num) : 0)
            + ResponseMessage.ChatRecord.Record.ADAPTER.asRepeated().encodedSizeWithTag(2, value.records)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatRecord value) throws IOException {
        if (value.total_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.total_num);
        ResponseMessage.ChatRecord.Record.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.records);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatRecord decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.total_num(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.records.add(ResponseMessage.ChatRecord.Record.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ChatRecord redact(ChatRecord value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.records, ResponseMessage.ChatRecord.Record.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class Record extends Message<Record, Record.Builder> {
      public static final ProtoAdapter<Record> ADAPTER = new ProtoAdapter_Record();

      private static final long serialVersionUID = 0L;

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      public final Integer chat_id;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String user_id;

      @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String nickname;

      @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String avatar_url;

      @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String content;

      public Record(Integer chat_id, String user_id, String nickname, String avatar_url, String content) {
        this(chat_id, user_id, nickname, avatar_url, content, ByteString.EMPTY);
      }

      public Record(Integer chat_id, String user_id, String nickname, String avatar_url, String content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chat_id = chat_id;
        this.user_id = user_id;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.content = content;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.chat_id = chat_id;
        builder.user_id = user_id;
        builder.nickname = nickname;
        builder.avatar_url = avatar_url;
        builder.content = content;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Record)) return false;
        Record o = (Record) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(chat_id, o.chat_id)
            && Internal.equals(user_id, o.user_id)
            && Internal.equals(nickname, o.nickname)
            && Internal.equals(avatar_url, o.avatar_url)
            && Internal.equals(content, o.content);
      }

      @Override
      public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
          result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
          result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
          result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
          result = result * 37 + (content != null ? content.hashCode() : 0);
          super.hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (chat_id != null) builder.append(", chat_id=").append(chat_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (content != null) builder.append(", content=").append(content);
        return builder.replace(0, 2, "Record{").append('}').toString();
      }

      public static final class Builder extends Message.Builder<Record, Builder> {
        public Integer chat_id;

        public String user_id;

        public String nickname;

        public String avatar_url;

        public String content;

        public Builder() {
        }

        public Builder chat_id(Integer chat_id) {
          this.chat_id = chat_id;
          return this;
        }

        public Builder user_id(String user_id) {
          this.user_id = user_id;
          return this;
        }

        public Builder nickname(String nickname) {
          this.nickname = nickname;
          return this;
        }

        public Builder avatar_url(String avatar_url) {
          this.avatar_url = avatar_url;
          return this;
        }

        public Builder content(String content) {
          this.content = content;
          return this;
        }

        @Override
        public Record build() {
          return new Record(chat_id, user_id, nickname, avatar_url, content, super.buildUnknownFields());
        }
      }

      private static final class ProtoAdapter_Record extends ProtoAdapter<Record> {
        ProtoAdapter_Record() {
          super(FieldEncoding.LENGTH_DELIMITED, Record.class);
        }

        @Override
        public int encodedSize(Record value) {
          return 0
              + (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
              + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
              + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
              + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url) : 0)
              + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content) : 0)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Record value) throws IOException {
          if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
          if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
          if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
          if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
          if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public Record decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
              case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
              case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
              case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
              case 5: builder.content(ProtoAdapter.STRING.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public Record redact(Record value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }
  }

  public static final class GetForbidChatTimeRes extends Message<GetForbidChatTimeRes, GetForbidChatTimeRes.Builder> {
    public static final ProtoAdapter<GetForbidChatTimeRes> ADAPTER = new ProtoAdapter_GetForbidChatTimeRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long forbid_chat_end_time;

    public GetForbidChatTimeRes(Long forbid_chat_end_time) {
      this(forbid_chat_end_time, ByteString.EMPTY);
    }

    public GetForbidChatTimeRes(Long forbid_chat_end_time, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.forbid_chat_end_time = forbid_chat_end_time;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.forbid_chat_end_time = forbid_chat_end_time;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetForbidChatTimeRes)) return false;
      GetForbidChatTimeRes o = (GetForbidChatTimeRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(forbid_chat_end_time, o.forbid_chat_end_time);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (forbid_chat_end_time != null ? forbid_chat_end_time.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (forbid_chat_end_time != null) builder.append(", forbid_chat_end_time=").append(forbid_chat_end_time);
      return builder.replace(0, 2, "GetForbidChatTimeRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetForbidChatTimeRes, Builder> {
      public Long forbid_chat_end_time;

      public Builder() {
      }

      public Builder forbid_chat_end_time(Long forbid_chat_end_time) {
        this.forbid_chat_end_time = forbid_chat_end_time;
        return this;
      }

      @Override
      public GetForbidChatTimeRes build() {
        return new GetForbidChatTimeRes(forbid_chat_end_time, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetForbidChatTimeRes extends ProtoAdapter<GetForbidChatTimeRes> {
      ProtoAdapter_GetForbidChatTimeRes() {
        super(FieldEncoding.LENGTH_DELIMITED, GetForbidChatTimeRes.class);
      }

      @Override
      public int encodedSize(GetForbidChatTimeRes value) {
        return 0
            + (value.forbid_chat_end_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.forbid_chat_end_time) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetForbidChatTimeRes value) throws IOException {
        if (value.forbid_chat_end_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.forbid_chat_end_time);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetForbidChatTimeRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.forbid_chat_end_time(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetForbidChatTimeRes redact(GetForbidChatTimeRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class GetForbidListWithInfoRes extends Message<GetForbidListWithInfoRes, GetForbidListWithInfoRes.Builder> {
    public static final ProtoAdapter<GetForbidListWithInfoRes> ADAPTER = new ProtoAdapter_GetForbidListWithInfoRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.ForbidChat#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ForbidChat> forbid_list;

    public GetForbidListWithInfoRes(List<ForbidChat> forbid_list) {
      this(forbid_list, ByteString.EMPTY);
    }

    public GetForbidListWithInfoRes(List<ForbidChat> forbid_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.forbid_list = Internal.immutableCopyOf("forbid_list", forbid_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.forbid_list = Internal.copyOf("forbid_list", forbid_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetForbidListWithInfoRes)) return false;
      GetForbidListWithInfoRes o = (GetForbidListWithInfoRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(forbid_list, o.forbid_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + forbid_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!forbid_list.isEmpty()) builder.append(", forbid_list=").append(forbid_list);
      return builder.replace(0, 2, "GetForbidListWithInfoRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetForbidListWithInfoRes, Builder> {
      public List<ForbidChat> forbid_list;

      public Builder() {
        forbid_list = Internal.newMutableList();
      }

      public Builder forbid_list(List<ForbidChat> forbid_list) {
        Internal.checkElementsNotNull(forbid_list);
        this.forbid_list = forbid_list;
        return this;
      }

      @Override
      public GetForbidListWithInfoRes build() {
        return new GetForbidListWithInfoRes(forbid_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetForbidListWithInfoRes extends ProtoAdapter<GetForbidListWithInfoRes> {
      ProtoAdapter_GetForbidListWithInfoRes() {
        super(FieldEncoding.LENGTH_DELIMITED, GetForbidListWithInfoRes.class);
      }

      @Override
      public int encodedSize(GetForbidListWithInfoRes value) {
        return 0
            + ForbidChat.ADAPTER.asRepeated().encodedSizeWithTag(1, value.forbid_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetForbidListWithInfoRes value) throws IOException {
        ForbidChat.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.forbid_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetForbidListWithInfoRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.forbid_list.add(ForbidChat.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public GetForbidListWithInfoRes redact(GetForbidListWithInfoRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.forbid_list, ForbidChat.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class JoinRtcRoomRes extends Message<JoinRtcRoomRes, JoinRtcRoomRes.Builder> {
    public static final ProtoAdapter<JoinRtcRoomRes> ADAPTER = new ProtoAdapter_JoinRtcRoomRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.StageWindowInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<StageWindowInfo> window_list;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.JoinRtcRoomRes.RtcUserInfo#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> user_list;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> mic_disabled_list;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> hands_up_list;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_mic_disabled_all;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_video_disabled_all;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> video_disabled_list;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> offline_user_list;

    @WireField(
        tag = 9,
        adapter = "com.sybelio.library.live.socket.kodec.StageOutWindow#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<StageOutWindow> stage_list;

    public JoinRtcRoomRes(List<StageWindowInfo> window_list, List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> user_list, List<String> mic_disabled_list, List<String> hands_up_list, Boolean is_mic_disabled_all, Boolean is_video_disabled_all, List<String> video_disabled_list, List<String> offline_user_list, List<StageOutWindow> stage_list) {
      this(window_list, user_list, mic_disabled_list, hands_up_list, is_mic_disabled_all, is_video_disabled_all, video_disabled_list, offline_user_list, stage_list, ByteString.EMPTY);
    }

    public JoinRtcRoomRes(List<StageWindowInfo> window_list, List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> user_list, List<String> mic_disabled_list, List<String> hands_up_list, Boolean is_mic_disabled_all, Boolean is_video_disabled_all, List<String> video_disabled_list, List<String> offline_user_list, List<StageOutWindow> stage_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.window_list = Internal.immutableCopyOf("window_list", window_list);
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
      this.mic_disabled_list = Internal.immutableCopyOf("mic_disabled_list", mic_disabled_list);
      this.hands_up_list = Internal.immutableCopyOf("hands_up_list", hands_up_list);
      this.is_mic_disabled_all = is_mic_disabled_all;
      this.is_video_disabled_all = is_video_disabled_all;
      this.video_disabled_list = Internal.immutableCopyOf("video_disabled_list", video_disabled_list);
      this.offline_user_list = Internal.immutableCopyOf("offline_user_list", offline_user_list);
      this.stage_list = Internal.immutableCopyOf("stage_list", stage_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.window_list = Internal.copyOf("window_list", window_list);
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.mic_disabled_list = Internal.copyOf("mic_disabled_list", mic_disabled_list);
      builder.hands_up_list = Internal.copyOf("hands_up_list", hands_up_list);
      builder.is_mic_disabled_all = is_mic_disabled_all;
      builder.is_video_disabled_all = is_video_disabled_all;
      builder.video_disabled_list = Internal.copyOf("video_disabled_list", video_disabled_list);
      builder.offline_user_list = Internal.copyOf("offline_user_list", offline_user_list);
      builder.stage_list = Internal.copyOf("stage_list", stage_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRtcRoomRes)) return false;
      JoinRtcRoomRes o = (JoinRtcRoomRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(window_list, o.window_list)
          && Internal.equals(user_list, o.user_list)
          && Internal.equals(mic_disabled_list, o.mic_disabled_list)
          && Internal.equals(hands_up_list, o.hands_up_list)
          && Internal.equals(is_mic_disabled_all, o.is_mic_disabled_all)
          && Internal.equals(is_video_disabled_all, o.is_video_disabled_all)
          && Internal.equals(video_disabled_list, o.video_disabled_list)
          && Internal.equals(offline_user_list, o.offline_user_list)
          && Internal.equals(stage_list, o.stage_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + window_list.hashCode();
        result = result * 37 + user_list.hashCode();
        result = result * 37 + mic_disabled_list.hashCode();
        result = result * 37 + hands_up_list.hashCode();
        result = result * 37 + (is_mic_disabled_all != null ? is_mic_disabled_all.hashCode() : 0);
        result = result * 37 + (is_video_disabled_all != null ? is_video_disabled_all.hashCode() : 0);
        result = result * 37 + video_disabled_list.hashCode();
        result = result * 37 + offline_user_list.hashCode();
        result = result * 37 + stage_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!window_list.isEmpty()) builder.append(", window_list=").append(window_list);
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      if (!mic_disabled_list.isEmpty()) builder.append(", mic_disabled_list=").append(mic_disabled_list);
      if (!hands_up_list.isEmpty()) builder.append(", hands_up_list=").append(hands_up_list);
      if (is_mic_disabled_all != null) builder.append(", is_mic_disabled_all=").append(is_mic_disabled_all);
      if (is_video_disabled_all != null) builder.append(", is_video_disabled_all=").append(is_video_disabled_all);
      if (!video_disabled_list.isEmpty()) builder.append(", video_disabled_list=").append(video_disabled_list);
      if (!offline_user_list.isEmpty()) builder.append(", offline_user_list=").append(offline_user_list);
      if (!stage_list.isEmpty()) builder.append(", stage_list=").append(stage_list);
      return builder.replace(0, 2, "JoinRtcRoomRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<JoinRtcRoomRes, Builder> {
      public List<StageWindowInfo> window_list;

      public List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> user_list;

      public List<String> mic_disabled_list;

      public List<String> hands_up_list;

      public Boolean is_mic_disabled_all;

      public Boolean is_video_disabled_all;

      public List<String> video_disabled_list;

      public List<String> offline_user_list;

      public List<StageOutWindow> stage_list;

      public Builder() {
        window_list = Internal.newMutableList();
        user_list = Internal.newMutableList();
        mic_disabled_list = Internal.newMutableList();
        hands_up_list = Internal.newMutableList();
        video_disabled_list = Internal.newMutableList();
        offline_user_list = Internal.newMutableList();
        stage_list = Internal.newMutableList();
      }

      public Builder window_list(List<StageWindowInfo> window_list) {
        Internal.checkElementsNotNull(window_list);
        this.window_list = window_list;
        return this;
      }

      public Builder user_list(List<ResponseMessage.JoinRtcRoomRes.RtcUserInfo> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      public Builder mic_disabled_list(List<String> mic_disabled_list) {
        Internal.checkElementsNotNull(mic_disabled_list);
        this.mic_disabled_list = mic_disabled_list;
        return this;
      }

      public Builder hands_up_list(List<String> hands_up_list) {
        Internal.checkElementsNotNull(hands_up_list);
        this.hands_up_list = hands_up_list;
        return this;
      }

      public Builder is_mic_disabled_all(Boolean is_mic_disabled_all) {
        this.is_mic_disabled_all = is_mic_disabled_all;
        return this;
      }

      public Builder is_video_disabled_all(Boolean is_video_disabled_all) {
        this.is_video_disabled_all = is_video_disabled_all;
        return this;
      }

      public Builder video_disabled_list(List<String> video_disabled_list) {
        Internal.checkElementsNotNull(video_disabled_list);
        this.video_disabled_list = video_disabled_list;
        return this;
      }

      public Builder offline_user_list(List<String> offline_user_list) {
        Internal.checkElementsNotNull(offline_user_list);
        this.offline_user_list = offline_user_list;
        return this;
      }

      public Builder stage_list(List<StageOutWindow> stage_list) {
        Internal.checkElementsNotNull(stage_list);
        this.stage_list = stage_list;
        return this;
      }

      @Override
      public JoinRtcRoomRes build() {
        return new JoinRtcRoomRes(window_list, user_list, mic_disabled_list, hands_up_list, is_mic_disabled_all, is_video_disabled_all, video_disabled_list, offline_user_list, stage_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRtcRoomRes extends ProtoAdapter<JoinRtcRoomRes> {
      ProtoAdapter_JoinRtcRoomRes() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRtcRoomRes.class);
      }

      @Override
      public int encodedSize(JoinRtcRoomRes value) {
        return 0
            + StageWindowInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.window_list)
            + ResponseMessage.JoinRtcRoomRes.RtcUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(2, value.user_list)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.mic_disabled_list)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.hands_up_list)
            + (value.is_mic_disabled_all != null ? ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_mic_disabled_all) : 0)
            + (value.is_video_disabled_all != null ? ProtoAdapter.BOOL.encodedSizeWithTag(6, value.is_video_disabled_all) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.video_disabled_list)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.offline_user_list)
            + StageOutWindow.ADAPTER.asRepeated().encodedSizeWithTag(9, value.stage_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRtcRoomRes value) throws IOException {
        StageWindowInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.window_list);
        ResponseMessage.JoinRtcRoomRes.RtcUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.user_list);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.mic_disabled_list);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.hands_up_list);
        if (value.is_mic_disabled_all != null) ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_mic_disabled_all);
        if (value.is_video_disabled_all != null) ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.is_video_disabled_all);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.video_disabled_list);
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.offline_user_list);
        StageOutWindow.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.stage_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRtcRoomRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.window_list.add(StageWindowInfo.ADAPTER.decode(reader)); break;
            case 2: builder.user_list.add(ResponseMessage.JoinRtcRoomRes.RtcUserInfo.ADAPTER.decode(reader)); break;
            case 3: builder.mic_disabled_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.hands_up_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.is_mic_disabled_all(ProtoAdapter.BOOL.decode(reader)); break;
            case 6: builder.is_video_disabled_all(ProtoAdapter.BOOL.decode(reader)); break;
            case 7: builder.video_disabled_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 8: builder.offline_user_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 9: builder.stage_list.add(StageOutWindow.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public JoinRtcRoomRes redact(JoinRtcRoomRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.window_list, StageWindowInfo.ADAPTER);
        Internal.redactElements(builder.user_list, ResponseMessage.JoinRtcRoomRes.RtcUserInfo.ADAPTER);
        Internal.redactElements(builder.stage_list, StageOutWindow.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }

    public static final class RtcUserInfo extends Message<RtcUserInfo, RtcUserInfo.Builder> {
      public static final ProtoAdapter<RtcUserInfo> ADAPTER = new ProtoAdapter_RtcUserInfo();

      private static final long serialVersionUID = 0L;

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String user_id;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#INT64"
      )
      public final Long channel_user_id;

      @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String nickname;

      @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String avatar_url;

      @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      public final Integer user_type;

      @WireField(
          tag = 6,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      public final Integer device_type;

      public RtcUserInfo(String user_id, Long channel_user_id, String nickname, String avatar_url, Integer user_type, Integer device_type) {
        this(user_id, channel_user_id, nickname, avatar_url, user_type, device_type, ByteString.EMPTY);
      }

      public RtcUserInfo(String user_id, Long channel_user_id, String nickname, String avatar_url, Integer user_type, Integer device_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.channel_user_id = channel_user_id;
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.user_type = user_type;
        this.device_type = device_type;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.channel_user_id = channel_user_id;
        builder.nickname = nickname;
        builder.avatar_url = avatar_url;
        builder.user_type = user_type;
        builder.device_type = device_type;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RtcUserInfo)) return false;
        RtcUserInfo o = (RtcUserInfo) other;
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(user_id, o.user_id)
            && Internal.equals(channel_user_id, o.channel_user_id)
            && Internal.equals(nickname, o.nickname)
            && Internal.equals(avatar_url, o.avatar_url)
            && Internal.equals(user_type, o.user_type)
            && Internal.equals(device_type, o.device_type);
      }

      @Override
      public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
          result = unknownFields().hashCode();
          result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
          result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
          result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
          result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
          result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
          result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
          super.hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (user_type != null) builder.append(", user_type=").append(user_type);
        if (device_type != null) builder.append(", device_type=").append(device_type);
        return builder.replace(0, 2, "RtcUserInfo{").append('}').toString();
      }

      public static final class Builder extends Message.Builder<RtcUserInfo, Builder> {
        public String user_id;

        public Long channel_user_id;

        public String nickname;

        public String avatar_url;

        public Integer user_type;

        public Integer device_type;

        public Builder() {
        }

        public Builder user_id(String user_id) {
          this.user_id = user_id;
          return this;
        }

        public Builder channel_user_id(Long channel_user_id) {
          this.channel_user_id = channel_user_id;
          return this;
        }

        public Builder nickname(String nickname) {
          this.nickname = nickname;
          return this;
        }

        public Builder avatar_url(String avatar_url) {
          this.avatar_url = avatar_url;
          return this;
        }

        public Builder user_type(Integer user_type) {
          this.user_type = user_type;
          return this;
        }

        public Builder device_type(Integer device_type) {
          this.device_type = device_type;
          return this;
        }

        @Override
        public RtcUserInfo build() {
          return new RtcUserInfo(user_id, channel_user_id, nickname, avatar_url, user_type, device_type, super.buildUnknownFields());
        }
      }

      private static final class ProtoAdapter_RtcUserInfo extends ProtoAdapter<RtcUserInfo> {
        ProtoAdapter_RtcUserInfo() {
          super(FieldEncoding.LENGTH_DELIMITED, RtcUserInfo.class);
        }

        @Override
        public int encodedSize(RtcUserInfo value) {
          return 0
              + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
              + (value.channel_user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.channel_user_id) : 0)
              + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
              + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url) : 0)
              + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_type) : 0)
              + (value.device_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.device_type) : 0)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RtcUserInfo value) throws IOException {
          if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
          if (value.channel_user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.channel_user_id);
          if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
          if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
          if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_type);
          if (value.device_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.device_type);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public RtcUserInfo decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
              case 2: builder.channel_user_id(ProtoAdapter.INT64.decode(reader)); break;
              case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
              case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
              case 5: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
              case 6: builder.device_type(ProtoAdapter.INT32.decode(reader)); break;
              default: {
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
              }
            }
          }
          reader.endMessage(token);
          return builder.build();
        }

        @Override
        public RtcUserInfo redact(RtcUserInfo value) {
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }
  }

  public static final class JoinRtcRoomBroadcast extends Message<JoinRtcRoomBroadcast, JoinRtcRoomBroadcast.Builder> {
    public static final ProtoAdapter<JoinRtcRoomBroadcast> ADAPTER = new ProtoAdapter_JoinRtcRoomBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long channel_user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer device_type;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_mic_disabled;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_video_disabled;

    public JoinRtcRoomBroadcast(String user_id, Long channel_user_id, String nickname, String avatar_url, Integer user_type, Integer device_type, Boolean is_mic_disabled, Boolean is_video_disabled) {
      this(user_id, channel_user_id, nickname, avatar_url, user_type, device_type, is_mic_disabled, is_video_disabled, ByteString.EMPTY);
    }

    public JoinRtcRoomBroadcast(String user_id, Long channel_user_id, String nickname, String avatar_url, Integer user_type, Integer device_type, Boolean is_mic_disabled, Boolean is_video_disabled, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.channel_user_id = channel_user_id;
      this.nickname = nickname;
      this.avatar_url = avatar_url;
      this.user_type = user_type;
      this.device_type = device_type;
      this.is_mic_disabled = is_mic_disabled;
      this.is_video_disabled = is_video_disabled;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.channel_user_id = channel_user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.user_type = user_type;
      builder.device_type = device_type;
      builder.is_mic_disabled = is_mic_disabled;
      builder.is_video_disabled = is_video_disabled;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRtcRoomBroadcast)) return false;
      JoinRtcRoomBroadcast o = (JoinRtcRoomBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(channel_user_id, o.channel_user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(device_type, o.device_type)
          && Internal.equals(is_mic_disabled, o.is_mic_disabled)
          && Internal.equals(is_video_disabled, o.is_video_disabled);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
        result = result * 37 + (is_mic_disabled != null ? is_mic_disabled.hashCode() : 0);
        result = result * 37 + (is_video_disabled != null ? is_video_disabled.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (device_type != null) builder.append(", device_type=").append(device_type);
      if (is_mic_disabled != null) builder.append(", is_mic_disabled=").append(is_mic_disabled);
      if (is_video_disabled != null) builder.append(", is_video_disabled=").append(is_video_disabled);
      return builder.replace(0, 2, "JoinRtcRoomBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<JoinRtcRoomBroadcast, Builder> {
      public String user_id;

      public Long channel_user_id;

      public String nickname;

      public String avatar_url;

      public Integer user_type;

      public Integer device_type;

      public Boolean is_mic_disabled;

      public Boolean is_video_disabled;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder channel_user_id(Long channel_user_id) {
        this.channel_user_id = channel_user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder device_type(Integer device_type) {
        this.device_type = device_type;
        return this;
      }

      public Builder is_mic_disabled(Boolean is_mic_disabled) {
        this.is_mic_disabled = is_mic_disabled;
        return this;
      }

      public Builder is_video_disabled(Boolean is_video_disabled) {
        this.is_video_disabled = is_video_disabled;
        return this;
      }

      @Override
      public JoinRtcRoomBroadcast build() {
        return new JoinRtcRoomBroadcast(user_id, channel_user_id, nickname, avatar_url, user_type, device_type, is_mic_disabled, is_video_disabled, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRtcRoomBroadcast extends ProtoAdapter<JoinRtcRoomBroadcast> {
      ProtoAdapter_JoinRtcRoomBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRtcRoomBroadcast.class);
      }

      @Override
      public int encodedSize(JoinRtcRoomBroadcast value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.channel_user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.channel_user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_type) : 0)
            + (value.device_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.device_type) : 0)
            + (value.is_mic_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_mic_disabled) : 0)
            + (value.is_video_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_video_disabled) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRtcRoomBroadcast value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.channel_user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.channel_user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_type);
        if (value.device_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.device_type);
        if (value.is_mic_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_mic_disabled);
        if (value.is_video_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_video_disabled);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRtcRoomBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.channel_user_id(ProtoAdapter.INT64.decode(reader)); break;
            case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.device_type(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.is_mic_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            case 8: builder.is_video_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public JoinRtcRoomBroadcast redact(JoinRtcRoomBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class QuestionnaireBroadcast extends Message<QuestionnaireBroadcast, QuestionnaireBroadcast.Builder> {
    public static final ProtoAdapter<QuestionnaireBroadcast> ADAPTER = new ProtoAdapter_QuestionnaireBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String questionnaire_url;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer questionnaire_num;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_nickname;

    public QuestionnaireBroadcast(String question_id, String questionnaire_url, Integer questionnaire_num, String teacher_id, String teacher_nickname) {
      this(question_id, questionnaire_url, questionnaire_num, teacher_id, teacher_nickname, ByteString.EMPTY);
    }

    public QuestionnaireBroadcast(String question_id, String questionnaire_url, Integer questionnaire_num, String teacher_id, String teacher_nickname, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.questionnaire_url = questionnaire_url;
      this.questionnaire_num = questionnaire_num;
      this.teacher_id = teacher_id;
      this.teacher_nickname = teacher_nickname;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.questionnaire_url = questionnaire_url;
      builder.questionnaire_num = questionnaire_num;
      builder.teacher_id = teacher_id;
      builder.teacher_nickname = teacher_nickname;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QuestionnaireBroadcast)) return false;
      QuestionnaireBroadcast o = (QuestionnaireBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(questionnaire_url, o.questionnaire_url)
          && Internal.equals(questionnaire_num, o.questionnaire_num)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(teacher_nickname, o.teacher_nickname);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (questionnaire_url != null ? questionnaire_url.hashCode() : 0);
        result = result * 37 + (questionnaire_num != null ? questionnaire_num.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (teacher_nickname != null ? teacher_nickname.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (questionnaire_url != null) builder.append(", questionnaire_url=").append(questionnaire_url);
      if (questionnaire_num != null) builder.append(", questionnaire_num=").append(questionnaire_num);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (teacher_nickname != null) builder.append(", teacher_nickname=").append(teacher_nickname);
      return builder.replace(0, 2, "QuestionnaireBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QuestionnaireBroadcast, Builder> {
      public String question_id;

      public String questionnaire_url;

      public Integer questionnaire_num;

      public String teacher_id;

      public String teacher_nickname;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder questionnaire_url(String questionnaire_url) {
        this.questionnaire_url = questionnaire_url;
        return this;
      }

      public Builder questionnaire_num(Integer questionnaire_num) {
        this.questionnaire_num = questionnaire_num;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder teacher_nickname(String teacher_nickname) {
        this.teacher_nickname = teacher_nickname;
        return this;
      }

      @Override
      public QuestionnaireBroadcast build() {
        return new QuestionnaireBroadcast(question_id, questionnaire_url, questionnaire_num, teacher_id, teacher_nickname, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QuestionnaireBroadcast extends ProtoAdapter<QuestionnaireBroadcast> {
      ProtoAdapter_QuestionnaireBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, QuestionnaireBroadcast.class);
      }

      @Override
      public int encodedSize(QuestionnaireBroadcast value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.questionnaire_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.questionnaire_url) : 0)
            + (value.questionnaire_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.questionnaire_num) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.teacher_nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.teacher_nickname) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QuestionnaireBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.questionnaire_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.questionnaire_url);
        if (value.questionnaire_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.questionnaire_num);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.teacher_nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.teacher_nickname);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public QuestionnaireBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.questionnaire_url(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.questionnaire_num(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.teacher_nickname(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public QuestionnaireBroadcast redact(QuestionnaireBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class QuestionnaireAnswerRes extends Message<QuestionnaireAnswerRes, QuestionnaireAnswerRes.Builder> {
    public static final ProtoAdapter<QuestionnaireAnswerRes> ADAPTER = new ProtoAdapter_QuestionnaireAnswerRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    public QuestionnaireAnswerRes(String question_id) {
      this(question_id, ByteString.EMPTY);
    }

    public QuestionnaireAnswerRes(String question_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QuestionnaireAnswerRes)) return false;
      QuestionnaireAnswerRes o = (QuestionnaireAnswerRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      return builder.replace(0, 2, "QuestionnaireAnswerRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QuestionnaireAnswerRes, Builder> {
      public String question_id;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      @Override
      public QuestionnaireAnswerRes build() {
        return new QuestionnaireAnswerRes(question_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QuestionnaireAnswerRes extends ProtoAdapter<QuestionnaireAnswerRes> {
      ProtoAdapter_QuestionnaireAnswerRes() {
        super(FieldEncoding.LENGTH_DELIMITED, QuestionnaireAnswerRes.class);
      }

      @Override
      public int encodedSize(QuestionnaireAnswerRes value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QuestionnaireAnswerRes value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public QuestionnaireAnswerRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public QuestionnaireAnswerRes redact(QuestionnaireAnswerRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class SendSpecialAwardBroadcast extends Message<SendSpecialAwardBroadcast, SendSpecialAwardBroadcast.Builder> {
    public static final ProtoAdapter<SendSpecialAwardBroadcast> ADAPTER = new ProtoAdapter_SendSpecialAwardBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String special_award_id;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.SpecialAward#ADAPTER"
    )
    public final SpecialAward award;

    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.live.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> user_list;

    public SendSpecialAwardBroadcast(String teacher_id, String special_award_id, SpecialAward award, List<User> user_list) {
      this(teacher_id, special_award_id, award, user_list, ByteString.EMPTY);
    }

    public SendSpecialAwardBroadcast(String teacher_id, String special_award_id, SpecialAward award, List<User> user_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.teacher_id = teacher_id;
      this.special_award_id = special_award_id;
      this.award = award;
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.teacher_id = teacher_id;
      builder.special_award_id = special_award_id;
      builder.award = award;
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SendSpecialAwardBroadcast)) return false;
      SendSpecialAwardBroadcast o = (SendSpecialAwardBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(special_award_id, o.special_award_id)
          && Internal.equals(award, o.award)
          && Internal.equals(user_list, o.user_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (special_award_id != null ? special_award_id.hashCode() : 0);
        result = result * 37 + (award != null ? award.hashCode() : 0);
        result = result * 37 + user_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (special_award_id != null) builder.append(", special_award_id=").append(special_award_id);
      if (award != null) builder.append(", award=").append(award);
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      return builder.replace(0, 2, "SendSpecialAwardBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SendSpecialAwardBroadcast, Builder> {
      public String teacher_id;

      public String special_award_id;

      public SpecialAward award;

      public List<User> user_list;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder special_award_id(String special_award_id) {
        this.special_award_id = special_award_id;
        return this;
      }

      public Builder award(SpecialAward award) {
        this.award = award;
        return this;
      }

      public Builder user_list(List<User> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      @Override
      public SendSpecialAwardBroadcast build() {
        return new SendSpecialAwardBroadcast(teacher_id, special_award_id, award, user_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SendSpecialAwardBroadcast extends ProtoAdapter<SendSpecialAwardBroadcast> {
      ProtoAdapter_SendSpecialAwardBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, SendSpecialAwardBroadcast.class);
      }

      @Override
      public int encodedSize(SendSpecialAwardBroadcast value) {
        return 0
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id) : 0)
            + (value.special_award_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.special_award_id) : 0)
            + (value.award != null ? SpecialAward.ADAPTER.encodedSizeWithTag(3, value.award) : 0)
            + User.ADAPTER.asRepeated().encodedSizeWithTag(4, value.user_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SendSpecialAwardBroadcast value) throws IOException {
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
        if (value.special_award_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.special_award_id);
        if (value.award != null) SpecialAward.ADAPTER.encodeWithTag(writer, 3, value.award);
        User.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.user_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SendSpecialAwardBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.special_award_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.award(SpecialAward.ADAPTER.decode(reader)); break;
            case 4: builder.user_list.add(User.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public SendSpecialAwardBroadcast redact(SendSpecialAwardBroadcast value) {
        Builder builder = value.newBuilder();
        if (builder.award != null) builder.award = SpecialAward.ADAPTER.redact(builder.award);
        Internal.redactElements(builder.user_list, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class SendSpecialAwardRes extends Message<SendSpecialAwardRes, SendSpecialAwardRes.Builder> {
    public static final ProtoAdapter<SendSpecialAwardRes> ADAPTER = new ProtoAdapter_SendSpecialAwardRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String special_award_id;

    public SendSpecialAwardRes(String special_award_id) {
      this(special_award_id, ByteString.EMPTY);
    }

    public SendSpecialAwardRes(String special_award_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.special_award_id = special_award_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.special_award_id = special_award_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SendSpecialAwardRes)) return false;
      SendSpecialAwardRes o = (SendSpecialAwardRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(special_award_id, o.special_award_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (special_award_id != null ? special_award_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (special_award_id != null) builder.append(", special_award_id=").append(special_award_id);
      return builder.replace(0, 2, "SendSpecialAwardRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SendSpecialAwardRes, Builder> {
      public String special_award_id;

      public Builder() {
      }

      public Builder special_award_id(String special_award_id) {
        this.special_award_id = special_award_id;
        return this;
      }

      @Override
      public SendSpecialAwardRes build() {
        return new SendSpecialAwardRes(special_award_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SendSpecialAwardRes extends ProtoAdapter<SendSpecialAwardRes> {
      ProtoAdapter_SendSpecialAwardRes() {
        super(FieldEncoding.LENGTH_DELIMITED, SendSpecialAwardRes.class);
      }

      @Override
      public int encodedSize(SendSpecialAwardRes value) {
        return 0
            + (value.special_award_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.special_award_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SendSpecialAwardRes value) throws IOException {
        if (value.special_award_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.special_award_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SendSpecialAwardRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.special_award_id(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public SendSpecialAwardRes redact(SendSpecialAwardRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class PublicClassPickHandsUpUserToStageP2p extends Message<PublicClassPickHandsUpUserToStageP2p, PublicClassPickHandsUpUserToStageP2p.Builder> {
    public static final ProtoAdapter<PublicClassPickHandsUpUserToStageP2p> ADAPTER = new ProtoAdapter_PublicClassPickHandsUpUserToStageP2p();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stage_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    public PublicClassPickHandsUpUserToStageP2p(String stage_id, String user_id, String teacher_id) {
      this(stage_id, user_id, teacher_id, ByteString.EMPTY);
    }

    public PublicClassPickHandsUpUserToStageP2p(String stage_id, String user_id, String teacher_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.stage_id = stage_id;
      this.user_id = user_id;
      this.teacher_id = teacher_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.stage_id = stage_id;
      builder.user_id = user_id;
      builder.teacher_id = teacher_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PublicClassPickHandsUpUserToStageP2p)) return false;
      PublicClassPickHandsUpUserToStageP2p o = (PublicClassPickHandsUpUserToStageP2p) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(stage_id, o.stage_id)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(teacher_id, o.teacher_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (stage_id != null) builder.append(", stage_id=").append(stage_id);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      return builder.replace(0, 2, "PublicClassPickHandsUpUserToStageP2p{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PublicClassPickHandsUpUserToStageP2p, Builder> {
      public String stage_id;

      public String user_id;

      public String teacher_id;

      public Builder() {
      }

      public Builder stage_id(String stage_id) {
        this.stage_id = stage_id;
        return this;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      @Override
      public PublicClassPickHandsUpUserToStageP2p build() {
        return new PublicClassPickHandsUpUserToStageP2p(stage_id, user_id, teacher_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_PublicClassPickHandsUpUserToStageP2p extends ProtoAdapter<PublicClassPickHandsUpUserToStageP2p> {
      ProtoAdapter_PublicClassPickHandsUpUserToStageP2p() {
        super(FieldEncoding.LENGTH_DELIMITED, PublicClassPickHandsUpUserToStageP2p.class);
      }

      @Override
      public int encodedSize(PublicClassPickHandsUpUserToStageP2p value) {
        return 0
            + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PublicClassPickHandsUpUserToStageP2p value) throws IOException {
        if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PublicClassPickHandsUpUserToStageP2p decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public PublicClassPickHandsUpUserToStageP2p redact(PublicClassPickHandsUpUserToStageP2p value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class PublicClassUserStageUpBroadcast extends Message<PublicClassUserStageUpBroadcast, PublicClassUserStageUpBroadcast.Builder> {
    public static final ProtoAdapter<PublicClassUserStageUpBroadcast> ADAPTER = new ProtoAdapter_PublicClassUserStageUpBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stage_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.User#ADAPTER"
    )
    public final User user_info;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer channel_user_id;

    public PublicClassUserStageUpBroadcast(String stage_id, User user_info, Integer channel_user_id) {
      this(stage_id, user_info, channel_user_id, ByteString.EMPTY);
    }

    public PublicClassUserStageUpBroadcast(String stage_id, User user_info, Integer channel_user_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.stage_id = stage_id;
      this.user_info = user_info;
      this.channel_user_id = channel_user_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.stage_id = stage_id;
      builder.user_info = user_info;
      builder.channel_user_id = channel_user_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PublicClassUserStageUpBroadcast)) return false;
      PublicClassUserStageUpBroadcast o = (PublicClassUserStageUpBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(stage_id, o.stage_id)
          && Internal.equals(user_info, o.user_info)
          && Internal.equals(channel_user_id, o.channel_user_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
        result = result * 37 + (user_info != null ? user_info.hashCode() : 0);
        result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (stage_id != null) builder.append(", stage_id=").append(stage_id);
      if (user_info != null) builder.append(", user_info=").append(user_info);
      if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
      return builder.replace(0, 2, "PublicClassUserStageUpBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PublicClassUserStageUpBroadcast, Builder> {
      public String stage_id;

      public User user_info;

      public Integer channel_user_id;

      public Builder() {
      }

      public Builder stage_id(String stage_id) {
        this.stage_id = stage_id;
        return this;
      }

      public Builder user_info(User user_info) {
        this.user_info = user_info;
        return this;
      }

      public Builder channel_user_id(Integer channel_user_id) {
        this.channel_user_id = channel_user_id;
        return this;
      }

      @Override
      public PublicClassUserStageUpBroadcast build() {
        return new PublicClassUserStageUpBroadcast(stage_id, user_info, channel_user_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_PublicClassUserStageUpBroadcast extends ProtoAdapter<PublicClassUserStageUpBroadcast> {
      ProtoAdapter_PublicClassUserStageUpBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, PublicClassUserStageUpBroadcast.class);
      }

      @Override
      public int encodedSize(PublicClassUserStageUpBroadcast value) {
        return 0
            + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
            + (value.user_info != null ? User.ADAPTER.encodedSizeWithTag(2, value.user_info) : 0)
            + (value.channel_user_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.channel_user_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PublicClassUserStageUpBroadcast value) throws IOException {
        if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
        if (value.user_info != null) User.ADAPTER.encodeWithTag(writer, 2, value.user_info);
        if (value.channel_user_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.channel_user_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PublicClassUserStageUpBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_info(User.ADAPTER.decode(reader)); break;
            case 3: builder.channel_user_id(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public PublicClassUserStageUpBroadcast redact(PublicClassUserStageUpBroadcast value) {
        Builder builder = value.newBuilder();
        if (builder.user_info != null) builder.user_info = User.ADAPTER.redact(builder.user_info);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class LotteryBroadcast extends Message<LotteryBroadcast, LotteryBroadcast.Builder> {
    public static final ProtoAdapter<LotteryBroadcast> ADAPTER = new ProtoAdapter_LotteryBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> user_list;

    public LotteryBroadcast(List<String> user_list) {
      this(user_list, ByteString.EMPTY);
    }

    public LotteryBroadcast(List<String> user_list, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof LotteryBroadcast)) return false;
      LotteryBroadcast o = (LotteryBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_list, o.user_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      return builder.replace(0, 2, "LotteryBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<LotteryBroadcast, Builder> {
      public List<String> user_list;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<String> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      @Override
      public LotteryBroadcast build() {
        return new LotteryBroadcast(user_list, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_LotteryBroadcast extends ProtoAdapter<LotteryBroadcast> {
      ProtoAdapter_LotteryBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, LotteryBroadcast.class);
      }

      @Override
      public int encodedSize(LotteryBroadcast value) {
        return 0
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.user_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, LotteryBroadcast value) throws IOException {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.user_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public LotteryBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_list.add(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public LotteryBroadcast redact(LotteryBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class SysPushCommodity extends Message<SysPushCommodity, SysPushCommodity.Builder> {
    public static final ProtoAdapter<SysPushCommodity> ADAPTER = new ProtoAdapter_SysPushCommodity();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String reward_image;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String title;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String link;

    public SysPushCommodity(String reward_image, String title, String link) {
      this(reward_image, title, link, ByteString.EMPTY);
    }

    public SysPushCommodity(String reward_image, String title, String link, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.reward_image = reward_image;
      this.title = title;
      this.link = link;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.reward_image = reward_image;
      builder.title = title;
      builder.link = link;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SysPushCommodity)) return false;
      SysPushCommodity o = (SysPushCommodity) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(reward_image, o.reward_image)
          && Internal.equals(title, o.title)
          && Internal.equals(link, o.link);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (reward_image != null ? reward_image.hashCode() : 0);
        result = result * 37 + (title != null ? title.hashCode() : 0);
        result = result * 37 + (link != null ? link.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (reward_image != null) builder.append(", reward_image=").append(reward_image);
      if (title != null) builder.append(", title=").append(title);
      if (link != null) builder.append(", link=").append(link);
      return builder.replace(0, 2, "SysPushCommodity{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SysPushCommodity, Builder> {
      public String reward_image;

      public String title;

      public String link;

      public Builder() {
      }

      public Builder reward_image(String reward_image) {
        this.reward_image = reward_image;
        return this;
      }

      public Builder title(String title) {
        this.title = title;
        return this;
      }

      public Builder link(String link) {
        this.link = link;
        return this;
      }

      @Override
      public SysPushCommodity build() {
        return new SysPushCommodity(reward_image, title, link, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SysPushCommodity extends ProtoAdapter<SysPushCommodity> {
      ProtoAdapter_SysPushCommodity() {
        super(FieldEncoding.LENGTH_DELIMITED, SysPushCommodity.class);
      }

      @Override
      public int encodedSize(SysPushCommodity value) {
        return 0
            + (value.reward_image != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.reward_image) : 0)
            + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.title) : 0)
            + (value.link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.link) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SysPushCommodity value) throws IOException {
        if (value.reward_image != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.reward_image);
        if (value.title != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
        if (value.link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.link);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SysPushCommodity decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.reward_image(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.link(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public SysPushCommodity redact(SysPushCommodity value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class AsistantStage extends Message<AsistantStage, AsistantStage.Builder> {
    public static final ProtoAdapter<AsistantStage> ADAPTER = new ProtoAdapter_AsistantStage();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String asistant_user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_stage_up;

    public AsistantStage(String asistant_user_id, Boolean is_stage_up) {
      this(asistant_user_id, is_stage_up, ByteString.EMPTY);
    }

    public AsistantStage(String asistant_user_id, Boolean is_stage_up, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.asistant_user_id = asistant_user_id;
      this.is_stage_up = is_stage_up;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.asistant_user_id = asistant_user_id;
      builder.is_stage_up = is_stage_up;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof AsistantStage)) return false;
      AsistantStage o = (AsistantStage) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(asistant_user_id, o.asistant_user_id)
          && Internal.equals(is_stage_up, o.is_stage_up);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (asistant_user_id != null ? asistant_user_id.hashCode() : 0);
        result = result * 37 + (is_stage_up != null ? is_stage_up.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (asistant_user_id != null) builder.append(", asistant_user_id=").append(asistant_user_id);
      if (is_stage_up != null) builder.append(", is_stage_up=").append(is_stage_up);
      return builder.replace(0, 2, "AsistantStage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<AsistantStage, Builder> {
      public String asistant_user_id;

      public Boolean is_stage_up;

      public Builder() {
      }

      public Builder asistant_user_id(String asistant_user_id) {
        this.asistant_user_id = asistant_user_id;
        return this;
      }

      public Builder is_stage_up(Boolean is_stage_up) {
        this.is_stage_up = is_stage_up;
        return this;
      }

      @Override
      public AsistantStage build() {
        return new AsistantStage(asistant_user_id, is_stage_up, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_AsistantStage extends ProtoAdapter<AsistantStage> {
      ProtoAdapter_AsistantStage() {
        super(FieldEncoding.LENGTH_DELIMITED, AsistantStage.class);
      }

      @Override
      public int encodedSize(AsistantStage value) {
        return 0
            + (value.asistant_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.asistant_user_id) : 0)
            + (value.is_stage_up != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_stage_up) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, AsistantStage value) throws IOException {
        if (value.asistant_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.asistant_user_id);
        if (value.is_stage_up != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_stage_up);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public AsistantStage decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.asistant_user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.is_stage_up(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public AsistantStage redact(AsistantStage value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class QueryAsistantStageStatusRes extends Message<QueryAsistantStageStatusRes, QueryAsistantStageStatusRes.Builder> {
    public static final ProtoAdapter<QueryAsistantStageStatusRes> ADAPTER = new ProtoAdapter_QueryAsistantStageStatusRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String asistant_user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_stage_up;

    public QueryAsistantStageStatusRes(String asistant_user_id, Boolean is_stage_up) {
      this(asistant_user_id, is_stage_up, ByteString.EMPTY);
    }

    public QueryAsistantStageStatusRes(String asistant_user_id, Boolean is_stage_up, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.asistant_user_id = asistant_user_id;
      this.is_stage_up = is_stage_up;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.asistant_user_id = asistant_user_id;
      builder.is_stage_up = is_stage_up;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QueryAsistantStageStatusRes)) return false;
      QueryAsistantStageStatusRes o = (QueryAsistantStageStatusRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(asistant_user_id, o.asistant_user_id)
          && Internal.equals(is_stage_up, o.is_stage_up);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (asistant_user_id != null ? asistant_user_id.hashCode() : 0);
        result = result * 37 + (is_stage_up != null ? is_stage_up.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (asistant_user_id != null) builder.append(", asistant_user_id=").append(asistant_user_id);
      if (is_stage_up != null) builder.append(", is_stage_up=").append(is_stage_up);
      return builder.replace(0, 2, "QueryAsistantStageStatusRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QueryAsistantStageStatusRes, Builder> {
      public String asistant_user_id;

      public Boolean is_stage_up;

      public Builder() {
      }

      public Builder asistant_user_id(String asistant_user_id) {
        this.asistant_user_id = asistant_user_id;
        return this;
      }

      public Builder is_stage_up(Boolean is_stage_up) {
        this.is_stage_up = is_stage_up;
        return this;
      }

      @Override
      public QueryAsistantStageStatusRes build() {
        return new QueryAsistantStageStatusRes(asistant_user_id, is_stage_up, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QueryAsistantStageStatusRes extends ProtoAdapter<QueryAsistantStageStatusRes> {
      ProtoAdapter_QueryAsistantStageStatusRes() {
        super(FieldEncoding.LENGTH_DELIMITED, QueryAsistantStageStatusRes.class);
      }

      @Override
      public int encodedSize(QueryAsistantStageStatusRes value) {
        return 0
            + (value.asistant_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.asistant_user_id) : 0)
            + (value.is_stage_up != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_stage_up) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QueryAsistantStageStatusRes value) throws IOException {
        if (value.asistant_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.asistant_user_id);
        if (value.is_stage_up != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_stage_up);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public QueryAsistantStageStatusRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.asistant_user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.is_stage_up(ProtoAdapter.BOOL.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public QueryAsistantStageStatusRes redact(QueryAsistantStageStatusRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class UserRank extends Message<UserRank, UserRank.Builder> {
    public static final ProtoAdapter<UserRank> ADAPTER = new ProtoAdapter_UserRank();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adornment_url;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    public UserRank(String user_id, String nickname, String avatar_url, String adornment_url, Integer count, Integer rank) {
      this(user_id, nickname, avatar_url, adornment_url, count, rank, ByteString.EMPTY);
    }

    public UserRank(String user_id, String nickname, String avatar_url, String adornment_url, Integer count, Integer rank, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.avatar_url = avatar_url;
      this.adornment_url = adornment_url;
      this.count = count;
      this.rank = rank;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.adornment_url = adornment_url;
      builder.count = count;
      builder.rank = rank;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserRank)) return false;
      UserRank o = (UserRank) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(adornment_url, o.adornment_url)
          && Internal.equals(count, o.count)
          && Internal.equals(rank, o.rank);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (rank != null ? rank.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
      if (count != null) builder.append(", count=").append(count);
      if (rank != null) builder.append(", rank=").append(rank);
      return builder.replace(0, 2, "UserRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserRank, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public String adornment_url;

      public Integer count;

      public Integer rank;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder adornment_url(String adornment_url) {
        this.adornment_url = adornment_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      public Builder rank(Integer rank) {
        this.rank = rank;
        return this;
      }

      @Override
      public UserRank build() {
        return new UserRank(user_id, nickname, avatar_url, adornment_url, count, rank, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UserRank extends ProtoAdapter<UserRank> {
      ProtoAdapter_UserRank() {
        super(FieldEncoding.LENGTH_DELIMITED, UserRank.class);
      }

      @Override
      public int encodedSize(UserRank value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.adornment_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.count) : 0)
            + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.rank) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UserRank value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adornment_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count);
        if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.rank);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UserRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public UserRank redact(UserRank value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class SelfScore extends Message<SelfScore, SelfScore.Builder> {
    public static final ProtoAdapter<SelfScore> ADAPTER = new ProtoAdapter_SelfScore();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    public SelfScore(String user_id, String nickname, String avatar_url, Integer count) {
      this(user_id, nickname, avatar_url, count, ByteString.EMPTY);
    }

    public SelfScore(String user_id, String nickname, String avatar_url, Integer count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.avatar_url = avatar_url;
      this.count = count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.count = count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SelfScore)) return false;
      SelfScore o = (SelfScore) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (count != null) builder.append(", count=").append(count);
      return builder.replace(0, 2, "SelfScore{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SelfScore, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public Integer count;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      @Override
      public SelfScore build() {
        return new SelfScore(user_id, nickname, avatar_url, count, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SelfScore extends ProtoAdapter<SelfScore> {
      ProtoAdapter_SelfScore() {
        super(FieldEncoding.LENGTH_DELIMITED, SelfScore.class);
      }

      @Override
      public int encodedSize(SelfScore value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SelfScore value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SelfScore decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public SelfScore redact(SelfScore value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class VoteRank extends Message<VoteRank, VoteRank.Builder> {
    public static final ProtoAdapter<VoteRank> ADAPTER = new ProtoAdapter_VoteRank();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.UserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.UserRank> user_list;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.SelfScore#ADAPTER"
    )
    public final ResponseMessage.SelfScore self_score;

    public VoteRank(List<ResponseMessage.UserRank> user_list, ResponseMessage.SelfScore self_score) {
      this(user_list, self_score, ByteString.EMPTY);
    }

    public VoteRank(List<ResponseMessage.UserRank> user_list, ResponseMessage.SelfScore self_score, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
      this.self_score = self_score;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.self_score = self_score;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteRank)) return false;
      VoteRank o = (VoteRank) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_list, o.user_list)
          && Internal.equals(self_score, o.self_score);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        result = result * 37 + (self_score != null ? self_score.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      if (self_score != null) builder.append(", self_score=").append(self_score);
      return builder.replace(0, 2, "VoteRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteRank, Builder> {
      public List<ResponseMessage.UserRank> user_list;

      public ResponseMessage.SelfScore self_score;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<ResponseMessage.UserRank> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      public Builder self_score(ResponseMessage.SelfScore self_score) {
        this.self_score = self_score;
        return this;
      }

      @Override
      public VoteRank build() {
        return new VoteRank(user_list, self_score, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteRank extends ProtoAdapter<VoteRank> {
      ProtoAdapter_VoteRank() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteRank.class);
      }

      @Override
      public int encodedSize(VoteRank value) {
        return 0
            + ResponseMessage.UserRank.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + (value.self_score != null ? ResponseMessage.SelfScore.ADAPTER.encodedSizeWithTag(2, value.self_score) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteRank value) throws IOException {
        ResponseMessage.UserRank.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        if (value.self_score != null) ResponseMessage.SelfScore.ADAPTER.encodeWithTag(writer, 2, value.self_score);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_list.add(ResponseMessage.UserRank.ADAPTER.decode(reader)); break;
            case 2: builder.self_score(ResponseMessage.SelfScore.ADAPTER.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public VoteRank redact(VoteRank value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.user_list, ResponseMessage.UserRank.ADAPTER);
        if (builder.self_score != null) builder.self_score = ResponseMessage.SelfScore.ADAPTER.redact(builder.self_score);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class RewardUser extends Message<RewardUser, RewardUser.Builder> {
    public static final ProtoAdapter<RewardUser> ADAPTER = new ProtoAdapter_RewardUser();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adornment_url;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    public RewardUser(String user_id, String nickname, String avatar_url, String adornment_url, Integer count, Integer rank) {
      this(user_id, nickname, avatar_url, adornment_url, count, rank, ByteString.EMPTY);
    }

    public RewardUser(String user_id, String nickname, String avatar_url, String adornment_url, Integer count, Integer rank, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.avatar_url = avatar_url;
      this.adornment_url = adornment_url;
      this.count = count;
      this.rank = rank;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.adornment_url = adornment_url;
      builder.count = count;
      builder.rank = rank;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RewardUser)) return false;
      RewardUser o = (RewardUser) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(adornment_url, o.adornment_url)
          && Internal.equals(count, o.count)
          && Internal.equals(rank, o.rank);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        result = result * 37 + (rank != null ? rank.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
      if (count != null) builder.append(", count=").append(count);
      if (rank != null) builder.append(", rank=").append(rank);
      return builder.replace(0, 2, "RewardUser{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RewardUser, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public String adornment_url;

      public Integer count;

      public Integer rank;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder adornment_url(String adornment_url) {
        this.adornment_url = adornment_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      public Builder rank(Integer rank) {
        this.rank = rank;
        return this;
      }

      @Override
      public RewardUser build() {
        return new RewardUser(user_id, nickname, avatar_url, adornment_url, count, rank, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_RewardUser extends ProtoAdapter<RewardUser> {
      ProtoAdapter_RewardUser() {
        super(FieldEncoding.LENGTH_DELIMITED, RewardUser.class);
      }

      @Override
      public int encodedSize(RewardUser value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.adornment_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.count) : 0)
            + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.rank) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RewardUser value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adornment_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count);
        if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.rank);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public RewardUser decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.count(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public RewardUser redact(RewardUser value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class RewardQueryRes extends Message<RewardQueryRes, RewardQueryRes.Builder> {
    public static final ProtoAdapter<RewardQueryRes> ADAPTER = new ProtoAdapter_RewardQueryRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.live.socket.kodec.ResponseMessage.RewardUser#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ResponseMessage.RewardUser> user_list;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_rank;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_count;

    public RewardQueryRes(List<ResponseMessage.RewardUser> user_list, Integer user_rank, Integer user_count) {
      this(user_list, user_rank, user_count, ByteString.EMPTY);
    }

    public RewardQueryRes(List<ResponseMessage.RewardUser> user_list, Integer user_rank, Integer user_count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", user_list);
      this.user_rank = user_rank;
      this.user_count = user_count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.user_rank = user_rank;
      builder.user_count = user_count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RewardQueryRes)) return false;
      RewardQueryRes o = (RewardQueryRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_list, o.user_list)
          && Internal.equals(user_rank, o.user_rank)
          && Internal.equals(user_count, o.user_count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        result = result * 37 + (user_rank != null ? user_rank.hashCode() : 0);
        result = result * 37 + (user_count != null ? user_count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      if (user_rank != null) builder.append(", user_rank=").append(user_rank);
      if (user_count != null) builder.append(", user_count=").append(user_count);
      return builder.replace(0, 2, "RewardQueryRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<RewardQueryRes, Builder> {
      public List<ResponseMessage.RewardUser> user_list;

      public Integer user_rank;

      public Integer user_count;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<ResponseMessage.RewardUser> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      public Builder user_rank(Integer user_rank) {
        this.user_rank = user_rank;
        return this;
      }

      public Builder user_count(Integer user_count) {
        this.user_count = user_count;
        return this;
      }

      @Override
      public RewardQueryRes build() {
        return new RewardQueryRes(user_list, user_rank, user_count, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_RewardQueryRes extends ProtoAdapter<RewardQueryRes> {
      ProtoAdapter_RewardQueryRes() {
        super(FieldEncoding.LENGTH_DELIMITED, RewardQueryRes.class);
      }

      @Override
      public int encodedSize(RewardQueryRes value) {
        return 0
            + ResponseMessage.RewardUser.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + (value.user_rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.user_rank) : 0)
            + (value.user_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.user_count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RewardQueryRes value) throws IOException {
        ResponseMessage.RewardUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        if (value.user_rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.user_rank);
        if (value.user_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.user_count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public RewardQueryRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_list.add(ResponseMessage.RewardUser.ADAPTER.decode(reader)); break;
            case 2: builder.user_rank(ProtoAdapter.INT32.decode(reader)); break;
            case 3: builder.user_count(ProtoAdapter.INT32.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public RewardQueryRes redact(RewardQueryRes value) {
        Builder builder = value.newBuilder();
        Internal.redactElements(builder.user_list, ResponseMessage.RewardUser.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ReadSentenceStartBroadcast extends Message<ReadSentenceStartBroadcast, ReadSentenceStartBroadcast.Builder> {
    public static final ProtoAdapter<ReadSentenceStartBroadcast> ADAPTER = new ProtoAdapter_ReadSentenceStartBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer max_record_time;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    public ReadSentenceStartBroadcast(String question_id, String text, Integer max_record_time, String teacher_id) {
      this(question_id, text, max_record_time, teacher_id, ByteString.EMPTY);
    }

    public ReadSentenceStartBroadcast(String question_id, String text, Integer max_record_time, String teacher_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.text = text;
      this.max_record_time = max_record_time;
      this.teacher_id = teacher_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.text = text;
      builder.max_record_time = max_record_time;
      builder.teacher_id = teacher_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReadSentenceStartBroadcast)) return false;
      ReadSentenceStartBroadcast o = (ReadSentenceStartBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(text, o.text)
          && Internal.equals(max_record_time, o.max_record_time)
          && Internal.equals(teacher_id, o.teacher_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        result = result * 37 + (max_record_time != null ? max_record_time.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (text != null) builder.append(", text=").append(text);
      if (max_record_time != null) builder.append(", max_record_time=").append(max_record_time);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      return builder.replace(0, 2, "ReadSentenceStartBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadSentenceStartBroadcast, Builder> {
      public String question_id;

      public String text;

      public Integer max_record_time;

      public String teacher_id;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      public Builder max_record_time(Integer max_record_time) {
        this.max_record_time = max_record_time;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      @Override
      public ReadSentenceStartBroadcast build() {
        return new ReadSentenceStartBroadcast(question_id, text, max_record_time, teacher_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReadSentenceStartBroadcast extends ProtoAdapter<ReadSentenceStartBroadcast> {
      ProtoAdapter_ReadSentenceStartBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceStartBroadcast.class);
      }

      @Override
      public int encodedSize(ReadSentenceStartBroadcast value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
            + (value.max_record_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_record_time) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadSentenceStartBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
        if (value.max_record_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_record_time);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReadSentenceStartBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.max_record_time(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ReadSentenceStartBroadcast redact(ReadSentenceStartBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class StageNotificationRes extends Message<StageNotificationRes, StageNotificationRes.Builder> {
    public static final ProtoAdapter<StageNotificationRes> ADAPTER = new ProtoAdapter_StageNotificationRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean operate_type;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chat_id;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String window_id;

    @WireField(
        tag = 7,
        adapter = "com.sybelio.library.live.socket.kodec.Point#ADAPTER"
    )
    public final Point point;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer width;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer height;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long channel_user_id;

    public StageNotificationRes(String user_id, String nickname, Integer user_type, Boolean operate_type, Integer chat_id, String window_id, Point point, Integer width, Integer height, Long channel_user_id) {
      this(user_id, nickname, user_type, operate_type, chat_id, window_id, point, width, height, channel_user_id, ByteString.EMPTY);
    }

    public StageNotificationRes(String user_id, String nickname, Integer user_type, Boolean operate_type, Integer chat_id, String window_id, Point point, Integer width, Integer height, Long channel_user_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
      this.user_type = user_type;
      this.operate_type = operate_type;
      this.chat_id = chat_id;
      this.window_id = window_id;
      this.point = point;
      this.width = width;
      this.height = height;
      this.channel_user_id = channel_user_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.user_type = user_type;
      builder.operate_type = operate_type;
      builder.chat_id = chat_id;
      builder.window_id = window_id;
      builder.point = point;
      builder.width = width;
      builder.height = height;
      builder.channel_user_id = channel_user_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StageNotificationRes)) return false;
      StageNotificationRes o = (StageNotificationRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(operate_type, o.operate_type)
          && Internal.equals(chat_id, o.chat_id)
          && Internal.equals(window_id, o.window_id)
          && Internal.equals(point, o.point)
          && Internal.equals(width, o.width)
          && Internal.equals(height, o.height)
          && Internal.equals(channel_user_id, o.channel_user_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (operate_type != null ? operate_type.hashCode() : 0);
        result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
        result = result * 37 + (window_id != null ? window_id.hashCode() : 0);
        result = result * 37 + (point != null ? point.hashCode() : 0);
        result = result * 37 + (width != null ? width.hashCode() : 0);
        result = result * 37 + (height != null ? height.hashCode() : 0);
        result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (operate_type != null) builder.append(", operate_type=").append(operate_type);
      if (chat_id != null) builder.append(", chat_id=").append(chat_id);
      if (window_id != null) builder.append(", window_id=").append(window_id);
      if (point != null) builder.append(", point=").append(point);
      if (width != null) builder.append(", width=").append(width);
      if (height != null) builder.append(", height=").append(height);
      if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
      return builder.replace(0, 2, "StageNotificationRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StageNotificationRes, Builder> {
      public String user_id;

      public String nickname;

      public Integer user_type;

      public Boolean operate_type;

      public Integer chat_id;

      public String window_id;

      public Point point;

      public Integer width;

      public Integer height;

      public Long channel_user_id;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder operate_type(Boolean operate_type) {
        this.operate_type = operate_type;
        return this;
      }

      public Builder chat_id(Integer chat_id) {
        this.chat_id = chat_id;
        return this;
      }

      public Builder window_id(String window_id) {
        this.window_id = window_id;
        return this;
      }

      public Builder point(Point point) {
        this.point = point;
        return this;
      }

      public Builder width(Integer width) {
        this.width = width;
        return this;
      }

      public Builder height(Integer height) {
        this.height = height;
        return this;
      }

      public Builder channel_user_id(Long channel_user_id) {
        this.channel_user_id = channel_user_id;
        return this;
      }

      @Override
      public StageNotificationRes build() {
        return new StageNotificationRes(user_id, nickname, user_type, operate_type, chat_id, window_id, point, width, height, channel_user_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_StageNotificationRes extends ProtoAdapter<StageNotificationRes> {
      ProtoAdapter_StageNotificationRes() {
        super(FieldEncoding.LENGTH_DELIMITED, StageNotificationRes.class);
      }

      @Override
      public int encodedSize(StageNotificationRes value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.user_type) : 0)
            + (value.operate_type != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.operate_type) : 0)
            + (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.chat_id) : 0)
            + (value.window_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.window_id) : 0)
            + (value.point != null ? Point.ADAPTER.encodedSizeWithTag(7, value.point) : 0)
            + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(8, value.width) : 0)
            + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.height) : 0)
            + (value.channel_user_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(10, value.channel_user_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StageNotificationRes value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.user_type);
        if (value.operate_type != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.operate_type);
        if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.chat_id);
        if (value.window_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.window_id);
        if (value.point != null) Point.ADAPTER.encodeWithTag(writer, 7, value.point);
        if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 8, value.width);
        if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.height);
        if (value.channel_user_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 10, value.channel_user_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StageNotificationRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.operate_type(ProtoAdapter.BOOL.decode(reader)); break;
            case 5: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.window_id(ProtoAdapter.STRING.decode(reader)); break;
            case 7: builder.point(Point.ADAPTER.decode(reader)); break;
            case 8: builder.width(ProtoAdapter.INT32.decode(reader)); break;
            case 9: builder.height(ProtoAdapter.INT32.decode(reader)); break;
            case 10: builder.channel_user_id(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public StageNotificationRes redact(StageNotificationRes value) {
        Builder builder = value.newBuilder();
        if (builder.point != null) builder.point = Point.ADAPTER.redact(builder.point);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class StageUpBroadcast extends Message<StageUpBroadcast, StageUpBroadcast.Builder> {
    public static final ProtoAdapter<StageUpBroadcast> ADAPTER = new ProtoAdapter_StageUpBroadcast();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    public StageUpBroadcast(String user_id, String nickname) {
      this(user_id, nickname, ByteString.EMPTY);
    }

    public StageUpBroadcast(String user_id, String nickname, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
      this.nickname = nickname;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StageUpBroadcast)) return false;
      StageUpBroadcast o = (StageUpBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      return builder.replace(0, 2, "StageUpBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StageUpBroadcast, Builder> {
      public String user_id;

      public String nickname;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      @Override
      public StageUpBroadcast build() {
        return new StageUpBroadcast(user_id, nickname, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_StageUpBroadcast extends ProtoAdapter<StageUpBroadcast> {
      ProtoAdapter_StageUpBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, StageUpBroadcast.class);
      }

      @Override
      public int encodedSize(StageUpBroadcast value) {
        return 0
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StageUpBroadcast value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StageUpBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public StageUpBroadcast redact(StageUpBroadcast value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  public static final class ContestSubmitRes extends Message<ContestSubmitRes, ContestSubmitRes.Builder> {
    public static final ProtoAdapter<ContestSubmitRes> ADAPTER = new ProtoAdapter_ContestSubmitRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    public ContestSubmitRes(String question_id, String user_id, String nickname) {
      this(question_id, user_id, nickname, ByteString.EMPTY);
    }

    public ContestSubmitRes(String question_id, String user_id, String nickname, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.user_id = user_id;
      this.nickname = nickname;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ContestSubmitRes)) return false;
      ContestSubmitRes o = (ContestSubmitRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      return builder.replace(0, 2, "ContestSubmitRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ContestSubmitRes, Builder> {
      public String question_id;

      public String user_id;

      public String nickname;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      @Override
      public ContestSubmitRes build() {
        return new ContestSubmitRes(question_id, user_id, nickname, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ContestSubmitRes extends ProtoAdapter<ContestSubmitRes> {
      ProtoAdapter_ContestSubmitRes() {
        super(FieldEncoding.LENGTH_DELIMITED, ContestSubmitRes.class);
      }

      @Override
      public int encodedSize(ContestSubmitRes value) {
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ContestSubmitRes value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ContestSubmitRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public ContestSubmitRes redact(ContestSubmitRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
