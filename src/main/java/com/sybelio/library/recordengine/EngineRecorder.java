/*
 * Concrete recorder that drives a VoiceRecorder from RecordEngineFactory. startEngine checks the
 * network, pushes the session settings held in BaseRecorder's fields into the engine as string
 * parameters, then starts recording against the reference text with this object as the engine
 * listener. Engine callbacks feed PCM into the base buffer or a data listener, turn results and
 * error codes into the base notify methods, and then log an evaluation event with timing and the
 * engine's results.
 */
package com.sybelio.library.recordengine;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.sybelio.library.engine.RecordEngineFactory;
import com.sybelio.library.engine.RecordEngineListener;
import com.sybelio.library.engine.VoiceRecordEngine;
import com.sybelio.library.engine.VoiceRecorder;
import com.sybelio.library.engine.util.EngineUtils;
import com.sybelio.library.recordengine.common.RecordConstants;
import com.sybelio.library.recordengine.common.RecordLogger;
import com.sybelio.library.recordengine.common.RecordStatus;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.JsonUtils;

import org.json.JSONObject;

public class EngineRecorder extends BaseRecorder implements RecordEngineListener {
	/**
	 * Created once by initEngine in the constructor and reused across sessions.
	 */
	protected VoiceRecorder engine = null;

	public EngineRecorder(Activity activity, Fragment fragment, RecordListener listener) {
		super(activity, fragment, listener);

		initEngine();
	}

	public EngineRecorder(Activity activity, RecordListener listener) {
		super(activity, listener);

		initEngine();
	}

	/**
	 * Called from both constructors; sets the engine type that checkEngineChanged compares
	 * against.
	 */
	protected void initEngine() {
		engineType = "Self";
		engine = RecordEngineFactory.createEngine(this.activity);
		engine.setParameter("voiceAppKey", "YOUR_VOICE_APP_KEY");
	}

