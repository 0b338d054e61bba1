/*
 * Takes a snapshot of device facts when it is constructed: SDK level, locale language and country,
 * external storage size and free space, whether DeviceDetails.isWifiNetwork reports true, and a
 * screen size. The values are public fields, so readers see the construction-time snapshot unless
 * a refresh method reassigns one. Each refresh method repeats the matching step of the
 * constructor. Storage figures are 0, with storageMounted set to STATE_DISABLED, whenever external
 * storage is not mounted read-write.
 */
package com.tallarex.android.cmcc.uu.net;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.tallarex.android.cmcc.uu.background.AppContextHolder;
import com.tallarex.android.cmcc.uu.background.DeviceDetails;

import java.io.File;

/**
 * 手机信息
 */
public final class DeviceInfo{

    /** sdkVersion */
    public int sdkVersion = 0;
    
    /** model */
    public String model = "";
    
    /** language */
    public String language = "";
    
    /** country */
    public String country = "";
    
    /** screen size,unit is pixel */
    public TouchPoint screenSize;
    
    /** total storage, unit is byte */
    public long totalStorage = 0;
    
    /** free storage,  unit is byte */
    public long freeStorage = 0;
    
    /** SDcard */
    public int storageMounted = NetworkFlags.STATE_DISABLED;
    
    /** network connect */
    public int networkConnected = NetworkFlags.STATE_DISABLED;

    public DeviceInfo(){
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		
		// Read from the application's current configuration locale; for example, a Chinese
		// mainland locale gives language "zh" and country "CN".
		language = AppContextHolder.getApplication().
		    getResources().getConfiguration().locale.getLanguage();
		
		// Keeps the field non-null, matching its "" default.
		if(language==null){
			language = "";
		}
		
		country = AppContextHolder.getApplication().
    	    getResources().getConfiguration().locale.getCountry();
    	
    	if (country==null){
    		country = "";
    	}
    	
    	// Only the MEDIA_MOUNTED state counts, so read-only or removed storage takes the zero
    	// branch.
    	if (isExternalStorageMounted()){
    		storageMounted = NetworkFlags.STATE_ENABLED;
    		File path = Environment.getExternalStorageDirectory(); 
            StatFs stat = new StatFs(path.getPath()); 
            long blockSize = stat.getBlockSize(); 
            long blockCount = stat.getBlockCount();
            // The product is long times long: blockSize 4096 and blockCount 2,000,000 give
            // 8,192,000,000 bytes, beyond the int range.
            totalStorage = blockSize * blockCount; 
            // Counts blocks available to ordinary apps, which can be fewer than all free blocks.
            long availCount = stat.getAvailableBlocks();
            freeStorage = blockSize * availCount;
    	}else{
    		storageMounted = NetworkFlags.STATE_DISABLED;
    		totalStorage = 0;
        	freeStorage = 0;
    	}
        
    	// networkConnected is ENABLED only when DeviceDetails.isWifiNetwork returns true.
    	if (DeviceDetails.isWifiNetwork(AppContextHolder.getApplication())){
			networkConnected = NetworkFlags.STATE_ENABLED;
    	}else{
    		networkConnected = NetworkFlags.STATE_DISABLED;
    	}
    	
    	// TouchPoint coordinates start at 0, so the screen size reads as 0 by 0 here.
    	screenSize = new TouchPoint();
    	
    }

    private void refreshSdkVersion() {
        sdkVersion = Build.VERSION.SDK_INT;
    }

    private void refreshLanguage() {
        language = AppContextHolder.getApplication().
        getResources().getConfiguration().locale.getLanguage();
        if(language==null){
            language = "";
        }
    }

    private void refreshCountry() {
        country = AppContextHolder.getApplication().
            getResources().getConfiguration().locale.getCountry();
        if(country==null){
            country = "";
        }
    }

    /**
     * The mount state is checked on each call, so storage that has been unmounted resets both
     * sizes to 0.
     */
    private void refreshStorage()  {
        if (isExternalStorageMounted()){
            storageMounted = NetworkFlags.STATE_ENABLED;
            File path = Environment.getExternalStorageDirectory(); 
            StatFs stat = new StatFs(path.getPath()); 
            long blockSize = stat.getBlockSize(); 
            long blockCount = stat.getBlockCount();
            totalStorage = blockSize * blockCount; 
            long availCount = stat.getAvailableBlocks(); 
            freeStorage = blockSize * availCount;
        }else{
            storageMounted = NetworkFlags.STATE_DISABLED;
            totalStorage = 0;
            freeStorage = 0;
        }
    }

    /**
     * The flag follows DeviceDetails.isWifiNetwork as it answers at the time of the call.
     */
    private void refreshNetworkState() {
        if (DeviceDetails.isWifiNetwork(AppContextHolder.getApplication())){
            networkConnected = NetworkFlags.STATE_ENABLED;
        }else{
            networkConnected = NetworkFlags.STATE_DISABLED;
        }
    }
    
    /**
     * Replaces the point with a new one at 0, 0.
     */
    private void resetScreenSize(){
    	screenSize = new TouchPoint();
    }
    
    private static void doNothing(){
    }
    
    private static boolean isExternalStorageMounted(){
    	// Calling equals on the constant means a null state gives false rather than an exception.
    	return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
