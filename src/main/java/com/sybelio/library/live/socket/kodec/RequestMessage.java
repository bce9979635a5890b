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

/**
 * Envelope for one client request: an optional token string at tag 1 and twenty payload fields at
 * tags 2 to 21. Each payload is either one of the nested request messages below or a message type
 * defined elsewhere in the package. Nothing here limits how many payloads are set: encode writes
 * every non-null one in tag order, and decode fills whichever tags arrive. Any rule that exactly
 * one payload goes with a request must therefore be kept by the callers that build it.
 */
public final class RequestMessage extends Message<RequestMessage, RequestMessage.Builder> {
  /**
   * Single adapter instance handed by every constructor to the Message parent, which uses it when
   * the message encodes itself. It is the first static field, so the class is initialised with it
   * before any instance can be built.
   */
  public static final ProtoAdapter<RequestMessage> ADAPTER = new ProtoAdapter_RequestMessage();

  private static final long serialVersionUID = 0L;

  /**
   * Envelope-level string at tag 1. It is independent of JoinRoom.token (tag 10 inside JoinRoom),
   * and this class never copies one into the other.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * Nested message fields are length-delimited on the wire: a key byte, a length varint taken from
   * the child's encodedSize, then the child's own bytes. Changing a tag number or adapter here
   * changes the bytes the peer receives, while renaming the Java field does not.
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.JoinRoom#ADAPTER"
  )
  public final RequestMessage.JoinRoom join_room;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.JoinRtcRoom#ADAPTER"
  )
  public final RequestMessage.JoinRtcRoom join_rtc_room;

  @WireField(
      tag = 4,
      adapter = "com.sybelio.library.live.socket.kodec.Chat#ADAPTER"
  )
  public final Chat chat;

  /**
   * GetForbidList has no fields of its own, so setting this field to an empty instance is itself
   * the request. It costs 2 bytes in the envelope: key 42 ((5 << 3) | 2) and a zero length.
   */
  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.GetForbidList#ADAPTER"
  )
  public final RequestMessage.GetForbidList get_forbid_list;

  @WireField(
      tag = 6,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.GetPencilList#ADAPTER"
  )
  public final RequestMessage.GetPencilList get_pencil_list;

  @WireField(
      tag = 7,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.ContestSubmit#ADAPTER"
  )
  public final RequestMessage.ContestSubmit submit_contest;

  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.RewardReport#ADAPTER"
  )
  public final RequestMessage.RewardReport reward_report;

  /**
   * VoteSubmit holds a repeated string list and an enum-typed field. Its decode keeps unrecognised
   * enum numbers as unknown bytes instead of failing, so the whole envelope still decodes.
   */
  @WireField(
      tag = 9,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.VoteSubmit#ADAPTER"
  )
  public final RequestMessage.VoteSubmit submit_vote;

  @WireField(
      tag = 10,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.GetChatRecord#ADAPTER"
  )
  public final RequestMessage.GetChatRecord get_chat_record;

  @WireField(
      tag = 11,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.GetLiveConfig#ADAPTER"
  )
  public final RequestMessage.GetLiveConfig get_live_config;

  @WireField(
      tag = 12,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.NoticeQuery#ADAPTER"
  )
  public final RequestMessage.NoticeQuery notice_query;

  @WireField(
      tag = 13,
      adapter = "com.sybelio.library.live.socket.kodec.VoiceReadReport#ADAPTER"
  )
  public final VoiceReadReport voice_read_report;

  @WireField(
      tag = 14,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.ReadSentenceSubmit#ADAPTER"
  )
  public final RequestMessage.ReadSentenceSubmit read_sentence_submit;

  @WireField(
      tag = 15,
      adapter = "com.sybelio.library.live.socket.kodec.RtcHandsUp#ADAPTER"
  )
  public final RtcHandsUp rtc_hands_up;

  @WireField(
      tag = 16,
      adapter = "com.sybelio.library.live.socket.kodec.Pencil#ADAPTER"
  )
  public final Pencil pencil;

  @WireField(
      tag = 17,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.QuestionnaireAnswerReq#ADAPTER"
  )
  public final RequestMessage.QuestionnaireAnswerReq questionnaire_answer_req;

  @WireField(
      tag = 18,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.SpecialAwardReport#ADAPTER"
  )
  public final RequestMessage.SpecialAwardReport special_award_report_req;

  @WireField(
      tag = 19,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.PublicClassHandsUp#ADAPTER"
  )
  public final RequestMessage.PublicClassHandsUp public_class_hands_up_req;

  @WireField(
      tag = 20,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.PublicClassUserStageUp#ADAPTER"
  )
  public final RequestMessage.PublicClassUserStageUp public_class_user_stage_up_req;

  /**
   * Tag 21 is above 15, so its key ((21 << 3) | 2 = 170) needs two varint bytes. With an empty
   * QueryAsistantStageStatus this field costs 3 bytes in total.
   */
  @WireField(
      tag = 21,
      adapter = "com.sybelio.library.live.socket.kodec.RequestMessage.QueryAsistantStageStatus#ADAPTER"
  )
  public final RequestMessage.QueryAsistantStageStatus query_asistant_stage_status_req;

  /**
   * Convenience form with no unknown fields. The 21 arguments follow tag order 1 to 21. Each may
   * be null, which means the field is absent and will not be encoded.
   */
  public RequestMessage(String token, RequestMessage.JoinRoom join_room, RequestMessage.JoinRtcRoom join_rtc_room, Chat chat, RequestMessage.GetForbidList get_forbid_list, RequestMessage.GetPencilList get_pencil_list, RequestMessage.ContestSubmit submit_contest, RequestMessage.RewardReport reward_report, RequestMessage.VoteSubmit submit_vote, RequestMessage.GetChatRecord get_chat_record, RequestMessage.GetLiveConfig get_live_config, RequestMessage.NoticeQuery notice_query, VoiceReadReport voice_read_report, RequestMessage.ReadSentenceSubmit read_sentence_submit, RtcHandsUp rtc_hands_up, Pencil pencil, RequestMessage.QuestionnaireAnswerReq questionnaire_answer_req, RequestMessage.SpecialAwardReport special_award_report_req, RequestMessage.PublicClassHandsUp public_class_hands_up_req, RequestMessage.PublicClassUserStageUp public_class_user_stage_up_req, RequestMessage.QueryAsistantStageStatus query_asistant_stage_status_req) {
    this(token, join_room, join_rtc_room, chat, get_forbid_list, get_pencil_list, submit_contest, reward_report, submit_vote, get_chat_record, get_live_config, notice_query, voice_read_report, read_sentence_submit, rtc_hands_up, pencil, questionnaire_answer_req, special_award_report_req, public_class_hands_up_req, public_class_user_stage_up_req, query_asistant_stage_status_req, ByteString.EMPTY);
  }

  public RequestMessage(String token, RequestMessage.JoinRoom join_room, RequestMessage.JoinRtcRoom join_rtc_room, Chat chat, RequestMessage.GetForbidList get_forbid_list, RequestMessage.GetPencilList get_pencil_list, RequestMessage.ContestSubmit submit_contest, RequestMessage.RewardReport reward_report, RequestMessage.VoteSubmit submit_vote, RequestMessage.GetChatRecord get_chat_record, RequestMessage.GetLiveConfig get_live_config, RequestMessage.NoticeQuery notice_query, VoiceReadReport voice_read_report, RequestMessage.ReadSentenceSubmit read_sentence_submit, RtcHandsUp rtc_hands_up, Pencil pencil, RequestMessage.QuestionnaireAnswerReq questionnaire_answer_req, RequestMessage.SpecialAwardReport special_award_report_req, RequestMessage.PublicClassHandsUp public_class_hands_up_req, RequestMessage.PublicClassUserStageUp public_class_user_stage_up_req, RequestMessage.QueryAsistantStageStatus query_asistant_stage_status_req, ByteString unknownFields) {
    // The adapter and the unknown bytes go to the Message parent first. The assignments below only
    // copy references, so nested payloads passed in are shared with the caller rather than
    // rebuilt.
    super(ADAPTER, unknownFields);
    this.token = token;
    this.join_room = join_room;
    this.join_rtc_room = join_rtc_room;
    this.chat = chat;
    this.get_forbid_list = get_forbid_list;
    this.get_pencil_list = get_pencil_list;
    this.submit_contest = submit_contest;
    this.reward_report = reward_report;
    this.submit_vote = submit_vote;
    this.get_chat_record = get_chat_record;
    this.get_live_config = get_live_config;
    this.notice_query = notice_query;
    this.voice_read_report = voice_read_report;
    this.read_sentence_submit = read_sentence_submit;
    this.rtc_hands_up = rtc_hands_up;
    this.pencil = pencil;
    this.questionnaire_answer_req = questionnaire_answer_req;
    this.special_award_report_req = special_award_report_req;
    this.public_class_hands_up_req = public_class_hands_up_req;
    this.public_class_user_stage_up_req = public_class_user_stage_up_req;
    this.query_asistant_stage_status_req = query_asistant_stage_status_req;
  }

  /**
   * Returns a mutable builder holding this message's state. Every field reference is copied as is,
   * and the unknown bytes are re-added, so build() on an untouched builder yields an equal
   * message. Changing one payload is done as newBuilder().chat(x).build().
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.token = token;
    builder.join_room = join_room;
    builder.join_rtc_room = join_rtc_room;
    builder.chat = chat;
    builder.get_forbid_list = get_forbid_list;
    builder.get_pencil_list = get_pencil_list;
    builder.submit_contest = submit_contest;
    builder.reward_report = reward_report;
    builder.submit_vote = submit_vote;
    builder.get_chat_record = get_chat_record;
    builder.get_live_config = get_live_config;
    builder.notice_query = notice_query;
    builder.voice_read_report = voice_read_report;
    builder.read_sentence_submit = read_sentence_submit;
    builder.rtc_hands_up = rtc_hands_up;
    builder.pencil = pencil;
    builder.questionnaire_answer_req = questionnaire_answer_req;
    builder.special_award_report_req = special_award_report_req;
    builder.public_class_hands_up_req = public_class_hands_up_req;
    builder.public_class_user_stage_up_req = public_class_user_stage_up_req;
    builder.query_asistant_stage_status_req = query_asistant_stage_status_req;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Identity short-cut first. The instanceof test also rejects null, because instanceof is false
    // for null.
    if (other == this) return true;
    if (!(other instanceof RequestMessage)) return false;
    RequestMessage o = (RequestMessage) other;
    // Unknown bytes are compared first, then each field with the null-safe Internal.equals, which
    // for nested payloads defers to their own equals. Two envelopes with the same payloads but
    // different unrecognised tags are therefore unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token, o.token)
        && Internal.equals(join_room, o.join_room)
        && Internal.equals(join_rtc_room, o.join_rtc_room)
        && Internal.equals(chat, o.chat)
        && Internal.equals(get_forbid_list, o.get_forbid_list)
        && Internal.equals(get_pencil_list, o.get_pencil_list)
        && Internal.equals(submit_contest, o.submit_contest)
        && Internal.equals(reward_report, o.reward_report)
        && Internal.equals(submit_vote, o.submit_vote)
        && Internal.equals(get_chat_record, o.get_chat_record)
        && Internal.equals(get_live_config, o.get_live_config)
        && Internal.equals(notice_query, o.notice_query)
        && Internal.equals(voice_read_report, o.voice_read_report)
        && Internal.equals(read_sentence_submit, o.read_sentence_submit)
        && Internal.equals(rtc_hands_up, o.rtc_hands_up)
        && Internal.equals(pencil, o.pencil)
        && Internal.equals(questionnaire_answer_req, o.questionnaire_answer_req)
        && Internal.equals(special_award_report_req, o.special_award_report_req)
        && Internal.equals(public_class_hands_up_req, o.public_class_hands_up_req)
        && Internal.equals(public_class_user_stage_up_req, o.public_class_user_stage_up_req)
        && Internal.equals(query_asistant_stage_status_req, o.query_asistant_stage_status_req);
  }

  @Override
  public int hashCode() {
    // Lazy cache held in the parent's hashCode field, where 0 means not computed yet, so the 21
    // field hashes are combined only on the first call. The fold is h = h * 37 + fieldHash in tag
    // order, and an absent field contributes 0. Int overflow wraps around, as Java arithmetic
    // defines.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (join_room != null ? join_room.hashCode() : 0);
      result = result * 37 + (join_rtc_room != null ? join_rtc_room.hashCode() : 0);
      result = result * 37 + (chat != null ? chat.hashCode() : 0);
      result = result * 37 + (get_forbid_list != null ? get_forbid_list.hashCode() : 0);
      result = result * 37 + (get_pencil_list != null ? get_pencil_list.hashCode() : 0);
      result = result * 37 + (submit_contest != null ? submit_contest.hashCode() : 0);
      result = result * 37 + (reward_report != null ? reward_report.hashCode() : 0);
      result = result * 37 + (submit_vote != null ? submit_vote.hashCode() : 0);
      result = result * 37 + (get_chat_record != null ? get_chat_record.hashCode() : 0);
      result = result * 37 + (get_live_config != null ? get_live_config.hashCode() : 0);
      result = result * 37 + (notice_query != null ? notice_query.hashCode() : 0);
      result = result * 37 + (voice_read_report != null ? voice_read_report.hashCode() : 0);
      result = result * 37 + (read_sentence_submit != null ? read_sentence_submit.hashCode() : 0);
      result = result * 37 + (rtc_hands_up != null ? rtc_hands_up.hashCode() : 0);
      result = result * 37 + (pencil != null ? pencil.hashCode() : 0);
      result = result * 37 + (questionnaire_answer_req != null ? questionnaire_answer_req.hashCode() : 0);
      result = result * 37 + (special_award_report_req != null ? special_award_report_req.hashCode() : 0);
      result = result * 37 + (public_class_hands_up_req != null ? public_class_hands_up_req.hashCode() : 0);
      result = result * 37 + (public_class_user_stage_up_req != null ? public_class_user_stage_up_req.hashCode() : 0);
      result = result * 37 + (query_asistant_stage_status_req != null ? query_asistant_stage_status_req.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only present fields are listed, each prefixed with ", ". Nested payloads print through their
    // own toString, so a set JoinRoom shows up as join_room=JoinRoom{...}.
    StringBuilder builder = new StringBuilder();
    if (token != null) builder.append(", token=").append(token);
    if (join_room != null) builder.append(", join_room=").append(join_room);
    if (join_rtc_room != null) builder.append(", join_rtc_room=").append(join_rtc_room);
    if (chat != null) builder.append(", chat=").append(chat);
    if (get_forbid_list != null) builder.append(", get_forbid_list=").append(get_forbid_list);
    if (get_pencil_list != null) builder.append(", get_pencil_list=").append(get_pencil_list);
    if (submit_contest != null) builder.append(", submit_contest=").append(submit_contest);
    if (reward_report != null) builder.append(", reward_report=").append(reward_report);
    if (submit_vote != null) builder.append(", submit_vote=").append(submit_vote);
    if (get_chat_record != null) builder.append(", get_chat_record=").append(get_chat_record);
    if (get_live_config != null) builder.append(", get_live_config=").append(get_live_config);
    if (notice_query != null) builder.append(", notice_query=").append(notice_query);
    if (voice_read_report != null) builder.append(", voice_read_report=").append(voice_read_report);
    if (read_sentence_submit != null) builder.append(", read_sentence_submit=").append(read_sentence_submit);
    if (rtc_hands_up != null) builder.append(", rtc_hands_up=").append(rtc_hands_up);
    if (pencil != null) builder.append(", pencil=").append(pencil);
    if (questionnaire_answer_req != null) builder.append(", questionnaire_answer_req=").append(questionnaire_answer_req);
    if (special_award_report_req != null) builder.append(", special_award_report_req=").append(special_award_report_req);
    if (public_class_hands_up_req != null) builder.append(", public_class_hands_up_req=").append(public_class_hands_up_req);
    if (public_class_user_stage_up_req != null) builder.append(", public_class_user_stage_up_req=").append(public_class_user_stage_up_req);
    if (query_asistant_stage_status_req != null) builder.append(", query_asistant_stage_status_req=").append(query_asistant_stage_status_req);
    // The first two characters, the leading separator, are replaced by the prefix. For a token "t"
    // alone the output is RequestMessage{token=t}. For an envelope with nothing set, the builder
    // is empty and the result is RequestMessage{}.
    return builder.replace(0, 2, "RequestMessage{").append('}').toString();
  }

  /**
   * Mutable collector for the 21 fields. The fields are public and can be assigned directly or
   * through the chaining setters, which return the same builder. build() performs no checks, so an
   * all-null builder produces an envelope whose encoding holds only the unknown bytes it has
   * collected, which is zero bytes when there are none.
   */
  public static final class Builder extends Message.Builder<RequestMessage, Builder> {
    public String token;

    public RequestMessage.JoinRoom join_room;

    public RequestMessage.JoinRtcRoom join_rtc_room;

    public Chat chat;

    public RequestMessage.GetForbidList get_forbid_list;

    public RequestMessage.GetPencilList get_pencil_list;

    public RequestMessage.ContestSubmit submit_contest;

    public RequestMessage.RewardReport reward_report;

    public RequestMessage.VoteSubmit submit_vote;

    public RequestMessage.GetChatRecord get_chat_record;

    public RequestMessage.GetLiveConfig get_live_config;

    public RequestMessage.NoticeQuery notice_query;

    public VoiceReadReport voice_read_report;

    public RequestMessage.ReadSentenceSubmit read_sentence_submit;

    public RtcHandsUp rtc_hands_up;

    public Pencil pencil;

    public RequestMessage.QuestionnaireAnswerReq questionnaire_answer_req;

    public RequestMessage.SpecialAwardReport special_award_report_req;

    public RequestMessage.PublicClassHandsUp public_class_hands_up_req;

    public RequestMessage.PublicClassUserStageUp public_class_user_stage_up_req;

    public RequestMessage.QueryAsistantStageStatus query_asistant_stage_status_req;

    public Builder() {
    }

    /**
     * Every setter only stores the reference and returns this builder, so calls can be chained and
     * the same field set twice keeps the later value.
     */
    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder join_room(RequestMessage.JoinRoom join_room) {
      this.join_room = join_room;
      return this;
    }

    public Builder join_rtc_room(RequestMessage.JoinRtcRoom join_rtc_room) {
      this.join_rtc_room = join_rtc_room;
      return this;
    }

    public Builder chat(Chat chat) {
      this.chat = chat;
      return this;
    }

    public Builder get_forbid_list(RequestMessage.GetForbidList get_forbid_list) {
      this.get_forbid_list = get_forbid_list;
      return this;
    }

    public Builder get_pencil_list(RequestMessage.GetPencilList get_pencil_list) {
      this.get_pencil_list = get_pencil_list;
      return this;
    }

    public Builder submit_contest(RequestMessage.ContestSubmit submit_contest) {
      this.submit_contest = submit_contest;
      return this;
    }

    public Builder reward_report(RequestMessage.RewardReport reward_report) {
      this.reward_report = reward_report;
      return this;
    }

    public Builder submit_vote(RequestMessage.VoteSubmit submit_vote) {
      this.submit_vote = submit_vote;
      return this;
    }

    public Builder get_chat_record(RequestMessage.GetChatRecord get_chat_record) {
      this.get_chat_record = get_chat_record;
      return this;
    }

    public Builder get_live_config(RequestMessage.GetLiveConfig get_live_config) {
      this.get_live_config = get_live_config;
      return this;
    }

    public Builder notice_query(RequestMessage.NoticeQuery notice_query) {
      this.notice_query = notice_query;
      return this;
    }

    public Builder voice_read_report(VoiceReadReport voice_read_report) {
      this.voice_read_report = voice_read_report;
      return this;
    }

    public Builder read_sentence_submit(RequestMessage.ReadSentenceSubmit read_sentence_submit) {
      this.read_sentence_submit = read_sentence_submit;
      return this;
    }

    public Builder rtc_hands_up(RtcHandsUp rtc_hands_up) {
      this.rtc_hands_up = rtc_hands_up;
      return this;
    }

    public Builder pencil(Pencil pencil) {
      this.pencil = pencil;
      return this;
    }

    public Builder questionnaire_answer_req(RequestMessage.QuestionnaireAnswerReq questionnaire_answer_req) {
      this.questionnaire_answer_req = questionnaire_answer_req;
      return this;
    }

    public Builder special_award_report_req(RequestMessage.SpecialAwardReport special_award_report_req) {
      this.special_award_report_req = special_award_report_req;
      return this;
    }

    public Builder public_class_hands_up_req(RequestMessage.PublicClassHandsUp public_class_hands_up_req) {
      this.public_class_hands_up_req = public_class_hands_up_req;
      return this;
    }

    public Builder public_class_user_stage_up_req(RequestMessage.PublicClassUserStageUp public_class_user_stage_up_req) {
      this.public_class_user_stage_up_req = public_class_user_stage_up_req;
      return this;
    }

    public Builder query_asistant_stage_status_req(RequestMessage.QueryAsistantStageStatus query_asistant_stage_status_req) {
      this.query_asistant_stage_status_req = query_asistant_stage_status_req;
      return this;
    }

    @Override
    public RequestMessage build() {
      // Each field reference goes into the new message as it is. Reassigning a builder field
      // afterwards does not change a message already built, and the same builder can be reused to
      // build more envelopes.
      return new RequestMessage(token, join_room, join_rtc_room, chat, get_forbid_list, get_pencil_list, submit_contest, reward_report, submit_vote, get_chat_record, get_live_config, notice_query, voice_read_report, read_sentence_submit, rtc_hands_up, pencil, questionnaire_answer_req, special_award_report_req, public_class_hands_up_req, public_class_user_stage_up_req, query_asistant_stage_status_req, super.buildUnknownFields());
    }
  }

  /**
   * Adapter for the envelope. encodedSize, encode and decode all handle the same 21 tags, and
   * redact walks the nested payloads. LENGTH_DELIMITED tells an enclosing writer to prefix this
   * message with its size when it is itself nested.
   */
  private static final class ProtoAdapter_RequestMessage extends ProtoAdapter<RequestMessage> {
    ProtoAdapter_RequestMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, RequestMessage.class);
    }

    @Override
    public int encodedSize(RequestMessage value) {
      // Sum of each present field's tagged size plus the raw unknown bytes. It must match what
      // encode writes, because the size is written ahead of the body when this message is nested.
      // Example: token "ab" costs 1 + 1 + 2 = 4, an empty GetLiveConfig at tag 11 costs 2 (key 90,
      // length 0), and together they total 6 bytes.
      return 0
          + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
          + (value.join_room != null ? RequestMessage.JoinRoom.ADAPTER.encodedSizeWithTag(2, value.join_room) : 0)
          + (value.join_rtc_room != null ? RequestMessage.JoinRtcRoom.ADAPTER.encodedSizeWithTag(3, value.join_rtc_room) : 0)
          + (value.chat != null ? Chat.ADAPTER.encodedSizeWithTag(4, value.chat) : 0)
          + (value.get_forbid_list != null ? RequestMessage.GetForbidList.ADAPTER.encodedSizeWithTag(5, value.get_forbid_list) : 0)
          + (value.get_pencil_list != null ? RequestMessage.GetPencilList.ADAPTER.encodedSizeWithTag(6, value.get_pencil_list) : 0)
          + (value.submit_contest != null ? RequestMessage.ContestSubmit.ADAPTER.encodedSizeWithTag(7, value.submit_contest) : 0)
          + (value.reward_report != null ? RequestMessage.RewardReport.ADAPTER.encodedSizeWithTag(8, value.reward_report) : 0)
          + (value.submit_vote != null ? RequestMessage.VoteSubmit.ADAPTER.encodedSizeWithTag(9, value.submit_vote) : 0)
          + (value.get_chat_record != null ? RequestMessage.GetChatRecord.ADAPTER.encodedSizeWithTag(10, value.get_chat_record) : 0)
          + (value.get_live_config != null ? RequestMessage.GetLiveConfig.ADAPTER.encodedSizeWithTag(11, value.get_live_config) : 0)
          + (value.notice_query != null ? RequestMessage.NoticeQuery.ADAPTER.encodedSizeWithTag(12, value.notice_query) : 0)
          + (value.voice_read_report != null ? VoiceReadReport.ADAPTER.encodedSizeWithTag(13, value.voice_read_report) : 0)
          + (value.read_sentence_submit != null ? RequestMessage.ReadSentenceSubmit.ADAPTER.encodedSizeWithTag(14, value.read_sentence_submit) : 0)
          + (value.rtc_hands_up != null ? RtcHandsUp.ADAPTER.encodedSizeWithTag(15, value.rtc_hands_up) : 0)
          + (value.pencil != null ? Pencil.ADAPTER.encodedSizeWithTag(16, value.pencil) : 0)
          + (value.questionnaire_answer_req != null ? RequestMessage.QuestionnaireAnswerReq.ADAPTER.encodedSizeWithTag(17, value.questionnaire_answer_req) : 0)
          + (value.special_award_report_req != null ? RequestMessage.SpecialAwardReport.ADAPTER.encodedSizeWithTag(18, value.special_award_report_req) : 0)
          + (value.public_class_hands_up_req != null ? RequestMessage.PublicClassHandsUp.ADAPTER.encodedSizeWithTag(19, value.public_class_hands_up_req) : 0)
          + (value.public_class_user_stage_up_req != null ? RequestMessage.PublicClassUserStageUp.ADAPTER.encodedSizeWithTag(20, value.public_class_user_stage_up_req) : 0)
          + (value.query_asistant_stage_status_req != null ? RequestMessage.QueryAsistantStageStatus.ADAPTER.encodedSizeWithTag(21, value.query_asistant_stage_status_req) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RequestMessage value) throws IOException {
      // Writes the fields in ascending tag order. A null field writes nothing at all, so the
      // receiver can tell an absent payload from an empty one, which matters for the field-less
      // payloads.
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
      if (value.join_room != null) RequestMessage.JoinRoom.ADAPTER.encodeWithTag(writer, 2, value.join_room);
      if (value.join_rtc_room != null) RequestMessage.JoinRtcRoom.ADAPTER.encodeWithTag(writer, 3, value.join_rtc_room);
      if (value.chat != null) Chat.ADAPTER.encodeWithTag(writer, 4, value.chat);
      if (value.get_forbid_list != null) RequestMessage.GetForbidList.ADAPTER.encodeWithTag(writer, 5, value.get_forbid_list);
      if (value.get_pencil_list != null) RequestMessage.GetPencilList.ADAPTER.encodeWithTag(writer, 6, value.get_pencil_list);
      if (value.submit_contest != null) RequestMessage.ContestSubmit.ADAPTER.encodeWithTag(writer, 7, value.submit_contest);
      if (value.reward_report != null) RequestMessage.RewardReport.ADAPTER.encodeWithTag(writer, 8, value.reward_report);
      if (value.submit_vote != null) RequestMessage.VoteSubmit.ADAPTER.encodeWithTag(writer, 9, value.submit_vote);
      if (value.get_chat_record != null) RequestMessage.GetChatRecord.ADAPTER.encodeWithTag(writer, 10, value.get_chat_record);
      if (value.get_live_config != null) RequestMessage.GetLiveConfig.ADAPTER.encodeWithTag(writer, 11, value.get_live_config);
      if (value.notice_query != null) RequestMessage.NoticeQuery.ADAPTER.encodeWithTag(writer, 12, value.notice_query);
      if (value.voice_read_report != null) VoiceReadReport.ADAPTER.encodeWithTag(writer, 13, value.voice_read_report);
      if (value.read_sentence_submit != null) RequestMessage.ReadSentenceSubmit.ADAPTER.encodeWithTag(writer, 14, value.read_sentence_submit);
      if (value.rtc_hands_up != null) RtcHandsUp.ADAPTER.encodeWithTag(writer, 15, value.rtc_hands_up);
      if (value.pencil != null) Pencil.ADAPTER.encodeWithTag(writer, 16, value.pencil);
      if (value.questionnaire_answer_req != null) RequestMessage.QuestionnaireAnswerReq.ADAPTER.encodeWithTag(writer, 17, value.questionnaire_answer_req);
      if (value.special_award_report_req != null) RequestMessage.SpecialAwardReport.ADAPTER.encodeWithTag(writer, 18, value.special_award_report_req);
      if (value.public_class_hands_up_req != null) RequestMessage.PublicClassHandsUp.ADAPTER.encodeWithTag(writer, 19, value.public_class_hands_up_req);
      if (value.public_class_user_stage_up_req != null) RequestMessage.PublicClassUserStageUp.ADAPTER.encodeWithTag(writer, 20, value.public_class_user_stage_up_req);
      if (value.query_asistant_stage_status_req != null) RequestMessage.QueryAsistantStageStatus.ADAPTER.encodeWithTag(writer, 21, value.query_asistant_stage_status_req);
      // Unknown bytes are already in wire form, keys included, and are appended after the known
      // fields unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RequestMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local long is the reader's nesting token, unrelated to the token string field.
      // beginMessage returns it, and endMessage must get it back to restore the enclosing
      // message's limit.
      long token = reader.beginMessage();
      // nextTag returns -1 once the end of this message's bytes is reached, which ends the loop.
      // Each known tag is read with the same adapter that encode uses for it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          // Nested payloads are decoded recursively by their own adapters. If a tag appears twice,
          // the later payload replaces the earlier one rather than being merged into it.
          case 2: builder.join_room(RequestMessage.JoinRoom.ADAPTER.decode(reader)); break;
          case 3: builder.join_rtc_room(RequestMessage.JoinRtcRoom.ADAPTER.decode(reader)); break;
          case 4: builder.chat(Chat.ADAPTER.decode(reader)); break;
          case 5: builder.get_forbid_list(RequestMessage.GetForbidList.ADAPTER.decode(reader)); break;
          case 6: builder.get_pencil_list(RequestMessage.GetPencilList.ADAPTER.decode(reader)); break;
          case 7: builder.submit_contest(RequestMessage.ContestSubmit.ADAPTER.decode(reader)); break;
          case 8: builder.reward_report(RequestMessage.RewardReport.ADAPTER.decode(reader)); break;
          case 9: builder.submit_vote(RequestMessage.VoteSubmit.ADAPTER.decode(reader)); break;
          case 10: builder.get_chat_record(RequestMessage.GetChatRecord.ADAPTER.decode(reader)); break;
          case 11: builder.get_live_config(RequestMessage.GetLiveConfig.ADAPTER.decode(reader)); break;
          case 12: builder.notice_query(RequestMessage.NoticeQuery.ADAPTER.decode(reader)); break;
          case 13: builder.voice_read_report(VoiceReadReport.ADAPTER.decode(reader)); break;
          case 14: builder.read_sentence_submit(RequestMessage.ReadSentenceSubmit.ADAPTER.decode(reader)); break;
          case 15: builder.rtc_hands_up(RtcHandsUp.ADAPTER.decode(reader)); break;
          case 16: builder.pencil(Pencil.ADAPTER.decode(reader)); break;
          case 17: builder.questionnaire_answer_req(RequestMessage.QuestionnaireAnswerReq.ADAPTER.decode(reader)); break;
          case 18: builder.special_award_report_req(RequestMessage.SpecialAwardReport.ADAPTER.decode(reader)); break;
          case 19: builder.public_class_hands_up_req(RequestMessage.PublicClassHandsUp.ADAPTER.decode(reader)); break;
          case 20: builder.public_class_user_stage_up_req(RequestMessage.PublicClassUserStageUp.ADAPTER.decode(reader)); break;
          case 21: builder.query_asistant_stage_status_req(RequestMessage.QueryAsistantStageStatus.ADAPTER.decode(reader)); break;
          // Tags other than 1 to 21 are read raw, using the wire type found in their key, and are
          // kept on the builder. Fields this class does not define therefore survive a decode and
          // re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must be given the token from beginMessage, even when the body had no fields. It restores
      // the reader's limit to that of the enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public RequestMessage redact(RequestMessage value) {
      // Redaction copies the envelope through newBuilder and replaces each present nested payload
      // with that payload's redacted form. The token string is left as it is, so only nested
      // messages and unknown bytes are touched.
      Builder builder = value.newBuilder();
      if (builder.join_room != null) builder.join_room = RequestMessage.JoinRoom.ADAPTER.redact(builder.join_room);
      if (builder.join_rtc_room != null) builder.join_rtc_room = RequestMessage.JoinRtcRoom.ADAPTER.redact(builder.join_rtc_room);
      if (builder.chat != null) builder.chat = Chat.ADAPTER.redact(builder.chat);
      if (builder.get_forbid_list != null) builder.get_forbid_list = RequestMessage.GetForbidList.ADAPTER.redact(builder.get_forbid_list);
      if (builder.get_pencil_list != null) builder.get_pencil_list = RequestMessage.GetPencilList.ADAPTER.redact(builder.get_pencil_list);
      if (builder.submit_contest != null) builder.submit_contest = RequestMessage.ContestSubmit.ADAPTER.redact(builder.submit_contest);
      if (builder.reward_report != null) builder.reward_report = RequestMessage.RewardReport.ADAPTER.redact(builder.reward_report);
      if (builder.submit_vote != null) builder.submit_vote = RequestMessage.VoteSubmit.ADAPTER.redact(builder.submit_vote);
      if (builder.get_chat_record != null) builder.get_chat_record = RequestMessage.GetChatRecord.ADAPTER.redact(builder.get_chat_record);
      if (builder.get_live_config != null) builder.get_live_config = RequestMessage.GetLiveConfig.ADAPTER.redact(builder.get_live_config);
      if (builder.notice_query != null) builder.notice_query = RequestMessage.NoticeQuery.ADAPTER.redact(builder.notice_query);
      if (builder.voice_read_report != null) builder.voice_read_report = VoiceReadReport.ADAPTER.redact(builder.voice_read_report);
      if (builder.read_sentence_submit != null) builder.read_sentence_submit = RequestMessage.ReadSentenceSubmit.ADAPTER.redact(builder.read_sentence_submit);
      if (builder.rtc_hands_up != null) builder.rtc_hands_up = RtcHandsUp.ADAPTER.redact(builder.rtc_hands_up);
      if (builder.pencil != null) builder.pencil = Pencil.ADAPTER.redact(builder.pencil);
      if (builder.questionnaire_answer_req != null) builder.questionnaire_answer_req = RequestMessage.QuestionnaireAnswerReq.ADAPTER.redact(builder.questionnaire_answer_req);
      if (builder.special_award_report_req != null) builder.special_award_report_req = RequestMessage.SpecialAwardReport.ADAPTER.redact(builder.special_award_report_req);
      if (builder.public_class_hands_up_req != null) builder.public_class_hands_up_req = RequestMessage.PublicClassHandsUp.ADAPTER.redact(builder.public_class_hands_up_req);
      if (builder.public_class_user_stage_up_req != null) builder.public_class_user_stage_up_req = RequestMessage.PublicClassUserStageUp.ADAPTER.redact(builder.public_class_user_stage_up_req);
      if (builder.query_asistant_stage_status_req != null) builder.query_asistant_stage_status_req = RequestMessage.QueryAsistantStageStatus.ADAPTER.redact(builder.query_asistant_stage_status_req);
      // Unknown bytes are dropped outright, so a redacted envelope re-encodes only the tags
      // defined above.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Join request payload with ten optional fields: eight strings, an INT32 user_type and an INT64
   * join_time. As in the envelope, every field is nullable and is written only when non-null.
   * Nothing here checks that any of them is set.
   */
  public static final class JoinRoom extends Message<JoinRoom, JoinRoom.Builder> {
    public static final ProtoAdapter<JoinRoom> ADAPTER = new ProtoAdapter_JoinRoom();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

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
    public final String live_id;

    /**
     * INT32 on the wire is a plain varint: values 0 to 127 take one byte. A negative value is
     * sign-extended to 64 bits and always takes 10 bytes, so user_type -1 costs 11 bytes with its
     * key.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;

    /**
     * INT64 varint with 7 bits per byte. join_time 300 needs 2 bytes because 300 is at least 128.
     * A value around 10^12, about 40 bits, needs 6, and the key adds one more byte.
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long join_time;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String course_id;

    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String extra_info;

    /**
     * Tag 10 still fits a one-byte key ((10 << 3) | 2 = 82); any tag of 16 or more would need two.
     */
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    /**
     * The argument order matches tag order. Eight of the arguments are Strings, so swapping two of
     * them, say room_id and live_id, still compiles and simply sends the values under each other's
     * tags.
     */
    public JoinRoom(String room_id, String user_id, String nickname, String live_id, Integer user_type, String group_id, Long join_time, String course_id, String extra_info, String token) {
      this(room_id, user_id, nickname, live_id, user_type, group_id, join_time, course_id, extra_info, token, ByteString.EMPTY);
    }

    public JoinRoom(String room_id, String user_id, String nickname, String live_id, Integer user_type, String group_id, Long join_time, String course_id, String extra_info, String token, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.room_id = room_id;
      this.user_id = user_id;
      this.nickname = nickname;
      this.live_id = live_id;
      this.user_type = user_type;
      this.group_id = group_id;
      this.join_time = join_time;
      this.course_id = course_id;
      this.extra_info = extra_info;
      this.token = token;
    }

    @Override
    public Builder newBuilder() {
      // Copies all ten fields and the unknown bytes into a fresh builder. This is how a caller
      // changes one field of an existing JoinRoom, for example newBuilder().nickname(x).build().
      Builder builder = new Builder();
      builder.room_id = room_id;
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.live_id = live_id;
      builder.user_type = user_type;
      builder.group_id = group_id;
      builder.join_time = join_time;
      builder.course_id = course_id;
      builder.extra_info = extra_info;
      builder.token = token;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRoom)) return false;
      JoinRoom o = (JoinRoom) other;
      // Equality needs the same unknown bytes and equal values in all ten fields. An absent field
      // (null) equals only another absent field, so null and "" count as different.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(room_id, o.room_id)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(live_id, o.live_id)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(group_id, o.group_id)
          && Internal.equals(join_time, o.join_time)
          && Internal.equals(course_id, o.course_id)
          && Internal.equals(extra_info, o.extra_info)
          && Internal.equals(token, o.token);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // Fields fold in tag order from room_id to token. user_type and join_time contribute their
        // boxed Integer and Long hashes.
        result = unknownFields().hashCode();
        result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
        result = result * 37 + (join_time != null ? join_time.hashCode() : 0);
        result = result * 37 + (course_id != null ? course_id.hashCode() : 0);
        result = result * 37 + (extra_info != null ? extra_info.hashCode() : 0);
        result = result * 37 + (token != null ? token.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (room_id != null) builder.append(", room_id=").append(room_id);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (live_id != null) builder.append(", live_id=").append(live_id);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (group_id != null) builder.append(", group_id=").append(group_id);
      if (join_time != null) builder.append(", join_time=").append(join_time);
      if (course_id != null) builder.append(", course_id=").append(course_id);
      if (extra_info != null) builder.append(", extra_info=").append(extra_info);
      if (token != null) builder.append(", token=").append(token);
      // Only set fields appear. room_id "r1" with user_type 2 prints JoinRoom{room_id=r1,
      // user_type=2}.
      return builder.replace(0, 2, "JoinRoom{").append('}').toString();
    }

    /**
     * Builder for JoinRoom. All ten fields start null, and build() passes them through without
     * defaults, so any field never set stays absent on the wire.
     */
    public static final class Builder extends Message.Builder<JoinRoom, Builder> {
      public String room_id;

      public String user_id;

      public String nickname;

      public String live_id;

      public Integer user_type;

      public String group_id;

      public Long join_time;

      public String course_id;

      public String extra_info;

      public String token;

      public Builder() {
      }

      public Builder room_id(String room_id) {
        this.room_id = room_id;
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

      public Builder live_id(String live_id) {
        this.live_id = live_id;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder group_id(String group_id) {
        this.group_id = group_id;
        return this;
      }

      public Builder join_time(Long join_time) {
        this.join_time = join_time;
        return this;
      }

      public Builder course_id(String course_id) {
        this.course_id = course_id;
        return this;
      }

      public Builder extra_info(String extra_info) {
        this.extra_info = extra_info;
        return this;
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      @Override
      public JoinRoom build() {
        return new JoinRoom(room_id, user_id, nickname, live_id, user_type, group_id, join_time, course_id, extra_info, token, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRoom extends ProtoAdapter<JoinRoom> {
      ProtoAdapter_JoinRoom() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRoom.class);
      }

      @Override
      public int encodedSize(JoinRoom value) {
        // Example: room_id "r1" (4 bytes), user_type 2 (2 bytes) and join_time 300 (3 bytes) give
        // 9 bytes. Each null field adds nothing.
        return 0
            + (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
            + (value.live_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.live_id) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_type) : 0)
            + (value.group_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.group_id) : 0)
            + (value.join_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.join_time) : 0)
            + (value.course_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.course_id) : 0)
            + (value.extra_info != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.extra_info) : 0)
            + (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.token) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRoom value) throws IOException {
        // Ten independent null checks. The order written follows the tags, not the constructor
        // argument names.
        if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
        if (value.live_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.live_id);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_type);
        if (value.group_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.group_id);
        if (value.join_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.join_time);
        if (value.course_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.course_id);
        if (value.extra_info != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.extra_info);
        if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.token);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRoom decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
            // INT32 decode reads a varint and narrows it to int, so a 10-byte negative value comes
            // back as the original negative number.
            case 5: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.group_id(ProtoAdapter.STRING.decode(reader)); break;
            case 7: builder.join_time(ProtoAdapter.INT64.decode(reader)); break;
            case 8: builder.course_id(ProtoAdapter.STRING.decode(reader)); break;
            case 9: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
            case 10: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            // Unrecognised tags inside JoinRoom are kept on this payload, not on the envelope, and
            // are written back inside its own length-delimited body.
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
        // None of the ten fields is redacted; only unknown bytes are cleared, so nickname and
        // token are kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Payload with a single INT32 user_id at tag 1. JoinRoom.user_id is a string, while this one is
   * numeric, so callers must convert between the two forms themselves.
   */
  public static final class JoinRtcRoom extends Message<JoinRtcRoom, JoinRtcRoom.Builder> {
    public static final ProtoAdapter<JoinRtcRoom> ADAPTER = new ProtoAdapter_JoinRtcRoom();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_id;

    public JoinRtcRoom(Integer user_id) {
      this(user_id, ByteString.EMPTY);
    }

    public JoinRtcRoom(Integer user_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = user_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRtcRoom)) return false;
      JoinRtcRoom o = (JoinRtcRoom) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // With only one field, the cached hash is unknownHash * 37 + user_id's Integer hash, or
        // unknownHash * 37 when user_id is absent.
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      // user_id 42 prints JoinRtcRoom{user_id=42}, and an absent one prints JoinRtcRoom{}.
      return builder.replace(0, 2, "JoinRtcRoom{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<JoinRtcRoom, Builder> {
      public Integer user_id;

      public Builder() {
      }

      public Builder user_id(Integer user_id) {
        this.user_id = user_id;
        return this;
      }

      @Override
      public JoinRtcRoom build() {
        return new JoinRtcRoom(user_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRtcRoom extends ProtoAdapter<JoinRtcRoom> {
      ProtoAdapter_JoinRtcRoom() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRtcRoom.class);
      }

      @Override
      public int encodedSize(JoinRtcRoom value) {
        // user_id 42 costs 2 bytes (key 8, value 42), 300 costs 3, and any negative value costs
        // 11.
        return 0
            + (value.user_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.user_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRtcRoom value) throws IOException {
        if (value.user_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.user_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRtcRoom decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 leaves the last value read.
            case 1: builder.user_id(ProtoAdapter.INT32.decode(reader)); break;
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
      public JoinRtcRoom redact(JoinRtcRoom value) {
        // The single numeric field is kept; the result differs from the input only when it carried
        // unknown bytes.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Field-less payload: its presence inside RequestMessage is the whole request. It still keeps
   * unknown bytes, so equals and hashCode depend only on them, and any two instances built with no
   * unknown fields are equal.
   */
  public static final class GetForbidList extends Message<GetForbidList, GetForbidList.Builder> {
    public static final ProtoAdapter<GetForbidList> ADAPTER = new ProtoAdapter_GetForbidList();

    private static final long serialVersionUID = 0L;

    public GetForbidList() {
      this(ByteString.EMPTY);
    }

    public GetForbidList(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      // With no fields, the only state the builder can receive is the unknown bytes.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetForbidList)) return false;
      GetForbidList o = (GetForbidList) other;
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // The hash is just the hash of the unknown bytes, so all plain instances share one value.
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Nothing is ever appended here, so replace(0, 2, ...) on a zero-length builder only inserts
      // the prefix, and the result is always GetForbidList{}.
      return builder.replace(0, 2, "GetForbidList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetForbidList, Builder> {
      public Builder() {
      }

      @Override
      public GetForbidList build() {
        return new GetForbidList(super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetForbidList extends ProtoAdapter<GetForbidList> {
      ProtoAdapter_GetForbidList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetForbidList.class);
      }

      @Override
      public int encodedSize(GetForbidList value) {
        // Only unknown bytes count, so a plain instance has size 0 and its parent writes just a
        // key and a zero length.
        return 0
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetForbidList value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetForbidList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // There is no known tag, so every tag read goes to the raw branch. An empty body leaves
        // the loop at once and builds an empty instance.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public GetForbidList redact(GetForbidList value) {
        // After the unknown bytes are cleared, the result always equals new GetForbidList().
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Page-scoped query: ppt_id at tag 1, with page_num and start_pencil_id as INT32 at tags 2 and
   * 3, all optional. This class places no range limits on the two numbers; a negative one is sent
   * as a 10-byte varint.
   */
  public static final class GetPencilList extends Message<GetPencilList, GetPencilList.Builder> {
    public static final ProtoAdapter<GetPencilList> ADAPTER = new ProtoAdapter_GetPencilList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String ppt_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer page_num;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer start_pencil_id;

    public GetPencilList(String ppt_id, Integer page_num, Integer start_pencil_id) {
      this(ppt_id, page_num, start_pencil_id, ByteString.EMPTY);
    }

    public GetPencilList(String ppt_id, Integer page_num, Integer start_pencil_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.ppt_id = ppt_id;
      this.page_num = page_num;
      this.start_pencil_id = start_pencil_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.ppt_id = ppt_id;
      builder.page_num = page_num;
      builder.start_pencil_id = start_pencil_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetPencilList)) return false;
      GetPencilList o = (GetPencilList) other;
      // A message with page_num 0 is not equal to one with page_num absent, because null and 0 are
      // compared as different values.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(ppt_id, o.ppt_id)
          && Internal.equals(page_num, o.page_num)
          && Internal.equals(start_pencil_id, o.start_pencil_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (ppt_id != null ? ppt_id.hashCode() : 0);
        result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
        // start_pencil_id is folded in last, matching its position as tag 3.
        result = result * 37 + (start_pencil_id != null ? start_pencil_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (ppt_id != null) builder.append(", ppt_id=").append(ppt_id);
      if (page_num != null) builder.append(", page_num=").append(page_num);
      if (start_pencil_id != null) builder.append(", start_pencil_id=").append(start_pencil_id);
      // ppt_id "p" with page_num 3 prints GetPencilList{ppt_id=p, page_num=3}.
      return builder.replace(0, 2, "GetPencilList{").append('}').toString();
    }

    /**
     * Builder for GetPencilList. The numeric fields are boxed Integers, so leaving one null omits
     * it, while setting 0 sends a zero.
     */
    public static final class Builder extends Message.Builder<GetPencilList, Builder> {
      public String ppt_id;

      public Integer page_num;

      public Integer start_pencil_id;

      public Builder() {
      }

      public Builder ppt_id(String ppt_id) {
        this.ppt_id = ppt_id;
        return this;
      }

      public Builder page_num(Integer page_num) {
        this.page_num = page_num;
        return this;
      }

      public Builder start_pencil_id(Integer start_pencil_id) {
        this.start_pencil_id = start_pencil_id;
        return this;
      }

      @Override
      public GetPencilList build() {
        return new GetPencilList(ppt_id, page_num, start_pencil_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetPencilList extends ProtoAdapter<GetPencilList> {
      ProtoAdapter_GetPencilList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetPencilList.class);
      }

      @Override
      public int encodedSize(GetPencilList value) {
        // Example: ppt_id "p" (1 + 1 + 1 = 3), page_num 3 (2) and start_pencil_id 0 (2, because a
        // present zero is still written) give 7 bytes.
        return 0
            + (value.ppt_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ppt_id) : 0)
            + (value.page_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_num) : 0)
            + (value.start_pencil_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.start_pencil_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetPencilList value) throws IOException {
        // Known tags are written as 1, 2, 3, then the unknown bytes; the receiver does not depend
        // on this order, but encodedSize must cover the same fields.
        if (value.ppt_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ppt_id);
        if (value.page_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_num);
        if (value.start_pencil_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.start_pencil_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetPencilList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Each case overwrites its field, so a duplicated page_num keeps the last value.
            case 1: builder.ppt_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.page_num(ProtoAdapter.INT32.decode(reader)); break;
            case 3: builder.start_pencil_id(ProtoAdapter.INT32.decode(reader)); break;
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
        // All three fields are kept as they are.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Single-field payload: a question_id string at tag 1, null when absent.
   */
  public static final class ContestSubmit extends Message<ContestSubmit, ContestSubmit.Builder> {
    public static final ProtoAdapter<ContestSubmit> ADAPTER = new ProtoAdapter_ContestSubmit();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    public ContestSubmit(String question_id) {
      this(question_id, ByteString.EMPTY);
    }

    public ContestSubmit(String question_id, ByteString unknownFields) {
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
      if (!(other instanceof ContestSubmit)) return false;
      ContestSubmit o = (ContestSubmit) other;
      // Two ContestSubmit values are equal only when the question_id strings match exactly,
      // including case, and their unknown bytes match.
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
      // question_id "q-1" prints ContestSubmit{question_id=q-1}.
      return builder.replace(0, 2, "ContestSubmit{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ContestSubmit, Builder> {
      public String question_id;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      @Override
      public ContestSubmit build() {
        return new ContestSubmit(question_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ContestSubmit extends ProtoAdapter<ContestSubmit> {
      ProtoAdapter_ContestSubmit() {
        super(FieldEncoding.LENGTH_DELIMITED, ContestSubmit.class);
      }

      @Override
      public int encodedSize(ContestSubmit value) {
        // question_id "q-1" costs 5 bytes: the key, length 3, and three data bytes.
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ContestSubmit value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ContestSubmit decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Only tag 1 is read into the field; anything else becomes unknown bytes carried along
            // with the payload.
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
      public ContestSubmit redact(ContestSubmit value) {
        // question_id is kept; only unknown bytes are cleared.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * teacher_id string at tag 1 and count INT32 at tag 2. count is passed through as given, with no
   * lower or upper bound enforced here.
   */
  public static final class RewardReport extends Message<RewardReport, RewardReport.Builder> {
    public static final ProtoAdapter<RewardReport> ADAPTER = new ProtoAdapter_RewardReport();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    public RewardReport(String teacher_id, Integer count) {
      this(teacher_id, count, ByteString.EMPTY);
    }

    public RewardReport(String teacher_id, Integer count, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.teacher_id = teacher_id;
      this.count = count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.teacher_id = teacher_id;
      builder.count = count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof RewardReport)) return false;
      RewardReport o = (RewardReport) other;
      // Both fields and the unknown bytes must match, so reports with the same teacher but
      // different counts are unequal.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        // count joins the hash through its Integer hash, which is the int value itself, so count 5
        // adds 5 after the teacher_id step is multiplied by 37.
        result = result * 37 + (count != null ? count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (count != null) builder.append(", count=").append(count);
      // teacher_id "t1" with count 5 prints RewardReport{teacher_id=t1, count=5}.
      return builder.replace(0, 2, "RewardReport{").append('}').toString();
    }

    /**
     * Builder for RewardReport. count stays null unless set, and then it is left off the wire
     * rather than sent as 0.
     */
    public static final class Builder extends Message.Builder<RewardReport, Builder> {
      public String teacher_id;

      public Integer count;

      public Builder() {
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      @Override
      public RewardReport build() {
        return new RewardReport(teacher_id, count, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_RewardReport extends ProtoAdapter<RewardReport> {
      ProtoAdapter_RewardReport() {
        super(FieldEncoding.LENGTH_DELIMITED, RewardReport.class);
      }

      @Override
      public int encodedSize(RewardReport value) {
        // teacher_id "t1" (4) and count 5 (2) make 6 bytes; count -5 would take 11 bytes on its
        // own.
        return 0
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, RewardReport value) throws IOException {
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public RewardReport decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            // count is decoded as a signed INT32, so a negative value written by the peer is
            // restored as negative.
            case 2: builder.count(ProtoAdapter.INT32.decode(reader)); break;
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
      public RewardReport redact(RewardReport value) {
        // Both fields are kept; only unknown bytes go.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Vote answer: question_id, a repeated list of option names, an optional is_right flag,
   * teacher_id and a VoteType enum. The list is handled unlike the other fields: hashCode,
   * toString and the adapter use it without a null check, the Builder starts it as an empty
   * mutable list, and an empty list means nothing is sent.
   */
  public static final class VoteSubmit extends Message<VoteSubmit, VoteSubmit.Builder> {
    public static final ProtoAdapter<VoteSubmit> ADAPTER = new ProtoAdapter_VoteSubmit();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    /**
     * REPEATED label: each element becomes a separate tag 2 entry with its own key and length
     * rather than one block, and the element order is kept on the wire.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> option_names;

    /**
     * BOOL encodes as a one-byte varint, so a present is_right costs 2 bytes. null means not
     * reported, which is distinct from false.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_right;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * Enum field written as the varint of the constant's number. See the decode step for numbers
     * VoteType has no constant for.
     */
    @WireField(
        tag = 5,
        adapter = "com.sybelio.library.live.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    /**
     * Five positional arguments with the list second. The list is not used directly; the full
     * constructor stores its own copy of it.
     */
    public VoteSubmit(String question_id, List<String> option_names, Boolean is_right, String teacher_id, VoteType type) {
      this(question_id, option_names, is_right, teacher_id, type, ByteString.EMPTY);
    }

    public VoteSubmit(String question_id, List<String> option_names, Boolean is_right, String teacher_id, VoteType type, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      // The message keeps an unmodifiable copy of the list, so later changes to the list passed
      // in, or to the builder's list, do not show up in this message.
      this.option_names = Internal.immutableCopyOf("option_names", option_names);
      this.is_right = is_right;
      this.teacher_id = teacher_id;
      this.type = type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      // The builder gets a mutable copy of the list, so adding to it or editing it leaves this
      // message unchanged.
      builder.option_names = Internal.copyOf("option_names", option_names);
      builder.is_right = is_right;
      builder.teacher_id = teacher_id;
      builder.type = type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteSubmit)) return false;
      VoteSubmit o = (VoteSubmit) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(option_names, o.option_names)
          && Internal.equals(is_right, o.is_right)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        // No null test on the list, unlike the other fields: an empty list is the absent case and
        // hashes as an empty list.
        result = result * 37 + option_names.hashCode();
        result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      // An empty list is treated as absent and omitted, matching encode, which writes no entries
      // for it.
      if (!option_names.isEmpty()) builder.append(", option_names=").append(option_names);
      if (is_right != null) builder.append(", is_right=").append(is_right);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (type != null) builder.append(", type=").append(type);
      return builder.replace(0, 2, "VoteSubmit{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteSubmit, Builder> {
      public String question_id;

      public List<String> option_names;

      public Boolean is_right;

      public String teacher_id;

      public VoteType type;

      public Builder() {
        // Starting with an empty mutable list is what lets decode call option_names.add for each
        // tag 2 entry without creating the list first.
        option_names = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder option_names(List<String> option_names) {
        // Rejects a list containing null elements before storing it. The list itself is stored by
        // reference until build() takes the unmodifiable copy.
        Internal.checkElementsNotNull(option_names);
        this.option_names = option_names;
        return this;
      }

      public Builder is_right(Boolean is_right) {
        this.is_right = is_right;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      @Override
      public VoteSubmit build() {
        return new VoteSubmit(question_id, option_names, is_right, teacher_id, type, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteSubmit extends ProtoAdapter<VoteSubmit> {
      ProtoAdapter_VoteSubmit() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteSubmit.class);
      }

      @Override
      public int encodedSize(VoteSubmit value) {
        // Example: option_names ["A", "B"] adds 3 bytes per element (key, length 1, one byte), so
        // 6 in all, and an empty list adds 0. With question_id "q" (3) and is_right true (2), the
        // message is 11 bytes.
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.option_names)
            + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_right) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(5, value.type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteSubmit value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        // Always called: for an empty list it writes nothing, so the unconditional call matches
        // the null checks used on the other fields.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.option_names);
        if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_right);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 5, value.type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteSubmit decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // Each tag 2 occurrence appends one element, so elements come back in the order they
            // were written and duplicates are kept.
            case 2: builder.option_names.add(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: {
              // An enum number with no VoteType constant throws EnumConstantNotFoundException.
              // Instead of failing the whole message, the number is kept as an unknown varint
              // under tag 5 and type stays null. For such a number n, type reads null, yet
              // re-encoding still writes tag 5 with value n from the unknown bytes.
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                // The number is boxed as a long because VARINT unknown fields are written back
                // through the raw varint adapter, which works on longs. The tag stays 5, so the
                // value returns to the same field when encoded.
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
      public VoteSubmit redact(VoteSubmit value) {
        // The list and the enum are kept as they are. Because unknown bytes are cleared, an
        // unrecognised type number preserved by decode is lost in the redacted copy.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Paging request for chat history, with begin_id and page_size as optional INT32 values. No
   * bounds are checked in this class, so page_size 0 or a negative begin_id is sent as given.
   */
  public static final class GetChatRecord extends Message<GetChatRecord, GetChatRecord.Builder> {
    public static final ProtoAdapter<GetChatRecord> ADAPTER = new ProtoAdapter_GetChatRecord();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer begin_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer page_size;

    public GetChatRecord(Integer begin_id, Integer page_size) {
      this(begin_id, page_size, ByteString.EMPTY);
    }

    public GetChatRecord(Integer begin_id, Integer page_size, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.begin_id = begin_id;
      this.page_size = page_size;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.begin_id = begin_id;
      builder.page_size = page_size;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetChatRecord)) return false;
      GetChatRecord o = (GetChatRecord) other;
      // The two numbers must match exactly, and an unset page_size does not equal page_size 0.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(begin_id, o.begin_id)
          && Internal.equals(page_size, o.page_size);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (begin_id != null ? begin_id.hashCode() : 0);
        // Fields fold in tag order: begin_id first, then page_size.
        result = result * 37 + (page_size != null ? page_size.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (begin_id != null) builder.append(", begin_id=").append(begin_id);
      if (page_size != null) builder.append(", page_size=").append(page_size);
      // begin_id 1000 with page_size 20 prints GetChatRecord{begin_id=1000, page_size=20}.
      return builder.replace(0, 2, "GetChatRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetChatRecord, Builder> {
      public Integer begin_id;

      public Integer page_size;

      public Builder() {
      }

      public Builder begin_id(Integer begin_id) {
        this.begin_id = begin_id;
        return this;
      }

      public Builder page_size(Integer page_size) {
        this.page_size = page_size;
        return this;
      }

      @Override
      public GetChatRecord build() {
        return new GetChatRecord(begin_id, page_size, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetChatRecord extends ProtoAdapter<GetChatRecord> {
      ProtoAdapter_GetChatRecord() {
        super(FieldEncoding.LENGTH_DELIMITED, GetChatRecord.class);
      }

      @Override
      public int encodedSize(GetChatRecord value) {
        // begin_id 1000 (a key plus a 2-byte varint, so 3) and page_size 20 (2) give 5 bytes.
        return 0
            + (value.begin_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.begin_id) : 0)
            + (value.page_size != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_size) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetChatRecord value) throws IOException {
        if (value.begin_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.begin_id);
        if (value.page_size != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetChatRecord decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // begin_id and page_size are read as signed INT32, the same form encode uses.
            case 1: builder.begin_id(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.page_size(ProtoAdapter.INT32.decode(reader)); break;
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
      public GetChatRecord redact(GetChatRecord value) {
        // Both numbers are kept; only unknown bytes are cleared.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Field-less request, so the only state it can carry is unknown bytes decoded from a peer, and
   * equals, hashCode and toString reflect only that.
   */
  public static final class GetLiveConfig extends Message<GetLiveConfig, GetLiveConfig.Builder> {
    public static final ProtoAdapter<GetLiveConfig> ADAPTER = new ProtoAdapter_GetLiveConfig();

    private static final long serialVersionUID = 0L;

    public GetLiveConfig() {
      this(ByteString.EMPTY);
    }

    public GetLiveConfig(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      // The new builder holds only the unknown bytes, since there is nothing else to copy.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetLiveConfig)) return false;
      GetLiveConfig o = (GetLiveConfig) other;
      // Two plain instances are equal; they differ only if one of them decoded unknown tags.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // The output is always GetLiveConfig{}, because no field is ever appended.
      return builder.replace(0, 2, "GetLiveConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetLiveConfig, Builder> {
      public Builder() {
      }

      @Override
      public GetLiveConfig build() {
        return new GetLiveConfig(super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetLiveConfig extends ProtoAdapter<GetLiveConfig> {
      ProtoAdapter_GetLiveConfig() {
        super(FieldEncoding.LENGTH_DELIMITED, GetLiveConfig.class);
      }

      @Override
      public int encodedSize(GetLiveConfig value) {
        // A plain instance measures 0, so at envelope tag 11 it costs only its key (90) and a zero
        // length byte.
        return 0
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetLiveConfig value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetLiveConfig decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Every tag goes to the raw branch because none is defined.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public GetLiveConfig redact(GetLiveConfig value) {
        // The result is always a plain, field-less instance.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Field-less query; its presence at envelope tag 12 (key 98) is the request itself.
   */
  public static final class NoticeQuery extends Message<NoticeQuery, NoticeQuery.Builder> {
    public static final ProtoAdapter<NoticeQuery> ADAPTER = new ProtoAdapter_NoticeQuery();

    private static final long serialVersionUID = 0L;

    public NoticeQuery() {
      this(ByteString.EMPTY);
    }

    public NoticeQuery(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      // Only unknown bytes travel into the builder.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof NoticeQuery)) return false;
      NoticeQuery o = (NoticeQuery) other;
      // Equality depends solely on the unknown bytes.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // The cached value is the unknown-bytes hash, shared by all plain instances.
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Always prints NoticeQuery{}.
      return builder.replace(0, 2, "NoticeQuery{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NoticeQuery, Builder> {
      public Builder() {
      }

      @Override
      public NoticeQuery build() {
        return new NoticeQuery(super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_NoticeQuery extends ProtoAdapter<NoticeQuery> {
      ProtoAdapter_NoticeQuery() {
        super(FieldEncoding.LENGTH_DELIMITED, NoticeQuery.class);
      }

      @Override
      public int encodedSize(NoticeQuery value) {
        // The size equals the length of the kept unknown bytes, which is 0 for an instance built
        // in code.
        return 0
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, NoticeQuery value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public NoticeQuery decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // An empty body makes nextTag return -1 at once.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public NoticeQuery redact(NoticeQuery value) {
        // Always yields an instance equal to new NoticeQuery().
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Report of one read-sentence attempt: question_id, teacher_id, an INT32 err_code with err_msg,
   * the text, an INT64 record_time and an audio_url. All seven are optional and independent.
   * Nothing here ties err_msg to err_code or requires text when err_code is absent.
   */
  public static final class ReadSentenceSubmit extends Message<ReadSentenceSubmit, ReadSentenceSubmit.Builder> {
    public static final ProtoAdapter<ReadSentenceSubmit> ADAPTER = new ProtoAdapter_ReadSentenceSubmit();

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
    public final String teacher_id;

    /**
     * err_code 0 is still written when set, since presence is decided by null; only a null
     * err_code is left out.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_code;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_msg;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    /**
     * record_time is an INT64 varint, so its size grows with its magnitude: 5000 takes 2 bytes and
     * 10^9 takes 5.
     */
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long record_time;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String audio_url;

    /**
     * Seven positional arguments, five of them Strings, in tag order 1 to 7, so a swap between
     * string arguments is not caught by the compiler.
     */
    public ReadSentenceSubmit(String question_id, String teacher_id, Integer err_code, String err_msg, String text, Long record_time, String audio_url) {
      this(question_id, teacher_id, err_code, err_msg, text, record_time, audio_url, ByteString.EMPTY);
    }

    public ReadSentenceSubmit(String question_id, String teacher_id, Integer err_code, String err_msg, String text, Long record_time, String audio_url, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = question_id;
      this.teacher_id = teacher_id;
      this.err_code = err_code;
      this.err_msg = err_msg;
      this.text = text;
      this.record_time = record_time;
      this.audio_url = audio_url;
    }

    @Override
    public Builder newBuilder() {
      // All seven fields plus unknown bytes are carried over, so a report can be amended with,
      // say, newBuilder().err_msg(m).build().
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.teacher_id = teacher_id;
      builder.err_code = err_code;
      builder.err_msg = err_msg;
      builder.text = text;
      builder.record_time = record_time;
      builder.audio_url = audio_url;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReadSentenceSubmit)) return false;
      ReadSentenceSubmit o = (ReadSentenceSubmit) other;
      // All seven values and the unknown bytes must match. Long and Integer fields compare by
      // value through Internal.equals.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(err_code, o.err_code)
          && Internal.equals(err_msg, o.err_msg)
          && Internal.equals(text, o.text)
          && Internal.equals(record_time, o.record_time)
          && Internal.equals(audio_url, o.audio_url);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // Seven field hashes fold in tag order. record_time uses the Long hash, which mixes its
        // high and low 32 bits.
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
        result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
        result = result * 37 + (audio_url != null ? audio_url.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (err_code != null) builder.append(", err_code=").append(err_code);
      if (err_msg != null) builder.append(", err_msg=").append(err_msg);
      if (text != null) builder.append(", text=").append(text);
      if (record_time != null) builder.append(", record_time=").append(record_time);
      if (audio_url != null) builder.append(", audio_url=").append(audio_url);
      // err_code 0 with text "hi" prints ReadSentenceSubmit{err_code=0, text=hi}.
      return builder.replace(0, 2, "ReadSentenceSubmit{").append('}').toString();
    }

    /**
     * Builder for ReadSentenceSubmit. Each setter stores its value and returns this builder, and
     * build() applies no defaults to err_code or record_time.
     */
    public static final class Builder extends Message.Builder<ReadSentenceSubmit, Builder> {
      public String question_id;

      public String teacher_id;

      public Integer err_code;

      public String err_msg;

      public String text;

      public Long record_time;

      public String audio_url;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder err_code(Integer err_code) {
        this.err_code = err_code;
        return this;
      }

      public Builder err_msg(String err_msg) {
        this.err_msg = err_msg;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      public Builder record_time(Long record_time) {
        this.record_time = record_time;
        return this;
      }

      public Builder audio_url(String audio_url) {
        this.audio_url = audio_url;
        return this;
      }

      @Override
      public ReadSentenceSubmit build() {
        return new ReadSentenceSubmit(question_id, teacher_id, err_code, err_msg, text, record_time, audio_url, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReadSentenceSubmit extends ProtoAdapter<ReadSentenceSubmit> {
      ProtoAdapter_ReadSentenceSubmit() {
        super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceSubmit.class);
      }

      @Override
      public int encodedSize(ReadSentenceSubmit value) {
        // Example: question_id "q" (3), err_code 0 (2), text "hi" (4) and record_time 5000 (3)
        // total 12 bytes. Multi-byte UTF-8 characters in text count by their encoded bytes, so "é"
        // costs 2 data bytes.
        return 0
            + (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_id) : 0)
            + (value.err_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.err_code) : 0)
            + (value.err_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.err_msg) : 0)
            + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.text) : 0)
            + (value.record_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.record_time) : 0)
            + (value.audio_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.audio_url) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadSentenceSubmit value) throws IOException {
        // Seven guarded writes in tag order, then the unknown bytes. Each guard must match its
        // term in encodedSize.
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_id);
        if (value.err_code != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.err_code);
        if (value.err_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.err_msg);
        if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
        if (value.record_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.record_time);
        if (value.audio_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.audio_url);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReadSentenceSubmit decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag overwrites, so a peer sending two text entries leaves only the last
            // one.
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.err_code(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.err_msg(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.record_time(ProtoAdapter.INT64.decode(reader)); break;
            case 7: builder.audio_url(ProtoAdapter.STRING.decode(reader)); break;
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
      public ReadSentenceSubmit redact(ReadSentenceSubmit value) {
        // None of the seven fields is altered; only unknown bytes are removed.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Questionnaire answer: four strings, two INT32 numbers and a repeated list of answer strings at
   * tag 7. This class does not check that questionnaire_num matches the number of answers, or that
   * questionnaire_type falls in any range.
   */
  public static final class QuestionnaireAnswerReq extends Message<QuestionnaireAnswerReq, QuestionnaireAnswerReq.Builder> {
    public static final ProtoAdapter<QuestionnaireAnswerReq> ADAPTER = new ProtoAdapter_QuestionnaireAnswerReq();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_id;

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

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String questionnaire_id;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer questionnaire_type;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer questionnaire_num;

    /**
     * Repeated field: each answer is its own tag 7 entry, and answer order is kept.
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> questionnaire_answer;

    public QuestionnaireAnswerReq(String live_id, String user_id, String teacher_id, String questionnaire_id, Integer questionnaire_type, Integer questionnaire_num, List<String> questionnaire_answer) {
      this(live_id, user_id, teacher_id, questionnaire_id, questionnaire_type, questionnaire_num, questionnaire_answer, ByteString.EMPTY);
    }

    public QuestionnaireAnswerReq(String live_id, String user_id, String teacher_id, String questionnaire_id, Integer questionnaire_type, Integer questionnaire_num, List<String> questionnaire_answer, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.live_id = live_id;
      this.user_id = user_id;
      this.teacher_id = teacher_id;
      this.questionnaire_id = questionnaire_id;
      this.questionnaire_type = questionnaire_type;
      this.questionnaire_num = questionnaire_num;
      // The message keeps an unmodifiable copy of the answers, separate from the list the caller
      // or builder passed in.
      this.questionnaire_answer = Internal.immutableCopyOf("questionnaire_answer", questionnaire_answer);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.live_id = live_id;
      builder.user_id = user_id;
      builder.teacher_id = teacher_id;
      builder.questionnaire_id = questionnaire_id;
      builder.questionnaire_type = questionnaire_type;
      builder.questionnaire_num = questionnaire_num;
      // The builder receives a mutable copy, so adding answers to it leaves this message
      // unchanged.
      builder.questionnaire_answer = Internal.copyOf("questionnaire_answer", questionnaire_answer);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QuestionnaireAnswerReq)) return false;
      QuestionnaireAnswerReq o = (QuestionnaireAnswerReq) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(live_id, o.live_id)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(questionnaire_id, o.questionnaire_id)
          && Internal.equals(questionnaire_type, o.questionnaire_type)
          && Internal.equals(questionnaire_num, o.questionnaire_num)
          && Internal.equals(questionnaire_answer, o.questionnaire_answer);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (questionnaire_id != null ? questionnaire_id.hashCode() : 0);
        result = result * 37 + (questionnaire_type != null ? questionnaire_type.hashCode() : 0);
        result = result * 37 + (questionnaire_num != null ? questionnaire_num.hashCode() : 0);
        // The answer list is hashed without a null test, and an empty list stands for no answers.
        result = result * 37 + questionnaire_answer.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (live_id != null) builder.append(", live_id=").append(live_id);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (questionnaire_id != null) builder.append(", questionnaire_id=").append(questionnaire_id);
      if (questionnaire_type != null) builder.append(", questionnaire_type=").append(questionnaire_type);
      if (questionnaire_num != null) builder.append(", questionnaire_num=").append(questionnaire_num);
      // An empty answer list is omitted from the text, as it is from the encoding.
      if (!questionnaire_answer.isEmpty()) builder.append(", questionnaire_answer=").append(questionnaire_answer);
      return builder.replace(0, 2, "QuestionnaireAnswerReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QuestionnaireAnswerReq, Builder> {
      public String live_id;

      public String user_id;

      public String teacher_id;

      public String questionnaire_id;

      public Integer questionnaire_type;

      public Integer questionnaire_num;

      public List<String> questionnaire_answer;

      public Builder() {
        // The empty starting list lets decode append each tag 7 answer directly.
        questionnaire_answer = Internal.newMutableList();
      }

      public Builder live_id(String live_id) {
        this.live_id = live_id;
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

      public Builder questionnaire_id(String questionnaire_id) {
        this.questionnaire_id = questionnaire_id;
        return this;
      }

      public Builder questionnaire_type(Integer questionnaire_type) {
        this.questionnaire_type = questionnaire_type;
        return this;
      }

      public Builder questionnaire_num(Integer questionnaire_num) {
        this.questionnaire_num = questionnaire_num;
        return this;
      }

      public Builder questionnaire_answer(List<String> questionnaire_answer) {
        // Rejects null elements, then stores the caller's list itself. Edits the caller makes
        // before build() therefore still reach the message.
        Internal.checkElementsNotNull(questionnaire_answer);
        this.questionnaire_answer = questionnaire_answer;
        return this;
      }

      @Override
      public QuestionnaireAnswerReq build() {
        return new QuestionnaireAnswerReq(live_id, user_id, teacher_id, questionnaire_id, questionnaire_type, questionnaire_num, questionnaire_answer, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QuestionnaireAnswerReq extends ProtoAdapter<QuestionnaireAnswerReq> {
      ProtoAdapter_QuestionnaireAnswerReq() {
        super(FieldEncoding.LENGTH_DELIMITED, QuestionnaireAnswerReq.class);
      }

      @Override
      public int encodedSize(QuestionnaireAnswerReq value) {
        // Each answer is sized separately: ["yes", "no"] adds 5 + 4 = 9 bytes, since every element
        // repeats its key and length. An empty list adds 0.
        return 0
            + (value.live_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + (value.questionnaire_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.questionnaire_id) : 0)
            + (value.questionnaire_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.questionnaire_type) : 0)
            + (value.questionnaire_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.questionnaire_num) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.questionnaire_answer)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QuestionnaireAnswerReq value) throws IOException {
        if (value.live_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        if (value.questionnaire_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.questionnaire_id);
        if (value.questionnaire_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.questionnaire_type);
        if (value.questionnaire_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.questionnaire_num);
        // Unconditional like the other repeated writes: an empty list emits nothing.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.questionnaire_answer);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public QuestionnaireAnswerReq decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.questionnaire_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.questionnaire_type(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.questionnaire_num(ProtoAdapter.INT32.decode(reader)); break;
            // Each tag 7 entry appends one answer, keeping duplicates and order.
            case 7: builder.questionnaire_answer.add(ProtoAdapter.STRING.decode(reader)); break;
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
      public QuestionnaireAnswerReq redact(QuestionnaireAnswerReq value) {
        // The answers and all six other fields are kept; only unknown bytes are cleared.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Award report: teacher_id, special_award_id and an award of the nested SpecialAward message
   * type at tag 3.
   */
  public static final class SpecialAwardReport extends Message<SpecialAwardReport, SpecialAwardReport.Builder> {
    public static final ProtoAdapter<SpecialAwardReport> ADAPTER = new ProtoAdapter_SpecialAwardReport();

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

    /**
     * Nested message field, so award is written with its own length prefix and is redacted
     * recursively.
     */
    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.live.socket.kodec.SpecialAward#ADAPTER"
    )
    public final SpecialAward award;

    public SpecialAwardReport(String teacher_id, String special_award_id, SpecialAward award) {
      this(teacher_id, special_award_id, award, ByteString.EMPTY);
    }

    public SpecialAwardReport(String teacher_id, String special_award_id, SpecialAward award, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.teacher_id = teacher_id;
      this.special_award_id = special_award_id;
      this.award = award;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.teacher_id = teacher_id;
      builder.special_award_id = special_award_id;
      builder.award = award;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SpecialAwardReport)) return false;
      SpecialAwardReport o = (SpecialAwardReport) other;
      // award is compared through SpecialAward's own equals.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(special_award_id, o.special_award_id)
          && Internal.equals(award, o.award);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (special_award_id != null ? special_award_id.hashCode() : 0);
        // award contributes its own message hash, or 0 when absent.
        result = result * 37 + (award != null ? award.hashCode() : 0);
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
      // award prints through its own toString, nested inside SpecialAwardReport{...}.
      return builder.replace(0, 2, "SpecialAwardReport{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SpecialAwardReport, Builder> {
      public String teacher_id;

      public String special_award_id;

      public SpecialAward award;

      public Builder() {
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

      @Override
      public SpecialAwardReport build() {
        return new SpecialAwardReport(teacher_id, special_award_id, award, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SpecialAwardReport extends ProtoAdapter<SpecialAwardReport> {
      ProtoAdapter_SpecialAwardReport() {
        super(FieldEncoding.LENGTH_DELIMITED, SpecialAwardReport.class);
      }

      @Override
      public int encodedSize(SpecialAwardReport value) {
        // award's term uses SpecialAward's encodedSize for its length prefix, so a change in that
        // type's encoding changes this total as well.
        return 0
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id) : 0)
            + (value.special_award_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.special_award_id) : 0)
            + (value.award != null ? SpecialAward.ADAPTER.encodedSizeWithTag(3, value.award) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SpecialAwardReport value) throws IOException {
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
        if (value.special_award_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.special_award_id);
        if (value.award != null) SpecialAward.ADAPTER.encodeWithTag(writer, 3, value.award);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SpecialAwardReport decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.special_award_id(ProtoAdapter.STRING.decode(reader)); break;
            // award is decoded by SpecialAward's own adapter, and a second tag 3 replaces the
            // first.
            case 3: builder.award(SpecialAward.ADAPTER.decode(reader)); break;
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
      public SpecialAwardReport redact(SpecialAwardReport value) {
        Builder builder = value.newBuilder();
        // The only nested redaction among these payloads: award is replaced by its redacted form
        // before the unknown bytes are cleared, while both id strings are kept.
        if (builder.award != null) builder.award = SpecialAward.ADAPTER.redact(builder.award);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Hands-up request keyed by a single stage_id string; no user id is carried in it.
   */
  public static final class PublicClassHandsUp extends Message<PublicClassHandsUp, PublicClassHandsUp.Builder> {
    public static final ProtoAdapter<PublicClassHandsUp> ADAPTER = new ProtoAdapter_PublicClassHandsUp();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stage_id;

    public PublicClassHandsUp(String stage_id) {
      this(stage_id, ByteString.EMPTY);
    }

    public PublicClassHandsUp(String stage_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.stage_id = stage_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.stage_id = stage_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PublicClassHandsUp)) return false;
      PublicClassHandsUp o = (PublicClassHandsUp) other;
      // Equal when stage_id and the unknown bytes match.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(stage_id, o.stage_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // One step: unknownHash * 37 + stage_id's hash, or unknownHash * 37 when stage_id is
        // absent.
        result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (stage_id != null) builder.append(", stage_id=").append(stage_id);
      // stage_id "s1" prints PublicClassHandsUp{stage_id=s1}.
      return builder.replace(0, 2, "PublicClassHandsUp{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<PublicClassHandsUp, Builder> {
      public String stage_id;

      public Builder() {
      }

      public Builder stage_id(String stage_id) {
        this.stage_id = stage_id;
        return this;
      }

      @Override
      public PublicClassHandsUp build() {
        return new PublicClassHandsUp(stage_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_PublicClassHandsUp extends ProtoAdapter<PublicClassHandsUp> {
      ProtoAdapter_PublicClassHandsUp() {
        super(FieldEncoding.LENGTH_DELIMITED, PublicClassHandsUp.class);
      }

      @Override
      public int encodedSize(PublicClassHandsUp value) {
        // stage_id "s1" costs 4 bytes: key, length 2, two data bytes.
        return 0
            + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PublicClassHandsUp value) throws IOException {
        if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PublicClassHandsUp decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // The last tag 1 read wins.
            case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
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
      public PublicClassHandsUp redact(PublicClassHandsUp value) {
        // stage_id is kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Stage-up request: stage_id and teacher_id strings, with channel_user_id as INT32 between them
   * at tag 2. That numeric id uses the same INT32 form as JoinRtcRoom.user_id.
   */
  public static final class PublicClassUserStageUp extends Message<PublicClassUserStageUp, PublicClassUserStageUp.Builder> {
    public static final ProtoAdapter<PublicClassUserStageUp> ADAPTER = new ProtoAdapter_PublicClassUserStageUp();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String stage_id;

    /**
     * INT32 field, so a negative channel_user_id is sent as a 10-byte varint.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer channel_user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * Three arguments in tag order: the string stage_id, the Integer channel_user_id and the
     * string teacher_id.
     */
    public PublicClassUserStageUp(String stage_id, Integer channel_user_id, String teacher_id) {
      this(stage_id, channel_user_id, teacher_id, ByteString.EMPTY);
    }

    public PublicClassUserStageUp(String stage_id, Integer channel_user_id, String teacher_id, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.stage_id = stage_id;
      this.channel_user_id = channel_user_id;
      this.teacher_id = teacher_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.stage_id = stage_id;
      builder.channel_user_id = channel_user_id;
      builder.teacher_id = teacher_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof PublicClassUserStageUp)) return false;
      PublicClassUserStageUp o = (PublicClassUserStageUp) other;
      // All three fields and the unknown bytes must match.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(stage_id, o.stage_id)
          && Internal.equals(channel_user_id, o.channel_user_id)
          && Internal.equals(teacher_id, o.teacher_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
        // channel_user_id enters the hash as its int value, between the two string hashes.
        result = result * 37 + (channel_user_id != null ? channel_user_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (stage_id != null) builder.append(", stage_id=").append(stage_id);
      if (channel_user_id != null) builder.append(", channel_user_id=").append(channel_user_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      // stage_id "s1" with channel_user_id 1001 prints PublicClassUserStageUp{stage_id=s1,
      // channel_user_id=1001}.
      return builder.replace(0, 2, "PublicClassUserStageUp{").append('}').toString();
    }

    /**
     * Builder for PublicClassUserStageUp. All three fields start null and build() sends only those
     * that were set.
     */
    public static final class Builder extends Message.Builder<PublicClassUserStageUp, Builder> {
      public String stage_id;

      public Integer channel_user_id;

      public String teacher_id;

      public Builder() {
      }

      public Builder stage_id(String stage_id) {
        this.stage_id = stage_id;
        return this;
      }

      public Builder channel_user_id(Integer channel_user_id) {
        this.channel_user_id = channel_user_id;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      @Override
      public PublicClassUserStageUp build() {
        return new PublicClassUserStageUp(stage_id, channel_user_id, teacher_id, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_PublicClassUserStageUp extends ProtoAdapter<PublicClassUserStageUp> {
      ProtoAdapter_PublicClassUserStageUp() {
        super(FieldEncoding.LENGTH_DELIMITED, PublicClassUserStageUp.class);
      }

      @Override
      public int encodedSize(PublicClassUserStageUp value) {
        // stage_id "s1" (4), channel_user_id 1001 (3) and teacher_id "t" (3) total 10 bytes.
        return 0
            + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
            + (value.channel_user_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.channel_user_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, PublicClassUserStageUp value) throws IOException {
        if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
        if (value.channel_user_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.channel_user_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public PublicClassUserStageUp decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
            // channel_user_id is read as a signed INT32, restoring negative values as written.
            case 2: builder.channel_user_id(ProtoAdapter.INT32.decode(reader)); break;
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
      public PublicClassUserStageUp redact(PublicClassUserStageUp value) {
        // All three fields are kept.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Field-less query at envelope tag 21; its body is empty unless unknown bytes were decoded into
   * it.
   */
  public static final class QueryAsistantStageStatus extends Message<QueryAsistantStageStatus, QueryAsistantStageStatus.Builder> {
    public static final ProtoAdapter<QueryAsistantStageStatus> ADAPTER = new ProtoAdapter_QueryAsistantStageStatus();

    private static final long serialVersionUID = 0L;

    public QueryAsistantStageStatus() {
      this(ByteString.EMPTY);
    }

    public QueryAsistantStageStatus(ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      // The copy holds only unknown bytes.
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QueryAsistantStageStatus)) return false;
      QueryAsistantStageStatus o = (QueryAsistantStageStatus) other;
      // Any two plain instances are equal.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Always prints QueryAsistantStageStatus{}.
      return builder.replace(0, 2, "QueryAsistantStageStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QueryAsistantStageStatus, Builder> {
      public Builder() {
      }

      @Override
      public QueryAsistantStageStatus build() {
        return new QueryAsistantStageStatus(super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QueryAsistantStageStatus extends ProtoAdapter<QueryAsistantStageStatus> {
      ProtoAdapter_QueryAsistantStageStatus() {
        super(FieldEncoding.LENGTH_DELIMITED, QueryAsistantStageStatus.class);
      }

      @Override
      public int encodedSize(QueryAsistantStageStatus value) {
        // A plain instance measures 0, so all 3 bytes it costs in the envelope come from the
        // two-byte key and the length byte.
        return 0
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QueryAsistantStageStatus value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public QueryAsistantStageStatus decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // No tag is defined, so everything read is kept as unknown bytes.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public QueryAsistantStageStatus redact(QueryAsistantStageStatus value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        // The result always equals new QueryAsistantStageStatus(), as every redacted field-less
        // payload here equals its plain instance.
        return builder.build();
      }
    }
  }
}
