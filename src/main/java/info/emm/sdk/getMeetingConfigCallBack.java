package info.emm.sdk;

/** The answer of the meeting server's getconfig. */
public interface getMeetingConfigCallBack {
    void onSuccess();

    void onError(int errorCode);
}
