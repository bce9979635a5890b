/* Stand-in for the Renjiao textbook SDK's click-read report (com.rjsz.booksdk, not served): the
 * SDK posts one on the greenrobot EventBus after a reading session; called members only. */
package com.rjsz.booksdk.bean;

import java.util.List;

public class ClickReadInfo {
    private String book_id;
    private List<TracksBean> tracks;

    public ClickReadInfo(String bookId, List<TracksBean> tracks) {
        this.book_id = bookId;
        this.tracks = tracks;
    }

    public String getBook_id() {
        return book_id;
    }

    public List<TracksBean> getTracks() {
        return tracks;
    }

    /** A sentence read: its id and the seconds each reading took. */
    public static class TracksBean {
        private String word_id;
        private List<Float> durations;

        public TracksBean(String wordId, List<Float> durations) {
            this.word_id = wordId;
            this.durations = durations;
        }

        public String getWord_id() {
            return word_id;
        }

        public List<Float> getDurations() {
            return durations;
        }
    }
}
