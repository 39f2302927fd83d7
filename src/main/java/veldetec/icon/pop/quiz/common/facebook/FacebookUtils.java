/*
 * Posts to Facebook on behalf of a host activity, using an access token and expiry kept in
 * permanent preferences. Each public action first calls isAuthorized, which loads the stored token
 * into the Facebook object and asks the SDK to extend it. If the session is not valid,
 * loginFacebook runs the authorize dialog and, on success, runs the deferred action through an
 * FbTaskExecutor. shareApp opens a feed dialog, while postQuestion uploads a scaled photo to
 * me/photos on a background task with a progress dialog and a result toast. setFacebookAccessToken
 * persists the token after each successful authorize or extension.
 */
package veldetec.icon.pop.quiz.common.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.mimetra.util.ALog;
import com.mimetra.util.PreferencesUtil;

import veldetec.icon.pop.quiz.common.R;

import java.io.IOException;
import java.util.Random;

public class FacebookUtils {

	// Facebook   
    ProgressDialog dialog;  
    /**
     * Permissions requested by loginFacebook when it calls authorize.
     */
    String[] perms = {"publish_actions", "publish_stream"}; 
	public Facebook mFacebook;    
    AsyncFacebookRunner mAsyncRunner;
    
    private SharedPreferences mPrefs;
    
    Activity mHostAct; 
    
    public static final String TAG = "FacebookUtils";
    
	public FacebookUtils(Activity act){
		mHostAct = act; 
		// The app id is read from a string resource, so the activity must be usable as a context
		// at construction time.
		mFacebook = new Facebook(mHostAct.getText(R.string.fb_app_id).toString()); 
		mAsyncRunner = new AsyncFacebookRunner(mFacebook);
	}
	
	/**
	 * Copies the saved token and expiry into mFacebook before checking validity. A missing token
	 * (null) or a zero expiry is left unset rather than cleared. The extension listener saves any
	 * refreshed token back to preferences when it completes.
	 */
	private boolean isAuthorized(){ 
		mPrefs = PreferencesUtil.getPermanentSettings(mHostAct);
		String access_token = mPrefs.getString("access_token", null);
		long expires = mPrefs.getLong("access_expires", 0);
		if(access_token != null) {
			mFacebook.setAccessToken(access_token);
		}
		if(expires != 0) {
			mFacebook.setAccessExpires(expires);
		}
		mFacebook.extendAccessTokenIfNeeded(mHostAct, new Facebook.ServiceListener() {

			@Override
			public void onError(Error e) {
				
			}

			@Override
			public void onComplete(Bundle values) {
				setFacebookAccessToken(mFacebook.getAccessToken(), mFacebook.getAccessExpires());
			}

			@Override
			public void onFacebookError(FacebookError e) {
				
			}
			
		}); 
		// Reflects the session as loaded from preferences at the moment of this call, independent
		// of when the extension request finishes.
		return mFacebook.isSessionValid(); 
	}
	
	/**
	 * Overwrites the same two keys that isAuthorized reads, and commit writes them synchronously.
	 */
	public void setFacebookAccessToken(String accessToken, long expireTime){ 
		mPrefs = PreferencesUtil.getPermanentSettings(mHostAct);
		mPrefs.edit().putString("access_token", accessToken).putLong("access_expires", expireTime).commit();
	}
	
	/**
	 * Deferred action that loginFacebook runs only after a successful authorization.
	 */
	private interface FbTaskExecutor{ 
	    void run();
	} 
		
	/**
	 * The executor runs only from onComplete, and a null executor is allowed. Errors and
	 * cancellation are logged, so the pending share or post is dropped.
	 */
	private void loginFacebook(final FbTaskExecutor executor){ 
		if(ALog.Debugable) ALog.d(TAG, "loginFacebook(), start authorize "); 
		mFacebook.authorize(mHostAct, perms, new Facebook.DialogListener() {
			
			@Override
			public void onComplete(Bundle values) {
				setFacebookAccessToken(mFacebook.getAccessToken(), mFacebook.getAccessExpires());
				if(ALog.Debugable) ALog.d(TAG, "facebook access expires : "+ mFacebook.getAccessExpires());
				if(executor != null){
					executor.run(); 
				}
			}
			
			@Override
			public void onFacebookError(FacebookError err) {  
				ALog.e(TAG, err.getMessage());
			}
			
			@Override
			public void onError(DialogError err) {
				ALog.e(TAG, err.getMessage());
			}
			
			@Override
			public void onCancel() { 
				ALog.e(TAG, "Cancel");
			}
		}); 
	}
	
	/**
	 * We extend the access token and store it.
	 * */
	public void extendAccessTokenIfNeeded() {
		// Unlike isAuthorized, this does not reload the token from preferences first, so it acts
		// on whatever mFacebook already holds.
		mFacebook.extendAccessTokenIfNeeded(mHostAct, new Facebook.ServiceListener() {

			@Override
			public void onError(Error e) {
				
			}

			@Override
			public void onComplete(Bundle values) {
				setFacebookAccessToken(mFacebook.getAccessToken(), mFacebook.getAccessExpires());
			}

			@Override
			public void onFacebookError(FacebookError e) {
				
			}
			
		});
	}
	
