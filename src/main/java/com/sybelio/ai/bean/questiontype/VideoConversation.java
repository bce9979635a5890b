package com.sybelio.ai.bean.questiontype;

/**
 * 题型名称：video_conversation
 */
public class VideoConversation {
}
