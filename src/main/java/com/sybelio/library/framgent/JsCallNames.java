/*
 * Holds shared constants that each pair a JavaScript function name with the object it belongs to,
 * so native code can call into the page. The existing comments show the pairing: the first
 * argument is the function and the second its owner, so playAudioProgressFunction names
 * vox.task.playAudioProgress.
 */
package com.sybelio.library.framgent;

import com.sybelio.webkit.NativeCallJsFunctionName;

public class JsCallNames {
	/**
	 * Names window.document.dispatchEvent, the only entry here whose owner is not vox.task.
	 */
	public static NativeCallJsFunctionName dispatchEventFunction = new NativeCallJsFunctionName("dispatchEvent", "window.document");
    
	// vox.task.playAudioProgress JSCall
	public static NativeCallJsFunctionName playAudioProgressFunction = new NativeCallJsFunctionName("playAudioProgress","vox.task");
	
	// vox.task.onPlaybackComplete JSCall
	public static NativeCallJsFunctionName onPlaybackCompleteFunction = new NativeCallJsFunctionName("onPlaybackComplete","vox.task");
	
	// vox.task.onScoreComplete JSCall
	public static NativeCallJsFunctionName onScoreCompleteFunction = new NativeCallJsFunctionName("onScoreComplete","vox.task");
	
	// vox.task.refreshData JSCall
	public static NativeCallJsFunctionName refreshDataFunction = new NativeCallJsFunctionName("refreshData","vox.task");
	
	//暂停 js 
	public static NativeCallJsFunctionName pauseHTMLFunction = new NativeCallJsFunctionName("pauseHTML","vox.task");
    
    // vox.task.loadAudioProgress JSCall
    public static NativeCallJsFunctionName loadAudioProgressFunction = new NativeCallJsFunctionName("loadAudioProgress","vox.task");
}
