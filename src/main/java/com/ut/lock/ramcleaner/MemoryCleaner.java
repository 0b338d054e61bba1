/*
 * Frees memory and storage in three independent ways, each returning a formatted total of what it
 * freed. The first force-stops running processes whose names are not whitelisted. The second
 * deletes the cache data of installed packages. The third deletes files with junk extensions under
 * external storage. Process killing chains getRunningProcesses and getWhitelistPackages, drops
 * whitelisted names, then calls forceStopPackage by reflection on each remaining process. Cache
 * cleaning measures and then deletes through PackageManager methods reached by reflection; their
 * observers report into the shared fields cacheSize and cacheDeleted while the caller waits on a
 * latch. Junk scanning adds into the scannedFiles field, which nothing clears, so repeated scans
 * accumulate.
 */
package com.ut.lock.ramcleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Debug;
import android.os.Environment;
import android.os.RemoteException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class MemoryCleaner {
  
	private android.app.ActivityManager activityManager;
	private android.content.pm.PackageManager packageManager;
	private Context context;
	
	public MemoryCleaner(Context context) {
		this.context = context; 
		activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		packageManager = context.getPackageManager();
	}
  
	 
  /***
   * Returns the packages that must not be killed: the home launcher,
   * this app and the current foreground app.
   */
	private List<String> getWhitelistPackages() {
	  // Ends up with exactly three entries: the default launcher, this app, and the foreground
	  // package, which is null when no task is listed.
	  final List<String> whitelist = new ArrayList<String>();
	  
	  // Homescreen
	  Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	  ActivityInfo defaultLauncher = homeIntent.resolveActivityInfo(packageManager, 0);
	  whitelist.add(defaultLauncher.packageName);
	  
	  // This app
	  whitelist.add( this.context.getPackageName() );
	  
	  // Getting current foreground/visible app
	  // if list of running tasks is empty - there is no visible app in foreground
	  String visiblePackage = null;
	  String ownPackage = this.context.getPackageName();
	  // Index 0 is taken as the visible task. When that task is this app and a second task exists,
	  // the second task's package is used instead.
	  List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
	  if(tasks.size() > 0) {
		  visiblePackage = tasks.get(0).topActivity.getPackageName();
		  if(tasks.size() > 1 && visiblePackage.equals(ownPackage)) {
			  if(tasks.get(1) != null)
				  visiblePackage = tasks.get(1).topActivity.getPackageName();
		  }
	  }
	  // Added even when null, so the list always has three entries.
	  whitelist.add(visiblePackage);
	  return whitelist;
	}
  
  /***
   * Returns available system memory
   */
  private float getAvailableMemoryMb() {
    android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
    activityManager.getMemoryInfo(memoryInfo);
    // availMem is in bytes, so dividing by 1024 twice gives MB; for example, 2147483648 bytes
    // gives 2048.0.
    return memoryInfo.availMem / 1024.0f / 1024.0f;
  }
  
  /***
   * Returns total system memory
   */
  private static float getTotalMemoryMb() {
    long totalMemory = 0;
    try {
    	FileReader reader = new FileReader("/proc/meminfo");
      BufferedReader bufferedReader = new BufferedReader(reader, 8192);
      // The first line of /proc/meminfo reads like "MemTotal: <n> kB", so splitting on whitespace
      // puts the number at index 1.
      String[] fields = bufferedReader.readLine().split("\\s+");
      totalMemory = Integer.valueOf(fields[1]);
      bufferedReader.close();
    } catch (Exception e) {
    	// On any failure totalMemory stays 0.
    	e.printStackTrace();
    }
    // Long division turns kB into whole MB and drops the remainder; for example, 3921140 kB gives
    // 3829 before widening to float.
    return totalMemory / 1024;
  }
  
  /***
   * Calculates total used memory in percentage
   */
  private String getUsedMemoryPercentText() {
    float availableMemoryMb = getAvailableMemoryMb();
    float totalMemoryMb = getTotalMemoryMb();
    // Example: 1536 MB free of 4096 MB gives (1 - 0.375) * 100 = 62.5, formatted as "62.50". A
    // total of 0 makes the float division infinite, giving -Infinity, or NaN when free memory is
    // also 0.
    float usedMemoryPercent = (1.0f - (availableMemoryMb / totalMemoryMb)) * 100.0f;
    return new DecimalFormat("0.00").format(usedMemoryPercent);
  }
  /***
   * Calculates total used memory in percentage
   */
  private float getUsedMemoryPercent() {
    float availableMemoryMb = getAvailableMemoryMb();
    float totalMemoryMb = getTotalMemoryMb();
    // Same formula as the text version, without rounding.
    return (1.0f - (availableMemoryMb / totalMemoryMb)) * 100.0f;
  }  
  /***
   * Kills single process/application
   */
  private boolean forceStopApp(String packageName) {
    boolean result = true;
    try {
      // forceStopPackage is not public SDK, so it is found by reflection. Any exception, such as a
      // missing method or a refused permission, makes the result false.
      Method forceStopProcess = ActivityManager.class.getDeclaredMethod("forceStopPackage", String.class);
      forceStopProcess.invoke(activityManager, packageName);
    } catch (Exception e) {
      e.printStackTrace();
      result = false;
    }
    return result;   
  } 
  
  /**
   * True for a system app that has not been updated.
   */
  private static boolean isSystemApp(ApplicationInfo applicationInfo) {
  	// An updated system app carries both flags, so it counts as not system here.
  	boolean notUpdated = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0;
    boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    return notUpdated && isSystem;
  }    
  /**
   * Gets current foreground package
   */
  private String getForegroundPackage() {
	  // Getting current foreground/visible app
	  // if list of running tasks is empty - there is no visible app in foreground
	  String packageName = null;
	  String ownPackage = this.context.getPackageName();
	  // Same rule as the whitelist: the first task, or the second when the first is this app.
	  // Returns null when no task is listed.
	  List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
	  if(tasks.size() > 0) {
		  packageName = tasks.get(0).topActivity.getPackageName();
		  if(tasks.size() > 1 && packageName.equals(ownPackage)) {
			  if(tasks.get(1) != null)
				  packageName = tasks.get(1).topActivity.getPackageName();
		  }
	  } 
	  return packageName;
  }
 
	  
  /***
   * Get all info on currently running processes on the system
   */
  private List<AppInfo> getRunningProcesses(){ 
	  List<AppInfo> result = new ArrayList<AppInfo>();
	  List<ActivityManager.RunningAppProcessInfo> processes = this.activityManager.getRunningAppProcesses();
		  
	  final List<String> whitelist = new ArrayList<String>();
	  
	  // Homescreen
	  Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
	  ActivityInfo defaultLauncher = homeIntent.resolveActivityInfo(packageManager, 0);
	  whitelist.add(defaultLauncher.packageName);
	  
	  // This app
	  whitelist.add( this.context.getPackageName() );
	  
	  // Getting current foreground/visible app
	  // if list of running tasks is empty - there is no visible app in foreground
	  String visiblePackage = null;
	  String ownPackage = this.context.getPackageName();
	  List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);
	  if(tasks.size() > 0) {
		  visiblePackage = tasks.get(0).topActivity.getPackageName();
		  if(tasks.size() > 1 && visiblePackage.equals(ownPackage)) {
			  if(tasks.get(1) != null)
				  visiblePackage = tasks.get(1).topActivity.getPackageName();
		  }
	  }
	  
	  whitelist.add(visiblePackage);
	  
	  for (ActivityManager.RunningAppProcessInfo processInfo : processes){
	        AppInfo appInfo = new AppInfo();
	        int pid = processInfo.pid;
	        // The pid is stored as the order value.
	        appInfo.setOrder(pid);
	        String processName = processInfo.processName;
	        // The process name is stored as the package name and used for the getPackageInfo
	        // lookup. A process named like "pkg:remote" therefore throws NameNotFoundException and
	        // is skipped by the catch.
	        appInfo.setPackageName(processName);
	        PackageInfo packageInfo;
			try {
		        packageInfo = this.packageManager.getPackageInfo(processName, 0);
		        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
		        appInfo.setIcon(applicationInfo.loadIcon(this.packageManager));
		        appInfo.setLabel(applicationInfo.loadLabel(this.packageManager).toString());
		        
		        // Getting size
		        Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[] {pid});
                // getTotalPrivateDirty reports kB; killProcesses later divides the summed sizes by
                // 1024 to get MB.
                appInfo.setSize(memoryInfo[0].getTotalPrivateDirty());
                
	            // Reached only when every lookup above succeeded, so failed processes are silently
	            // left out.
	            result.add(appInfo);
			} catch (Exception e) {
			} 
	  }
	  return result;
	}
  
  private ArrayList<AppInfo> getKillableProcesses(){
	  ArrayList<AppInfo> result = new ArrayList<AppInfo>();
	  List<AppInfo> running = getRunningProcesses();
	  List<String> whitelist = getWhitelistPackages();
	  for(int i = 0; i < running.size(); i++){
		  AppInfo info = running.get(i);
		  // Exact string match, so only processes whose name equals a whitelisted package are
		  // kept.
		  if (!whitelist.contains(info.getPackageName()))
			  result.add(info);
	  }
	  return result;
  }

  private String killProcesses(ArrayList<AppInfo> proccesses){
	  float size = 0;
	  Iterator<AppInfo> iterator = proccesses.iterator();
	  // The loop exits only through the return when the iterator runs out. For example, stopped
	  // processes of 51200 kB and 20480 kB give 71680 / 1024, formatted as "70.00".
	  while(true){
        if (!iterator.hasNext()){
          return MemoryCleaner.formatMegabytes(size / 1024);
        }
        AppInfo appInfo = iterator.next();
	    
	    // A size is counted only when the force-stop call did not throw.
	    if (forceStopApp(appInfo.getPackageName())) {
	    	float processSize = (float) appInfo.getSize();
    		new StringBuilder("killProcesses-->>   packageName:").append(appInfo.getPackageName())
    		.append(" | size:").append(processSize);
    		size += (float) appInfo.getSize();
	    }
        
      }
	}  
	  
  
  /**
   * return string of pattern xx.xx (MB)
   */
  private static String formatMegabytes(float mb) {
    // Example: 70 formats as "70.00" and 3.456 as "3.46".
    return new DecimalFormat("0.00").format(mb);
  }
  
  
  /*
   * Junk files
   */
  List<File> scannedFiles = new ArrayList<File>();
  
  /**
   * Recursively collects files under the given path whose names end with one of the extensions.
   */
  public final List<File> scanFilesByExtension(String filePath, String[] extensions) {
	  // Recursive calls add into the shared scannedFiles field and their return values are
	  // ignored, so the caller sees matches from every depth in one list.
	  try{	
		  File file=new File(filePath);
		  if (file.exists()) {
			  // listFiles returns null for a path that is not a listable directory. The resulting
			  // exception lands in the catch and ends this level, while matches already added stay
			  // in the list.
			  File[] files = file.listFiles();
			  for(int i = 0; i < files.length; i++){
				  if (files[i].isDirectory()){
					  scanFilesByExtension(files[i].getAbsolutePath(), extensions);
				  }else{
					  for(int j = 0; j < extensions.length; j++){
						  // A file is added once per extension it ends with. None of these
						  // extensions ends another (".temp" does not end with ".tmp"), so each
						  // file is added at most once.
						  if (files[i].getAbsolutePath().endsWith(extensions[j])){
							  scannedFiles.add(files[i]);
						  }
					  }				  
				  }
			  }
		  }
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	  return scannedFiles;
  }  
  
  String[] junkExtensions = new String[] {".apk", ".log", ".tmp", ".temp", ".bak"};
  /**
   * Read once when the object is built; every junk scan starts from this root.
   */
  String sdcardPath = Environment.getExternalStorageDirectory().getPath();
  
  /*
   * Storage Cache
   */
  float cacheSize = 0;
  /**
   * The observer callback writes into cacheSize. The method waits for that callback and returns
   * the field's value, and 0 when reflection fails.
   */
  private float getPackageCacheSize(String packageName) {
	  // Reset so that a failed call returns 0 rather than the size left over from a previous
	  // package.
	  cacheSize = 0;
	  final CountDownLatch done = new CountDownLatch(1);
	  try {
		  // Neither this method nor the observer type is public SDK, so both are reached by
		  // reflection. The callback may arrive on another thread, which is why a latch is used.
		  Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, android.content.pm.IPackageStatsObserver.class);
		  method.invoke(packageManager, packageName, new android.content.pm.IPackageStatsObserver.Stub(){
			@Override
			public void onGetStatsCompleted(PackageStats stats, boolean isSucceed)
					throws RemoteException {
				try {
					// cacheSize is in bytes. The finally block releases the latch even if reading
					// stats throws.
					cacheSize = stats.cacheSize;
				} finally {
					done.countDown();
				}
			}
		});
		  // Waits with no timeout until the callback counts down.
		  done.await();
	  } catch(Exception e) {	  
		  cacheSize = 0;
	  }
	  return cacheSize;
  }  
  boolean cacheDeleted = false;
  /**
   * The deletion observer writes its result into cacheDeleted, and the method waits for it. The
   * field holds false when reflection fails.
   */
  private boolean deleteAppCache(String packageName) {
	  cacheDeleted = false;
	  final CountDownLatch done = new CountDownLatch(1);
	  try {
		  Method method = PackageManager.class.getMethod("deleteApplicationCacheFiles", String.class, android.content.pm.IPackageDataObserver.class);
		  method.invoke(packageManager, packageName, new android.content.pm.IPackageDataObserver.Stub(){
			@Override
			public void onRemoveCompleted(String packageName, boolean succeeded)
					throws RemoteException {
				cacheDeleted = succeeded;
				done.countDown();
			}
		});
		  // Waits with no timeout. The catch covers reflection failures and interruption, leaving
		  // the field false.
		  done.await();
	  } catch(Exception e) {
	  }
	  return cacheDeleted;
  }  
  float totalCleaned = 0;
  
  private boolean isPackageInstalled(String packageName) {
	  // Only NameNotFoundException marks the package as absent.
	  boolean installed = true;
	  PackageManager manager = this.context.getPackageManager();
	  try {
		  manager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
	  } catch (PackageManager.NameNotFoundException e) {
		  installed = false;
	  }
	  return installed;
  }
  
  private List<PackageInfo> getInstalledPackageInfos() {
	  // Includes uninstalled packages whose data was kept.
	  return packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
  }
  
  private String cleanCacheOfPackages(List<PackageInfo> infos) {
	  String packageName = null;
	  // totalCleaned is a field that is reset at the start of each run.
	  totalCleaned = 0;
	  float cache = 0;
	  for(int i = 0; i < infos.size(); i++) {
		  packageName = infos.get(i).packageName;
		  if(packageName != null) {
			  // The size is measured before the delete request and added only when the observer
			  // reports success.
			  cache = getPackageCacheSize(packageName);
			  if(deleteAppCache(packageName)) {
				  totalCleaned += cache;
				  new StringBuilder("cleanCache-->  packageName:").append(packageName).append(" | size:").append(cache);
			  }
		  }  
	  }
	  // Cache sizes are in bytes, so dividing twice by 1024 gives MB.
	  return formatMegabytes(totalCleaned / 1024 / 1024);
  }
  /*
   * Returns the size of a file in bytes
   */
  public static long getFileSize(File f) {
      long size = 0;
      FileInputStream fis = null;
      try {
         fis = new FileInputStream(f);
         // For a file stream, available gives the remaining unread bytes, which is the whole
         // length right after opening. If opening fails the size stays 0.
         size = fis.available();
      } catch (Exception ex) {
      }finally {
        try {
          if(fis != null) {
              fis.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return size;
  }
 
  private static String formatBytes(long value) {
	  String result = null;
	  // Examples: 1610612736 gives "1.5 GB"; 157286400 is 150 MB, over 100, so it gives "150 MB";
	  // 52428800 gives "50.0 MB"; 512 gives "512 B". String.format uses the default locale, so the
	  // decimal mark may be a comma.
	  if (value >= 1073741824L)
			result = String.format("%.1f GB", Float.valueOf(value / 1.0737418E09F));
	  else if (value >= 1048576L) {
		  Float amount = Float.valueOf(value / 1048576.0F);
		  String format = "%.1f MB";
		  if (amount.floatValue() > 100.0F)
			  format = "%.0f MB";
		  result = String.format(format, amount);
	  } else if (value >= 1024L) {
		  Float amount = Float.valueOf(value / 1024.0F);
		  String format = "%.1f KB";
		  if (amount.floatValue() > 100.0F)
			  format = "%.0f KB";
		  result = String.format(format, amount);
	  } else {
		  result = String.format("%d B", Long.valueOf(value));
	  }
	  return result;
  }
  private static String deleteFiles(List<File> files) {
	  long total = 0;
	  for(File file : files) {
		  long fileSize = getFileSize(file);
		  new StringBuilder("deleteFile-->>  filePath:").append(file.getPath()).append(" | size:").append(fileSize);
		  // A size is measured before deletion and added only when delete returns true.
		  if(file.delete())
			  total += fileSize;		  
	  }
	  return formatBytes(total);
  }  
  
  String cleanJunkFiles() {
	  // Scans from sdcardPath, adding to whatever scannedFiles already holds, then deletes every
	  // file in that list.
	  return MemoryCleaner.deleteFiles(scanFilesByExtension(sdcardPath, this.junkExtensions));
  }

  
  private String cleanAppCaches() {
	  return this.cleanCacheOfPackages(this.getInstalledPackageInfos());
  }    
  
  String killAllProcesses() {
	  // Whitelisted processes are dropped before any force-stop is attempted.
	  return this.killProcesses(getKillableProcesses());
  }
  
}
