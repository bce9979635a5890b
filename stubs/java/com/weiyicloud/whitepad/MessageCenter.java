/* Stand-in for the whiteboard SDK's MessageCenter (com.weiyicloud.whitepad, not served by any
 * registry): called members only. Listeners register for message numbers; a posted message goes,
 * with its arguments, to each listener registered for its number, on the poster's thread. */
package com.weiyicloud.whitepad;

import java.util.ArrayList;
import java.util.List;

public class MessageCenter {
    public interface MessageListener {
        void handleMessage(int message, Object... args);
    }

    private static final MessageCenter INSTANCE = new MessageCenter();
    private final List<Object[]> listeners = new ArrayList<>();

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(MessageListener listener, int message) {
        listeners.add(new Object[]{listener, message});
    }

    public synchronized void removeListener(MessageListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i)[0] == listener) listeners.remove(i);
        }
    }

    public void postMessage(int message, Object... args) {
        List<MessageListener> to = new ArrayList<>();
        synchronized (this) {
            for (Object[] l : listeners) {
                if ((Integer) l[1] == message) to.add((MessageListener) l[0]);
            }
        }
        for (MessageListener l : to) l.handleMessage(message, args);
    }
}
