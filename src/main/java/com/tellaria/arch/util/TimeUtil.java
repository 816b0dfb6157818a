package com.tellaria.arch.util;

/**
 * Clock with an adjustable offset from the system time.
 */
public class TimeUtil {

    public static long diff=0;
    
    protected TimeUtil(){}

    public static long currentTimeMillis(){
        return System.currentTimeMillis() + diff;
    }
    
    /**
     * With system time 1000 and t 5000, diff becomes 4000, and the clock then advances from t.
     */
    public static void setCurrentTimeMillis(long t){
        diff = t - System.currentTimeMillis();
    }

}
