package com.sybelio.ai.bean.questiontype;

/**
 * 题型名称：task_conversation
 */
public class TaskConversation {
}
