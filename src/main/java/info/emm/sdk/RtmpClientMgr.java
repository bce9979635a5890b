/*
 * Runs one process-wide client for a native RTMP conferencing library: it joins a meeting,
 * publishes and plays audio, camera, screen and broadcast streams, and forwards server events to
 * an RtmpClientMgrCbk. Calls into native code run as jobs on the rtmpQueue thread, while camera,
 * rendering and callback work runs on the main thread through RunOnUIThread, so most public
 * methods only post a Runnable to one of the two. init must succeed first; joinMeeting then chains
 * an HTTP meeting check, an HTTP config fetch and enterMeeting. _status moves 0→1 (entering), 2
 * (connected), 3 (exiting), back to 0 once both teardown paths finish.
 */
package info.emm.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RtmpClientMgr {
	
	static {
		// Both libraries load when the class is first used, before any native method can run; if
		// either is missing, System.loadLibrary throws UnsatisfiedLinkError and the class cannot
		// be used.
		System.loadLibrary( "ubiaudio" );
		System.loadLibrary( "sdkmeeting");
	}

	/**
	 * Values a caller stores with setOrientation; nothing here checks that the value is one of
	 * these four.
	 */
	public final static int OrientationPortrait = 1;
	public final static int OrientationPortraitUpsideDown = 2;
	public final static int OrientationLandscapeRight = 3;
	public final static int OrientationLandscapeLeft = 4;
	/**
	 * These strings equal the JSON keys that PublishMessage and PublishMessageBinaryBody write for
	 * the associated user and message.
	 */
	public final static String ASSOCAITEUSERID = "associatedUserID";
	public final static String ASSOCAITEMSGID = "associatedMsgID";
	
	/**
	 * Audio codec selectors; _audioType starts at EMM_SPEEX and is handed to nPublishAudio as is.
	 */
	public static final int EMM_SPEEX = 0;
	public static final int EMM_OPUS_NB = 1;
	public static final int EMM_OPUS_PB = 2;

	/**
	 * Stream name of the last broadcast started with a surface in playBroadCasting;
	 * unplayBroadCasting stops the watch under this name and never clears it.
	 */
	private String _liveStream;
	/**
	 * Stays 0 until the server's ClientFunc_EnablePresence sets it from m_MeetBuddyID, and
	 * exitMeeting resets it to 0; publishing, broadcasting and voice updates skip their work while
	 * it is 0.
	 */
	private int _myPeerID= 0;
	private int _orientation= 0;
	private boolean _useFront= true;
	/**
	 * A value of -1 means the camera is chosen by _useFront; any index of 0 or more wins over
	 * _useFront whenever a LocalVideo picks its camera.
	 */
	private int _cameraIndex= -1;
	/**
	 * Holds the facing constant of each camera, in camera index order; it is filled once in init.
	 */
	private List<Integer> _cams= null;
	private boolean _highQuality= false;
	/**
	 * Resolutions are "width*height" strings. They are static, exitMeeting restores these
	 * defaults, and setCameraParam overwrites both with one value.
	 */
	private static String highQualityResolution= "640*480";
	private static String lowQualityResolution= "320*240";
	/**
	 * Frame rates for the two quality levels; joinMeeting sets them to 12/15 for meeting types of
	 * 10 and above and to 8/10 otherwise.
	 */
	private static int highQualityFps= 8;
	private static int lowQualityFps= 10;

	private String _serverUrl= null;
	private RtmpClientMgrCbk _cbk= null;
	protected static String TAG= "emmsdk";
	private boolean _inited= false;
	private boolean _hasFront= false;
	private String _clientCode= null;
	/**
	 * When true, playAudio asks native code for the own peer's mixed audio instead of the named
	 * peer.
	 */
	private boolean _serverMix= false;

	private int _audioType = EMM_SPEEX;
	private AudioManager _audioManager= null;

	/**
	 * Loudspeaker request; refreshAudioRoute turns the speakerphone on only when this is true and
	 * no wired headset is plugged in.
	 */
	private boolean _laud= false;
	/**
	 * Noise suppression, gain control and echo cancellation flags handed to nSetVoice; the route
	 * logic forces the last two off for a headset or the earpiece.
	 */
	private boolean _ns= true;
	private boolean _agc= false;
	private boolean _aec= true;

	/**
	 * Buffer time passed to StartWatch and nPlayAV, used only by playBroadCasting.
	 */
	protected static int liveBufferTime = 600;

	/**
	 * _tasks maps a stream name to its RemoteVideo, _channeltaskmap maps a channel number to the
	 * same task, and _freeChannels queues the channel numbers not owned by any task.
	 */
	private Map _tasks= new HashMap();
	private Map _channeltaskmap= new HashMap();
	private Queue _freeChannels= new LinkedList();
	
	/**
	 * Created on the main thread the first time publishVideo, playVideo for peer 0 or
	 * startBroadCasting needs it; exitMeeting cleans it up and sets it back to null.
	 */
	private LocalVideo _localVideo= null;
	/**
	 * Set from the meeting's chairmancontrol string in joinMeeting; while true, setCameraParam
	 * accepts sizes above 640 pixels per side.
	 */
	private boolean _switch_has_HQ= false;

	/**
	 * Volatile so that the double-checked locking in getInstance sees a fully built object.
	 */
	private static volatile RtmpClientMgr Instance= null;

	/**
	 * Lifecycle state: 0 idle, 1 after enterMeeting, 2 after a successful onConnect, 3 while
	 * exitMeeting runs; sayDisconnected returns it to 0.
	 */
	private int _status= 0;
	/**
	 * A disconnect is reported only after both flags are true: _videoCleared is set at the end of
	 * exitMeeting's teardown and _rtmpCleared after onDisConnect's native cleanup.
	 */
	private boolean _videoCleared= false;
	private boolean _rtmpCleared= false;

	private RtmpClientMgr() {}

	/**
	 * Reads the volatile field once into a local, and takes the class lock only while no instance
	 * exists yet; the check is repeated inside the lock so that two threads cannot both construct
	 * one.
	 */
	public static RtmpClientMgr getInstance() {
		RtmpClientMgr localInstance = Instance;
		if (localInstance == null) {
			synchronized (RtmpClientMgr.class) {
				localInstance = Instance;
				if (localInstance == null) {
					Instance = localInstance = new RtmpClientMgr();
				}
			}
		}
		return localInstance;
	}

	/**
	 * A single dispatch thread, so the native calls posted to it run one at a time in posting
	 * order.
	 */
	static volatile DispatchQueue rtmpQueue = new DispatchQueue("rtmpQueue");


	/**
	 * Lock guarding the handoff to applicationHandler; posts from background threads are
	 * serialized on it.
	 */
	private final static Integer lock = 1;
	private static volatile Handler applicationHandler = null;
	private static volatile Context applicationContext = null;
	/**
	 * Returns null until init has run.
	 */
	public static Handler getApplicationHandler(){
		return applicationHandler;
	}
	/**
	 * Runs the job inline on the main thread, otherwise posts it to the main looper; before init
	 * sets applicationHandler, a job from a background thread is dropped without notice.
	 */
	public static void RunOnUIThread(Runnable runnable){
		if( Thread.currentThread() == Looper.getMainLooper().getThread()){
			runnable.run();
		}else{
			synchronized( lock ){
				if(applicationHandler!=null) {
					applicationHandler.post(runnable);
				}
			}
		}
	}
	/**
	 * Runs inline when already on rtmpQueue, so a job that calls this from inside the queue runs
	 * at once instead of waiting behind the job that is running.
	 */
	public static void RunInRTMPQ(Runnable runnable) {
		if (Thread.currentThread() == rtmpQueue) {
			runnable.run();
		} else {
			rtmpQueue.postRunnable(runnable);
		}
	}

	/**
	 * Number of remote video channels; channels run from 1 to this value, and 0 serves as "no
	 * channel".
	 */
	private static int __MAX_REMOTE_VIDEOS= 10;

	
	/**
	 * Only the first call does the setup, and later calls just replace the callback and return the
	 * cached front-camera flag. Returns true when a front camera exists. It returns false when the
	 * native code check rejects code and serial; _inited then stays false, so the next call
	 * repeats the setup. A null code or serial throws NullPointerException at getBytes.
	 */
	public  boolean init( RtmpClientMgrCbk cbk,Context context, String code, String serial, boolean fn){
		_cbk= cbk;
		
		if( !_inited )
		{   	
	        // The handler and context are set before the code check, so RunOnUIThread can post
	        // even when the check later fails.
	        applicationHandler = new Handler(context.getMainLooper());
			applicationContext = context;
			EmmLog.init(fn, applicationContext, applicationHandler);
	    	EmmLog.d( TAG, "1.2.7- 20160225 16:24" );
			EmmLog.d( TAG, "OS:" + Build.VERSION.RELEASE + " HW:" + Build.MANUFACTURER + " " + Build.MODEL );

			try {
				if(  !nCheckClientCode( code.getBytes("UTF-8"),  serial.getBytes("UTF-8")) ){
		    		Log.e( "sdk", "Wrong code or serial!" );
		    		return false;
		    	}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			_clientCode= code;
			boolean hasFront= false;
			
			// Puts channels 1..10 into the free queue; the _inited guard keeps this from being
			// repeated.
			for( int i= 1; i <= __MAX_REMOTE_VIDEOS; ++i ){
				_freeChannels.offer( new Integer(i) );
			}

			_cams= new ArrayList<Integer>();
	    	// On API 9 and later every camera's facing is recorded. Older systems only try the
	    	// default camera and record it as back-facing; any exception is swallowed and leaves
	    	// the list empty.
	    	if( Build.VERSION.SDK_INT >= 9 ) {
	    		int cnt= Camera.getNumberOfCameras();
	    		for( int i= 0; i < cnt; ++i ){
	    			Camera.CameraInfo info= new Camera.CameraInfo();
	    			Camera.getCameraInfo( i, info );
	    			_cams.add( info.facing );
	    			if( info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ) hasFront= true;
	    		}
	    	}else{
	    		try{
	    			Camera C= Camera.open();
	    			if( C != null ) {
	    				_cams.add( Camera.CameraInfo.CAMERA_FACING_BACK );
	    				C.release();
	    			}
	    		}catch( Exception e ){}
	    	}
	    	
			if( _audioManager == null ){
				_audioManager= ( AudioManager )context.getSystemService( Context.AUDIO_SERVICE );				
			}

			// register headset and bluetooth plug in or out listen
            IntentFilter filter= new IntentFilter();
            filter.addAction( Intent.ACTION_HEADSET_PLUG );
            // Registers the headset receiver on the application context for wired headset plugging
            // and, on API 11 and later, Bluetooth headset connection changes; no unregister call
            // appears in this class.
            context.getApplicationContext().registerReceiver( mHeadSetReceiver, filter );

            if (Build.VERSION.SDK_INT >= 11) {
                IntentFilter bfilter = new IntentFilter( BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED );
                context.getApplicationContext().registerReceiver( mHeadSetReceiver, bfilter );
            }

			_inited= true;
			_hasFront= hasFront;
			// Front camera becomes the default only when one was found.
			_useFront= hasFront;
			return _hasFront;
		}
		return _hasFront;
	}
	/**
	 * Shared static receiver: it records the Bluetooth headset state for logging, then asks
	 * rtmpQueue to refresh the audio route. The _status check inside the job keeps routing changes
	 * out of the idle state.
	 */
	private static BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {
		private Context mContext;
		private int mBluetoothHeadsetState = BluetoothProfile.STATE_DISCONNECTED;

		public void onReceive( Context context, Intent intent ) {
			mContext = context;
			EmmLog.d( TAG, "BT connect changed!" );

			if (intent.getAction().equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
				// The extra defaults to STATE_DISCONNECTED when the broadcast carries no state.
				mBluetoothHeadsetState = intent.getIntExtra( BluetoothHeadset.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED );
                updateBluetoothIndication();                
			}else if ( intent.getAction().equals( Intent.ACTION_HEADSET_PLUG ) ){
				EmmLog.d( TAG, "headset pluginout" );
			} 

			// The refresh runs on rtmpQueue because refreshAudioRoute also calls nSetVoice, which
			// must stay ordered with the other native calls.
			rtmpQueue.postRunnable( new Runnable() {
				public void run(){
					if( getInstance()._status != 0 ) RtmpClientMgr.getInstance().refreshAudioRoute( false );
				}
			});
		}

		// Only logs the last recorded state; it changes no routing.
		public void updateBluetoothIndication(){
			if (mBluetoothHeadsetState == BluetoothProfile.STATE_CONNECTED ) {
				EmmLog.d( TAG, "BluetoothProfile.STATE_CONNECTED" );
			} else if (mBluetoothHeadsetState == BluetoothProfile.STATE_DISCONNECTING ) {
				EmmLog.d( TAG, "BluetoothProfile.STATE_DISCONNECTING" );
			} else {
				EmmLog.d( TAG, "BluetoothProfile.OTHER" );
			}
		}
	};


	/**
	 * Ignored unless init succeeded, the state is idle and ip and meeting_id are non-null. _status
	 * becomes 1 at once, so a second call before disconnect is ignored. The queued job routes
	 * audio, initializes native code, applies the voice flags, and then enters. The outcome
	 * arrives later through onConnect, and then onGenericServerACK with ClientFunc_EnablePresence
	 * sets the peer id.
	 */
	public  void enterMeeting( final String ip, final int port, final String nickname,final String meeting_id, 
			final int user_id, final boolean serverMix, int user_type, boolean hide_self, boolean useVideoView, final JSONObject user_properties){
		EmmLog.d( TAG, "enterMeeting " + ip + " " + meeting_id );
		
		if( !_inited ) return;
		if( _status != 0 ) return; 
		if( ip == null ) return;
		if( meeting_id == null ) return;

		// Static renderer switch set for every later render; joinMeeting passes its
		// chairmancontrol-derived mainVideo flag here.
		ViESurfaceRenderer.useVideoView= useVideoView;
		
		_status= 1;
		_serverMix= serverMix;
		rtmpQueue.postRunnable( new Runnable(){
			public void run() {
				refreshAudioRoute( false );
				nInit( applicationContext );

				String id= meeting_id;
				// A null nickname becomes a single space so that getBytes has a string to encode.
				final String name= ( nickname == null ? " " : nickname );
	
				EmmLog.d( TAG, "SetVoice ns=" + _ns + ", agc=" + _agc + ", ec=" + _aec );
				nSetVoice( _ns, _agc, _aec, 9, 18, 1 );

				try {
					// user_properties goes to native code as UTF-8 JSON text, or as null when none
					// was given.
					nEnterMeeting(ip.getBytes("UTF-8"), port, name.getBytes("UTF-8"), id.getBytes("UTF-8"), user_id, user_type, hide_self, user_properties!=null ? user_properties.toString().getBytes("UTF-8"):null );
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				_serverUrl= "rtmp://" + ip + ":" + port + "/conference/" + id;
			}
		});
	}
	/**
	 * join the meeting
	 */
	public void joinMeeting(final String ip, final int mServerPort, final String mNickname, final String mMeetingID, final String mMeetingPassword, final int mThirdUserID, final int mUserType, Map<String, Object> features ,final JSONObject user_properties , final joinMeetingCallBack callback ) {
		setWebHttpServerAddress("http://" + ip + ":" + mServerPort);
		Object objhideself = null;
		boolean bNoenterroom = false;
		Object objcookie = null;
		if (features != null) {
			objhideself = features.get("hideself");
			objcookie = features.get("cookie");
			// Only the presence of the key counts, so even a Boolean.FALSE under "noenter" stops
			// the automatic enterMeeting.
			bNoenterroom = features.get("noenter") != null ? true : false;
		}
		final boolean noEnterMeetingRoom =bNoenterroom;
		final Object hideself =objhideself;
		final Object cookie=objcookie;
		checkMeeting(mMeetingID, mMeetingPassword, cookie, new CheckMeetingCallBack() {
			
			@Override
			public void onSuccess(String meetingid, String pwd, int role,
					int meetingtype, JSONObject jsonObject) {
				EmmLog.d( TAG, "check meeting success and startMeeting mid = " + meetingid + " type = " + meetingtype );
				boolean bswitchHq = false;
				boolean bshowMVideo = false;
				// chairmancontrol is read as a string of flag characters: a '1' at position 10
				// sets bswitchHq and a '1' at position 29 sets bshowMVideo. A string too short for
				// a position leaves that flag false, and a JSON error leaves both false.
				if(!jsonObject.isNull( "meeting"))
				{
					try {
						JSONObject jobj = jsonObject.getJSONObject( "meeting" );
						if(!jobj.isNull( "chairmancontrol" ))
						{
							String chairmancontrol = jobj.getString( "chairmancontrol" );
						    if(chairmancontrol!=null) {
						    	if( chairmancontrol.length()>10 ){
							    	if( chairmancontrol.charAt(10) == '1' )
										bswitchHq = true;
							    }
						    	if( chairmancontrol.length() > 29 ){
									if(chairmancontrol.charAt(29)=='1')
										bshowMVideo = true;
								}
						    }
							
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				int userType = 0;
				// For meeting types 10 and above the caller's user type is sent; otherwise the
				// role from the server reply is used, e.g. type 3 with meetingrole 1 enters with
				// 1.
				if( meetingtype >= 10 ) 
					userType = mUserType;
				else
					userType = role;

				final int user_role = userType;
				_switch_has_HQ = bswitchHq;
				final boolean bEnter = !noEnterMeetingRoom;
				final boolean mainVideo = bshowMVideo;
				getMeetingConfig( new getMeetingConfigCallBack() {
					
					@Override
					public void onSuccess() {
						if( meetingtype >= 10 ) {
							RtmpClientMgr.highQualityFps = 12;
							RtmpClientMgr.lowQualityFps = 15;
						}else{
							RtmpClientMgr.highQualityFps = 8;
							RtmpClientMgr.lowQualityFps = 10;
						}
								
						// Types 10 and above go to the live signal server, others to the media
						// server, both taken from parserMeetingConfig. A non-numeric port string
						// makes Integer.parseInt throw NumberFormatException inside this callback.
						String ip = meetingtype >= 10 ? RtmpClientMgr.LIVE_SIGNAL_IP
								: RtmpClientMgr.MEDIA_SERVER_IP;
						int port = Integer
								.parseInt((meetingtype >= 10) ? RtmpClientMgr.LIVE_SIGNAL_PORT
										: RtmpClientMgr.MEDIA_SERVER_PORT);
						boolean bHideSelf = false;
						if (hideself != null) {
							if (hideself instanceof Boolean) {
								bHideSelf = (Boolean) hideself;
							}
						}
						
						String mname = mNickname;
						String mid = meetingid;
						int thirduserid = mThirdUserID;

						// The meeting JSON reaches the caller before entering, and also when
						// "noenter" stops the entry.
						callback.onGotMeetingProperty(jsonObject);
						if (bEnter)
							enterMeeting( ip, port, mname, mid, thirduserid, false, user_role, bHideSelf,mainVideo ,user_properties);
					}
					
					@Override
					public void onError(int errorCode) {
						callback.onError(errorCode);
					}
				});
				
			}
			
			@Override
			public void onError(int errorCode) {
				EmmLog.d( TAG, "check meeting failed and result=" + errorCode );
				callback.onError(errorCode);
			}
		});
		
		
	}

	
	public void exitMeeting(){
		exitMeeting( 0 );
	}

	/**
	 * Acts only in state 1 or 2. The peer id is cleared and the state set to 3 at once, so
	 * peer-gated calls stop. Teardown then hops threads: on the main thread camera settings are
	 * reset and local video is cleaned up, then nExitMeeting runs on rtmpQueue, then back on the
	 * main thread every remote task is stopped and its channel returned. _videoCleared is set
	 * last, and sayDisconnected reports only once onDisConnect has also finished.
	 */
	private void exitMeeting( final int reason )
	{
		EmmLog.d( TAG, "exitMeeting " + reason );

		if( _status != 1 && _status != 2) return;
		_myPeerID= 0;
		_status= 3;		
		
		RunOnUIThread( new Runnable() {
			public void run() {
				_switch_has_HQ = false;
				highQualityResolution = "640*480";
				lowQualityResolution = "320*240";
				highQualityFps= 8;
				lowQualityFps= 10;
				if( _localVideo != null ) 
				{
					_localVideo.cleanup();
					_localVideo=null;
				}

				rtmpQueue.postRunnable( new Runnable() {
					public void run(){
						EmmLog.d( TAG, "leaving " + reason );
						nExitMeeting( reason );
						RunOnUIThread( new Runnable() {
							public void run(){
								// Locked because StopWatch and CreateWatchTask also change _tasks
								// under this monitor.
								synchronized (_tasks) {
									if( _tasks != null && !_tasks.isEmpty() ) {
										Set set= _tasks.keySet();
										for (Iterator i = set.iterator(); i.hasNext();) {
											String name= ( String )i.next();
											RemoteVideo task = (RemoteVideo)_tasks.get(name);
											if(task!=null){
												task.Stop();
												task.stopRender();
												int channel = task._channelid;
												// The channel goes back to the free pool before
												// _channeltaskmap is cleared, so all ten channels
												// are free for the next meeting.
												ReleaseChannel( channel );
											}
										}
										_tasks.clear();
										_channeltaskmap.clear();
									}
								}
								VideoTask.cleanUp();
								_videoCleared= true;
								sayDisconnected( reason );
							}
						});
					}
				});
				
			}
		});
	}

	/**
	 * Stores the three flags on rtmpQueue, in order with the other native calls. The native call
	 * is made only once a peer id exists; before that the stored flags take effect when
	 * enterMeeting or refreshAudioRoute calls nSetVoice.
	 */
	public void SetVoice(final boolean ns, final boolean agc, final boolean ec ){
		rtmpQueue.postRunnable(new Runnable() {
			public void run() {
				EmmLog.d( TAG, "SetVoice ns=" + ns + ", agc=" + agc + ", ec=" + ec );
				_ns = ns;
				_agc = agc;
				_aec = ec;
				if( _myPeerID != 0)
					nSetVoice( _ns, _agc, _aec, 9, 18, 1 );
			}
		});
	}
	/**
	 * to view whether loudspeaker speaker
	 * @param flag
	 */
	public void setLoudSpeaker( boolean flag ) {
		// The flag is stored at once; the queued refreshAudioRoute(true) returns early while
		// _myPeerID is 0, so before presence the flag only takes effect at the next route refresh.
		_laud= flag;
		
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {
				refreshAudioRoute( true );
			}
		});
	}

	/**
	 *  to publish audio
	 */
	public void publishAudio(){
		publishAudio( 0 );
	}
	/**
	 * The peer argument is not used: the own peer id, read again when the job runs, is published
	 * with _audioType. Nothing is queued while no peer id is known.
	 */
	public void publishAudio( int peer ){
		if( _myPeerID != 0 ){
			rtmpQueue.postRunnable(new Runnable() {
				public void run() {
					nPublishAudio( _myPeerID, _audioType );
				}
			});
		}
	}

	/**
	 *   to unpublish current related meeting audio
	 */
	
	public void unpublishAudio(){
		if( _myPeerID != 0 ){
			rtmpQueue.postRunnable(new Runnable() {
				public void run() {
					nUnpublishAudio( _myPeerID );
				}
			});
		}
	}

	/**
	 * play peer audio
	 */
	public void playAudio(){
		playAudio( 0 );
	}
	/**
	 * same to play audio, However, publishing the other people’s voice on you want to listen to a device
	 * @param peer
	 */
	public void playAudio( final int peer ){
		rtmpQueue.postRunnable(new Runnable() {
			public void run() {
				// With server mixing the own peer id is sent with the mix flag set; otherwise the
				// given peer is played unmixed.
				nPlayAudio( _serverMix ? _myPeerID : peer, _serverMix );
			}
		});
	}
	
	/**
	 * to unplay peer audio
	 * @param peer
	 */
	public void unplayAudio( final int peer ){
		rtmpQueue.postRunnable(new Runnable() {
			public void run() {
				nUnplayAudio( peer );
			}
		});
	}

	/**
	 * to publish your camera video
	 */
	public void publishVideo(){
		EmmLog.d( TAG, "publishVideo" );

		// The default stream name is liveV<peer>-0; for peer 7 the address is _serverUrl +
		// "/liveV7-0".
		if( _myPeerID != 0 ) {
			RunOnUIThread( new Runnable() {
				public void run() {
					publishVideo( _serverUrl + "/liveV" + _myPeerID + "-0");
				}
			});
		}
	}
	
	/**
	 * On the main thread a LocalVideo is created if needed, with the camera chosen by index or
	 * facing and the parameters of the current quality level. Video is then published through it.
	 * Unless LocalVideo uses its own RTMP path, native code is also told to publish the own peer
	 * id; that step is skipped while the id is 0.
	 */
	public void publishVideo( final String address ){
		EmmLog.d( TAG, "publishVideo " + address );

		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo == null ){
					_localVideo= new LocalVideo( applicationContext, _cbk );
					if( _cameraIndex >= 0 ) {
						_localVideo.ChangeCameraByIndex( _cameraIndex );
					}else{
						_localVideo.ChangeCamera( _useFront );
					}					
					_localVideo.setVideoParam( _highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps );
				}
				_localVideo.publishVideo( address, false );
				if( LocalVideo.useMiniRtmp == false ){
					rtmpQueue.postRunnable( new Runnable() {
						public void run() {
							if( _myPeerID != 0 ){
								nPublishVideo( _myPeerID );
							}
						}
					});
				}
			}
		});
	}

	/**
	 * to unpublish current related meeting video stream
	 */
	public void unpublishVideo(){
		// Mirrors publishVideo: the local publisher stops first, and then native publishing stops
		// when native RTMP is in use.
		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo != null ) _localVideo.unpublishVideo();

				if( LocalVideo.useMiniRtmp == false ){
					rtmpQueue.postRunnable(new Runnable() {
						public void run() {
							if( _myPeerID != 0 ){
								nUnpublishVideo( _myPeerID );
							}
						}
					});
				}
			}
		});
	}
	
	public void pauseLocalVideo(){
		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo != null ) _localVideo.pauseCamera();
			}
		});
	}

	public void resumeLocalVideo(){
		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo != null ) _localVideo.resumeCamera();
			}
		});
	}

	/**
	 * to play other people's meeting
	 *
	 * @param peer
	 * @param viewer
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param zorder
	 * @param mirror
	 * @param scaletype
	 * @param videotype  0:main  5000:其它
	 */
	
	public void playVideo(final int peerID, final SurfaceView viewer, final float left, final float top, final float right, final float bottom, final int zorder, final boolean mirror, final int scaletype, final int videotype ){
		// Peer 0 shows the local camera preview; the camera is selected again on every call, so an
		// earlier change takes effect here. Other peers get a watch task named
		// liveV<peer>-<videotype>, e.g. liveV7-0 or liveV7-5000. The task's context is then handed
		// to nPlayVideo unless RemoteVideo uses its own RTMP path. StartWatch returns 0 when no
		// channel is free, and that 0 is passed on as is.
		RunOnUIThread(new Runnable() {
			public void run() {
				if( peerID == 0 ){
					if( _localVideo == null ){
						_localVideo= new LocalVideo( applicationContext, _cbk );
						_localVideo.setVideoParam( _highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps );
					}
					if( _cameraIndex >= 0 ) {
						_localVideo.ChangeCameraByIndex( _cameraIndex );
					}else{
						_localVideo.ChangeCamera( _useFront );
					}
					_localVideo.startWatchMyself( viewer, left, top, right, bottom, zorder, mirror, scaletype );
				}else{
					final long liveVideo= StartWatch( "liveV" + peerID + "-" + videotype, viewer, left, top, right, bottom, zorder, mirror, scaletype, 0 );
					if( RemoteVideo.useMiniRtmp == false ){
						rtmpQueue.postRunnable( new Runnable() {
							public void run() {
								nPlayVideo( peerID, videotype, liveVideo );
							}
						});
					}
				}
			}
		});
	}

	public void unplayVideo( final int peerID, final int videotype){
		// Three paths: peer 0 stops the preview, the own-RTMP path only stops the task, and the
		// native path calls nUnPlayVideo first and stops the task on the main thread afterwards.
		// onWatchStopped fires in the first path only when a LocalVideo exists, in the native path
		// always, and in the own-RTMP path never.
		if( peerID == 0 ) {
			RunOnUIThread(new Runnable() {
				public void run() {
					if( _localVideo != null ) {
						_localVideo.stopWatchMyself();
						if( _cbk != null ) _cbk.onWatchStopped( peerID, videotype );
					}
				}
			});
		} else if( RemoteVideo.useMiniRtmp ){
			RunOnUIThread(new Runnable() {
				public void run() {
					StopWatch("liveV" + peerID + "-" + videotype);
				}
			});
		}else{
			rtmpQueue.postRunnable( new Runnable() {
				public void run() {
					nUnPlayVideo( peerID, videotype );
					RunOnUIThread(new Runnable() {
						public void run() {
							StopWatch("liveV" + peerID + "-" + videotype);
							if( _cbk != null ) _cbk.onWatchStopped( peerID, videotype );
						}
					});
				}
			});
		}
	}

	/**
	 * peerID
	 * @param viewer
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @param zorder
	 */
	public void playScreen( final int peerID, final SurfaceView viewer, final float left, final float top, final float right, final float bottom, final int zorder ){
		// Same as playVideo with video type 5000, no mirroring and scale type 0; peer 0 does
		// nothing.
		RunOnUIThread(new Runnable() {
			public void run() {
				if( peerID == 0 ){

				}else{
					final long liveVideo= StartWatch( "liveV" + peerID + "-5000", viewer, left, top, right, bottom, zorder, false, 0, 0 );
					if( RemoteVideo.useMiniRtmp == false ){
						rtmpQueue.postRunnable( new Runnable() {
							public void run() {
								nPlayVideo( peerID, 5000, liveVideo );
							}
						});
					}
				}
			}
		});
	}

	public void unplayScreen( final int peerID ){
		// Counterpart of playScreen for the liveV<peer>-5000 task; peer 0 does nothing.
		if( peerID == 0 ){
			
		}else{
			if( RemoteVideo.useMiniRtmp ){
				RunOnUIThread(new Runnable() {
					public void run() {
						StopWatch( "liveV" + peerID + "-5000" );
					}
				});
			}else{
				rtmpQueue.postRunnable( new Runnable() {
					public void run() {
						nUnPlayVideo( peerID, 5000 );
						RunOnUIThread(new Runnable() {
							public void run() {
								StopWatch( "liveV" + peerID + "-5000" );
							}
						});
					}
				});
			}
		}
	}

	public Bitmap cutPicture( int peerID, boolean mainVideo ){
		
		// Works only on the main thread and returns null elsewhere; it also returns null when no
		// task exists under liveV<peer>-0 or liveV<peer>-5000.
		if( Thread.currentThread() != Looper.getMainLooper().getThread() ) return null;
		
		String name= "liveV" + peerID + (mainVideo ? "-0" : "-5000");
		RemoteVideo task= ( RemoteVideo )_tasks.get( name );
		if( task == null ) return null;
		
		return task.cutPicture();
	}

	
	/**
	 * set device orients
	 * @param orientation
	 */
	
	public void setOrientation( final int orientation ){
		// Stored at once; a LocalVideo that exists is told about the change on the main thread.
		_orientation= orientation;
		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo != null ) _localVideo.onOrientationChanged();
			}
		});
	}
	/**
	 * change camera
	 * @param useFront
	 */
	
	public void changeCamera( final boolean useFront ){
		RunOnUIThread( new Runnable() {
			public void run() {
				// _useFront is updated on the main thread; a _cameraIndex of 0 or more still takes
				// priority when a LocalVideo is later created.
				_useFront= useFront;
				if( _localVideo != null ) _localVideo.ChangeCamera( useFront );
			}
		});
	}
	
	public void changeCameraByIndex( final int index ){
		RunOnUIThread( new Runnable() {
			public void run() {
				_cameraIndex= index;
				if( _localVideo != null ) _localVideo.ChangeCameraByIndex( index );
			}
		});
	}
	
	
	/**
	 * Accepts only "width*height" with both values from 0 to 2000 and, unless _switch_has_HQ is
	 * set, both at most 640. For example "640*480" passes, and "1280*720" passes only with the
	 * switch set. "640x480" returns false, and non-numeric parts throw NumberFormatException. On
	 * success both quality levels get the same size and rate. The values are applied later on the
	 * main thread, while true is returned at once.
	 */
	public boolean setCameraParam( final String resolution, final int fps ){
		boolean out= false;
		
		if( resolution.contains( "*" ) ){
			String ws[]= resolution.split( "\\*" );
			if( ws.length == 2 ){
				int width= Integer.parseInt( ws[0] );
				int height= Integer.parseInt( ws[1] );
				if( width <= 2000 && width >= 0 && height <= 2000 && height >= 0 && ( _switch_has_HQ || (width <= 640 && height <= 640) ) ){
					RunOnUIThread( new Runnable() {
						public void run() {
							highQualityResolution= resolution;
							lowQualityResolution= resolution;
							highQualityFps= fps;
							lowQualityFps= fps;
							if( _localVideo != null ) _localVideo.setVideoParam( highQualityResolution, highQualityFps );
						}
					});
					out= true;
				}
			}
		}		
		
		return out;
	}
	
	public void setCameraQuality( final boolean highquality ){
		RunOnUIThread( new Runnable() {
			public void run() {
				// Both the flag and the live LocalVideo change on the main thread, so the flag
				// never disagrees with a LocalVideo created by a later posted job.
				_highQuality= highquality;
				if( _localVideo != null ) _localVideo.setVideoParam( _highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps );
			}
		});
	}
	
	public void setCameraFPS( final int fps ){
		RunOnUIThread( new Runnable() {
			public void run() {
				// The rate reaches only an existing LocalVideo and is not stored, so a LocalVideo
				// created later uses the level's stored fps.
				if( _localVideo != null ) _localVideo.setVideoParam( _highQuality ? highQualityResolution : lowQualityResolution, fps );
			}
		});
	}

	/**
	 * set property
	 * @param k
	 * @param v
	 * @param peerID
	 */
	public void setClientProperty( final String k,final Object v, final int peerID){
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {
				// Only String and Integer values are sent; values of any other type are dropped
				// without notice.
				if( v instanceof String ) {
					try {
						nSetClientPropertyStr( k.getBytes("UTF-8"), ( ( String )v ).getBytes("UTF-8"), peerID );
					} catch ( UnsupportedEncodingException e ) {
						e.printStackTrace();
					}
				}else if( v instanceof Integer ) {
					try {
						nSetClientPropertyInt(k.getBytes("UTF-8"), ( Integer )v, peerID);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
                }
			}
		});
	}

	/**
	 * call function
	 * @param peerId
	 * @param functionName
	 * @param parameters
	 */
	public void callClientFunction(final int peerId, final String functionName,final Object parameters  ){
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {
				try {
					// parameters is sent as its toString text; a null name or parameters throws
					// NullPointerException on the rtmpQueue thread.
					nCallClientFunction( peerId, functionName.getBytes("UTF-8"), parameters.toString().getBytes("UTF-8") );
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * send message
	 * @param senttoserver
	 * @param parameters
	 * @param body
	 */
	public void remoteMsg(final boolean senttoserver, final Object parameters, final byte body[]){
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {
				try {
					// parameters is sent as its toString text, usually JSON; body bytes go to
					// native code as given.
					nRemoteMsg( senttoserver, parameters.toString().getBytes("UTF-8"), body );
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void callServerFunction(final String functionName,final Object parameters ){
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {

				try {
					nCallServerFunction(functionName.getBytes("UTF-8"), parameters.toString().getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public List<Camera.Size> getCurrentCameraResolutions(){
		List<Camera.Size> out= null;
		
		// Answers only on the main thread and only while a LocalVideo exists; otherwise it returns
		// null.
		if( Looper.myLooper() != Looper.getMainLooper() ) return out;
		
		if( _localVideo != null ){
			out= _localVideo.getCurrentCameraResolutions();
		}
		return out;
	}
	
	public void takePhoto( final int type, final int quality ){
		RunOnUIThread( new Runnable() {
			public void run() {
				if( _localVideo != null ){
					try {
						// Any exception from the camera is caught and logged, so the caller gets
						// no failure signal.
						_localVideo.takePhoto( type, quality );
					}catch( Exception e ){
						EmmLog.d( TAG, "Error take photo: "  + e.getMessage() );
					}
				}
			}
		});
	}
	
	public void startBroadCasting( final String url,final int quality ){
		EmmLog.d( TAG, "startBroadCasting " + url );
		
		if( _myPeerID == 0 ) return;
		RunOnUIThread(new Runnable() {
			public void run() {
				int br= 0;
				if( quality != 0 ){
					if( _localVideo == null ){
						_localVideo= new LocalVideo( applicationContext, _cbk );
						if( _cameraIndex >= 0 ) {
							_localVideo.ChangeCameraByIndex( _cameraIndex );
						}else{
							_localVideo.ChangeCamera( _useFront );
						}					
						_localVideo.setVideoParam( _highQuality ? highQualityResolution : lowQualityResolution, _highQuality ? highQualityFps : lowQualityFps );
					}
					br= _localVideo.publishVideo( url, true );
				}
				final int bitrate= br;
				
				rtmpQueue.postRunnable(new Runnable() {
					public void run() {					
						try {
							String cmd= new String( url );
							String address= null, app= null, stream= null;
							int idx= cmd.indexOf( "://" );
							if( idx != -1 ) cmd= cmd.substring( idx + 3 );

							idx= cmd.indexOf( "/" );
							int idx2= cmd.lastIndexOf( "/" );
							if( idx > 0 && idx2 > idx ){
								address= cmd.substring( 0, idx );
								app= cmd.substring( idx + 1, idx2 );
								stream= cmd.substring( idx2 + 1 );

								int port= 443;
								String [] parts= address.split(":");
								if( parts.length > 0 ){
									address= parts[0];
									// The last colon-separated part is taken as the port; a
									// non-numeric value throws NumberFormatException on the
									// rtmpQueue thread.
									if( parts.length > 1 ) port= Integer.parseInt( parts[parts.length - 1] );

									EmmLog.d( TAG, address + ":" + port + ", app=" + app + ", stream=" + stream );
									nPublishAV( address.getBytes("UTF-8"), port, app.getBytes("UTF-8"), stream.getBytes("UTF-8"), bitrate);
								}
							}
						} catch ( UnsupportedEncodingException e ) {
							e.printStackTrace();
						}
					}
				});
			}
		});		
	}

	
	public void stopBroadCasting(){
		// Stops the local publisher on the main thread first, then the native broadcast on
		// rtmpQueue.
		if( _myPeerID == 0 ) return;
		RunOnUIThread(new Runnable() {
			public void run() {
				if( _localVideo != null ) _localVideo.unpublishVideo();
				rtmpQueue.postRunnable(new Runnable() {
					public void run() {
						nUnPublishAV();
					}
				});
			}
		});
	}

	/**
	 * Parses the URL on the main thread the same way as startBroadCasting. With a surface, a watch
	 * task named after the stream is started and its context passed to nPlayAV; without one, the
	 * context sent is 0. Setting RemoteVideo.useMiniRtmp to false is a static change, so later
	 * playVideo calls also take the native path.
	 */
	public void playBroadCasting( final String url,final SurfaceView surface, final int scaletype ){
		if( _myPeerID == 0 ) return;
		RunOnUIThread( new Runnable() {
			public void run() {
				String cmd= new String( url );
				String address= null, app= null, stream= null;
				int idx= cmd.indexOf( "://" );
				if( idx != -1 ) cmd= cmd.substring( idx + 3 );

				idx= cmd.indexOf( "/" );
				int idx2= cmd.lastIndexOf( "/" );
				if( idx > 0 && idx2 > idx ){
					address= cmd.substring( 0, idx );
					app= cmd.substring( idx + 1, idx2 );
					stream= cmd.substring( idx2 + 1 );

					int port= 443;
					String [] parts= address.split( ":" );
					if( parts.length > 0 ){
						final String liveIp= parts[0];
						if( parts.length > 1 ){
							port = Integer.parseInt(parts[parts.length - 1]);
						}
						final int livePort = port;
						final String liveApp = app;
						final String liveStream = stream;
						EmmLog.d( TAG, liveIp + ":" + livePort + ", app=" + liveApp + ", stream=" + liveStream );
						long liveVideoCtx= 0;
						if( surface != null ){
							_liveStream= liveStream;
							RemoteVideo.useMiniRtmp= false;
							// StartWatch builds the task's own URL from _serverUrl and the stream
							// name, while nPlayAV receives the parsed broadcast host, app and
							// stream.
							liveVideoCtx = StartWatch(liveStream, surface, 0.0f, 0.0f, 1.0f, 1.0f, 0, false, scaletype, liveBufferTime );
						}
						final long liveVideoCtxx= liveVideoCtx;

						rtmpQueue.postRunnable(new Runnable() {
							public void run() {
								try {
									nPlayAV( liveIp.getBytes("UTF-8"), livePort, liveApp.getBytes("UTF-8"), liveStream.getBytes("UTF-8"), liveVideoCtxx, liveBufferTime );
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			}
		});
	}
	
	public void unplayBroadCasting(){
		// Native playback stops first and the render task afterwards on the main thread, using the
		// stream name saved by playBroadCasting.
		if( _myPeerID == 0 ) return;
		rtmpQueue.postRunnable(new Runnable() {
			public void run() {
				nUnPlayAV();
				RunOnUIThread(new Runnable() {
					public void run() {
						if( _liveStream != null ){
							StopWatch( _liveStream );
						}
					}
				});
			}
		});
	}

	/**
	 * private method (donot call)
	 */
	public void onNativeCrashed(){
		EmmLog.d( TAG, "handle" );
	}
	
	/**
	 * Called by native code. A result of 0 moves to state 2 and notifies the callback. Any other
	 * result runs exitMeeting with it, which ends in onDisconnect once the native cleanup also
	 * reports back.
	 */
	public void onConnect( final int rc, final int myPeer )
	{
		EmmLog.d( TAG, "onConnect " + rc );
		RunOnUIThread(new Runnable() {
			public void run() {
				if( rc == 0 ) {
					_status= 2;
					_cbk.onConnect( rc, myPeer );
				}else{
					exitMeeting( rc );
				}
			}
		});
	}
	
	public void onDisConnect( final int rc )
	{
		EmmLog.d( TAG, "onDisConnect " + rc );
		// Native cleanup and the audio manager reset run on rtmpQueue; _rtmpCleared is then set on
		// the main thread, where exitMeeting sets _videoCleared, so both flags change on one
		// thread.
		rtmpQueue.postRunnable( new Runnable() {
			public void run() {
				nCleanup();
				if( _audioManager != null ) {
					_audioManager.stopBluetoothSco();
					_audioManager.setBluetoothScoOn( false );
					_audioManager.setMode(AudioManager.MODE_NORMAL);
				}
				RunOnUIThread( new Runnable() {
					public void run() {
						_rtmpCleared= true;
						sayDisconnected( rc );
					}					
				});
			}
		});		
	}
	
	/**
	 * Whichever teardown path finishes second completes the disconnect. For example, exitMeeting
	 * sets _videoCleared and finds _rtmpCleared false, so nothing happens; onDisConnect then sets
	 * _rtmpCleared, both are true, the flags reset, the state returns to 0 and onDisconnect fires
	 * with that later caller's code.
	 */
	private void sayDisconnected( int rc )
	{
		EmmLog.d( TAG, "sayDisconnected " + _videoCleared + ", " + _rtmpCleared );

		if( _status != 0 ) {
			if( _videoCleared == true && _rtmpCleared == true ){
				_videoCleared= false;
				_rtmpCleared= false;
				_status= 0;
				_cbk.onDisconnect( rc );
			}
		}
	}

	/**
	 * Ignored, returning false, in state 0 or 3 or when the ack is not a String. The text must
	 * hold {"invoke":{"functionName":..,"parameters":{..}}}; a missing key throws JSONException
	 * and returns false. The five named functions get only the value under __index__value__1, and
	 * any other name gets the whole parameter object. true means the call was dispatched; the
	 * callbacks run later on the main thread.
	 */
	public Object onGenericServerACK( Object ack ) {
		boolean bRet= false;
		if( _status != 0 && _status != 3 ){
			if( ack instanceof String ){
				try {
					EmmLog.v( TAG, "onGenericServerACK " + ack );
					JSONObject obj= ( JSONObject )( new JSONObject( ( String )ack ) ).get( "invoke" );
					String functionName= ( String )obj.get( "functionName" );
					JSONObject parameters= ( JSONObject )obj.get( "parameters" );
					Object params= null;
					if( parameters != null ) params= parameters.opt( "__index__value__1" );
					
					bRet= true;
					if( functionName.equals( "ClientFunc_EnablePresence" ) ) {
						clientFunc_EnablePresence( params );
					}else if( functionName.equals( "ClientFunc_UserInList" ) ) {
						clientFunc_UserInList( params );
					}else if( functionName.equals( "ClientFunc_UserIn" ) ) {
						clientFunc_UserIn( params );
					}else if( functionName.equals( "ClientFunc_UserOut" ) ) {
						clientFunc_UserOut( params );
					}else if( functionName.equals( "ClientFunc_ClientProperty" ) ) {
						ClientFunc_ClientProperty( params );
					}else{
						ClientFunc_Call( functionName, parameters );
					}
				} catch (JSONException e) {
					e.printStackTrace();
					bRet = false;
				}
			}
		}
		return bRet;
	}
	
	public void onRemoteMsg( final boolean senttoserver, final String parameters, final byte body[] ) {
		// A parameters string that is not valid JSON is logged and the message is dropped.
		RunOnUIThread( new Runnable() {
			public void run() {			
				EmmLog.v( TAG, "onRemoteMsg " + senttoserver + " " + parameters + " bodysize=" + body.length );
				try {
					JSONObject p= new JSONObject( parameters );
					_cbk.Remote_Msg( senttoserver, p, body );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void clientFunc_EnablePresence( final Object params ) {
		RunOnUIThread( new Runnable() {
			public void run() {	
				try {
					JSONObject obj= ( JSONObject )params;
					// JSON numbers are cast to Double here, and this is the only place shown that
					// sets _myPeerID to a nonzero value.
					_myPeerID= ( ( Double )obj.get( "m_MeetBuddyID" ) ).intValue();
					_cbk.ClientFunc_EnablePresence( obj );
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void clientFunc_UserInList( final Object params ) {
		RunOnUIThread( new Runnable() {
			public void run() {	
				_cbk.ClientFunc_UserInList( ( JSONArray )params );
			}
		});
	}
	
	public void clientFunc_UserIn( final Object params ) {
		RunOnUIThread( new Runnable() {
			public void run() {	
				_cbk.ClientFunc_UserIn( ( JSONObject )params );
			}
		});
	}

	public void clientFunc_UserOut( final Object params ) {
		RunOnUIThread( new Runnable() {
			public void run() {	
				// The leaving peer's id arrives as a Double and is cut to an int.
				_cbk.ClientFunc_UserOut( ( (Double)params ).intValue() );
			}
		});
	}

	public void ClientFunc_ClientProperty( final Object params ) {		
		RunOnUIThread( new Runnable() {
			public void run() {	
				_cbk.ClientFunc_ClientProperty( ( JSONObject )params );
			}
		});
	}

	/**
	 * Turns the numbered parameter keys into a peer id and an argument list. A Number under
	 * __index__value__1 becomes peerID and arguments start at index 2; otherwise peerID stays 0
	 * and index 1 is an argument. For {1:5, 2:"a", 3:true} the callback gets peerID 5 and ["a",
	 * true]. Keys are read only up to the object's length, so keys 1 and 3 alone give length 2 and
	 * key 3 is never read.
	 */
	public void ClientFunc_Call( final String name, final JSONObject params ) {
		if( params == null ) return;
		if( !( params instanceof JSONObject ) ) return;

		RunOnUIThread( new Runnable() {
			public void run() {
				int peerID= 0;
				JSONArray args= new JSONArray();

				JSONObject obj= ( JSONObject )params;
				try {
					int index= 1;
					if( obj.has( "__index__value__1" ) ){
						Object p= obj.get( "__index__value__1" );
						if( p != null && ( p instanceof Number ) ) {
							peerID= ((Number)p).intValue();
							index++;
						}
					}
					for( int i= index; i <= obj.length(); ++i ){
						String tag= "__index__value__" + i;
						if( obj.has( tag ) ) {
							Object p= obj.get( tag );
							args.put( p );
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				_cbk.ClientFunc_Call( name, peerID, args );
			}
		});
	}

	public void onPresentComplete() {
		RunOnUIThread( new Runnable() {
			public void run() {	
				_cbk.onPresentComplete();
			}
		});
	}

	public int getOrientation(){
		return _orientation;
	}
	
	public List<Integer> getCameraInfo(){
		// Returns the list built in init itself, or null before init.
		return _cams;
	}
	
	public void onWarning( final int rc ){
		EmmLog.d(  TAG, "onWarning " + rc  );
		// Posted straight to the handler, so warnings that arrive before init are dropped.
		if( applicationHandler != null ) {
			applicationHandler.post( new Runnable() {
				public void run() {
					_cbk.onWarning( rc );
				}
			});
		}
	}
	
	public void onVideoSizeChanged( final String id, final int width, final int height ){
		EmmLog.d( TAG, "onVideoSizeChanged " + id + ":" + width + "," + height );

		if( applicationHandler != null ) {
			// Parses ids such as "liveV7-5000": the dash is at index 6, so substring(5,6) gives
			// peer 7 and the rest gives type 5000. Ids without the liveV prefix, such as broadcast
			// stream names, report peer -1 and type 0.
			int tag = id.indexOf('-');
			int peerID= -1;
			int videotype= 0;
			if( id.startsWith( "liveV" ) && tag >= 0 ){
				peerID= Integer.valueOf( id.substring( 5, tag) );
				if( tag + 1 < id.length() ) videotype= Integer.valueOf( id.substring( tag + 1, id.length() ) );
			}

			final int s_peerID= peerID;
			final int s_videotype= videotype;
			applicationHandler.post( new Runnable() {
				public void run() {
					_cbk.onVideoSizeChanged( s_peerID, s_videotype, width, height );
				}
			});
		}
	}
	
	/**
	 * Reuses the task and channel already held under this name; otherwise it takes a free channel
	 * and creates a task, giving the channel back if creation fails. Returns 0 when no channel or
	 * task is available, else the value from task.Start, which callers hand to native code as its
	 * context.
	 */
	private long StartWatch(final String name, SurfaceView view, float left,
			float top, float right, float bottom, int order, boolean mirror,
			int scaletype, int bufferTime) {
		EmmLog.d( TAG, "StartWatch " + name );
		RemoteVideo task = (RemoteVideo) _tasks.get(name);
		int channel;
		if (task == null) {
			channel = GetRreeChannel();
			if (channel == 0)
				return 0;

			task = CreateWatchTask(name, channel);
			if (task == null) {
				ReleaseChannel(channel);
				return 0;
			}
		} else {
			channel = task._channelid;
		}
		task.startRender(view, left, top, right, bottom, order, mirror,
				scaletype);
		return task.Start(_serverUrl + "/" + name, channel,
				bufferTime, name );
	}

	/**
	 * Returns the released channel, or 0 when no task exists under the name; the task and its
	 * channel mapping are removed under the _tasks lock.
	 */
	private int StopWatch(String name) {
		EmmLog.d( TAG, "StopWatch " + name );
		synchronized (_tasks) {
			RemoteVideo task = (RemoteVideo) _tasks.get(name);
			if (task == null) {
				return 0;
			}

			task.Stop();
			task.stopRender();
			int channel = task._channelid;
			_tasks.remove(name);
			_channeltaskmap.remove(channel);
			ReleaseChannel(channel);
			return channel;
		}
	}

	/**
	 * Locked so that the check and the insert form one step; an existing task is returned as is,
	 * while the channel mapping is rewritten each time.
	 */
	private RemoteVideo CreateWatchTask(String name, int channel) {
		synchronized (_tasks) {
			RemoteVideo task = (RemoteVideo) _tasks.get(name);
			if (task == null) {
				task = new RemoteVideo();
				task._channelid = channel;
				_tasks.put(name, task);
			}
			_channeltaskmap.put(channel, task);
			return task;
		}
	}

	/**
	 * Channels come out in FIFO order; with all ten in use, an eleventh watch gets 0 and
	 * StartWatch returns 0.
	 */
	private int GetRreeChannel() {
		if (_freeChannels.isEmpty())
			return 0;

		return (Integer) _freeChannels.poll();
	}

	/**
	 * Channels outside 1..10, including the 0 placeholder, are ignored so that they never enter
	 * the free queue.
	 */
	private void ReleaseChannel(int channel) {
		if (channel <= 0 || channel > __MAX_REMOTE_VIDEOS)
			return;
		_freeChannels.offer(new Integer(channel));
	}

	/**
	 * Runs on rtmpQueue. When the loudspeaker is requested, the method does nothing until a peer
	 * id exists. With a connected Bluetooth headset it uses in-call mode with SCO on and turns
	 * gain control and echo cancellation off. Otherwise SCO goes off, the speakerphone turns on
	 * only for _laud without a wired headset, and the user's full voice settings apply only in
	 * that speaker case. Any exception is printed and leaves the route partly set.
	 */
	final void refreshAudioRoute(boolean trylaud) {
		if( _audioManager == null) return;
		if( trylaud && _myPeerID == 0 ) return;

		try {
			BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
			if( ba != null && ba.isEnabled()
					&& ba.getProfileConnectionState(BluetoothHeadset.HEADSET ) == BluetoothProfile.STATE_CONNECTED ){
				EmmLog.d( TAG, "Bluetooth on mode=" + _audioManager.getMode() );
				if( _audioManager.getMode() != AudioManager.MODE_IN_CALL )
					_audioManager.setMode( AudioManager.MODE_IN_CALL );
				_audioManager.setBluetoothScoOn( true );
				_audioManager.startBluetoothSco();
				nSetVoice( _ns, false, false, 9, 18, 1 );
				
				EmmLog.d( TAG, "startBluetoothSco ok" );
			} else { 
				EmmLog.d( TAG, "Bluetooth off mode=" + _audioManager.getMode() );
				_audioManager.stopBluetoothSco();
				_audioManager.setBluetoothScoOn( false );
				_audioManager.setSpeakerphoneOn( _audioManager.isWiredHeadsetOn() || !_laud ? false : true );
	
				if( _audioManager.isWiredHeadsetOn() || !_laud ) nSetVoice( _ns, false, false, 9, 18, 1 );
				else nSetVoice( _ns, _agc, _aec, 9, 18, 1 );
		
				// vendor and speaker state decide between communication and call mode
				if( ( !Build.BRAND.equalsIgnoreCase( "google") && !Build.MANUFACTURER.equalsIgnoreCase( "huawei" ) && !Build.MANUFACTURER.equalsIgnoreCase( "samsung" ) || _laud )
						&& !Build.MANUFACTURER.equalsIgnoreCase( "xiaomi" ) ){
					if( _audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION ) 
						_audioManager.setMode( AudioManager.MODE_IN_COMMUNICATION );
				} else {
					if( _audioManager.getMode() != AudioManager.MODE_IN_CALL ) 
						_audioManager.setMode( AudioManager.MODE_IN_CALL );
				}
	
				EmmLog.d( TAG, "setMode ok " + _audioManager.getMode() );
			}
		} catch( Exception e ){
			e.printStackTrace();
		}
	}

//	send message params:
//	name (string): 消息名称
//	id (string): 消息id 若为空 则为name
//	body (object): 消息数据
//	target (int): 消息目标
	public void PublishMessage( String name, int target, int associatedUserID, Object body, String msgID, String associatedMsgID){
		JSONObject parameters= new JSONObject();

		try {
			parameters.put( "senderID", _myPeerID );
			parameters.put( "toID", target );
			parameters.put( "name", name );
			if( body != null ) parameters.put( "body", body );
			if( associatedUserID != 0 ) parameters.put( "associatedUserID", associatedUserID );
			if( !msgID.isEmpty() ) parameters.put( "id", msgID );
			else parameters.put( "id", name );
			if( !associatedMsgID.isEmpty() ) parameters.put( "associatedMsgID", associatedMsgID );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RtmpClientMgr.getInstance().remoteMsg( true, parameters, new byte[0] );
		return;
	}

	/**
	 * Same header as PublishMessage without a body key; the bytes travel as the native message
	 * body instead.
	 */
	public void PublishMessageBinaryBody( String name, int target, int associatedUserID, byte[] body, String msgID, String associatedMsgID){
		JSONObject parameters= new JSONObject();

		try {
			parameters.put( "senderID", _myPeerID );
			parameters.put( "toID", target );
			parameters.put( "name", name );
			if( associatedUserID != 0 ) parameters.put( "associatedUserID", associatedUserID );
			if( !msgID.isEmpty() ) parameters.put( "id", msgID );
			else parameters.put( "id", name );
			if( !associatedMsgID.isEmpty() ) parameters.put( "associatedMsgID", associatedMsgID );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RtmpClientMgr.getInstance().remoteMsg( true, parameters, body );
		return;
	}

	//定义的一些方法 不对外使用
	private native boolean nCheckClientCode( byte[] code, byte[] serial );
	/**
	 * Implemented in the libraries loaded above; apart from nCheckClientCode, which init calls on
	 * the caller's thread, this class calls every one of them from rtmpQueue jobs.
	 */
	private native void nEnterMeeting(byte[] ip, int port, byte[] nickName, byte[] meetingID, int thirdid, int usertype, boolean hideSelf, byte[] properties );
	private native void nExitMeeting( int rc );
	private native boolean nInit( Object obj );
	private native void nCleanup( );
	private native void nSetVoice( boolean ns, boolean agc, boolean ec, int yn, int vd, int ae );

	private native void nPublishAudio( int peer, int type );
	private native void nUnpublishAudio( int peer );
	private native void nPlayAudio( int peer, boolean mix );
	private native void nUnplayAudio( int peer );
	
	private native void nPublishVideo( int peer );
	private native void nUnpublishVideo( int peer );
	private native void nPlayVideo( int peer, int type, long liveCTX );
	private native void nUnPlayVideo( int peer, int type );

	private native void nPublishAV( byte[] host, int port, byte[] app, byte[] stream, int br );
	private native void nUnPublishAV();
	private native void nPlayAV( byte[] host, int port, byte[] app, byte[] stream, long liveCTX, int bufferTime );
	private native void nUnPlayAV();
	
	private native void nSetClientPropertyStr( byte[] k, byte[] v, int peer );
	private native void nSetClientPropertyInt( byte[] k, int v, int peer );
	private native void nCallClientFunction( int peer, byte[] functionName, byte[] parameters );
	private native void nRemoteMsg( boolean senttoserver, byte[] parameters, byte body[] );
	private native void nCallServerFunction( byte[] functionName, byte[] parameters );
	
	/**
	 * Static server settings filled by parserMeetingConfig. Ports are kept as strings, default
	 * "443", and are parsed only when joinMeeting picks a server.
	 */
	public static String MEETING_DOC_ADDR = "";
	public static String MEDIA_SERVER_IP = "";
	public static String MEDIA_SERVER_INST_NAME = "";
	public static String MEDIA_SERVER_PORT = "443";
	public static String LIVE_SIGNAL_IP = "";
	public static String LIVE_SIGNAL_PORT = "443";
	public static String LIVE_MEDIA_IP = "";
	public static String LIVE_MEDIA_PORT = "443";
	public static String LIVE_INST_NAME = "live";

	/**
	 * HTTP API base set by setWebHttpServerAddress; parserMeetingConfig falls back to its host
	 * when the config leaves a server empty.
	 */
	private String MEETING_PHP_SERVER = "";
	public String webFunBase = "/ClientAPI/";
	public String webFun_getconfig = "";
	public String webFun_checkmeeting = "";
	public String webFun_getmeeting = "";
	public String webFun_requestchairman = "";
	public String webFun_delmeetingfile = "";
	public String webFun_getmeetingfile = "";
	/**
	 * One HTTP client for every request, so a cookie store set by checkMeeting also applies to
	 * later requests.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	private void setWebHttpServerAddress(String address) {
		EmmLog.d( TAG, "meetingmgr setWebHttpServerAddress=" + address);
		if (address.startsWith("http://")) {
			MEETING_PHP_SERVER = address;
		} else {
			MEETING_PHP_SERVER = "http://" + address;
		}
		webFun_checkmeeting = MEETING_PHP_SERVER + webFunBase + "checkmeeting";
		webFun_getconfig = MEETING_PHP_SERVER + webFunBase + "getconfig";
		EmmLog.d(TAG, "setWebHttpServerAddress webconfig=" + webFun_getconfig);
		webFun_getmeeting = MEETING_PHP_SERVER + webFunBase + "getmeeting";
		webFun_requestchairman = MEETING_PHP_SERVER + webFunBase + "requestchairman";
		webFun_delmeetingfile = MEETING_PHP_SERVER + webFunBase + "delmeetingfile";
		webFun_getmeetingfile = MEETING_PHP_SERVER + webFunBase + "getmeetingfile";
	}

	private String getWebHttpServerAddress() {
		return MEETING_PHP_SERVER;
	}

	/**
	 * Runs on stageQueue and posts serial, optional password and instflag, which is 1 when the
	 * serial starts with 'u' or 'g' and 0 otherwise. An empty serial throws at charAt(0). Results
	 * reach the callback on the main thread: result 0 gives the serial, role, type and the whole
	 * response object; any other result code goes to onError as is. Unparsable JSON and HTTP
	 * failure both report -1. The password passed to onSuccess is always empty here.
	 */
	private void checkMeeting(final String serial, final String strPassword,
			final Object cookie, final CheckMeetingCallBack callback) {

		Utitlties.stageQueue.postRunnable(new Runnable() {

			@Override
			public void run() {
				if (cookie != null) {
					if (cookie instanceof CookieStore) {
						client.setCookieStore((CookieStore) cookie);
					}
				}

				String apiurl = webFun_checkmeeting;
				RequestParams params = new RequestParams();
				params.put("serial", serial);
				if (strPassword != null) {
					params.put("password", strPassword);
				}

				int instflag = 0;
				char cTag = serial.charAt(0);
				instflag = (cTag == 'u') || (cTag == 'g') ? 1 : 0;
				params.put("instflag", instflag + "");

				final String param = params.toString();
				EmmLog.d(RtmpClientMgr.TAG, "checkmeeting url=" + apiurl);

				client.post(apiurl, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(String jsonObject) {

						try {
							String meetingID = "";
							String strPwd = "";
							int nRet = -1;
							int meetingrole = -1;
							int meetingtype = 0;
							JSONObject jsonobj = new JSONObject(jsonObject);

							nRet = jsonobj.getInt("result");
							meetingrole = jsonobj.optInt("meetingrole");

							if (nRet == 0) {
								JSONObject meetingObj = jsonobj
										.getJSONObject("meeting");
								meetingID = meetingObj.optString("serial");
								meetingtype = meetingObj.optInt("meetingtype");
							}
							final int tmpnRet = nRet;
							final int tmprole = meetingrole;
							final String tmpstrPwd = strPwd;
							final String tmpmeetingID = meetingID;
							final int tmpmeetingtype = meetingtype;
						
							Utitlties.RunOnUIThread(new Runnable() {

								@Override
								public void run() {
									if (tmpnRet == 0) {
										EmmLog.d(RtmpClientMgr.TAG,
												"checkmeeting complete success**************");
										callback.onSuccess(tmpmeetingID,
												tmpstrPwd, tmprole, tmpmeetingtype,jsonobj);

									} else {
										EmmLog.d(RtmpClientMgr.TAG,
												"checkmeeting complete errorcode="
														+ tmpnRet);
										callback.onError(tmpnRet);
									}
								}
							});

						} catch (JSONException e) {
							e.printStackTrace();
							Utitlties.RunOnUIThread(new Runnable() {

								@Override
								public void run() {
									EmmLog.d(RtmpClientMgr.TAG,
											"checkmeeting complete exception***");
									callback.onError(-1);
								}
							});
						}
					}

					@Override
					public void onFailure(Throwable reason,
							String errorResponse) {

						Utitlties.RunOnUIThread(new Runnable() {
							
							@Override
							public void run() {
								EmmLog.d(RtmpClientMgr.TAG,
										"checkmeeting complete falied***");
								callback.onError(-1);
							}
						});
					}
				});
			}
		});

	}

	/**
	 * Account variant of the meeting check: userpwd is MD5(MD5(password) + MD5(lowercased
	 * account)). On success it passes the "meeting" object, not the whole response, plus
	 * confuserpwd when present; error handling matches the serial-only variant.
	 */
	private void checkMeeting(final String domain, final String account,
			final int userid, final String userpwd, final String mid,
			final String meetingPwd, final CheckMeetingCallBack callback) {
		Utitlties.stageQueue.postRunnable(new Runnable() {
			@Override
			public void run() {
				String apiurl = webFun_checkmeeting;
				RequestParams params = new RequestParams();
				params.put("domain", domain);
				params.put("userid", userid + "");
				String userPwdTmp = Utitlties.MD5(userpwd);
				String userNameTmp = Utitlties.MD5(account.toLowerCase());
				params.put("userpwd",
						Utitlties.MD5(userPwdTmp + userNameTmp));

				params.put("serial", mid);

				if (meetingPwd != null) {
					params.put("password", meetingPwd);
				}

				int instflag = 0;
				char cTag = mid.charAt(0);
				instflag = (cTag == 'u') || (cTag == 'g') ? 1 : 0;
				params.put("instflag", instflag + "");

				final String param = params.toString();
				EmmLog.d(RtmpClientMgr.TAG, "checkmeeting url=" + apiurl);

				client.post(apiurl, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String jsonObject) {
						try {
							String meetingID = "";
							String strPwd = "";
							int nRet = -1;
							int meetingrole = -1;
							int meetingtype = 0;
							JSONObject jsonobj = new JSONObject(jsonObject);
							nRet = jsonobj.getInt("result");
							meetingrole = jsonobj.optInt("meetingrole");

							JSONObject meetingObj = null;
							if (nRet == 0) {
								meetingObj = jsonobj.getJSONObject( "meeting");
								if(!meetingObj.isNull("confuserpwd"))
									strPwd = meetingObj.getString("confuserpwd");
								if(!meetingObj.isNull("serial"))
									meetingID = meetingObj.getString("serial");
								
								
								meetingtype = meetingObj.optInt("meetingtype");
							}
							final int tmpnRet = nRet;
							final int tmprole = meetingrole;
							final String tmpstrPwd = strPwd;
							final String tmpmeetingID = meetingID;
							final int tmpmeetingtype = meetingtype;
							final JSONObject tmpmeetingobj = meetingObj;
							Utitlties.RunOnUIThread(new Runnable() {

								@Override
								public void run() {
									if (tmpnRet == 0) {
										EmmLog.d(RtmpClientMgr.TAG,
												"checkmeeting complete success**************");
										callback.onSuccess(tmpmeetingID,
												tmpstrPwd, tmprole,
												tmpmeetingtype, tmpmeetingobj);
									} else {
										EmmLog.d(RtmpClientMgr.TAG,
												"checkmeeting complete errorcode="
														+ tmpnRet);
										callback.onError(tmpnRet);
									}

								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							Utitlties.RunOnUIThread(new Runnable() {

								@Override
								public void run() {
									EmmLog.d(RtmpClientMgr.TAG,
											"checkmeeting complete exception***");
									callback.onError(-1);
								}
							});
						}
					}

					@Override
					public void onFailure(Throwable reason,
							String errorResponse) {
						Utitlties.RunOnUIThread(new Runnable() {

									@Override
									public void run() {
										EmmLog.d(RtmpClientMgr.TAG,
												"checkmeeting complete falied***");
										callback.onError(-1);
									}
								});
				}
			});
		}
	});
}

	/**
	 * Posts to getconfig with no parameters. A reply that parserMeetingConfig cannot read reports
	 * 4104 on the main thread. An HTTP failure reports 4104 directly from the HTTP client's
	 * callback, not through RunOnUIThread.
	 */
	private void getMeetingConfig( final getMeetingConfigCallBack callback )
	{
		Utitlties.stageQueue.postRunnable( new Runnable() {
			@Override
			public void run() {
				String apiurl = webFun_getconfig;
				EmmLog.d(RtmpClientMgr.TAG, "getmeetingconfig url=" + apiurl);

				client.post(apiurl, (RequestParams) null, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(final String res) {
						EmmLog.d(RtmpClientMgr.TAG,
								"getmeetingconfig end1**********************");
						try {
							Utitlties.RunOnUIThread(new Runnable() {
								@Override
								public void run() {
									if( parserMeetingConfig(res) ) callback.onSuccess();
									else callback.onError(4104);
								}
							});

						} catch (Exception e) {
							e.printStackTrace();
							EmmLog.d(RtmpClientMgr.TAG,
									"getmeetingconfig end2**********************");
							callback.onError(4104);
						}

					}

					@Override
					public void onFailure(Throwable reason, String errorResponse) {

						EmmLog.d(RtmpClientMgr.TAG,
								"getmeetingconfig end3*************************");
						callback.onError(4104);
					}
				});
			}
		});
	}

	private boolean parserMeetingConfig( String res )
	{
		boolean bRet = false;
		try{

			JSONObject jsonobj = new JSONObject( res );
			String strDocServer = jsonobj.optString( "DocConvertServerAddr" );//doc
			String strMediaServer = jsonobj.optString( "MediaServerIP" );//media ip
			String strMediaInstName = jsonobj.optString( "MediaServerInstName" );//media  instance
			String strMediaServerPort = jsonobj.optString( "MediaServerPort" );//media  port
			String strLiveSignalServer = jsonobj.optString( "signalserver" );//signal ip
			String strLiveSignalPort = jsonobj.optString( "signalserverport" );//signal  port
			String strLiveMediaServerIP = jsonobj.optString("livemediaserver" );// ip
			String strLiveMediaServerPort= jsonobj.optString("livemediaport" );// port
			
			
			if( strDocServer != null && !strDocServer.isEmpty())
			{
				MEETING_DOC_ADDR = strDocServer;
			}else{
				MEETING_DOC_ADDR = getWebHttpServerAddress();
			}
			String mserverip = getWebHttpServerAddress();
			// Removes the scheme and then any ":port", leaving only the host as the fallback
			// address.
			if( mserverip.startsWith( "http://" ) )
			{
				mserverip = mserverip.toString().substring( 7 );
			}else{
				mserverip = mserverip.toString();
			}
			if( mserverip.contains( ":" ) )
			{
				mserverip = mserverip.substring( 0 , mserverip.indexOf( ":" ) );
			}
			if( strMediaInstName != null && !strMediaInstName.isEmpty())
			{
				MEDIA_SERVER_INST_NAME = strMediaInstName;
			}
			if( strMediaServer != null && !strMediaServer.isEmpty())
			{
				MEDIA_SERVER_IP = strMediaServer;
			}else{
				MEDIA_SERVER_IP = mserverip;
			}
			if( strMediaServerPort != null &&!strMediaServerPort.isEmpty())
			{
				MEDIA_SERVER_PORT = strMediaServerPort.trim();
			}
			if( strLiveSignalServer != null &&!strLiveSignalServer.isEmpty())
			{
				LIVE_SIGNAL_IP = strLiveSignalServer;
			}else{
				LIVE_SIGNAL_IP = mserverip;
			}
			if( strLiveSignalPort != null &&!strLiveSignalPort.isEmpty())
			{
				LIVE_SIGNAL_PORT =strLiveSignalPort.trim();
			}
			if( strLiveMediaServerIP != null &&!strLiveMediaServerIP.isEmpty()) 
			{
				LIVE_MEDIA_IP = strLiveMediaServerIP;
			}else{
				LIVE_MEDIA_IP = mserverip;
			}
			if( strLiveMediaServerPort != null &&!strLiveMediaServerPort.isEmpty()) 
			{
				LIVE_MEDIA_PORT = strLiveMediaServerPort.trim();
			}
			bRet = true;
			Log.d( TAG, "strDocServer=" + MEETING_DOC_ADDR );
			Log.d( TAG, "strMediaServer=" + MEDIA_SERVER_IP );
			Log.d( TAG, "strMediaInstName=" + strMediaInstName );
			Log.d( TAG, "strMediaServerPort=" + MEDIA_SERVER_PORT );
			Log.d( TAG, "getWebHttpServerAddress=" + getWebHttpServerAddress() );
			Log.d( TAG, "LIVE_SIGNAL_IP=" + LIVE_SIGNAL_IP );
			Log.d( TAG, "LIVE_SIGNAL_PORT=" + LIVE_SIGNAL_PORT );		
			Log.d( TAG, "LIVE_MEDIA_IP=" + LIVE_MEDIA_IP );
			Log.d( TAG, "LIVE_MEDIA_PORT=" + LIVE_MEDIA_PORT );

		}catch ( JSONException e ) {
			e.printStackTrace();
		}

		return bRet;
	}

}
