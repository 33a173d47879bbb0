/*
 * Adapts a Matrix class, loaded by name, to ControllerInterface. Init and destroy call its
 * init(Activity) and destroy(Activity) methods through reflection. Login, pay and logout do
 * nothing.
 */
package com.jaldara.sdk.core.dispatcher;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public class MatrixController implements ControllerInterface {
	
	private Class matrixClass;
	public MatrixController(){
		try {
			// If the class cannot be loaded, matrixClass stays null. Each later reflective call
			// then fails inside its own try block and only prints the error.
			matrixClass = Class.forName("com.qihoo.gamecenter.sdk.matrix.Matrix");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void doInit(Activity activity) {
		try{
			Method initMethod = matrixClass.getDeclaredMethod("init", Activity.class);
			// Invoked with a null receiver, which Method.invoke accepts only for a static method.
			initMethod.invoke(null, activity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void doLogin(Context context, int requestCode) {

	}

	@Override
	public void doPay() {

	}

	@Override
	public void doLogout() {
		
	}

	@Override
	public void doDestroy(Activity activity) {
		try{
			Method destroyMethod = matrixClass.getDeclaredMethod("destroy", Activity.class);
			destroyMethod.invoke(null, activity);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
