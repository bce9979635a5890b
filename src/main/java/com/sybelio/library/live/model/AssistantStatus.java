/*
 * Tracks whether the assistant is on stage and mirrors that into
 * LiveSdk.dataManager.assistantStatus whenever it is updated from a query result or a stage
 * message.
 */
package com.sybelio.library.live.model;

import com.sybelio.library.live.config.LiveSdk;
import com.sybelio.library.live.model2.ConnectionStatus;
import com.sybelio.library.live.socket.kodec.ResponseMessage;

public class AssistantStatus {

    public boolean stageUp;
    public String assistantUserId;

    public void updateFromQuery(ResponseMessage.QueryAsistantStageStatusRes body) {
        // A null query result leaves every field and the global status unchanged.
        if (body != null) {
            this.stageUp = body.is_stage_up;
            this.assistantUserId = body.asistant_user_id;
            if (stageUp) {
                LiveSdk.dataManager.assistantStatus = ConnectionStatus.ONLINE;
            } else {
                LiveSdk.dataManager.assistantStatus = ConnectionStatus.OFFLINE;
            }
        }
    }

    public void updateFromStage(ResponseMessage.AsistantStage body) {
        // A stage message always means on stage; body must not be null.
        stageUp = true;
        assistantUserId = body.asistant_user_id;
        LiveSdk.dataManager.assistantStatus = ConnectionStatus.ONLINE;
    }

    /**
     * Clears only the local fields; the global assistantStatus keeps its last value.
     */
    public void reset() {
        stageUp = false;
        assistantUserId = null;
    }

}
