package com.tallarex.android.cmcc.uu.background;

import android.content.Context;

/** UU配置 **/
public final class UuConfig {
	/**
	 * All values are read once, by resource name, from the host application's package, so every
	 * name used below must exist there.
	 */
	public final String version;

	public final boolean debugMode;
	public final boolean onlineMode;
	public final String baseUrl; //服务器地址

	public String pcPackageName = "";
	public String pcServiceName = "";
	// 5.0服务名
	public String pcServiceName5dot0 = "";
	public String heziPackageName = "";
	public String heziServiceName = "";
	// 5.0服务名
	public String heziServiceName5dot0 = "";

	//接口地址
	public final String flowMethodUrl;
	public final String dictionaryMethodUrl;
	public final String firstMethodUrl;
	public final String appMethodUrl;
	public final String methodType;
	public final String methodTypeGet;
	public final String methodTypePost;
	public final String dictionaryParamKey;
	public final String flowParam1Key;
	public final String flowParam2Key;
	public final String flowParam3Key;
	public final long serviceStartTime;
	public final int flowTimes;
	public final String firstParam1Key;
	public final String firstParam2Key;
	public final String appParam1Key;

	public final String appParam2Key;
	public final String dictionaryParamValue;

	private static UuConfig instance;

	/**
	 * Created lazily on the first call. AppContextHolder must already hold the application,
	 * because the constructor reads from it.
	 */
	public final static UuConfig getInstance() {
		if (instance == null) {
			instance = new UuConfig();
		}
		return instance;
	}

	/**
	 * 构造函数
	 */
	private UuConfig() {
		// getIdentifier returns 0 for a name that does not exist, and reading id 0 throws
		// Resources.NotFoundException, so any missing entry makes construction fail.
		final Context context = AppContextHolder.getApplication();
		final String packageName = context.getPackageName();

		// 版本号
		int resId = context.getResources().getIdentifier("uudeamonjar_version", "string", packageName);
		version = context.getResources().getString(resId);

		// 测试模式
		resId = context.getResources().getIdentifier("uudeamonjar_debug_model_flag", "bool", packageName);
		debugMode = context.getResources().getBoolean(resId);

		// 在线模式
		resId = context.getResources().getIdentifier("uudeamonjar_online_model_flag", "bool", packageName);
		onlineMode = context.getResources().getBoolean(resId);

		// 基础路径
		resId = context.getResources().getIdentifier("uudeamonjar_base_url", "string", packageName);
		context.getResources().getIdentifier("uudeamonjar_dargon_url", "string", packageName);
		baseUrl = context.getString(resId);

		// These six values are not final, so callers can overwrite them after loading.
		pcPackageName = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_pc_uudeamon_pkgname", "string", packageName));
		pcServiceName = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_pc_uudeamon_service_name", "string", packageName));
		pcServiceName5dot0 = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_pc_uudeamon_service_name_5dot0", "string", packageName));
		heziPackageName = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_hezi_uudeamon_pkgname", "string", packageName));
		heziServiceName = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_hezi_uudeamon_service_name", "string", packageName));
		heziServiceName5dot0 = context.getString(AppContextHolder.getApplication().getResources().getIdentifier("uudeamonjar_hezi_uudeamon_service_name_5dot0", "string", packageName));

		//方法路径
		resId = context.getResources().getIdentifier("uudeamonjar_method_url_flow", "string", packageName);
		flowMethodUrl = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_method_url_dictionary", "string", packageName);
		dictionaryMethodUrl = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_method_url_first", "string", packageName);
		firstMethodUrl = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_method_url_app", "string", packageName);
		appMethodUrl = context.getString(resId);

		//方法方式
		resId = context.getResources().getIdentifier("uudeamonjar_method_type", "string", packageName);
		methodType = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_method_type_get", "string", packageName);
		methodTypeGet = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_method_type_post", "string", packageName);
		methodTypePost = context.getString(resId);

		//各方法key参数值
		resId = context.getResources().getIdentifier("uudeamonjar_param_key_dictionary", "string", packageName);
		dictionaryParamKey = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_param1_key_flow", "string", packageName);
		flowParam1Key = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_param2_key_flow", "string", packageName);
		flowParam2Key = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_param3_key_flow", "string", packageName);
		flowParam3Key = context.getString(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_service_start_time", "integer", packageName);
		// The integer resource is widened to long.
		serviceStartTime = context.getResources().getInteger(resId);

		resId = context.getResources().getIdentifier("uudeamonjar_get_flow_times", "integer", packageName);
		flowTimes = context.getResources().getInteger(resId);

		final int resId1 = context.getResources().getIdentifier("uudeamonjar_param1_key_first", "string", packageName);
		final int resId2 = context.getResources().getIdentifier("uudeamonjar_param2_key_first", "string", packageName);
		final int resId3 = context.getResources().getIdentifier("uudeamonjar_param1_key_app", "string", packageName);
		final int resId4 = context.getResources().getIdentifier("uudeamonjar_param2_key_app", "string", packageName);
		firstParam1Key = context.getString(resId1);
		firstParam2Key = context.getString(resId2);
		appParam1Key = context.getString(resId3);
		appParam2Key = context.getString(resId4);

		resId = context.getResources().getIdentifier("uudeamonjar_param_value_dictionary", "string", packageName);
		dictionaryParamValue = context.getString(resId);
	}
}
