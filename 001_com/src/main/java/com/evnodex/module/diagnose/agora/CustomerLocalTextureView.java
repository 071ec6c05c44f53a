/*
 * Runs a camera preview through OpenGL ES and draws it onto a TextureView's surface. When the
 * view's surface becomes available, it builds an EGL context on a 1x1 offscreen surface, wraps a
 * new external OES texture in a SurfaceTexture, opens the camera facing mFacing at 640x480, and
 * points the preview at that texture. Each camera frame triggers onFrameAvailable, which latches
 * the frame, draws it scaled to the view's aspect ratio, and swaps it to the window surface.
 * onSurfaceTextureDestroyed stops the camera and frees the GL objects, after which frame callbacks
 * return early. While joined is true, each frame is also described in an AgoraVideoFrame.
 */
package com.evnodex.module.diagnose.agora;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.view.TextureView;

import com.evnodex.module.diagnose.agora.gles.ProgramTextureOES;
import com.evnodex.module.diagnose.agora.gles.core.EglCore;
import com.evnodex.module.diagnose.agora.gles.core.GlUtil;

import io.agora.rtc.video.AgoraVideoFrame;

import java.io.IOException;

public class CustomerLocalTextureView implements TextureView.SurfaceTextureListener, SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG;

    static {
        TAG = CustomerLocalTextureView.class.getSimpleName();
    }

    private SurfaceTexture mPreviewSurfaceTexture;
    /**
     * This is set on destroy so that later frame callbacks return before touching the released EGL
     * and GL objects.
     */
    private boolean mTextureDestroyed;

    /**
     * The 1x1 offscreen surface makes the context current before the window surface exists, so the
     * OES texture can be created.
     */
    private EGLSurface mDummySurface;
    private EglCore mEglCore;
    private EGLSurface mDrawSurface;
    private ProgramTextureOES mProgram;

    private Camera mCamera;
    private int mPreviewTexture;

    private int mSurfaceWidth, mSurfaceHeight;

    private final int DEFAULT_CAPTURE_WIDTH = 640;
    private final int DEFAULT_CAPTURE_HEIGHT = 480;

    /**
     * mTransform is refilled from the SurfaceTexture on every frame. mMVPMatrix is computed once,
     * on the first frame.
     */
    private float mTransform[] = new float[16];
    private float mMVPMatrix[] = new float[16];
    private boolean mMVPMatrixInit = false;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean mPreviewing = false;

    /**
     * volatile so that a value written by setJoined on another thread is seen by the frame
     * callback.
     */
    private volatile boolean joined = false;

    public CustomerLocalTextureView() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d(TAG, "onSurfaceTextureAvailable");

        mTextureDestroyed = false;
        mSurfaceWidth = width;
        mSurfaceHeight = height;
        //Initialize opengl environment
        mEglCore = new EglCore();
        mDummySurface = mEglCore.createOffscreenSurface(1, 1);
        mEglCore.makeCurrent(mDummySurface);
        //initialize preview surface texture
        mPreviewTexture = GlUtil.createTextureObject(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        mPreviewSurfaceTexture = new SurfaceTexture(mPreviewTexture);
        mPreviewSurfaceTexture.setOnFrameAvailableListener(this);
        //initialize draw surface with view's surfacetexture
        mDrawSurface = mEglCore.createWindowSurface(surface);
        mProgram = new ProgramTextureOES();
        //prepare camera
        if (mCamera == null && !mPreviewing) {
            try {
                mCamera = Camera.open(mFacing);
                Camera.Parameters parameters = mCamera.getParameters();
                // setParameters throws a RuntimeException if the device rejects this size, and
                // that exception is caught below.
                parameters.setPreviewSize(DEFAULT_CAPTURE_WIDTH, DEFAULT_CAPTURE_HEIGHT);
                mCamera.setParameters(parameters);
                mCamera.setPreviewTexture(mPreviewSurfaceTexture);
                mCamera.startPreview();
                mPreviewing = true;
            } catch (IOException ioe) {
                ioe.printStackTrace();
                Log.e(TAG, "IOException:" + ioe.getMessage());
            } catch (RuntimeException re) {
                re.printStackTrace();
                Log.e(TAG, "RuntimeException:" + re.getMessage());
            }
        } else {
            Log.e(TAG, "Camera preview has been started");
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        Log.d(TAG, "onSurfaceTextureDestroyed");
        mTextureDestroyed = true;
        // The camera is stopped first so it stops feeding the texture. GL objects go next, and the
        // EGL core is released last because the other releases need it. Returning true tells the
        // TextureView to release the surface itself.
        if (mCamera != null) {
            mCamera.stopPreview();
            mPreviewing = false;
            mCamera.release();
            mCamera = null;
        }
        mProgram.release();
        mPreviewSurfaceTexture.release();
        GLES20.glDeleteTextures(1, new int[]{mPreviewTexture}, 0);
        mEglCore.releaseSurface(mDummySurface);
        mEglCore.releaseSurface(mDrawSurface);
        mEglCore.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(final SurfaceTexture surface) {

    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (mTextureDestroyed) {
            return;
        }
        // The dummy surface was current after setup, so the window surface must become current
        // before drawing. The check skips a redundant switch.
        if (!mEglCore.isCurrent(mDrawSurface)) {
            mEglCore.makeCurrent(mDrawSurface);
        }
        try {
            // updateTexImage latches the newest camera frame into the OES texture. If it throws,
            // drawing still proceeds with the previous transform.
            mPreviewSurfaceTexture.updateTexImage();
            mPreviewSurfaceTexture.getTransformMatrix(mTransform);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mMVPMatrixInit) {
            // captureRatio is the 640x480 capture seen upright, 480/640 = 0.75. For a 1080x1920
            // view, viewRatio is 0.5625, which is at most 0.75, so x is scaled by 480/(640*0.5625)
            // = 1.333 and the sides are cropped. For a 1080x1080 view (ratio 1), y is scaled by
            // 640/(480/1) = 1.333 instead. The matrix is never recomputed after this.
            float viewRatio = (float) mSurfaceWidth / mSurfaceHeight;
            Matrix.setIdentityM(mMVPMatrix, 0);
            float captureRatio = (float) 3 / 4;
            if (captureRatio >= viewRatio) {
                Matrix.scaleM(mMVPMatrix, 0, (float) DEFAULT_CAPTURE_HEIGHT / (DEFAULT_CAPTURE_WIDTH * viewRatio), 1f, 1f);
            } else {
                Matrix.scaleM(mMVPMatrix, 0, 1f, (float) DEFAULT_CAPTURE_WIDTH / (DEFAULT_CAPTURE_HEIGHT / viewRatio), 1f);
            }
            mMVPMatrixInit = true;
        }
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        mProgram.drawFrame(mPreviewTexture, mTransform, mMVPMatrix);
        mEglCore.swapBuffers(mDrawSurface);
        if (joined) {
            AgoraVideoFrame agoraVideoFrame = new AgoraVideoFrame();
            agoraVideoFrame.textureID = mPreviewTexture;
            agoraVideoFrame.format = AgoraVideoFrame.FORMAT_TEXTURE_OES;
            agoraVideoFrame.transform = mTransform;
            // The frame is described upright, as 480 wide (stride) and 640 tall, matching the 3/4
            // ratio used above.
            agoraVideoFrame.stride = DEFAULT_CAPTURE_HEIGHT;
            agoraVideoFrame.height = DEFAULT_CAPTURE_WIDTH;
            agoraVideoFrame.eglContext14 = mEglCore.getEGLContext();
            agoraVideoFrame.timeStamp = System.currentTimeMillis();
        }
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
        Log.d(TAG, "setJoined:" + joined);
    }
}
