package com.sybelio.ai.router;

/**
 * Helper slot of the video-conversation scene for its audio (the scene plays its audio through
 * the fragment's own playSound).
 */
public class SceneAudioPlayer {
}
