package com.sybelio.jzt.video.model;

import java.io.Serializable;
import java.util.List;

/**
 * Where a web page's video host is resolved: the host name, the resolver path and the resolver
 * addresses to ask in turn (HostIpResolver).
 */
public class VideoHostInfo implements Serializable {
    private String host;
    private String path;
    private List<String> ips;

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public List<String> getIps() {
        return ips;
    }
}