	@Override
	protected void startEngine() {
		// Without a network the session fails at once through notifyError, which also clears the
		// recording flag.
		if (!NetworkUtils.isNetworkAvailable()) {
			notifyError("", RecordStatus.RecordError, RecordConstants.ERROR_MINUS_101);
			return;
		}

		engine.setParameter("voiceCoefficient", voiceCoefficient + "");

		engine.setParameter("voiceMode", mode);
		engine.setParameter("voiceType", language);
		engine.setParameter("voiceEngine", voiceEngine);
		engine.setParameter("voiceCategoryTpye", categoryType);

		// A failure while setting the optional parameters is swallowed, and recording still starts
		// with whatever was set.
		try {
			if (expandParams != null) {
				String expandString = JsonUtils.getGson().toJson(expandParams);
				engine.setParameter("voiceExpand", expandString);
			}

			engine.setParameter("voiceOutPcm", outputPcm + "");

			if (audioParams != null) {
				// A format's own app key replaces the one set in initEngine.
				if (!EngineUtils.isEmpty(audioParams.appKey)) {
					engine.setParameter("voiceAppKey", audioParams.appKey);
				}
				
				engine.setParameter("voiceChannel", audioParams.channels == 2 ? "12" : "16");
				engine.setParameter("voiceSample", audioParams.sampleRate + "");
			}
			
			if(engineType == "Self" || engineType == "Self_Mix") {
				engine.setParameter("voiceOnlyHttp", "true");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		engine.startRecording(refText, this);
	}

	@Override
	public void cancelEngine() {
		engine.pauseRecording();
	}

	@Override
	public void stopEngine() {
		// Marks the start of evaluation; onError and onResults log the time elapsed since it.
		evalStartTime = System.currentTimeMillis();
		long time = recordEndTime - beginTime;
		// A 300 ms recording cancels the engine and reports too short through onError; 500 ms or
		// more, or a non-positive time, goes to stopRecording.
		if (time > 0 && time < minRecordTime) {
			(engine).cancelRecording();
			onError(RecordConstants.ERROR_RECORD_TOO_SHORT);
		} else {
			engine.stopRecording();
		}
	}

	@Override
	public void cancel() {
		engine.cancelRecording();
	}

	@Override
	public void onVolumeChanged(int volume) {
		// Volume levels reach the listener through notifyErrorCode.
		notifyErrorCode(volume);
	}

	@Override
	public void onBufferData(byte[] data) {
		try {
			// With outside PCM output on a VoiceRecordEngine the data goes back to the engine, and
			// neither the buffer nor the data listener sees it.
			if (outputPcm && engine instanceof VoiceRecordEngine) {
				((VoiceRecordEngine) engine).onPcmData(data, 0, data.length);
			} else {
				if (audioBuffer != null) {
					audioBuffer.write(data, 0, data.length);
				}
				
				if(dataListener != null) {
					dataListener.onAudioData(data, 0, data.length);
				}
			}
		} catch (OutOfMemoryError e) {
			// Running out of memory while the buffer grows drops that chunk and leaves the
			// callback running.
			e.printStackTrace();
		}
	}

	@Override
	public void onRecordBegin() {
		// The start of recording is signalled as an empty result.
		notifyResult("");
	}

	@Override
	public void onRecordEnd() {
	}

	@Override
	public void onCancel() {
		// A cancel ends as completion, which clears the recording flag.
		onComplete();
	}

	@Override
	public void onError(int errorCode) {
		int code = errorCode;
		String errorStr = "";
		// Codes listed in ERROR_CODE_MAPPING are translated before the message lookup. A missing
		// message becomes "".
		Integer value = RecordConstants.ERROR_CODE_MAPPING.get(errorCode);
		// A mapped code is reported as its target code with that code's message; unmapped codes
		// keep their own code.
		if (value != null) {
			code = value;
			errorStr = RecordConstants.ERROR_MESSAGES.get(value);
			if (EngineUtils.isEmpty(errorStr)) {
				errorStr = "";
			}
		} else {
			errorStr = RecordConstants.ERROR_MESSAGES.get(code);
			if (EngineUtils.isEmpty(errorStr)) {
				errorStr = "";
			}
		}
		// notifyError saves the buffered audio and may replace the message before the failure is
		// logged.
		notifyError(errorStr, RecordStatus.RecordError, code);

		long useTime = System.currentTimeMillis() - evalStartTime;
		// The current audioId is written into both result objects' extra info before they are
		// serialised for the log.
		putAudioId();
		JSONObject processInfo = engine.getCloudResult().httpResult == null ? null : engine.getCloudResult().httpResult.toJson();
		RecordLogger.logEvaluation("evaluating_failure", voiceEngine, language, code + "", useTime, engine.getResult().toJson(), engine.getCloudResult().toJson(), refText.length(), buildTimeInfo(), processInfo);
	}

	@Override
	public void onResults(String results) {
		try {
			JSONObject obj = new JSONObject(results);
			String voiceURI = obj.optString("voiceURI");
			// An empty path lets notifyStop save the buffer and choose the path; the raw JSON
			// reaches the listener as the result.
			notifyStop("", voiceURI, results, RecordStatus.RecordStop);

			long useTime = System.currentTimeMillis() - evalStartTime;
			putAudioId();
			JSONObject processInfo = engine.getCloudResult().httpResult == null ? null : engine.getCloudResult().httpResult.toJson();
			RecordLogger.logEvaluation("evaluating_success", voiceEngine, language, voiceURI, useTime, engine.getResult().toJson(), engine.getCloudResult().toJson(), refText.length(), buildTimeInfo(), processInfo);
		} catch (Exception e) {
			// A results string that is not valid JSON ends here with no stop callback and no log.
			e.printStackTrace();
		}
	}

	private void putAudioId() {
		try {
			JSONObject info = engine.getResult().extraInfo;
			if (info != null) {
				info.put("audio_id", audioId);
			}

			info = engine.getCloudResult().extraInfo;
			if (info != null) {
				info.put("audio_id", audioId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
