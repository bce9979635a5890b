/*
 * Shared base for the speech-practice fragments. onActivityCreated reads the book, module and
 * voice from the host activity's intent. From them it builds the cache directory, book directory,
 * database, evaluator and media player that subclasses use. loadVoiceData parses the voice
 * catalogue and keeps only the current module's entries, picks the current voice entry, builds
 * testData from that entry's two XML files and returns a status code. Subclasses supply
 * onRecordEvent and onTopicChanged and drive the evaluator after calling setEvaluatorParams.
 * startRecording replays a recorded file through a new player each time, sharing one lazily
 * created handler, and onDestroy releases what the fragment created.
 */
package com.galveren.ienglish.speech.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.ise.result.entity.Sentence;
import com.iflytek.ise.result.entity.Word;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.galveren.flippedjxb.sdk.Help.BitmapHelp;
import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.flippedjxb.utils.ACache;
import com.galveren.flippedjxb.utils.FileUtil;
import com.galveren.flippedjxb.utils.FlippedjxbUtils;
import com.galveren.ienglish.speech.listener.SpeechActivityCallback;
import com.galveren.ienglish.speech.model.ContentItem;
import com.galveren.ienglish.speech.entity.ExerciseItem;
import com.galveren.ienglish.speech.config.SpeechConfig;
import com.galveren.ienglish.speech.audio.AudioConfig;
import com.galveren.ienglish.speech.audio.SpeechPlayer;
import com.galveren.ienglish.speech.util.TestDataBuilder;
import com.galveren.ienglish.speech.util.VoiceParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public abstract class SpeechBaseFragment extends Fragment implements DbUtils.DbUpgradeListener {
	/**
	 * Set in onAttach by casting the host activity, so any activity hosting these fragments must
	 * implement SpeechActivityCallback or attaching throws ClassCastException.
	 */
	public SpeechActivityCallback activityCallback;
	public SpeechEvaluator evaluator; //评测对象
	public MediaPlayer player = null;
    public ACache cache = null;
    public BitmapUtils bitmapUtils = null;
    /**
     * Opened in onActivityCreated under cacheDir, then closed and set to null in onDestroy.
     */
    public DbUtils database = null;	//一个模块一个数据库
	/**
	 * vmainPath and dataXmlPath are rebuilt by each loadVoiceData call that gets past catalogue
	 * parsing, using the voiceName chosen there.
	 */
	public String vmainPath = null, dataXmlPath, lastPath = null;
	public String bookDir = null;	//模块目录
	public String cacheDir = null;	//缓存数据目录
    public String bookId = null;		//教材ID
    public String moduleType = null;	//模板类型
    public String moduleName = null;	//模板名称

	private String language;		//语言
	private String category;		//类型
	private String resultLevel;
    public ExerciseItem testData; //模板数据

	public String voiceName;		//当前解析的语音目录
	public String action;		//父Activity传来的信息

	/**
	 * 1 for sentence material, 2 when voiceName contains "words"; assigned in loadVoiceData.
	 */
	public int mode;			//当前模块工作的方式
	public String userId = null;		//当前用户ID

	/**
	 * voiceItems is only assigned inside loadVoiceData and holds every catalogue entry.
	 * selectedItems is created here and refilled there with the entries whose module name equals
	 * moduleName. currentIndex is a position in selectedItems.
	 */
	public ArrayList<ContentItem> voiceItems, selectedItems = new ArrayList<ContentItem>();
	public int currentIndex = 0;	//当前模块显示的语音数据中的索引号
	
	public SpeechConfig speechConfig;
	public int pos;
	public Thread playThread; //后台线程
    /**
     * Set true when playback starts, and cleared when the file cannot be read or the player
     * reports state 4 or 0.
     */
    public boolean isPlaying = false;
    //Result
    public String[] results;
    private SpeechPlayer recorder; //PCM音频播放对象

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		activityCallback = (SpeechActivityCallback) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//初始化语音测评对象
		evaluator = SpeechEvaluator.createEvaluator(getActivity(), null);
		//初始化播放器
		player = new MediaPlayer();
        cache = ACache.get(getActivity());
        bitmapUtils = BitmapHelp.getBitmapUtils(getActivity());
		// userId and bookId feed the cacheDir and bookDir paths below, so they are read first.
		userId = SDKClient.getService(SdkService.class).getUser(getActivity()).getUserID();
		moduleName = getActivity().getIntent().getStringExtra("moduleName");
		voiceName = getActivity().getIntent().getStringExtra("voiceName");
		action = getActivity().getIntent().getStringExtra("action");
		bookId = getActivity().getIntent().getStringExtra("bookID");
		// Drops the last two characters of the intent's book ID: "ABC12" becomes "ABC", and that
		// shortened ID goes into both directory paths below.
		bookId = bookId.substring(0, bookId.length() - 2);
		// Per-user, per-book cache root, for example host + "data_cache/" + userId + "/ABC/yypc/";
		// the database and the recordings of subclasses are placed under it.
		cacheDir = SDKClient.getService(SdkService.class).getHost() + "data_cache" + File.separator + userId + File.separator
				+ bookId + File.separator + "yypc" + File.separator;
		bookDir = SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator
				+ SDKClient.getService(SdkService.class).c32(bookId) + File.separator;
		// The database file learn.db, version 1, sits in a per-module subfolder of cacheDir. This
		// fragment is passed as the upgrade listener, and its onUpgrade does nothing.
		database = DbUtils.create(getActivity(), cacheDir + SDKClient.getService(SdkService.class).c16(moduleName) + "/db", "learn.db", 1, this);
	}

	/**
	 * 加载本地语音数据
	 */
	public int loadVoiceData() {
		// Cleared first so that repeated calls, such as after a topic change, do not add entries
		// on top of an earlier load.
		selectedItems.clear();
		//解析语音测评目录
		try {
			// The catalogue voice.xml is read from the book directory and passed through
			// encodeJson before parsing. Any exception from here through the entry matching below
			// returns 5.
			final String xmlData = SDKClient.getService(SdkService.class).encodeJson(FileUtil.readFile(SDKClient.getService(SdkService.class).getHost() + SDKClient.getService(SdkService.class).c32("bookDown") + File.separator + SDKClient.getService(SdkService.class).c32(bookId) + File.separator + SDKClient.getService(SdkService.class).c32("voice.xml")));
			voiceItems = VoiceParser.parse(xmlData);
			for (int i = 0; i < voiceItems.size(); i++) {
				ContentItem item = voiceItems.get(i);
				if (item.getModuleName().equals(moduleName)) {
					selectedItems.add(item); //重组类型
				}
			}
			//查找已经选择的语音目录信息
			if (!TextUtils.isEmpty(voiceName)) {
				for (int i = 0; i < selectedItems.size(); i++) {
					ContentItem item = selectedItems.get(i);
					if (item.getVoiceName().equals(voiceName)) {
						currentIndex = i; //获取当前的语音目录
						break;
					}
				}
			} else {
				// Without a voiceName, the module's first entry is used and currentIndex is left
				// as it was. An empty selectedItems throws here and ends in the catch, returning
				// 5.
				voiceName = selectedItems.get(0).getVoiceName(); //获取默认语音目录
			}
		} catch (Exception e) {
			Logger.getLogger("[语音评测目录解析异常]").debug((Object) e.getMessage());
			return 5;
		}
		//设定类型、读取类名，初始化测评对象
		if (voiceName.contains("words")) {
			mode = 2; //模板类型（单词）
		} else {
			mode = 1; //模板类型（句子）
		}
		//读取当前语音目录下的Vmain.xml 文件（用于读取解析类）
		vmainPath = bookDir + SDKClient.getService(SdkService.class).d16(moduleName) + File.separator + SDKClient.getService(SdkService.class).d32("data/" + moduleName + "/voice/" + voiceName + "/Vmain.xml");
		dataXmlPath = bookDir + SDKClient.getService(SdkService.class).d16(moduleName) + File.separator + SDKClient.getService(SdkService.class).d32("data/" + moduleName + "/voice/" + voiceName + "/data.xml");
		// moduleType is passed as the subclass set it; SpeechTestFragment sets it in onCreateView,
		// which runs before onActivityCreated.
		testData = TestDataBuilder.build(bookDir, vmainPath, dataXmlPath, mode, bookId, moduleType, voiceName);
		// Returns 4 when the builder produces nothing and 1 on success, so callers can tell these
		// outcomes apart from the parsing failure, 5.
		if(testData == null) {
			return 4;
		} else {
			return 1;
		}
	}
	
	/**
	 * 监听fragment的事件
	 * @param event
	 */
	public abstract void onRecordEvent(Object event);
	
	/**
	 * 主题内容更改
	 * @param moduleName
	 * @param voiceName
	 */
	public abstract void onTopicChanged(final String moduleName, final String voiceName);
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// All cleanup steps share one try, and an exception is swallowed and ends the remaining
		// steps. Removing the handler's callbacks keeps queued messages from reaching the
		// destroyed fragment.
		try {
			if(player != null) {
				player.stop();
				player.release();
			}
			if(evaluator != null) {
				evaluator.destroy();
			}
			stopRecorder();
			if(database != null) {
				database.close();
				database = null;
			}
			if(handler != null) {
				handler.removeCallbacksAndMessages(null);
			}
			if(playThread != null) {
				playThread.interrupt();
			}
		} catch (Exception e) {}
	}

	/**
	 * 停止录音
	 */
    public void stopRecorder() {
		// recorder stays null until startRecording first runs; the catch absorbs that case as well
		// as any failure while stopping.
		try {
			recorder.stop();
		} catch(Exception e) {}
    }

    //参数设置
    public void setEvaluatorParams(String path) {
		// Does nothing while the fragment is detached. Each value comes from the "ise_settings"
		// preferences or its default, for example 5000 ms before speech and 2000 ms after it. path
		// is where the evaluator stores the captured audio.
		if(getActivity() != null) {
	    	SharedPreferences pref = getActivity().getSharedPreferences("ise_settings", Activity.MODE_PRIVATE);
	    	// 设置评测语言
	    	language = pref.getString("language", "en_us");
	    	// 设置需要评测的类型
	    	category = pref.getString("category", "read_sentence");
	    	// 设置结果等级
	    	resultLevel = pref.getString("result_level", "complete");
	    	// 设置前端点超时
	    	String vad_bos = pref.getString("vad_bos", "5000");
	    	// 设置后端电超时
	    	String vad_eos = pref.getString("vad_eos", "2000");
	    	// 语音输入超时
	    	String speechTimeOut = pref.getString("speech_timeout", "16000");
			evaluator.setParameter("language", language);
			// 设置需要评测的类型
			evaluator.setParameter("category", category);
			// 设置文本编码格式
			evaluator.setParameter("text_encoding", "utf-8");
			// 设置前端点超时
			evaluator.setParameter("vad_bos", vad_bos);
			// 设置后端点超时
			evaluator.setParameter("vad_eos", vad_eos);
			// 语音输入超时，单位ms
			evaluator.setParameter("speech_timeout", speechTimeOut);
			// 设置结果等级
			evaluator.setParameter("result_level", resultLevel);
			// 设置音频保存路径
			evaluator.setParameter("ise_audio_path", path);
		}
	}

	/**
	 * 计算秒数（作为Play的进度使用）
	 * @param time
	 * @return
	 */
	public int getSeconds(int time) {
		// Whole seconds: 16000 ms gives 16, 75000 ms gives 75.
		return (int) (time / 1000);
	}	

    /**
     * Synchronized so two calls cannot interleave creating and starting players. Any current
     * player is stopped first. A new SpeechPlayer is then built on the shared handler, configured
     * by createRecordConfig and given the file's bytes.
     */
    public synchronized void startRecording(final String path) {
    	try {
    	    recorder.stop();
    	} catch(Exception e) {}
        // Created once and reused by every later player; onDestroy clears its queue.
        if(handler == null) {
        	handler = new RecordHandlerCallback(this);
        }
    	recorder = new SpeechPlayer(handler);
    	AudioConfig config = createRecordConfig();
        recorder.setAudioConfig(config);
        byte[] bytes = readFileBytes(path);
    	recorder.setAudioData(bytes);
        // prepare runs even when bytes is null; only the null check below decides whether playback
        // starts.
        recorder.prepare();
        if(bytes == null) {
        	//播放错误，更换状态
        	isPlaying = false;
        	FlippedjxbUtils.showToast(getActivity(), "文件未找到", 1000);
        } else {
        	startPlayback();
        }
    }
    
    public void startPlayback() {
    	isPlaying = true;
    	recorder.play();
    }
    
	/**
	 * Maps the numeric player state to a name. Only 4 (stop) and 0 (uninitialised) clear
	 * isPlaying; 1 to 3 and unknown codes leave it unchanged.
	 */
	public void onPlayerStateChanged(int state){
		String stateStr = "";
    	switch (state) {
		case 0:
			stateStr = "MPS_UNINIT";
			break;
		case 1:
			stateStr = "MPS_PREPARE";
			break;
		case 2:
			stateStr = "MPS_PLAYING";
			break;
		case 3:
			stateStr = "MPS_PAUSE";
			break;
		case 4:
			stateStr = "MPS_STOP";
			break;
		default:
			break;
		}
    	if(stateStr.equals("MPS_STOP")) {
    		isPlaying = false;
    	} else if(stateStr.equals("MPS_UNINIT")) {
    		isPlaying = false; //播放错误或者播放到底，更换状态
    	}
    }

    private static int FREQUENCY = 16000; //设定默认采样频率
    private Handler handler;
    
    /**
     * Builds a new config for each playback with the 16000 Hz rate and fixed channel and format
     * codes.
     */
    public AudioConfig createRecordConfig() {
    	AudioConfig config = new AudioConfig();
        config.sampleRate = FREQUENCY;
        config.channel = 2;
    	config.format = 2;
    	return config;
    }
    
	/**
	 * 读取文件转换成二进制
	 * @param path
	 * @return
	 */
	public byte[] readFileBytes(String path) {
		// Returns null when the file cannot be opened or read. Otherwise it returns a buffer sized
		// to file.length() and filled by one read call; the stream is closed in finally.
		byte[] bytes = null;
		File file = new File(path);
		if(file != null) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			if(in != null) {
				bytes = new byte[(int) file.length()];
				try {
					in.read(bytes);
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} finally {
					try {
						in.close();
					} catch (IOException e) {}
				}
			}
		}
		return bytes;
	}

	/**
	 * Required by DbUpgradeListener; the database is created at version 1 and this performs no
	 * migration.
	 */
	@Override
	public void onUpgrade(DbUtils db, int version, int newVersion) {
	}
	
    public String[] buildScoreArrays(ArrayList<Sentence> sentences) {
    	String scores = "";
    	String words = "";
		for(int i=0; i<sentences.size(); i++) {
			//该句没有单词则跳过
    		if(sentences.get(i).word_count > 0) {
    			//取出该句中的单词
    			ArrayList<Word> tempWords = sentences.get(i).words;
    			int num = 0; //已匹配的单词数
    			for(int j=0; j<tempWords.size(); j++) {
    				//单词无效过滤
    				if(tempWords.get(j).content.equals("sil") || tempWords.get(j).content.equals("fil")) {
    					continue;
    				//存在该词，则取出该词分数
    				} else {
    					// Substring test against the whole sentence text, so a word is kept when
    					// it appears anywhere in it, including inside a longer word.
    					if(sentences.get(i).content.contains(tempWords.get(j).content)) {
    						scores += tempWords.get(j).total_score + ",";
    						words += tempWords.get(j).content + ",";
    						num++;
    					}
				    	//找到所有的单词
				    	if(num == sentences.get(i).word_count) {
				    		break;
				    	}
    				}
    			}
    			//循环结束，如果仍有单词没有找到，则给0分
    			if(num < sentences.get(i).word_count) {
			    	// Pads unmatched words: with word_count 3 and 2 matches, one "0.0," score and
			    	// one empty word "," are appended, so both strings keep the same number of
			    	// entries.
			    	for(int k=0; k<sentences.get(i).word_count - num; k++) {
			    		scores += "0.0,";
			    		words += ",";
			    	}
    			}
			}
		}
		return new String[]{words, scores};
	}
}
