package com.sybelio.library.live.session;

/**
 * 课堂状态基类接口<br/>
 * 课堂状态分两大类:<br/>
 * <ol>
 * <li>上课状态(RoomState)</li>
 * <li>流状态(StreamState)</li>
 * </ol>
 */
public interface SessionState {

}
