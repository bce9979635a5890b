/*
 * Shows a camera preview drawn through OpenGL ES 2.0, handing all GL work to CameraRenderer while
 * it manages the Camera's lifetime. The camera is opened first in onSurfaceCreated, and then
 * checkReady marks the view ready once a preview size is known. After that, each preview frame is
 * pushed into the renderer and requests one redraw. Until the view is ready, frame buffers go
 * straight back to the camera, and onDrawFrame draws nothing. Pausing closes the camera, and
 * resuming reopens it only after that first surface setup.
 */
package edu.zenrazo.codec.camera;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 带相机预览的GLSurfaceView
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer {
    private Camera camera;
    private CameraRenderer renderer;
    private Filter filter;
    private boolean ready = false;

    private int previewWidth = 0, previewHeight = 0;
    /**
     * Toggled between 0 and 1 by switchCamera and passed to Camera.open, so it starts on facing 1.
     */
    private int cameraFacing = 1;

    /**
     * 预览帧
     */
    private ByteBuffer[] frameBuffers = new ByteBuffer[3];
    private int bufferIndex = 0;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        //选择OpenGL ES 2.0
        setEGLContextClientVersion(2);
        setRenderer(this);
        //渲染模式
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        //暂停时保留EGL上下文
        setPreserveEGLContextOnPause(true);
        setCameraDistance(100);
        renderer = new CameraRenderer(getResources());
        camera = new Camera(getContext());

        /*******
         * 预览相关参数
         */
        PreviewConfig.PreviewConfigParams previewParams = new PreviewConfig.PreviewConfigParams();
        //720*720
        previewParams.width = 720;
        previewParams.height = 720;
        previewParams.ratio = 1.778F;
        camera.setConfig(previewParams);
    }

    public void setEffect(int faceSize, int... res) {
        renderer.setEffect(faceSize, res);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first onSurfaceCreated, ready is false and the camera is not opened here, so
        // the surface setup does the first open.
        if (ready) {
            openCamera(cameraFacing);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        camera.close();
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        renderer.onSurfaceCreated(gl10, eglConfig);
        // The ready check stops a recreated surface, such as after the EGL context is lost, from
        // reopening a camera that is already running. The renderer still gets the stored preview
        // size below.
        if (!ready) {
            //打开相机
            openCamera(cameraFacing);
            //检测相机是否准备就绪
            checkReady();
        }
        renderer.setPreviewSize(previewWidth, previewHeight);
    }

    private void openCamera(int facing) {
        camera.close();//停掉当前相机
        camera.open(facing);//打开摄像头
        renderer.setCamera(getContext(), facing);

        Point previewWH = camera.getPreviewSize();
        previewWidth = previewWH.x;
        previewHeight = previewWH.y;

        //初始化缓冲区
        for (int index = 0; index < 3; index++) {
            camera.addBuffer(new byte[previewWidth * previewHeight * 4]);
        }
        renderer.setCameraParameters(camera.getParameters());
        //视频帧数据
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int w, int h) {
                // Until checkReady has run, the filled buffer is returned to the camera so it can
                // be reused, instead of being dropped.
                if (ready && renderer != null) {
                    renderer.updateFrame(data);
                    //渲染一帧
                    requestRender();
                } else {
                    camera.addBuffer(data);
                }
            }
        });
        camera.setPreviewTarget(renderer.getPreviewTarget());
        camera.startPreview();
    }

    public void switchCamera() {
        // Flips 0 to 1 or 1 to 0. openCamera then closes the current camera before opening the
        // other one.
        cameraFacing = (cameraFacing == 0 ? 1 : 0);
        openCamera(cameraFacing);
    }


    /**
     * GLSurfaceView渲染区域发生变化
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        //让渲染器自己发挥
        renderer.onSurfaceChanged(gl10, width, height);
    }

    /**
     * GLSurfaceView渲染逻辑，通过OpenGl ES进行渲染，在GLSurfaceView的子线程中，自带EGL环境
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        // Skips drawing until the preview size is known, so the renderer never draws with a zero
        // size.
        if (ready) {
            //让渲染器自己发挥
            renderer.onDrawFrame(gl10);
        }
    }

    public void release() {
        // Turning off context preservation before onPause lets GLSurfaceView discard the EGL
        // context, and onPause also closes the camera.
        setPreserveEGLContextOnPause(false);
        onPause();
    }

    public void setFilter(int cameraId, int orientation, Filter filter) {
        this.filter = filter;
        renderer.setFilter(cameraId, orientation, filter);
    }

    public void setMode(int mode) {

    }

    public void setLabel(String text) {

    }

    public void enableEffect() {
        renderer.setEffectEnabled(true);
    }

    public void disableEffect() {
        renderer.setEffectEnabled(false);
    }

    public void enableSmoothing() {
        renderer.setSmoothingEnabled(true);
    }

    /**
     * 检测相机是否准备就绪
     */
    private void checkReady() {
        // Ready becomes true only when openCamera has stored a positive preview size. Nothing sets
        // it back to false.
        if (!ready) {
            if (previewWidth > 0 && previewHeight > 0) {
                ready = true;
            }
        }
    }

}
