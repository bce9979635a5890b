/*
 * Models a DOM CustomEvent for the page: a name kept in the _17m. namespace plus a JSON array of
 * detail values, which toString renders as a JavaScript constructor expression. The string
 * constants are event names that callers pass to the constructors or to create. create turns an
 * Object array into the detail array.
 */
package com.sybelio.library.framgent.event;

import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomEvent {
    /**
     * The constructors test for "_17m" without the dot, so a name such as "_17mload" is kept
     * unchanged rather than prefixed.
     */
    public static final String namespacePrefix = "_17m.";

    public static final String loadEvent = "load";
    public static final String unloadEvent = "unload";
    public static final String pauseHTMLEvent = "pauseHTML";
    public static final String loadAudioProgressEvent = "loadAudioProgress";
    public static final String playAudioProgressEvent = "playAudioProgress";
    public static final String onScoreCompleteEvent = "onScoreComplete";
    public static final String onPlaybackCompleteEvent = "onPlaybackComplete";
    public static final String setTopBarInfoCallBackEvent = "setTopBarInfoCallBack";
    public static final String videoListCallBackEvent = "videoListCallBack";
    public static final String videoHeaderBtnCallBackEvent = "videoHeaderBtnCallBack";
    public static final String setLocationEvent = "setLocation";
    public static final String setImageToHtmlEvent = "setImageToHtml";
    public static final String uploadVoiceCallbackEvent = "uploadVoiceCallback";
    public static final String uploadPhotoCallbackEvent = "uploadPhotoCallback";
    public static final String handWritingPanelCallBackEvent = "handWritingPanelCallBack";
    public static final String playVideoProgressEvent = "playVideoProgress";



    public static final String audioLoadProgressEvent = "audio_loadProgress";
    public static final String audioPlayProgressEvent = "audio_playProgress";
    public static final String audioBufferProgressEvent = "audio_bufferProgress";

    public static final String networkChangeEvent = "networkChange";

    private String eventName = "";
    private JSONArray detail = null;

    public CustomEvent(String name) {
        if (!name.startsWith("_17m")) {
            // Example: "load" becomes "_17m.load", while "_17m.load" is left as given.
            eventName = namespacePrefix + name;
        } else {
            eventName = name;
        }
        // Starting with an empty array means toString emits an empty detail list for this
        // constructor.
        detail = new JSONArray();
    }

    public CustomEvent(String name, JSONArray params) {
        if (!name.startsWith("_17m")) {
            eventName = namespacePrefix + name;
        } else {
            eventName = name;
        }
        // params is stored as passed and may be null; toString handles that case.
        detail = params;
    }

    @Override
    public String toString() {
        // Builds source text such as new CustomEvent(<quoted "_17m.load">,{"detail":[1,"a"]}),
        // with the name quoted through StringUtils.quote.
        StringBuffer sb = new StringBuffer("new CustomEvent");
        sb.append("(").append(StringUtils.quote(eventName)).append(",");
        try {
            JSONObject event = new JSONObject();
            if (detail != null) {
                event.put("detail", detail);
            } else {
                // A null detail is sent as an empty object {}, not an empty array.
                event.put("detail", new JSONObject());
            }
            sb.append("").append(event).append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Copies each element of result, in order, into a fresh JSONArray. A null or empty result
     * gives an empty detail array.
     */
    public static CustomEvent create(String event, Object[] result) {
        CustomEvent ce = null;
        try {
            if (result != null
                    && result.length != 0) {
                JSONArray array = new JSONArray();
                for (Object param : result) {
                    array.put(param);
                }
                ce = new CustomEvent(event, array);
            } else {
                JSONArray array = new JSONArray();
                ce = new CustomEvent(event, array);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields a pauseHTML event with empty detail in place of the requested
            // one.
            ce = new CustomEvent(CustomEvent.pauseHTMLEvent, new JSONArray());
        }
        return ce;
    }
}
