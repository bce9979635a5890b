/*
 * Contract used to drive a recorder: start and stop recording, replay saved audio by id, read
 * cached results, play raw PCM, and forward permission results; BaseRecorder implements it, and
 * recording outcomes reach callers through their RecordListener.
 */
package com.sybelio.library.recordengine;

public interface RecorderApi {
	public void startWithJson(String jsonParams);

	public void start(RecordConfig params);

	public void stop();

	public void playRecord(String audioId);

	public String getResult(String audioId);
	
	public byte[] getAudioBytes(String audioId);

	public String getAudioId();

	public void playPcm(String pcm, int channel, int sampleRate);

	public void playFile(String path);

	public void stopPlayback(boolean notify);

	public void release();

	public void cancel();
	
	public boolean checkEngineChanged(String engineType);
	
	public void onPermissionResult(int requestCode, String permissions[], int[] grantResults);
	
	public void setDataListener(AudioDataListener listener);
}
