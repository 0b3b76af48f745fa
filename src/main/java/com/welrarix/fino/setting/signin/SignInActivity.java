/*
 * Signs the user in to Firebase through Google or Facebook. onCreate builds a Google client that
 * asks for an ID token and email, and the Google button starts that flow with request code 1.
 * onStart logs Facebook out and registers a fresh callback on the Facebook button.
 * onActivityResult reads the Google result itself and passes every other code to the Facebook
 * callback manager. A successful login hands its token to signInWithFirebase, which links the
 * account or signs in, retries once on failure, and on success stores the profile image and
 * signed-in flag, then finishes.
 */
package com.welrarix.fino.setting.signin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.welrarix.fino.R;
import com.welrarix.fino.ViewIds;
import com.welrarix.fino.common.utils.NetworkUtil;
import com.welrarix.fino.data.PreferenceStore;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

public final class SignInActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
	/**
	 * Holds start, which launches this activity from a given context.
	 */
	public static final Companion Companion = new Companion();
	private GoogleSignInClient googleSignInClient;
	private com.facebook.CallbackManager callbackManager;
	// Set once a failed sign-in is being retried, so it is retried only once.
	private boolean signingIn;
	/**
	 * Created in onCreate as a dialog the user cannot cancel; shown by signInWithFirebase and
	 * dismissed by hideProgressDialog.
	 */
	private ProgressDialog progressDialog;
	private HashMap viewCache;
	
	@Override
	public void onConnectionSuspended(int cause) {

	}

	@Override
	public void onConnected(Bundle bundle) {
		// When the connection comes up, revokes the app's Google grant and signs the Google client
		// out, clearing any earlier Google session.
		this.googleSignInClient.revokeAccess();
		this.googleSignInClient.signOut();
	}

	@Override
	public void onConnectionFailed(com.google.android.gms.common.ConnectionResult connectionResult) {
		this.showMessage("Google Play Services error. ConnectionResult = " + connectionResult);
	}
	

	@Override
	public void onStart() {
		super.onStart();
		Window w = this.getWindow();
		View decorView = w.getDecorView();
		// The value 4 is the platform's SYSTEM_UI_FLAG_FULLSCREEN flag, which hides the status
		// bar.
		decorView.setSystemUiVisibility(4);
		// Facebook is logged out and a new CallbackManager is made on every start, so each visit
		// begins with no Facebook session and the button callback is registered again.
		LoginManager.getInstance().logOut();
		this.callbackManager = com.facebook.CallbackManager.Factory.create();
		((LoginButton)this._$_findCachedViewById(ViewIds.facebookLoginBtn)).setReadPermissions("email");
		((LoginButton)this._$_findCachedViewById(ViewIds.facebookLoginBtn)).registerCallback(callbackManager, new FacebookCallback<LoginResult>(){
			@Override
			public void onSuccess(LoginResult loginResult) {
				// The Facebook access token goes to Firebase with isGoogle false, so on success
				// the profile image is taken from the Facebook profile.
				SignInActivity.this.signInWithFirebase(loginResult.getAccessToken().getToken(), false, null);
			}
			
			@Override
			public void onCancel() {
				Log.e("SignInActivity", "onError: onCancel:");
			}
			
			@Override
			public void onError(FacebookException error) {
				Log.e("SignInActivity", "onError: ");
				// With no network the user sees the fixed no-network message; otherwise Facebook's
				// own error text is shown.
				if (!NetworkUtil.isNetworkConnected(SignInActivity.this)) {
					SignInActivity.this.showNoNetworkError();
				} else {
					SignInActivity.this.showMessage(error.getMessage());
				}
				
			}
		});
	}
	
	
	
	
	/**
	 * Turns a provider token into a Firebase credential and completes the sign-in. Google ID
	 * tokens become a credential with no access token, while Facebook tokens must be non-null. If
	 * a Firebase user is already signed in, the credential is linked to that account; otherwise a
	 * plain sign-in runs.
	 */
	private final void signInWithFirebase(final String token, final boolean isGoogle, final Uri photoUri) {
		this.progressDialog.show();
		com.google.firebase.auth.AuthCredential authResult;
		if (isGoogle) {
			authResult = GoogleAuthProvider.getCredential(token, null);
		} else {
			if (token == null) {
				throw new NullPointerException();
			}
			
			authResult = com.google.firebase.auth.FacebookAuthProvider.getCredential(token);
		}
		
		Task<com.google.firebase.auth.AuthResult> signInTask;
		FirebaseAuth auth = FirebaseAuth.getInstance();
		FirebaseUser firebaseUser = auth.getCurrentUser();
		if (firebaseUser != null) {
			signInTask = firebaseUser.linkWithCredential(authResult);
		} else {

			signInTask = null;
		}
		
		// signInTask is still null only when no Firebase user is signed in, and then a fresh
		// credential sign-in starts.
		if (signInTask == null) {
			signInTask = FirebaseAuth.getInstance().signInWithCredential(authResult);
		}
		
		signInTask.addOnCompleteListener(new OnCompleteListener<com.google.firebase.auth.AuthResult>() {
			@Override
			public final void onComplete(Task<com.google.firebase.auth.AuthResult> task) {
				// On failure, sign out and retry once.
				if (!task.isSuccessful()) {
					FirebaseAuth.getInstance().signOut();
					// Example: the first failure sets signingIn and calls again. FirebaseAuth was
					// just signed out, so the retry takes the signInWithCredential path. A second
					// failure does not recurse because signingIn is already true.
					if (!SignInActivity.this.signingIn) {
						SignInActivity.this.signingIn = true;
						SignInActivity.this.signInWithFirebase(token, isGoogle, photoUri);
					}
				}
				
			}
		}).addOnSuccessListener(new OnSuccessListener<com.google.firebase.auth.AuthResult>() {
			@Override
			public final void onSuccess(com.google.firebase.auth.AuthResult result) {
				Uri profileImageUri;
				if (isGoogle) {
					profileImageUri = photoUri;
				} else {
					// Non-Google sign-ins take the image from the Facebook profile, 96 by 96.
					profileImageUri = Profile.getCurrentProfile().getProfilePictureUri(96, 96);
				}
				
				SignInActivity.this.hideProgressDialog();
				// A null image URI is stored as null, not as text.
				PreferenceStore.companion.getInstance(SignInActivity.this).setUserImageUri(profileImageUri != null ? profileImageUri.toString() : null);
				PreferenceStore.companion.getInstance(SignInActivity.this).setSignedIn(true);
				SignInActivity.this.finish();
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public final void onFailure(Exception e) {
				// Errors are shown only while signingIn is false; once a retry has started, the
				// message is held back and the dialog is left to the retry.
				if (!SignInActivity.this.signingIn) {
					Log.e("SignInActivity", "onFailure: " + e.getMessage());
					SignInActivity.this.hideProgressDialog();
					SignInActivity.this.showMessage(e.getMessage());
				}
				
			}
		});
	}
	
	private final void showMessage(String message) {
		Log.e("SignInActivity", "showMessage: " + message);
		// A null message, such as one from an exception with no text, is logged but not shown.
		if (message != null) {
			Snackbar snackbar = Snackbar.make((ImageView)this._$_findCachedViewById(ViewIds.backgroundImage), message, 0);
			snackbar.show();
		}
		
	}
	
	private final void showNoNetworkError() {
		this.showMessage(this.getString(R.string.error_no_network));
	}
	
	private final void hideProgressDialog() {
		ProgressDialog dialog = this.progressDialog;
		// Dismisses the dialog only while it is showing, so calling this twice does nothing extra.
		if (dialog.isShowing()) {
			dialog = this.progressDialog;
			dialog.dismiss();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning result resets the retry guard, so each Google or Facebook attempt gets
		// one retry of its own.
		this.signingIn = false;
		// Request code 1 is the one the Google button uses; all other codes go to the Facebook
		// login button.
		if (requestCode == 1) {
			GoogleSignInResult googleSignInResult = com.google.android.gms.auth.api.Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			Status status = googleSignInResult.getStatus();
			int statusCode = status.getStatusCode();
			// 0 is the success status code and 7 the network-error code; any other status is shown
			// in its string form.
			switch(statusCode) {
				case 0:
					if (googleSignInResult.isSuccess()) {
						GoogleSignInAccount signInAccount = googleSignInResult.getSignInAccount();
						// A success with no account does nothing further, and the progress dialog
						// has not been shown at this point.
						if (signInAccount != null) {
							this.signInWithFirebase(signInAccount.getIdToken(), true, signInAccount.getPhotoUrl());
						}
					}
					break;
				case 7:
					this.showNoNetworkError();
					break;
				default:
					Status resultStatus = googleSignInResult.getStatus();
					this.showMessage(resultStatus.toString());
			}
		} else {
			com.facebook.CallbackManager manager = this.callbackManager;
			if(manager != null) {
				manager.onActivityResult(requestCode, resultCode, data);
			}
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_sign_in);
		GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
		// Asking for an ID token for the web client id is what gives getIdToken a value for the
		// Firebase credential later.
		gsoBuilder.requestIdToken(this.getString(R.string.default_web_client_id));
		gsoBuilder.requestEmail();
		GoogleSignInOptions gso = gsoBuilder.build();
		GoogleSignInClient client = com.google.android.gms.auth.api.signin.GoogleSignIn.getClient(this, gso);
		this.googleSignInClient = client;
		this.progressDialog = new ProgressDialog(this);
		ProgressDialog dialog = this.progressDialog;
		dialog.setMessage(this.getString(R.string.text_dialog_sign_in));
		dialog = this.progressDialog;
		// The user cannot dismiss the dialog, so it stays until hideProgressDialog runs.
		dialog.setCancelable(false);
		((SignInButton)this._$_findCachedViewById(ViewIds.loginGoogleBtn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// The network is checked before the Google flow is launched; a tap while offline
				// only shows the no-network message.
				if (!NetworkUtil.isNetworkConnected(SignInActivity.this)) {
					SignInActivity.this.showNoNetworkError();
				} else {
					Intent signInIntent = SignInActivity.this.googleSignInClient.getSignInIntent();
					SignInActivity.this.startActivityForResult(signInIntent, 1);
				}
				
			}
		});
	}
	
	/**
	 * Lazy id-to-View cache: the first call per id runs findViewById and later calls return the
	 * stored View; a null result is looked up again next time.
	 */
	public View _$_findCachedViewById(int viewId) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		
		View view = (View)this.viewCache.get(viewId);
		if(view == null) {
			view = this.findViewById(viewId);
			this.viewCache.put(viewId, view);
		}
		
		return view;
	}
	
	public static final class Companion {
		private Companion() {
		}
		
		public static void start(Context context) {
			Intent signInIntent = new Intent(context, SignInActivity.class);
			context.startActivity(signInIntent);
		}
	}
}
