package com.tallarex.android.cmcc.uu.background;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers that read phone, network, memory, CPU, build and package details; collect()
 * bundles them into one instance with public fields.
 */
public class DeviceDetails {
	
	private static final String TAG = DeviceDetails.class.getSimpleName();
    private static final String CPU_INFO_PATH = "/proc/cpuinfo";
    private static final String MEM_INFO_PATH = "/proc/meminfo";

    private DeviceDetails() {}

	
	public static String randomUuid() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Returns null unless READ_PHONE_STATE is granted.
	 */
	private static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    String imei = null;
		int check = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());

			if(check == PackageManager.PERMISSION_GRANTED)
			{
				//电话管理权限
				imei = tm.getDeviceId();

			}
		return imei;
	}
	/**
	 * Returns null without READ_PHONE_STATE, and also when getSubscriberId throws, because any
	 * exception is swallowed.
	 */
	private static String getImsi(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	    String imsi = null;
		int check = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());

			if(check == PackageManager.PERMISSION_GRANTED)
			{
				//电话管理权限
				try{
		     imsi = tm.getSubscriberId();
				} catch(Exception e)
				{
				}

			}
		return imsi;
	}

	private static int getPhoneType(Context context) {
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getPhoneType();
	}
	private static int getSdkVersion(){
		 return android.os.Build.VERSION.SDK_INT ;
	}

	private static String getNetworkCountryIso(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkCountryIso();
	}

	private static String getNetworkOperator(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperator();
	}

	private static String getNetworkOperatorName(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkOperatorName();
	}

	private static int getNetworkType(Context context)
	{
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getNetworkType();
	}


    /**
     * 判断是否为wifi网络
     * 
     * @param context
     * @return 返回值为true表示是wifi网络
     * 		根据NetworkInfo的返回的info.getType()是否为ConnectivityManager.TYPE_WIFI
     */
    public static  boolean isWifiNetwork(Context context) {
		boolean ret = false;
		
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        NetworkInfo info = connMgr.getActiveNetworkInfo();
		
		if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
			ret = true;
		}
		
		 return ret;
	}
	
	/**
	 * True only when there is an active network and it reports connected; a connecting network
	 * counts as offline.
	 */
	public static  boolean isNetworkConnected(Context context) {
		boolean ret = false;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
		
		if (info != null && info.isConnected()) {
			ret = true;
		}
		
		return ret;
		
	}

	
	/**
	 * Returns "OFFLINE" unless connected. The active network is fetched a second time after
	 * isNetworkConnected, so it can be null by then and is checked again.
	 */
	private static String getConnectTypeName(Context context) {
		
		
		String type = "OFFLINE";
		
		if(isNetworkConnected(context)) {
			
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        
			NetworkInfo info = connMgr.getActiveNetworkInfo();
		
			if (info != null) {
				type =  info.getTypeName();
			}
		}
		
		return type;
	}
	
	
	/**
	 * Available memory in MiB; integer division truncates, e.g. 2147483648 bytes / 1024 / 1024 =
	 * 2048.
	 */
	private static long getFreeMemory(Context context){
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo md = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(md);
		return md.availMem/1024/1024;
	}

	





    /**
     * Total memory in MiB from the first line of /proc/meminfo, or -1 when the file cannot be
     * opened or read.
     */
    private static long getTotalMemory()
    {

        long totalMem = -1L;
        BufferedReader  localBufferedReader = null;
        FileReader fileReader ;
        try{
            fileReader= new  FileReader(MEM_INFO_PATH);
            localBufferedReader = new BufferedReader(fileReader);
            // first line is "MemTotal: <n> kB"
            String line = localBufferedReader.readLine();
            // Splitting on whitespace gives "MemTotal:", the number and "kB", so fields[1] is the
            // size; e.g. 3915624 kB / 1024 = 3823 MiB, truncated.
            String[] fields = line.split("\\s+");
            Log.w(TAG,line);
            totalMem = Long.valueOf(fields[1])/1024L ;
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return -1L;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return -1L;
        } finally {
            if (localBufferedReader != null)
            {
                try
                {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return totalMem;
    }

	/**
	 * Returns the value part of the first /proc/cpuinfo line, or null on an I/O failure.
	 */
	private static String getCpuInfo() {

        String cpuInfoModel = null;
        FileReader cpuInfoReader;
        BufferedReader  cpuBufferedReader = null;
        try{
            cpuInfoReader= new  FileReader(CPU_INFO_PATH);
            cpuBufferedReader = new BufferedReader(cpuInfoReader);
			
			String line = cpuBufferedReader.readLine();
            // The limit of 2 keeps any later colons inside the value, so fields[1] holds the whole
            // text after the first ":" and its whitespace.
            String[] fields = line.split(":\\s+", 2);
			for (int i = 0; i < fields.length; i++) {
				Log.w(TAG," .....  "+fields[i]);
			}

            Log.w(TAG,line);
            
            return fields[1];

        }catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return cpuInfoModel;
        }
        catch (IOException e)
        {
			
            e.printStackTrace();
            return cpuInfoModel;
        } finally {

            if (cpuBufferedReader != null)
            {
                try
                {
                    cpuBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		
	}



	private static String getProductName() {
		return Build.PRODUCT;
	}

	private static String getModelName() {
		return Build.MODEL;
	}

	private static String getManufacturerName() {
		return Build.MANUFACTURER;
	}

	private static boolean isGpsEnabled(Context context) {
		
		LocationManager locManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
		return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private static boolean isWifiEnabled(Context context) {
		
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		return wifiManager.isWifiEnabled();
	}

	private static boolean isWifiConnectedNow(Context context) {
		
		boolean isConnected = false;
		ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if (wifiNetInfo != null) {
			isConnected = wifiNetInfo.isConnected();
		}
		
		return isConnected;
	}
	

    /**
     * Returns the packages installed on this device. opflags chooses which kind:
     * 
     * 0: all packages
     * 
     * 1: system packages only
     * 
     * 2: non-system packages only
     * 
     * Any other value returns null.
     * 
     * @param context
     * @param opflags
     * @return
     */
    private static List<PackageInfo> listPackages(Context context, final int opflags) { 
        final ArrayList<PackageInfo> list = new ArrayList<PackageInfo>();
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        switch(opflags) {
        case 0 :
            // Returned as given by the package manager; cases 1 and 2 build a new list.
            return packageInfos;
            
        case 1 :
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo pi = packageInfos.get(i);
                // FLAG_SYSTEM is a single bit, so a nonzero masked value means a system package
                // and case 2 takes exactly the rest.
                if ( (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                    list.add(pi);
                }
            }
            return list;
            
        case 2 :
            for (int i = 0; i < packageInfos.size(); i++) {
                PackageInfo pi = packageInfos.get(i);
                if ( (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                    list.add(pi);
                }
            }
            return list;
        }
        
        return null; 
    }

    // Version name of this app, or null without READ_PHONE_STATE
    private static String getAppVersionName(Context context)
    {
        PackageManager pm = context.getPackageManager();
        
        String name = null;
        
        int check = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());
            if(check == PackageManager.PERMISSION_GRANTED)
            {
                    try
                    {
                            //detect versionName
                            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                            name = info.versionName;
                    }
                    catch(PackageManager.NameNotFoundException e)
                    {
                            e.printStackTrace();
                    }
            }
        return name ;
    }
    
    // Version code of this app, or 99999 without READ_PHONE_STATE
    private static int getAppVersionCode(Context context)
    {
        PackageManager pm = context.getPackageManager();
        
        int code = 99999;
        
        int check = context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", context.getPackageName());
            if(check == PackageManager.PERMISSION_GRANTED)
            {
                    try
                    {
                            //detect versionCode
                            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                            code = info.versionCode;
                    }
                    catch(PackageManager.NameNotFoundException e)
                    {
                            e.printStackTrace();
                    }
            }
        return code ;
    }

    /**
     * Only MEDIA_MOUNTED counts; a read-only mount or any other state gives false.
     */
    public static boolean isSdCardMounted() {
		boolean ret = false;
		String state = android.os.Environment.getExternalStorageState();
		if (state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			ret = true;
		}
		return ret;
	}

    /**
     * 收集设备参数信息
     * @param context
    **/
    public static DeviceDetails collect(Context context) {
        DeviceDetails target = new DeviceDetails();
        target.imei = getImei(context);
        target.imsi = getImsi(context);
        target.phoneType = getPhoneType(context);
        target.sdkVersion = getSdkVersion();
        target.networkCountryIso = getNetworkCountryIso(context);
        target.networkOperator = getNetworkOperator(context);
        target.networkOperatorName = getNetworkOperatorName(context);
        target.networkType = getNetworkType(context);
        target.isOnline = isNetworkConnected(context);
        target.connectTypeName = getConnectTypeName(context);
        target.freeMem = getFreeMemory(context);
		target.totalMem = getTotalMemory();
        target.cpuInfo = getCpuInfo();
        target.productName = getProductName();
        target.modelName = getModelName();
        target.manufacturerName = getManufacturerName();
        target.isGpsOn = isGpsEnabled(context);
        target.isWifiOn = isWifiEnabled(context);
        target.isWifiConnected = isWifiConnectedNow(context);
        target.allPackages = listPackages(context, 0);
        target.systemPackages = listPackages(context, 1);
        target.userPackages = listPackages(context, 2);
        target.appVersionName = getAppVersionName(context);
        target.appVersionCode = getAppVersionCode(context);
        target.hasSdCard = isSdCardMounted();
        return target;
    }

    public String imei;
    public String imsi;
    public int phoneType;
    public int sdkVersion;
    public String networkCountryIso;
    public String networkOperator;
    public String networkOperatorName;
    public int networkType;
    public boolean isOnline;
    public String connectTypeName;
    public long freeMem;
	public long totalMem;
    public String cpuInfo;
    public String productName;
    public String modelName;
    public String manufacturerName;
    public boolean isGpsOn;
    public boolean isWifiOn;
    public boolean isWifiConnected;
    public List<PackageInfo> allPackages;
    public List<PackageInfo> systemPackages;
    public List<PackageInfo> userPackages;
    public String appVersionName;
    public int appVersionCode;
    public boolean hasSdCard;

	/**
	 * Memory values print with an "M" suffix because both are stored in MiB.
	 */
	@Override
	public String toString() {
		String imei = "IMEI : " + this.imei + "\n";
		String imsi = "IMSI : " + this.imsi + "\n";
		String phone_type = "mPhoneType : " + this.phoneType + "\n";
		String sdk_version = "mSysVersion : " + this.sdkVersion + "\n";
		String network_country_iso = "mNetWorkCountryIso : "
				+ this.networkCountryIso + "\n";
		String network_operator = "mNetWorkOperator : " + this.networkOperator
				+ "\n";
		String network_operator_name = "mNetWorkOperatorName : "
				+ this.networkOperatorName + "\n";
		String network_type = "mNetWorkType : " + this.networkType + "\n";
		String is_online = "mIsOnLine : " + this.isOnline + "\n";
		String connect_type_name = "mConnectTypeName : " + this.connectTypeName
				+ "\n";
		String free_mem = "mFreeMem : " + this.freeMem + "M\n";
		String total_mem = "mTotalMem : " + this.totalMem + "M\n";
        String cpu_info = "mCupInfo : " + this.cpuInfo + "\n";
        String product_name = "mProductName : " + this.productName + "\n";
        String model_name = "mModelName : " + this.modelName + "\n";
        String manufacturer_name = "mManufacturerName : " + this.manufacturerName + "\n";
        String is_gps_on = "mIsGPSOn : " + this.isGpsOn + "\n";
        String is_wifi_on = "mIsWiFiOn : " + this.isWifiOn + "\n";
        String is_wifi_connected = "mIsWiFiConnected : " + this.isWifiConnected + "\n";
        String app_name = "mAppVersionName : " + this.appVersionName + "\n";
		String app_code = "mAppVersionCode : " + this.appVersionCode + "\n";
		String sd_card = "mHasSDCard : " + this.hasSdCard + "\n";
		
		imei = imei + imsi + phone_type + sdk_version + network_country_iso
				+ network_operator + network_operator_name + network_type
				+ is_online + connect_type_name + free_mem + total_mem
                + cpu_info + product_name + model_name + manufacturer_name + is_gps_on
                + is_wifi_on + is_wifi_connected
                + app_name + app_code + sd_card;
        return imei;
	}

}