	/**
	 * When already authorized the feed dialog opens immediately; otherwise it opens only after the
	 * login dialog completes.
	 */
	public void shareApp(final String appName, final String picUrl, final String appUrl, final String appDesc){ 
		if(!isAuthorized()){ 
			if(ALog.Debugable) ALog.i(TAG, "shareApp(), start login facebook"); 
			loginFacebook(new FbTaskExecutor() { 
				@Override
				public void run() {
					post2Facebook(appName, picUrl, appUrl, appDesc);
				}
			});  
		}
		else{ 
			if(ALog.Debugable) ALog.i(TAG, "shareApp(), already logined facebook, now to post "); 
			post2Facebook(appName, picUrl, appUrl, appDesc);
		}
	} 
	
	
	/**
	 * Builds the feed parameters, where the title is a fixed prefix plus appName, and the picture
	 * and link are passed through unchanged. The dialog outcome is not reported back.
	 */
	private void post2Facebook(String appName, String picUrl, String appUrl, String appDesc){
        String title = "Recommand a funny game - " + appName; 
        String description = "This game is so funny! Download and enjoy it! ";
        Bundle b = new Bundle(); 
        b.putString("name", title);
        b.putString("description", description);
        b.putString("picture", picUrl);
        b.putString("link", appUrl);
        if(ALog.Debugable) ALog.i(TAG, "post2Facebook(), name-"+title + ", picture-"+ picUrl + ", link-" + appUrl);
		mFacebook.dialog(mHostAct, "feed", b, new Facebook.DialogListener() {
			
			@Override
			public void onFacebookError(FacebookError arg0) {
			}
			
			@Override
			public void onError(DialogError arg0) {
			}
			
			@Override
			public void onComplete(Bundle arg0) { 
			} 
			
			@Override
			public void onCancel() {
				
			}
		});
	}
	
	/**
	 * Created when FacebookUtils is constructed, and used later to dismiss the progress dialog
	 * after a delay.
	 */
	private Handler mHandler = new Handler(); 


	public void postQuestion(final Uri photoUri){ 
		if(ALog.Debugable) ALog.d(TAG, " postQuestion"); 
		if(!isAuthorized()){ 
			if(ALog.Debugable) ALog.d(TAG, " not yet authorized"); 
			loginFacebook(new FbTaskExecutor() { 
				@Override
				public void run() {
					// Checks again after login, reading the token that the login callback just
					// saved, before starting the upload.
					if(isAuthorized()){ 
						PostToFacebookTask  pt = new PostToFacebookTask();  
						pt.execute(photoUri);  
					}
				}
			}); 
		}
		else{ 
			if(ALog.Debugable) ALog.d(TAG, " authorized"); 
			PostToFacebookTask  pt = new PostToFacebookTask();  
			pt.execute(photoUri); 
		}
	}
	
	/**
	 * One-shot upload task: its constructor shows the progress dialog and picks the message texts,
	 * so create it on the UI thread and execute it exactly once.
	 */
	class PostToFacebookTask extends AsyncTask<Uri, Void, Void>  { 
		Dialog dialog;  
		boolean fail = false; 
		String errorMsg = null; 
		
		int[] askStringArray = new int[]{
			R.string.ask_logo_1, 
			R.string.ask_logo_2, 
			R.string.ask_logo_3, 
			R.string.ask_logo_4
		}; 
		int[] shareStringArray = new int[]{ 
				R.string.recommand_app_1, 
				R.string.recommand_app_2
			}; 
		String askString; 
		String shareString; 
		
		public PostToFacebookTask(){  
			// The final true makes the dialog cancelable, but cancelling it does not stop the
			// upload.
			dialog = ProgressDialog.show(mHostAct, "", mHostAct.getString(R.string.loading_data), true, true);
			
			Random r = new Random(); 
			// Random text selection: nextInt(4) yields 0 to 3 and picks one of the four question
			// strings, and nextInt(2) likewise picks one of the two share strings.
			askString = mHostAct.getString(askStringArray[r.nextInt(askStringArray.length)]);
			shareString = mHostAct.getString(shareStringArray[r.nextInt(shareStringArray.length)]);
		}
		
		
		@Override
		protected Void doInBackground(Uri... photoUri) {
			Bundle params = new Bundle(); 
			String res; 
			try {
				// Only the first URI is used, and the scaled image bytes go under the "img" key.
				params.putByteArray("img", Utility.scaleImage(mHostAct, photoUri[0]));    
				params.putString("message", askString + "\n\n " + shareString + mHostAct.getString(R.string.app_name) + "\n" + mHostAct.getString(R.string.short_url_app_1)); 
				res = mFacebook.request("me/photos", params, "POST"); 
				// Any response containing "error" counts as failure, and errorMsg stays null in
				// that case.
				fail = res.contains("error"); 
			} catch (IOException ioe) { 
				fail = true; 
				ioe.printStackTrace();
				errorMsg = ioe.getMessage(); 
			} catch (Exception e) { 
				fail = true; 
				errorMsg = e.getMessage(); 
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) { 
			if(fail){ 
				Toast.makeText(mHostAct, "Facebook Error: " + errorMsg, Toast.LENGTH_LONG).show();
			}
			else{ 
				Toast.makeText(mHostAct, "Question has been posted. ", Toast.LENGTH_LONG).show();
			}
			
			// The dialog closes one second after the toast appears.
			mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000);
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() { 
			super.onPreExecute();
			// The constructor already showed this dialog, so this call shows it again.
			dialog.show();
		}
		
	} 

}
