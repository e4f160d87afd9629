/*
 * Wraps one shared static Gson instance so callers convert objects to and from JSON through static
 * calls.
 */
package com.zj.util;

import com.google.gson.Gson;

/**
 * 工具类 Gson操作
 */

public class GsonUtil
{
	private static Gson gson = new Gson();

	private GsonUtil()
	{

	}

	public static String toJson(Object object)
	{
		return gson.toJson(object);
	}

	public static Object fromJson(String gsonString, Class<? extends Object> cls)
	{
		return gson.fromJson(gsonString, cls);
	}

}
