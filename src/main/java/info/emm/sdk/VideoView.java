package info.emm.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * A SurfaceView that draws through onDraw. setWillNotDraw(false) is needed because SurfaceView
 * skips onDraw by default. Each onDraw is handed to the renderer that ViESurfaceRenderer attaches
 * in setChannel and clears in removeChannel.
 */
public class VideoView extends SurfaceView
{

	private ViESurfaceRenderer _renderer = null;

	@SuppressWarnings("unused")
	private static final String TAG = "videorender";

	public VideoView(Context context)
	{
		super(context);
		setWillNotDraw(false);
	}

	public VideoView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setWillNotDraw(false);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Without an attached renderer the view draws nothing.
		if (_renderer != null)
		{
			_renderer.DrawBitmap(canvas);
		}
	}

	public void setRenderer(ViESurfaceRenderer renderer)
	{
		_renderer = renderer;
	}

}
