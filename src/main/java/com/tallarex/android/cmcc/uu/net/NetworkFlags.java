package com.tallarex.android.cmcc.uu.net;

/**
 * 联网标志
 */
public interface NetworkFlags {
	
	/** state of feature is enabled */
    public static final int STATE_ENABLED  = 1;
    
    /** state of feature is disabled */
    public static final int STATE_DISABLED = 0;
    
    /** none */
    public static final int MODE_NONE     = 0;
    
    /** active */
    public static final int MODE_ACTIVE   = 1;
}
