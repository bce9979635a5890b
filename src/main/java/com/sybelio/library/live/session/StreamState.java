/*
 * Holds the stream-side session state: timed votes, pending votes, the available stream routes,
 * the route config and the chosen route name. The lists and the config are final and reused across
 * sessions.
 */
package com.sybelio.library.live.session;

import com.sybelio.library.live.session.vote.RouteConfig;
import com.sybelio.library.live.session.vote.VoteEvent;
import com.sybelio.library.live.socket.kodec.StreamItem;

import java.util.ArrayList;
import java.util.List;

public class StreamState implements SessionState {
    public final List<VoteEvent> votes = new ArrayList<>();
    public final List<VoteEvent> pendingVotes = new ArrayList<>();
    public final List<StreamItem> streams = new ArrayList<>();
    public final RouteConfig routeConfig = new RouteConfig();
    public String routeName = null;
    
    /**
     * Empties the same list and config instances rather than replacing them.
     */
    public void clear() {
        votes.clear();
        pendingVotes.clear();
        streams.clear();
        routeConfig.clear();
        routeName = null;
    }
    
    /**
     * Adds one placeholder route only when the list is empty, so repeated calls add nothing more.
     */
    public void ensureDefaultRoute() {
        if (streams.size() == 0) {
            StreamItem stream1 = new StreamItem("线路一", null, null, null, false, false);
            this.streams.add(stream1);
        }
    }
}
