/*
 * Builds one timed vote from a JSON event. The start and stop offsets are stored, and the data
 * block becomes a VoteStartNewBroadcast carrying its type, options, question id and user id.
 * fromJson leaves startTime and stopTime at 0.
 */
package com.sybelio.library.live.session.vote;

import com.sybelio.library.live.socket.kodec.ResponseMessage;
import com.sybelio.library.live.socket.kodec.VoteOption;
import com.sybelio.library.live.socket.kodec.VoteType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoteEvent {
    public long startTime;
    public long stopTime;
    
    public int startOffset;
    public int stopOffset;
    public ResponseMessage.VoteStartNewBroadcast broadcast;
    
    /**
     * Requires data and options_array to be present, since the calls on them would fail with a
     * NullPointerException otherwise. Returns null when the type maps to NO_RIGHT_SURVEY, and this
     * check comes only after the options have been parsed.
     */
    public static VoteEvent fromJson(JSONObject ev) {
        VoteEvent vote = new VoteEvent();
        int start_offset_time = ev.optInt("vote_start_offset_time");
        int stop_offset_time = ev.optInt("vote_stop_offset_time");
        JSONObject data = ev.optJSONObject("data");
        int vType = data.optInt("type");
        String questionId = data.optString("question_id");
        String userId = data.optString("user_id");
        List<VoteOption> voteOptions = new ArrayList<>();
        JSONArray options_array = data.optJSONArray("options_array");
        for (int j = 0; j < options_array.length(); j++) {
            JSONObject op = options_array.optJSONObject(j);
            String optionName = op.optString("option_name");
            boolean isRight = op.optBoolean("is_right");
            // Each option gets an empty second field; only its name and its is_right flag come
            // from JSON.
            voteOptions.add(new VoteOption(optionName, "", isRight));
        }
        
        vote.startOffset = start_offset_time;
        vote.stopOffset = stop_offset_time;
        
        VoteType voteType = VoteType.fromValue(vType);
        if (VoteType.NO_RIGHT_SURVEY.equals(voteType)) {
            vote = null;
        }else {
            vote.broadcast = new ResponseMessage.VoteStartNewBroadcast(voteType,
                    voteOptions,
                    questionId,
                    userId,
                    "");
            
        }
        return vote;
    }
}
