/*
 * Typed reads and writes on one private SharedPreferences file named by FILE_NAME, with overloads
 * that take a Context or use the FrameworkApp instance. Writes pick the editor method from the
 * runtime type of the value and finish in SharedPreferencesCompat.apply, which calls apply found
 * by reflection and uses commit when it is missing or the call fails. Reads pick the getter from
 * the type of the default value, so the default also fixes the type read back.
 */
package com.sina.lcs.quotation.optional;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrezo.framework.FrameworkApp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 	一般保存一些唯一的或者数量非常少的数据（一般保存几个KB就可以了)
 */
public class SPUtil {
	/**
	 * Every method opens this one file, so all keys share one namespace.
	 */
	public static final String FILE_NAME = "option_data";
	
	/**
	 * 
	 * 存储
	 */
	public static void setParam(String key,Object object){
		// Uses the application context from FrameworkApp instead of a caller context.
		SharedPreferences preferences = FrameworkApp.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		// Any type besides String, Integer, Boolean, Float and Long, such as Double, is stored as
		// its toString text, e.g. 1.5d becomes "1.5"; a null value fails every instanceof and
		// throws NullPointerException at toString.
		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		SharedPreferencesCompat.apply(editor);
	}
	
	/**
	 * Same as the other setParam but with the caller's context.
	 */
	public static void setParam(Context context ,String key,Object object){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			editor.putString(key, object.toString());
		}

		SharedPreferencesCompat.apply(editor);
	}
	
	/**
	 * 
	 * 获取保存的数据
	 */
	public static Object getParam(Context context,String key,Object defaultObject){
		
		// Returns null for a null default or a default of any other type, e.g. a Double, and when
		// a NullPointerException such as from a null context is caught. A stored value of another
		// type makes the getter throw ClassCastException, which is not caught.
		try{
			SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

			if (defaultObject instanceof String) {
				return preferences.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return preferences.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return preferences.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return preferences.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return preferences.getLong(key, (Long) defaultObject);
			}

		}catch(NullPointerException e){
			
		}
		return null;
	}

	public static Object getParam(String key,Object defaultObject){
		// Same lookup as the Context overload, with the FrameworkApp context.
		Context context = FrameworkApp.getInstance();
		try{
			SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

			if (defaultObject instanceof String) {
				return preferences.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return preferences.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return preferences.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return preferences.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return preferences.getLong(key, (Long) defaultObject);
			}

		}catch(NullPointerException e){

		}
		return null;
	}

	
	/**
	 * 
	 * 移除某个key值已经对应的值
	 */
	public static void remove(Context context,String key){
		// Deletes one key through the same apply-or-commit path.
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	public static void remove(String key){
		Context context = FrameworkApp.getInstance();
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}
	
	/**
	 * 
	 * 清除所有数据
	 */
	public static void clear(Context context){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		// Empties the whole file, every key written by this class.
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}
	
	/**
	 * 
	 * 查询某个key是否存在
	 */
	public static boolean contains(Context context,String key){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return preferences.contains(key);
	}
	
	/**
	 * 
	 * 返回所有的键值对
	 */
	public static Map<String,?> getAll(Context context){
		SharedPreferences preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		return preferences.getAll();
	}
	
	/**
	 * 
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 */
	private static class SharedPreferencesCompat {
		/**
		 * Looked up once when the nested class is first used; null when Editor has no public apply
		 * method.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
         */
		@SuppressWarnings({"unchecked", "rawtypes"})
		private static Method findApplyMethod() {
			try {
				Class clz = SharedPreferences.Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * 如果找到则使用apply执行,否则使用commit
         */
		public static void apply(SharedPreferences.Editor editor) {
			// After a successful invoke it returns so commit does not also run; a null method or
			// one of the caught exceptions falls through to commit, which writes synchronously.
			try {
				if (sApplyMethod != null) {
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			editor.commit();
		}
	}
}
