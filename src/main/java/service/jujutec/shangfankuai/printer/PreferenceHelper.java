/*
 * Stores and reads typed values in a private SharedPreferences file named "resset", and also
 * removes keys, checks for a key, lists all entries and clears the file. get picks the typed
 * getter from the runtime type of the default value. put picks the typed setter from the value's
 * own type and stores any other object as its toString() text. Every write goes through
 * ApplyHelper, which prefers Editor.apply() when reflection finds it and otherwise uses commit().
 */
package service.jujutec.shangfankuai.printer;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class PreferenceHelper {
	
	 /**
	  * A default of 0 reads an int, and "" reads a string. A null default or one of another type
	  * returns null without reading anything. Reading a key that was stored under a different type
	  * makes SharedPreferences throw ClassCastException.
	  */
	 public static Object get(Context context, String key, Object defaultObject) {  
		 SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 if (defaultObject instanceof String) {  
			 return sp.getString(key, (String) defaultObject);  
		 } else if (defaultObject instanceof Integer) {  
			 return sp.getInt(key, (Integer) defaultObject);  
		 } else if (defaultObject instanceof Boolean) {  
			 return sp.getBoolean(key, (Boolean) defaultObject);  
		 } else if (defaultObject instanceof Float) {  
			 return sp.getFloat(key, (Float) defaultObject);  
		 } else if (defaultObject instanceof Long) {  
			 return sp.getLong(key, (Long) defaultObject);  
		 }       
		 return null;  
	 }
	  
	 public static void put(Context context, String key, Object object) {  
         SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 SharedPreferences.Editor editor = sp.edit();  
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
			 // Values of other types come back as strings, so reading them needs a String default.
			 // A null object reaches this branch and throws NullPointerException.
			 editor.putString(key, object.toString());  
		 }  
		 ApplyHelper.apply(editor);  
	 }  
  
	 public static void remove(Context context, String key) {  
	     SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 SharedPreferences.Editor editor = sp.edit();  
		 editor.remove(key);  
		 ApplyHelper.apply(editor);  
	 }  
	 
	 public static boolean contains(Context context, String key) {  
		 SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 return sp.contains(key);  
	 }  
	 
	 public static Map<String, ?> getAll(Context context) {  
		 SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 return sp.getAll();  
	 }  
	  
	 private static class ApplyHelper {  
	     /**
	      * The apply method is looked up once, when ApplyHelper is first used, and is then reused
	      * for every write.
	      */
	     private static final Method applyMethod = findApplyMethod();  
	  
		 private static Method findApplyMethod() {  
	         try {  
	             Method method = SharedPreferences.Editor.class.getMethod("apply");  
	             if (method != null) {  
		                 return method;  
	             }  
	         } catch (NoSuchMethodException unused) {  
	         }  
	         return null;  
		 }  
	        
		 /**
		  * apply() updates memory at once and writes to disk in the background. If the method is
		  * missing or the reflective call fails, the code falls through to commit(), which writes
		  * synchronously on the calling thread.
		  */
		 public static void apply(SharedPreferences.Editor editor) {  
	         try {  
	             if (applyMethod != null) {  
	                 applyMethod.invoke(editor);  
	                 return;  
	             }  
	         } catch (IllegalArgumentException e) {  
	         } catch (IllegalAccessException e) {  
	         } catch (InvocationTargetException e) {  
	         }  
	         editor.commit();  
		 }  
	 }
	 
	 public static void clear(Context context){
		 SharedPreferences sp = context.getSharedPreferences("resset", Context.MODE_PRIVATE);  
		 SharedPreferences.Editor editor = sp.edit();
		 editor.clear();
		 ApplyHelper.apply(editor);
	 }
	     

}
