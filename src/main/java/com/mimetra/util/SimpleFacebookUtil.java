package com.mimetra.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.SessionDefaultAudience;
import com.mimetra.R;
import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.SimpleFacebookConfiguration;
import com.sromku.simple.fb.entities.Photo;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.utils.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Thin wrapper over SimpleFacebook. It sets the global configuration once, then publishes, logging
 * in first when needed.
 */
public class SimpleFacebookUtil {
	static String TAG = "Facebook.SimpleFacebookUtil";
	/**
	 * Guards the configuration so it is set only once per process.
	 */
	static boolean inited = false;
	
	/**
	 * The configuration asks only for PUBLISH_ACTION, with friends as the default audience, and
	 * permissions are requested incrementally. If the app id is unset, appId throws before inited
	 * is set, so the next call tries again.
	 */
	public static void init(Context context){

		if(!inited){
			// Important: enable debug/log mode (should be disabled on production)
			Logger.DEBUG_WITH_STACKTRACE = true;
			
			// When a login is executing, the value of permissions and other relevant 
			// attributes are taken from Configuration instance.
			Permission[] permissions = new Permission[] {
			        Permission.PUBLISH_ACTION
			};

			// Set Simple Facebook Configuration
			SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration.Builder()
					.setAppId(SimpleFacebookUtil.appId(context))
			        .setPermissions(permissions)
			        .setDefaultAudience(SessionDefaultAudience.FRIENDS)
			        .setAskForAllPermissionsAtOnce(false)
			        .build();
			SimpleFacebook.setConfiguration(configuration);
			
			inited = true;
		}
	}
	
	public static SimpleFacebook getSimpleFbInstance(Activity activity){
		// init must run before getInstance, because the instance takes its settings from the
		// configuration set there.
		init(activity);
		return SimpleFacebook.getInstance(activity);
	}
	
	/**
	 * When not logged in, posting is deferred until onLogin. If login fails or throws, nothing is
	 * posted and onCompleteRunnable never runs. popupDialog chooses between the dialog publish and
	 * the direct one.
	 */
	public static void publishPhoto(Activity act, final Runnable onCompleteRunnable, final String message, final String name, final String caption, final String description, final String picUrl, final String link, final boolean popupDialog){
		final SimpleFacebook mSimpleFacebook = getSimpleFbInstance(act);
		final Runnable postPhotoTask = new Runnable() {
		    @Override
		    public void run() {
		        // build the story
		        Photo photo = new Photo.Builder()
		                .setMessage(message)
		                .setName(name)
		                .setCaption(caption)
		                .setDescription(description)
		                .setPicture(picUrl)
		                .setLink(link)
		                .build();

		        // publish the photo
		        if(popupDialog){
		        	mSimpleFacebook.publish(photo, onCompleteRunnable);
		        }else{
		        	// do the event without popup
		        	mSimpleFacebook.publish(photo,false, onCompleteRunnable);
		        }
		      
		    }
		};
		// We take the implementation of onLogin method from DefaultOnLoginListener class
		DefaultOnLoginListener onLoginListener = new DefaultOnLoginListener(postPhotoTask);
		if(!mSimpleFacebook.isLogin()){// we are not login, so login and then put on story
		    mSimpleFacebook.login(onLoginListener);
		}else{
		    // we are login, so put on story
			postPhotoTask.run();
		}
	}

	/**
	 * @param act
	 * @param onCompleteRunnable
	 * @param message
	 * @param name
	 * @param bitmap
	 * @param popupDialog
	 */

	public static void publishSimplyPhoto(Activity act, final Runnable onCompleteRunnable, final String message, final String name, final Bitmap bitmap, final boolean popupDialog){
		// Same login-then-post flow as publishPhoto, but it uploads the bitmap with name as its
		// text.
		final SimpleFacebook mSimpleFacebook = getSimpleFbInstance(act);
		final Runnable postPhotoTask = new Runnable() {
		    @Override
		    public void run() {
		        // publish the photo
		        if(popupDialog){
		        	mSimpleFacebook.publishSimplePhoto(bitmap, name, onCompleteRunnable);
		        }else{
		        	// do the event without popup
		        	mSimpleFacebook.publishSimplePhoto(bitmap, name,false, onCompleteRunnable);
		        }
		    }
		};
		// We take the implementation of onLogin method from DefaultOnLoginListener class
		DefaultOnLoginListener onLoginListener = new DefaultOnLoginListener(postPhotoTask);
		if(!mSimpleFacebook.isLogin()){// we are not login, so login and then put on story
		    mSimpleFacebook.login(onLoginListener);
		}else{
		    // we are login, so put on story
			postPhotoTask.run();
		}
	}
	
	/**
	 * Logs the Base64 SHA digest of each signing certificate, one line per signature. Lookup
	 * failures are swallowed.
	 */
	public static void printKeyHash(Context context) {
	    // Print out the key hash
	    try {
	        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            ALog.i("debug -- KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
	        }
	    } catch (PackageManager.NameNotFoundException e) {

	    } catch (NoSuchAlgorithmException e) {

	    }
	}
	
	/**
	 * Runs the deferred task only on successful login. Failure and exception callbacks do nothing,
	 * so the task is dropped.
	 */
	private static class DefaultOnLoginListener implements OnLoginListener{
		Runnable mOnLoginTask;
		
		public DefaultOnLoginListener(Runnable onLoginTask) {
			mOnLoginTask = onLoginTask;
		}
		@Override
		public void onFail(String reason) {
		    //if login fails
		}

		@Override
		public void onException(Throwable throwable) {
		    // if exception occurred
		}

		@Override
		public void onThinking() {
		    // here you can show progress dialog or something else ...
		}
		@Override
		public void onLogin() {
			ALog.i(TAG, "Logged in");
			//run onLoginTask
			if(mOnLoginTask!=null)
				mOnLoginTask.run();
		}
		@Override
		public void onNotAcceptingPermissions(Permission.Type type) {
			ALog.w(TAG, String.format("You didn't accept %s permissions", type.name()));
		}

	}
	
	/**
	 * Rejects the unset marker, compared case-insensitively, so configuration never proceeds with
	 * it.
	 */
	private static String appId(Context context){
		String appId = context.getString(R.string.fb_app_id);
		if(appId.equalsIgnoreCase("FAKE_FB_APP_ID")){
			throw new IllegalStateException("Illegal Facebook App Id! R.string.fb_app_id has not been set!");
		}
		
		return appId;
	}
	
	private static String appNamespace(Context context){
		String appNamespace = context.getString(R.string.fb_app_namespace);
		if(appNamespace.equalsIgnoreCase("FAKE_FB_APP_NAMESPACE")){
			throw new IllegalStateException("Illegal Facebook App Namespace! R.string.fb_app_namespace has not been set!");
		}
		return appNamespace;
	}
	
	/**
	 * Checks the id first and then the namespace, throwing on the first unset one. Calling this
	 * early surfaces missing resources before any login.
	 */
	public static void checkFacebookParameters(Context context){
		String appId = context.getString(R.string.fb_app_id);
		if(appId.equalsIgnoreCase("FAKE_FB_APP_ID")){
			throw new IllegalStateException("Illegal Facebook App Id! R.string.fb_app_id has not been set!");
		}
		String appNamespace = context.getString(R.string.fb_app_namespace);
		if(appNamespace.equalsIgnoreCase("FAKE_FB_APP_NAMESPACE")){
			throw new IllegalStateException("Illegal Facebook App Namespace! R.string.fb_app_namespace has not been set!");
		}
	}
}
