/*
 * Builds fixed-layout byte arrays from an integer snflag. Each public method writes some constant
 * header bytes, then a run of two-byte values. Each value is rotate(snflag, step) for a listed
 * step, written high byte first through getDataTestH and then low byte through getDataTestL. The
 * methods differ only in their headers and in which steps they encode. Nothing is stored between
 * calls, so every call recomputes its array from snflag alone.
 */
package com.renvenix.x431pro.common;

public class GetSystemFuncUtils {
	
	/**
	 * Returns bits 8 to 15 of rotate(snflag, byteNo). The 12-byte array only holds the value
	 * before it is returned, so the result equals (byte) ((rotate >> 8) & 0xFF).
	 */
	private static byte getDataTestH(int snflag, int byteNo)
    {
        byte g_byComm[]= new byte[0xc];
        int Date = rotate(snflag, byteNo);
        g_byComm[0x5] = (byte) ((Date >> 8) & 0xFF);
        return g_byComm[0x5];
    }

    /**
     * Returns bits 0 to 7 of rotate(snflag, byteNo), paired with getDataTestH to form one
     * big-endian 16-bit value.
     */
    private static byte getDataTestL(int snflag, int byteNo)
    {
        byte g_byComm[]= new byte[0xc];
        int Date = rotate(snflag, byteNo);
        g_byComm[0x6] = (byte) (Date & 0xFF);
        return g_byComm[0x6];
    }

    /**
     * Returns 19 bytes: seven constant bytes, then the H/L pairs for steps 1 to 6.
     */
    public static byte[] getAllSysBaseFunc(int snflag) {
        byte uudata[] = {
        		0,   0,   0x10, (byte) 0xFF, (byte) 0xFF,   0,   0x6,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),
        		getDataTestH(snflag,3),   getDataTestL(snflag,3),   getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),
                getDataTestH(snflag,6),   getDataTestL(snflag,6)
        };
        return uudata;
    }
    /**
     * Returns 33 bytes: five constant bytes, pairs for steps 1, 2, 3, 4, 5, 8 and 11, the bytes 0
     * and 0x06, then pairs for steps 1 to 6.
     */
    public static byte[] getfourSysBaseFunc(int snflag) {
        byte uudata[] = {
        		0,   0,   0x1E, (byte) 0x00, (byte) 0x7,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),
        		getDataTestH(snflag,3),   getDataTestL(snflag,3),   getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),
                getDataTestH(snflag,8),   getDataTestL(snflag,8),   getDataTestH(snflag,11),   getDataTestL(snflag,11),
                0,   0x06,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),   getDataTestH(snflag,3),   getDataTestL(snflag,3),
        		getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),   getDataTestH(snflag,6),   getDataTestL(snflag,6)
        };
        return uudata;
    }
    
    /**
     * Returns 23 bytes: seven constant bytes, then pairs for steps 1, 2, 4, 6, 9, 11, 12 and 13.
     */
    public static byte[] getAllSysBaseFuncHDSpec(int snflag) {
        byte uudata[] = { 
        		0,   0,   0x14, (byte) 0xFF, (byte) 0xFF,   0,   8,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),
        		getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,6),   getDataTestL(snflag,6),   getDataTestH(snflag,9),   getDataTestL(snflag,9),
        		getDataTestH(snflag,11),   getDataTestL(snflag,11),   getDataTestH(snflag,12),   getDataTestL(snflag,12),   getDataTestH(snflag,13),   getDataTestL(snflag,13)
        };
        return uudata;
    }
    
    
    /**
     * Builds the same 33-byte sequence as getfourSysBaseFunc for the same snflag.
     */
    public static byte[] getDiagnoseSysFunc(int snflag) {
        byte uudata[] = {
        		 0,   0x00,   0x1E, (byte) 0x00, (byte) 0x7,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),   getDataTestH(snflag,3),   getDataTestL(snflag,3),
                getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),   getDataTestH(snflag,8),   getDataTestL(snflag,8),   getDataTestH(snflag,11),   getDataTestL(snflag,11),
        		0x00,   0x06,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),   getDataTestH(snflag,3),   getDataTestL(snflag,3),
        		getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),   getDataTestH(snflag,6),   getDataTestL(snflag,6)
        };

        return uudata;
    }
    
    /**
     * Returns seven bytes: five constant bytes and a single H/L pair whose step depends on areaId.
     */
    public static byte[] getTpmsAreaFunc(int snflag, int areaId){
        byte uudata[];
        int bit = 0;
        // areaId 0 uses step 2 and areaId 1 uses step 1. Any other value, including negative ones,
        // uses step 3.
        switch (areaId) {			
		case 0:
			bit = 0x2;
			break;
		case 1:
			bit = 0x1;
			break;
		default:
			bit = 0x3;
			break;
		}
        uudata = new byte[] {
        		0,   0,   0x4, (byte) 0x00,   0x1,   getDataTestH(snflag,bit),   getDataTestL(snflag,bit)
        };
        return uudata;

    }

	/**
	 * Shift binds looser than minus, so this is (x << (16 - step)) | (x >> step), XORed with step.
	 * For x from 0 to 0xFFFF, the low 16 bits are x rotated right by step within 16 bits, then
	 * XORed with step. Example: x = 1, step = 1 gives 0x8000 ^ 1 = 0x8001, so H = 0x80 and L =
	 * 0x01. Steps above 16 would make the left shift count negative.
	 */
	private static int rotate(int x, int step){  
        int rotate;  
        rotate =(x << 16-step | x >>step)^step;  
        return rotate;  
    } 
	
	
	/**
	 * Produces the same 33-byte layout as getfourSysBaseFunc and getDiagnoseSysFunc.
	 */
	private static byte[] getAllSysAitBaseFunc(int snflag){
		byte g_byComm[]= {
				0,   0,   0x1E, (byte) 0x00, (byte) 0x7,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),
				getDataTestH(snflag,3),   getDataTestL(snflag,3),   getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),
                getDataTestH(snflag,8),   getDataTestL(snflag,8),   getDataTestH(snflag,11),   getDataTestL(snflag,11),
                0,   0x06,   getDataTestH(snflag,1),   getDataTestL(snflag,1),   getDataTestH(snflag,2),   getDataTestL(snflag,2),   getDataTestH(snflag,3),   getDataTestL(snflag,3),
				getDataTestH(snflag,4),   getDataTestL(snflag,4),   getDataTestH(snflag,5),   getDataTestL(snflag,5),   getDataTestH(snflag,6),   getDataTestL(snflag,6)
		};
		return g_byComm;
	}

}
