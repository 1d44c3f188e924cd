/*
 * Looks up classes and calls their declared methods by name through reflection. Every failure
 * becomes a null result; only the three-string overload logs it.
 */
package com.nornetia.gameplus.util;

import com.nornetia.gameplus.log.LogDebugger;

import java.lang.reflect.Method;

public class ReflectorUtil {
	
	public static Class getClass(String className){
		Class cls = null;
		try{
			cls = Class.forName(className);
		}catch(Exception e){
			
		}
		return cls;
	}
	
	public static Object invoke(String className, String methodName){
		Object result = null;
		try {
			Class mClass = Class.forName(className);
			// getDeclaredMethod finds only methods declared on that class itself, not inherited
			// ones. The Class object is passed as the receiver, which the call ignores for a
			// static method.
			Method method = mClass.getDeclaredMethod(methodName);
	        result = method.invoke(mClass);
		} catch (Exception e) {
		}
		return result;
	}
	
	public static Object invoke(String className, String methodName, 
			String value1, String value2, String value3){
		Object result = null;
		try {
			Class mClass = Class.forName(className);
			Method method = mClass.getDeclaredMethod(methodName, String.class, String.class, String.class);
	        // The String[] is taken as the varargs argument array itself, so the three values
	        // become the method's three parameters.
	        result = method.invoke(mClass, new String[]{value1, value2, value3});
		} catch (Exception e) {
			LogDebugger.println("class " + className + " method " + methodName + " not found.");
		}
		return result;
	}
}
