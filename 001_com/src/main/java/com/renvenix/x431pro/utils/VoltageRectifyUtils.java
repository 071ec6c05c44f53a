/*
 * Corrects a battery voltage given in millivolts using a piecewise-linear table of 500 mV bands.
 * The table runs from below 6500 up to 15300 mV. Each band adds a fixed offset plus a slope term,
 * which is the distance from the band start times a per-band factor, divided by the band start
 * value. Inputs of 15300 mV or more are returned unchanged. The result is truncated to an int.
 */
package com.renvenix.x431pro.utils;

public class VoltageRectifyUtils {

    /**
     * 传入参数为电池电压毫伏值并返回矫正后的毫伏值
     */
    public static int rectifyVoltage(int nVoltage){
        // This initial value is what gets returned when no band matches, which happens for any
        // input of 15300 or above.
        double nRetVoltage = nVoltage;

        // 按500毫伏分段进行线性校准，15300毫伏及以上不做校准
        if(nVoltage< 6500){
            double nfk = (nVoltage-6000);
            nfk= 6 *nfk;
            // The slope term is tiny compared with the offset; for example, 6499 gives 6499 + 100
            // + 2994 / 6000 ≈ 6599.499, while 6500 falls into the next band and gives 6600.
            nRetVoltage = nVoltage+100 + ((nfk/6000));
        }else if(nVoltage< 7000){
            double nfk = nVoltage-6500;
            nfk= -41 *nfk;
            nRetVoltage = nVoltage+100 + ((nfk/6500));

        }else  if(nVoltage< 7500){
            double nfk = (nVoltage-7000);
            nfk= 27 *nfk;
            nRetVoltage = nVoltage+150 + ((nfk/7000));
        }else  if(nVoltage< 8000){
            double nfk = (nVoltage-7500);
            nfk= -15 *nfk;
            nRetVoltage = nVoltage+50 + ((nfk/7500));

        }else  if(nVoltage< 8500){
            double nfk = (nVoltage-8000);
            nfk= 1 *nfk;
            nRetVoltage = nVoltage+100 + ((nfk/8000));
        }else  if(nVoltage< 9000){
            double nfk = (nVoltage-8500);
            nfk= 28 *nfk;
            nRetVoltage = nVoltage+120 + ((nfk/8500));
        }else if(nVoltage< 9500){
            double nfk = nVoltage-9000;
            nfk= 37 *nfk;
            nRetVoltage = nVoltage+80 + ((nfk/9000));
        }else  if(nVoltage< 10000){
            double nfk = nVoltage-9500;
            nfk= -30 *nfk;
            nRetVoltage = nVoltage+80 + ((nfk/9500));

        }else  if(nVoltage< 10500){
            double nfk = (nVoltage-10000);
            nfk= 28 *nfk;
            nRetVoltage = nVoltage+100 + ((nfk/10000));
        }else  if(nVoltage< 11000){
            double nfk = (nVoltage-10500);
            nfk= 29 *nfk;
            nRetVoltage = nVoltage+120 + ((nfk/10500));
        }else  if(nVoltage< 11500){
            double nfk = (nVoltage-11000);
            nfk= 3 *nfk;
            nRetVoltage = nVoltage+100 + ((nfk/11000));
        }else  if(nVoltage< 12000){
            double nfk = (nVoltage-11500);
            nfk= 9 *nfk;
            nRetVoltage = nVoltage+130 + ((nfk/11500));
        }else  if(nVoltage< 12500){
            double nfk = (nVoltage-12000);
            nfk= -20 *nfk;
            nRetVoltage = nVoltage+150 + ((nfk/12000));
        }else  if(nVoltage< 13000){
            double nfk = (nVoltage-12500);
            nfk= 53 *nfk;
            nRetVoltage = nVoltage+150 + ((nfk/12500));
        }else  if(nVoltage< 13500){
            // Example: 13200 gives nfk = 14 × 200 = 2800, and 2800 / 13000 ≈ 0.215, so the result
            // is 13200 + 180 + 0.215 = 13380.215.
            double nfk = (nVoltage-13000);
            nfk= 14 *nfk;
            nRetVoltage = nVoltage+180 + ((nfk/13000));
        }else  if(nVoltage< 14000){
            double nfk = (nVoltage-13500);
            nfk= 18 *nfk;
            nRetVoltage = nVoltage+200 + ((nfk/13500));
        }else  if(nVoltage< 14500){
            double nfk = (nVoltage-14000);
            nfk= 14 *nfk;
            nRetVoltage = nVoltage+250 + ((nfk/14000));
        }else  if(nVoltage< 15000){
            double nfk = (nVoltage-14500);
            nfk= 52 *nfk;
            nRetVoltage = nVoltage+300 + ((nfk/14500));
        }else  if(nVoltage< 15300){
            double nfk = (nVoltage-15000);
            nfk= 67 *nfk;
            nRetVoltage = nVoltage+350 + ((nfk/15000));
        }
        // The cast drops the fraction toward zero, so 13380.215 becomes 13380.
        return (int)(nRetVoltage);
    }
}
