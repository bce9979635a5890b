/*
 * Binds one video channel to a SurfaceView and forwards decoded frame sizes to the renderer that
 * draws it. Renderers are shared per surface through the static RENDERERS map, so several tasks
 * can composite onto one view. startRender registers the channel's layout, drawFrame is called per
 * frame, and stopRender unregisters it. Pixels are pulled by the renderer through the native
 * getFrame.
 */
package info.emm.sdk;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

public class VideoTask {

	protected static String TAG = "video";

	public int _channelid = 0;

	protected SurfaceView _surface = null;
	protected String _path = "";

	private boolean _dorender = false;
	private ViESurfaceRenderer _renderer = null;
	private final Object _renderSync = new Object();
	private static Map<SurfaceView, ViESurfaceRenderer> RENDERERS = new HashMap<SurfaceView, ViESurfaceRenderer>();

	private int _width = 0;
	private int _height = 0;

	public static void cleanUp() {
		RENDERERS.clear();
	}

	/**
	 * _dorender is tested before and again inside the lock. stopRender nulls _renderer under the
	 * same lock, so a frame cannot reach a renderer being released.
	 */
	public void drawFrame(int w, int h) {
		if (_dorender) {
			synchronized (_renderSync) {
				if (_dorender && _renderer != null) {
					if (_width != w || _height != h) {
						_width = w;
						_height = h;

						// Size changes are reported upward only for a real size and a non-zero
						// channel id.
						if (_width != 0 && _height != 0 && _channelid != 0) {
							RtmpClientMgr.getInstance().onVideoSizeChanged(
									_path, w, h);
						}
					}

					_renderer.OnNewFrame(_channelid, w, h);
				}
			}
		}
	}

	public Bitmap cutPicture() {
		if (_renderer != null) {
			return _renderer.copyBitmap(_channelid);
		} else {
			return null;
		}
	}

	public void startRender(SurfaceView surface, float left, float top,
			float right, float bottom, int zorder, boolean border, int scaletype) {
		// Reusing the same surface only updates the layout. A different surface first detaches
		// from the old one.
		if (_surface != null) {
			if (_surface == surface) {
				// should use same surface
			} else {
				stopRender();
			}
		}

		if (_renderer == null && surface != null) {
			if (RENDERERS.containsKey(surface)) {
				_renderer = RENDERERS.get(surface);
			} else {
				_renderer = new ViESurfaceRenderer(surface);
				RENDERERS.put(surface, _renderer);
			}

			_surface = surface;
		}

		if (_renderer != null) {
			_renderer.setChannel(_channelid, left, top, right, bottom, zorder,
					border, scaletype);

			_dorender = true;
		}
	}

	public void stopRender() {
		_dorender = false;
		if (_renderer != null) {
			// the shared renderer is only dropped once its last channel is gone
			if (_renderer.removeChannel(_channelid) && _surface != null) {
				RENDERERS.remove(_surface);
			}
		}
		_surface = null;

		synchronized (_renderSync) {
			_renderer = null;
		}
	}

	public static native void getFrame(int channelid, Object buffer,
			int srcLeft, int srcTop, int srcWidth, int srcHeight, int dstWidth,
			int dstHeight, int mode);
}
