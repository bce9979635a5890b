/*
 * Shared recording and playback logic for recorder subclasses: start copies a RecordConfig into
 * protected fields, checks the RECORD_AUDIO permission and calls the subclass's startEngine, and
 * stop stamps the end time and calls stopEngine. Engine callbacks come back through the
 * RecordListener methods, which clear the recording flag, save buffered PCM to a cache file or
 * keep it in memory under its voice URI, record the result in a static id map, and forward to the
 * outer listener. Playback reads PCM from a file path or from memory and streams it through an
 * AudioTrack on a worker thread. The recording flag blocks a new start until a stop, error or
 * completion callback clears it.
 */
package com.sybelio.library.recordengine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.sybelio.download.CacheManager;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordLogger;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.j.toast.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseRecorder implements RecorderApi, RecordListener {
	/**
	 * Too-short threshold in milliseconds; notifyStop counts a length of exactly 500 as too short
	 * too.
	 */
	protected static final long minRecordTime = 500;
	/**
	 * Static, so every recorder instance shares it: maps an audio id to its saved file path or,
	 * when no file was written, to its voice URI; playRecord and getResult read it.
	 */
	private static Map<String, String> resultCache = new HashMap<String, String>();

	/**
	 * Passed with the RECORD_AUDIO request and matched in onPermissionResult, which ignores any
	 * other request code.
	 */
	private static final int permissionRequestCode = 101;
	
	private AudioTrack audioTrack;
	/**
	 * Recordings that could not be saved to a file, keyed by voice URI; getAudioBytes and playPcm
	 * look here only for ids starting with "http".
	 */
	private Map<String, ByteArrayOutputStream> memoryAudio = new HashMap<String, ByteArrayOutputStream>();
	
	protected long beginTime = 0;
	protected long recordEndTime = 0;

	/**
	 * Gates notifyPartial; stopPlayback(false) clears it so a stopped playback sends nothing, and
	 * playPcm sets it again before playing.
	 */
	protected boolean callbackEnabled = true;
	protected String audioId = "";
	protected String refText = "";
	protected String mode = "E";
	protected float voiceCoefficient = 1;
	protected String language = "english";
	protected Map expandParams = null;

	/**
	 * Set by start and cleared by onComplete, notifyError and notifyStop; while true, start calls
	 * are ignored and playRecord leaves audioId alone.
	 */
	protected boolean recording = false;

	protected RecordConfig.AudioFormat audioParams = null;
	protected boolean outputPcm = false;
	protected String voiceEngine = "";
	protected String categoryType = "";

	protected long evalStartTime = 0;
	protected long requestTime = 0;
	protected long recordStartTime = 0;
	protected String engineType;

	protected ByteArrayOutputStream audioBuffer;
	protected AudioDataListener dataListener;

	private Fragment fragment;
	protected Activity activity;
	private RecordListener listener;

	public BaseRecorder(Activity activity, Fragment fragment, RecordListener listener) {
		this.listener = listener;

		this.activity = activity;
		this.fragment = fragment;
	}

	public BaseRecorder(Activity activity, RecordListener listener) {
		this.listener = listener;

		this.activity = activity;
	}

	@Override
	public void startWithJson(String jsonParams) {
		// A parse failure or any exception from start is swallowed here and resets the recording
		// flag, so a bad payload does not leave the recorder locked.
		try {
			RecordConfig params = JsonUtils.getGson().fromJson(jsonParams, RecordConfig.class);
			start(params);
		} catch (Exception e) {
			recording = false;
			e.printStackTrace();
		}
	}

	@Override
	public void start(RecordConfig params) {
		// A second start during a session is dropped without any callback.
		if (recording) {
			return;
		}

		beginTime = 0;
		recordEndTime = 0;
		requestTime = System.currentTimeMillis();
		audioId = params.recordId;
		beginTime = System.currentTimeMillis();

		recording = true;
		// A fresh buffer each session; subclasses append captured PCM to it and the notify
		// callbacks save it or move it to memory.
		audioBuffer = new ByteArrayOutputStream();
		refText = params.text;
		mode = params.model;
		language = params.type;
		expandParams = params.expand;
		audioParams = params.format;
		outputPcm = params.outsidePcm;
		voiceEngine = params.engine;
		categoryType = params.categoryType;

		// A coefficient that does not parse leaves the previous voiceCoefficient, which is 1 on a
		// new recorder.
		try {
			voiceCoefficient = Float.valueOf(params.coefficient);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The permission check goes through the fragment when one was given, otherwise through the
		// activity; when checkPermissions returns false, onPermissionResult is what starts the
		// engine later.
		if (fragment != null) {
			if (PermissionUtils.checkPermissions(fragment, new String[] { Manifest.permission.RECORD_AUDIO }, permissionRequestCode)) {
				startEngine();
			}
		} else if (fragment == null) {
			if (PermissionUtils.checkPermissions(activity, new String[] { Manifest.permission.RECORD_AUDIO }, permissionRequestCode)) {
				startEngine();
			}
		}
	}

	protected abstract void startEngine();

	protected abstract void stopEngine();

	protected abstract void cancelEngine();

	@Override
	public void stop() {
		// The end time must be set before stopEngine, since stopEngine and notifyStop both measure
		// the recording length from it.
		recordEndTime = System.currentTimeMillis();
		recordStartTime = System.currentTimeMillis();
		stopEngine();
	}

	@Override
	public void playRecord(String jsonParams) {
		try {
			JSONObject obj = new JSONObject(jsonParams);
			String id = obj.optString("id");
			// During a recording audioId belongs to the session, so it switches to the played id
			// only when idle.
			if (!recording) {
				audioId = id;
			}
			// The id is looked up in the shared map; with no entry a toast is shown and
			// stopPlayback(true) still sends an empty partial callback.
			String filePath = resultCache.get(id);
			if (!StringUtils.isEmpty(filePath)) {
				playFile(filePath);
			} else {
				ToastHelper.makeToast("播放录音不存在！").show();
				stopPlayback(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getResult(String audioId) {
		return resultCache.get(audioId);
	}

	@Override
	public byte[] getAudioBytes(String audioId) {
		// Only ids starting with "http" are read from memory; file paths and unknown ids give
		// null.
		if ((!StringUtils.isEmpty(audioId) && audioId.startsWith("http"))) {
			ByteArrayOutputStream os = memoryAudio.get(audioId);
			if (os != null) {
				return os.toByteArray();
			}
		}
		return null;
	}

	@Override
	public void playPcm(String audioId, int channel, int sampleRate) {
		// Any current playback is stopped first with callbacks off, so the listener hears nothing
		// about it.
		stopPlayback(false);

		ByteArrayOutputStream output = null;
		// Ids not starting with "http", including an empty one, are read as file paths; a read
		// failure sends an empty partial and returns.
		if (StringUtils.isEmpty(audioId) || !audioId.startsWith("http")) {
			try {
				FileInputStream input = new FileInputStream(new File(audioId));
				output = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = input.read(buffer)) != -1) {
					output.write(buffer, 0, len);
				}
				input.close();
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
				notifyPartial("");
				return;
			}
		} else {
			output = memoryAudio.get(audioId);
		}

		// An http id that is not in memory ends here without a callback.
		if (output == null) {
			return;
		}

		final byte[] audioBytes = output.toByteArray();
		// Twice the platform minimum buffer for 16-bit PCM; it is both the track's buffer and the
		// write chunk size.
		final int bufferSize = 2 * AudioTrack.getMinBufferSize(sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
		final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		track.setStereoVolume(1.0f, 1.0f);
		try {
			// Polls every 100 ms until the track reports initialized; an interruption just ends
			// the wait.
			while (track.getState() != AudioTrack.STATE_INITIALIZED) {
				Thread.sleep(100);
			}
		} catch (Exception e) {
		}

		this.audioTrack = track;

		if (this.audioTrack != null) {
			// Callbacks are enabled again so this playback's end notice reaches the listener.
			callbackEnabled = true;
			this.audioTrack.play();
		}

		// Feed the PCM data to the track in chunks of the buffer size
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int offset = 0;
					do {
						int size = 0;
						// The last chunk is trimmed to what remains: 6000 bytes with a 2560-byte
						// buffer go out as 2560, 2560 and 880.
						if (offset + bufferSize > audioBytes.length) {
							size = audioBytes.length - offset;
						} else {
							size = bufferSize;
						}
						int written = track.write(audioBytes, offset, size);
						// A negative return is a write error; the loop stops short, so the end
						// notice below is skipped.
						if (written < 0) {
							break;
						}
						offset = offset + written;
					} while (offset < audioBytes.length);

					if (offset == audioBytes.length) {
						// A buffer of silence starts a clip shorter than the buffer (a stream track
						// starts once its buffer is full) and plays the clip's tail before release
						track.write(new byte[bufferSize], 0, bufferSize);
						// The empty partial marks the end of playback, sent from here only if the
						// track is still playing.
						if (track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
							notifyPartial("");
						}
					}
				} catch (Exception e) {
					// Errors also end with an empty partial, which notifyPartial drops if
					// callbacks were turned off.
					notifyPartial("");
				} finally {
					// The worker always releases its own track, whether playback finished, failed
					// or was stopped.
					if (track != null) {
						track.release();
					}
				}
			}
		}).start();
	}

	@Override
	public void playFile(String audioId) {
		// Stereo only when the last start's format asks for 2 channels; no format or any other
		// count plays mono.
		int channel = AudioFormat.CHANNEL_OUT_MONO;
		if (audioParams != null && audioParams.channels == 2) {
			channel = AudioFormat.CHANNEL_OUT_STEREO;
		}

		int sampleRate = 44100;
		// The rate is 16000 when there is no format or it asks for 16000; any other rate plays at
		// 44100, so 22050 plays at 44100.
		if (audioParams != null && audioParams.sampleRate != 16000) {
			sampleRate = 44100;
		} else {
			sampleRate = 16000;
		}

		playPcm(audioId, channel, sampleRate);
	}

	@Override
	public void stopPlayback(boolean notify) {
		// Callbacks stay on only when notify is true, which also silences the playback thread's
		// end notice.
		callbackEnabled = notify;

		// With notify true exactly one empty partial is sent on every path: track stopped, stop
		// failed, or nothing playing.
		if (audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
			try {
				audioTrack.stop();
				audioTrack.release();

				if (notify) {
					notifyPartial("");
				}
			} catch (Exception e) {
				if (notify) {
					notifyPartial("");
				}
			}
		} else {
			if (notify) {
				notifyPartial("");
			}
		}
	}

	@Override
	public void release() {
		if (audioTrack != null) {
			audioTrack.release();
		}

		// The track is released before the subclass cancels its engine.
		cancelEngine();
	}

	@Override
	public boolean checkEngineChanged(String engineType) {
		// A different engine type cancels the current engine and returns true; the same type
		// leaves it running.
		if (!StringUtils.isEqual(this.engineType, engineType)) {
			cancelEngine();
			return true;
		}
		return false;
	}

	@Override
	public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// A denied microphone grant reports no permission; a grant arriving after stop already
			// set the end time reports too short; any other result starts the engine now.
			if (permissions.length > 0 && StringUtils.isEqual(permissions[0], Manifest.permission.RECORD_AUDIO) && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_NO_RECORD_PERMISSION);
			} else if (permissions.length > 0 && StringUtils.isEqual(permissions[0], Manifest.permission.RECORD_AUDIO) && grantResults[0] == PackageManager.PERMISSION_GRANTED && recordEndTime > 0) {
				notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_RECORD_TOO_SHORT);
			} else {
				startEngine();
			}
		}
	}

	@Override
	public void notifyResult(String msg) {
		if (listener != null) {
			// The engine's message is passed on to the listener as given.
			listener.notifyResult(msg);
		}
	}

	@Override
	public void onComplete() {
		recording = false;

		if (listener != null) {
			listener.onComplete();
		}
	}

	@Override
	public void notifyError(String error, RecordStatus status, int errorCode) {
		// Even on error the buffered audio is saved and cached under the current id, with a path
		// of "" if saving failed.
		recording = false;

		if (audioBuffer != null) {
			try {
				String filePath = saveAudioFile(audioBuffer);
				resultCache.put(audioId, filePath);
				audioBuffer.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// A known message for the code replaces the caller's text; unknown codes keep it.
		String errorStr = RecordConstants.ERROR_MESSAGES.get(errorCode);
		if (!StringUtils.isEmpty(errorStr)) {
			error = errorStr;
		}

		if (listener != null) {
			listener.notifyError(error, status, errorCode);
		}
	}

	@Override
	public void notifyStop(String filePath, String voiceURI, String result, RecordStatus status) {
		recording = false;

		if (audioBuffer != null) {
			try {
				// The passed filePath is replaced by the saved path. That path is "" when external
				// storage is not mounted, no cache file is available or the write fails, and the
				// buffer is then kept in memory.
				filePath = saveAudioFile(audioBuffer);
				// Without a cache file the recording stays in memory, keyed by its voice URI
				if (StringUtils.isEmpty(filePath)) {
					memoryAudio.put(voiceURI, audioBuffer);
					// Logged only when the map holds exactly one entry after the put, as on the
					// first in-memory save.
					if(memoryAudio.size() == 1) {
						RecordLogger.log("recording_component", "op_write_memeory");
					}
				}
				audioBuffer.close();
				audioBuffer = null;
			} catch (IOException e) {
				e.printStackTrace();
				audioBuffer = null;
			}
		}

		// The length runs from start to stop: 400 ms gives a too-short error and no stop callback,
		// while over 500 ms, or a negative value when stop was never called and the end time is
		// still 0, gives a normal stop.
		long recordTime = recordEndTime - beginTime;
		if (recordTime <= minRecordTime && recordTime > 0) {
			if (listener != null) {
				listener.notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_RECORD_TOO_SHORT);
			}
		} else {
			// Whatever status the engine passed, the listener receives RecordStop.
			status = RecordStatus.RecordStop;

			if (listener != null) {
				// With no saved file the voice URI becomes the path, the same key used in
				// memoryAudio, so playRecord can find the audio there later.
				if(StringUtils.isEmpty(filePath)) {
					filePath = voiceURI;
				}
				resultCache.put(audioId, filePath);
				listener.notifyStop(filePath, voiceURI, result, status);
			}
		}
	}

	@Override
	public void notifyErrorCode(int errorCode) {
		if (listener != null) {
			listener.notifyErrorCode(errorCode);
		}
	}

	@Override
	public void notifyPartial(String result) {
		// Drops partial results while callbacks are off, such as after stopPlayback(false).
		if (listener != null && callbackEnabled) {
			listener.notifyPartial(result);
		}
	}

	/**
	 * With a null buffer the cache path is returned without any file being written.
	 */
	protected String saveAudioFile(ByteArrayOutputStream buffer) {
		String filePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The current time in milliseconds is appended to the name, so saves for the same id
			// do not overwrite each other. After a write failure an empty path is returned.
			File output = CacheManager.getInstance().getCacheFile(audioId + System.currentTimeMillis() + ".pcm");
			if (output != null) {
				filePath = output.getAbsolutePath();
				output = new File(filePath);
				if (buffer != null) {
					try {
						if (!output.exists()) {
							output.createNewFile();
						}
						FileOutputStream fileOutput = new FileOutputStream(output);
						try {
							fileOutput.write(buffer.toByteArray());
						} finally {
							fileOutput.close();
						}
					} catch (IOException e) {
						RecordLogger.log("recording_component", "op_write_file_error", new String[] { e.toString() });
						e.printStackTrace();
						filePath = "";
					}
				}
			}
		}
		return filePath;
	}

	@Override
	public String getAudioId() {
		return audioId;
	}

	@Override
	public void setDataListener(AudioDataListener listener) {
		this.dataListener = listener;
	}
	
	/**
	 * Returns a JSON object holding RecordTimeValue only when requestTime minus recordStartTime is
	 * positive, else an empty object; EngineRecorder adds it to evaluation logs.
	 */
	protected JSONObject buildTimeInfo() {
		JSONObject json = new JSONObject();
		try {
			long timeValue = requestTime - recordStartTime;
			if (timeValue > 0) {
				json.put("RecordTimeValue", timeValue);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}
}
