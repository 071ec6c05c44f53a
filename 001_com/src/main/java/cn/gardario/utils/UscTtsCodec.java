/*
 * Java wrapper around a native compression codec that holds one native handle, created on
 * construction and re-created by init, and routes compress and extract calls through it. Results
 * come back through a one-element int array, errorCode, in which ERR_SUCCESS (-10000) marks
 * success and the other negative constants mark failures that getErrorMessage turns into text.
 * Inputs are checked in Java before any native call. release frees the handle and resets it to
 * zero, so repeated calls are harmless.
 */
package cn.gardario.utils;


public class UscTtsCodec {

    public static final boolean FLAG_ENABLED = true;
    public static final boolean FLAG_DISABLED  = false;

    public static final int	ERR_SUCCESS			                =			-10000;
    public static final int	ERR_INVALID_PARAMS                  =			-9999;
    public static final int	ERR_INTERNAL_CALL                   =			-9998;
    public static final int	ERR_SOURCE_DATA                     =			-9997;
    public static final int	ERR_ENCODE                          =			-9996;
    public static final int	ERR_DECODE                          =			-9995;

    public static final int ERR_JNI_INPUT_NULL                  =           -9994;
    public static final int ERR_JNI_HANDLE_ZERO                 =           -9993;
    public static final int ERR_JNI_SOURCE_LENGTH               =           -9992;
    public static final int ERR_JNI_MODE                        =           -9991;
    public static final int ERR_JAVA_INPUT_NULL                 =           -9990;
    public static final int ERR_JAVA_INPUT_LENGTH               =           -9989;
    public static final int ERR_JAVA_OUTPUT_LENGTH              =           -9988;


	/**
	 * Zeroing the handle first means the release inside init finds nothing to free.
	 */
	public UscTtsCodec(){
        nativeHandle = 0;
		init(FLAG_DISABLED);
	}

    public int release(){
        int ret;
		// A zero handle means nothing is allocated, so success is reported without any native
		// call.
		if(nativeHandle != 0) {
            ret = CodecFini(nativeHandle);
            nativeHandle = 0;
        }
		else
            ret = ERR_SUCCESS;
		return ret;
	}

    public int init(boolean flag){
        long[] codecHandle = new long[1];
        int ret;
        // Frees any existing handle first, so calling init again does not leak the previous native
        // codec.
        release();
        ret = CodecInit(codecHandle, flag);
        // Stored even when CodecInit returns an error; the value is whatever the native side left
        // in the slot, which stays 0 if it wrote nothing.
        nativeHandle = codecHandle[0];
        return ret;
    }

    /**
     * Any value outside the defined constants, positive ones included, maps to the default text.
     */
    public String getErrorMessage(int errorCode){
        String message;

        switch (errorCode){
            case UscTtsCodec.ERR_SUCCESS:
                message =  "success now !go on!";
                break;
            case UscTtsCodec.ERR_INVALID_PARAMS:
                message =  "input params invalid!";
                break;
            case UscTtsCodec.ERR_INTERNAL_CALL:
                message =  "internal call invalid!";
                break;
            case UscTtsCodec.ERR_SOURCE_DATA:
                message =  "source data error!";
                break;
            case UscTtsCodec.ERR_ENCODE:
                message =  "encode error!";
                break;
            case UscTtsCodec.ERR_DECODE:
                message =  "decode error!";
                break;
            case UscTtsCodec.ERR_JNI_INPUT_NULL:
                message =  "jni input null invalid!";
                break;
            case UscTtsCodec.ERR_JNI_HANDLE_ZERO:
                message =  "jni input handle 0!";
                break;
            case UscTtsCodec.ERR_JNI_SOURCE_LENGTH:
                message =  "jni input source length invalid!";
                break;
            case UscTtsCodec.ERR_JNI_MODE:
                message =  "jni input mode invalid!";
                break;
            case UscTtsCodec.ERR_JAVA_INPUT_NULL:
                message =  "java input null invalid!";
                break;
            case UscTtsCodec.ERR_JAVA_INPUT_LENGTH:
                message =  "java input byte length is zero!";
                break;
            case UscTtsCodec.ERR_JAVA_OUTPUT_LENGTH:
                message =  "java output byte length is zero!";
                break;
            default:
                message =  "not error code!";
                break;
        }

        return message;
    }

    //数据压缩处理.
	public byte[] compress(byte[] inputData, int[] errorCode) {
        byte[] buffer;

        // errorCode may be null; the caller then sees only a null result with no reason attached.
        if (null == inputData){
            if (null != errorCode)
                errorCode[0] = ERR_JAVA_INPUT_NULL;//输入的空指针参数.
            return null;
        }else if (0 == inputData.length){
            if (null != errorCode)
                errorCode[0] = ERR_JAVA_INPUT_LENGTH;//输入的空数据参数.
            return null;
        }

        //调用jni函数.
        try {
            buffer = CodecCompress(nativeHandle, inputData, errorCode);
        }catch(Exception ex){
            System.out.println("CodecCompress exceptions");
            buffer = null;
            // Setting ERR_INTERNAL_CALL here keeps the success check below from reaching the null
            // buffer's length.
            if (null != errorCode)
                errorCode[0] = ERR_INTERNAL_CALL;
        }

        //这里如果返回值为成功,但计算出来的数据长度为零的话.则修改错误码为输出空数据.
        if ( null != errorCode && UscTtsCodec.ERR_SUCCESS == errorCode[0]
                && buffer.length == 0 ){
            // Reached only when the code says success yet the output is empty, e.g. a native
            // success with a zero-length array returns null with -9988 instead of an empty array.
            errorCode[0] = ERR_JAVA_OUTPUT_LENGTH;
            return null;
        }

        return buffer;
	}

    //数据解压处理.
	public byte[] extract(byte[] inputData, int[] errorCode) {
	    byte[] buffer = null;

        if (null == inputData){
            if (null != errorCode)
                errorCode[0] = ERR_JAVA_INPUT_NULL;//输入的空指针参数.
            return null;
        }else if (0 == inputData.length){
            if (null != errorCode)
                errorCode[0] = ERR_JAVA_INPUT_LENGTH;//输入的空数据参数.
            return null;
        }

        //调用jni函数.
        try {
            buffer = CodecExtract(nativeHandle, inputData, errorCode);
        }catch(Exception ex){
            System.out.println("CodecExtract exceptions");
            buffer = null;
            if (null != errorCode)
                errorCode[0] = ERR_INTERNAL_CALL;
        }

        // Unlike compress, an empty result reported as success is returned as is rather than
        // turned into ERR_JAVA_OUTPUT_LENGTH.
        return buffer;
	}

	/**
	 * Zero means no native codec is held; compress, extract and release pass this value to the
	 * native side.
	 */
	private long nativeHandle;

	/* 
	 * 初始化压缩模块, 句柄通过 ret[0] 返回.
	 */  
	private native int CodecInit(long ret[], boolean flag);  

    /*
	 * 压缩方法, 对输入字节流缓冲数据进行压缩, 返回压缩后的字节流缓冲数据.
	 */   
    private native byte[] CodecCompress(long handle, byte[] src, int[] errorCode);

    /*
     * 解压方法, 返回解压后的数据.
     */
    private native byte[] CodecExtract(long handle, byte[] src, int[] errorCode);

    /*
     * 回收方法, 对压缩模块进行资源回收
    */
	private native int CodecFini(long handle);
}
