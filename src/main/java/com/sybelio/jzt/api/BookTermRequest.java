/*
 * Holds four strings given at construction and writes them as the parameters "sid", "clazz_level",
 * "publisher_id" and "term" each time buildParameter runs. Every call builds a new map.
 */
package com.sybelio.jzt.api;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;
import com.sybelio.network.api.ParamMap.ParamValue;

public class BookTermRequest implements NetworkRequest {

    private String sid = "";
    private String clazzLevel = "";
    private String publisherId = "";
    private String term = "";

    /**
     * Arguments are stored as given, so a null here replaces the empty-string default and reaches
     * ParamValue unchanged.
     */
    public BookTermRequest(String sid, String clazzLevel, String publisherId, String term) {
        this.sid = sid;
        this.clazzLevel = clazzLevel;
        this.publisherId = publisherId;
        this.term = term;
    }

    @Override
    public ParamMap buildParameter() {
        ParamMap params = new ParamMap();
        params.put("sid", new ParamValue(sid, true));
        params.put("clazz_level", new ParamValue(clazzLevel, true));
        params.put("publisher_id", new ParamValue(publisherId, true));
        params.put("term", new ParamValue(term, true));

        return params;
    }

}
