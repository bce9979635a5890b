/*
 * Presenter for OpenClassNoticeView that subscribes to three event bus codes on attach and
 * unsubscribes on detach. Codes 60086 and 60090 show the notice, and 60087 hides it.
 */
package com.sybelio.library.live.widget.notice;

import com.sybelio.event.EventBus;
import com.sybelio.library.live.widget.base.BaseEventListener;

public class OpenClassNoticeListener extends BaseEventListener<OpenClassNoticeView> {
	@Override
	public void attach() {
		super.attach();
		EventBus.addEventListener(60086, this);
		EventBus.addEventListener(60087, this);
		EventBus.addEventListener(60090, this);
	}

	@Override
	public void detach() {
		super.detach();
		// After detach() these three codes no longer reach this listener.
		EventBus.removeEventListener(60086, this);
		EventBus.removeEventListener(60087, this);
		EventBus.removeEventListener(60090, this);
	}


	@Override
	public void handleEvent(EventBus.Event event, OpenClassNoticeView mapper) {
		// A null mapper turns every event into a no-op.
		switch (event.type) {
			case 60086:
			case 60090:
				if (null != mapper) {
					mapper.showNotice();
				}
				break;
			case 60087:
				if (null != mapper) {
					mapper.hideNotice();
				}
				break;
			default:
				break;

		}

	}
}
