/*
 * Runs the sign-in screen, where an email and password form posts to a login endpoint and the
 * Facebook and Google buttons gather a profile whose id checkRegisteredUser sends to the server to
 * look up the social account. Both paths store the returned user id, name, image and session id
 * through AppUtils. They then open HomeActivity, or SocialSignup for a new social user. A
 * remember-me choice keeps the email and an AES-GCM encrypted password in a private preferences
 * file, and onCreate reads them back through decryptPassword. The social flows share the socialId,
 * loginType and profile fields, which each callback must fill before it calls checkRegisteredUser.
 */
package com.torletor.customer.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chaos.view.PinView;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.torletor.customer.R;
import com.torletor.customer.databinding.ActivityLoginBinding;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiConstants;
import com.torletor.customer.webservices.ApiResponse;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.internal.SignInResultReader;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonObject;

import java.security.KeyStore;
import java.util.Arrays;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements TextWatcher {
    ActivityLoginBinding binding;
    Context context;
    /**
     * Set by the first back press and never reset in this class, so every later back press closes
     * the whole task.
     */
    private boolean backPressedOnce = false;
    /**
     * Read once in onCreate from the saveLogin key; it decides whether the form is filled from the
     * stored credentials.
     */
    private boolean rememberMe;
    /**
     * The Login_Credentials file holds only saveLogin, email and the encrypted password, so
     * calling clear() on it drops just the remembered login.
     */
    private SharedPreferences loginPrefs;
    SharedPreferences.Editor loginPrefsEditor;
    Dialog otpDialog, passwordDialog;
    private TextView okButton;
    PinView pinView;
    private GoogleSignInClient googleSignInClient;
    /**
     * onActivityResult matches this code to tell a Google result apart from one it hands to the
     * Facebook callback manager.
     */
    private int googleSignInRequestCode = 100;
    private CallbackManager callbackManager;
    /**
     * The sign-in callbacks fill these and checkRegisteredUser reads them; socialId and loginType
     * are shared, so the sign-in that ran last owns them, and email and password are set only
     * after a successful form login.
     */
    String fbEmail = "", fbName = "", socialId = "", fbPictureUrl = "", googleName = "", googleEmail = "", email, password, loginType;
    Uri photoUri;
    /** The device's key store and the alias of its key for the remembered password. */
    private static final String KEY_STORE = "AndroidKeyStore", PASSWORD_KEY = "login_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // All setup runs in one try, so an exception skips every later step, including
            // listener registration, and is only printed.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
            context = this;
            loginPrefs = getSharedPreferences("Login_Credentials", MODE_PRIVATE);
            loginPrefsEditor = loginPrefs.edit();
            rememberMe = loginPrefs.getBoolean("saveLogin", false);

            if (rememberMe) {
                binding.etEmail.setText(loginPrefs.getString("email", ""));
                // decryptPassword gives "" for a value it cannot read back, and the field then
                // stays empty.
                binding.etPassword.setText(decryptPassword(loginPrefs.getString("password", "")));
                // Moves the cursor to the end of the restored text, so typing continues after it.
                binding.etEmail.setSelection(binding.etEmail.getText().length());
                binding.etPassword.setSelection(binding.etPassword.getText().length());
                binding.cbRememberMe.setChecked(true);
            }
            // The SDK is initialised before the login button and callback manager are used.
            FacebookSdk.sdkInitialize(getApplicationContext());
            // onActivityResult forwards non-Google results here; without that forwarding the
            // onSuccess callback below is never reached.
            callbackManager = new CallbackManagerImpl();
            binding.fbLoginButton.setReadPermissions(Arrays.asList("email"));
                binding.fbLoginButton.setReadPermissions(Arrays.asList("public_profile", "email"));

            // Callback registration
                binding.fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {

                        // Fetches the signed-in user's profile with the new access token; the
                        // callback runs once the request set up below completes asynchronously.
                        GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A failed profile request brings no object.
                                if (object == null)
                                    return;
                                new StringBuilder().append(response.getJSONObject().toString());
                                try {
                                    // Each field is optional, so a missing email or name leaves
                                    // the value from earlier, which starts as "".
                                    if (object.has("email"))
                                        fbEmail = object.getString("email");
                                    if (object.has("name"))
                                        fbName = object.getString("name");
                                    if (object.has("id")) {
                                        socialId = object.getString("id");
                                        // Builds the large profile picture address from the user
                                        // id, e.g. id 42 gives .../42/picture?type=large.
                                        fbPictureUrl = "https://graph.facebook.com/" + socialId + "/picture?type=large";
                                    }
                                    // loginType must be set before the check, because it is sent
                                    // to the server and picks which profile goes to SocialSignup.
                                    loginType = "fb";
                                    checkRegisteredUser();
                                    // The session is dropped right after the check starts, since
                                    // the profile is already copied into fields and the app keeps
                                    // no Facebook login.
                                    LoginManager.getInstance().logOut();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        Bundle bundle = new Bundle();
                        // Lists the profile fields the Graph request should return; email comes
                        // back only when that permission was granted.
                        bundle.putString("fields", "id,name,first_name,last_name,email,picture.type(large)");
                        graphRequest.setParameters(bundle);
                        graphRequest.executeAsync();



                }
            });

            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken != null)
                accessToken.isExpired();

            // All three views are handled by onClick below, which dispatches on the view id.
            binding.btnLogIn.setOnClickListener(this);
            binding.tvSignUp.setOnClickListener(this);
            binding.tvForgotPassword.setOnClickListener(this);
            // Both fields share onTextChanged, so typing in either clears both error labels.
            binding.etEmail.addTextChangedListener(this);
            binding.etPassword.addTextChangedListener(this);
            binding.clickableView.setOnClickListener(this);
            binding.facebookLoginIcon.setOnClickListener(this);
            binding.googleLoginIcon.setOnClickListener(this);

            // requestEmail makes the account that handleGoogleAccount reads carry an email
            // address.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, gso);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogIn:
                boolean isValid = false;

                // The checks run in order and the first failure wins, so with both fields empty
                // only the email error appears.
                if (binding.etEmail.getText().toString().trim().isEmpty()) {
                    binding.etEmail.requestFocus();
                    binding.tvEmailError.setText(R.string.Please_enter_email_id);
                    binding.tvEmailError.setVisibility(View.VISIBLE);
                } else if (!AppUtils.isValidEmail(binding.etEmail.getText().toString().trim())) {
                    binding.etEmail.requestFocus();
                    binding.tvEmailError.setVisibility(View.VISIBLE);
                    binding.tvEmailError.setText(R.string.please_enter_valid_email_id);
                } else if (binding.etPassword.getText().toString().trim().isEmpty()) {
                    binding.etPassword.requestFocus();
                    binding.tvPasswordError.setVisibility(View.VISIBLE);
                    binding.tvPasswordError.setText(R.string.please_enter_password);
                } else if (binding.etPassword.getText().toString().trim().length() < 6) {
                    binding.etPassword.requestFocus();
                    binding.tvPasswordError.setVisibility(View.VISIBLE);
                    binding.tvPasswordError.setText(R.string.please_enter_valid_password);
                } else {
                    isValid = true;
                }
                if (isValid) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        // Builds the login body; device type "0" is sent here, while
                        // checkRegisteredUser sends "Android".
                        JsonObject object = new JsonObject();
                        object.addProperty("email", binding.etEmail.getText().toString());
                        object.addProperty("password", binding.etPassword.getText().toString());
                        object.addProperty("typeData", "login");
                        object.addProperty(ApiConstants.DEVICE_TYPE, "0");
                        object.addProperty("token", AppUtils.getStringPref(context, "device_token"));
                        object.addProperty("lang", AppUtils.getStringPref(context, "en"));
                        // Both callbacks below hide this progress indicator again.
                        AppUtils.showProgress(LoginActivity.this);
                        Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledLoginApi(object);
                        apiResponseCall.enqueue(new Callback<ApiResponse>() {
                            @Override
                            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                AppUtils.hideProgress();
                                if (response.body() != null) {
                                    // Success needs code 200 and a non-empty user id; a 200
                                    // without an id falls through to the is_new_user branch.
                                    if (response.body().getResponseCode().equalsIgnoreCase("200") && !TextUtils.isEmpty(response.body().getUserID())) {
                                        // A deactivated account is detected only when the message
                                        // equals the English or Arabic text exactly, trailing
                                        // space included.
                                        if (response.body().getResponseCode().equals("200") && response.body().getResponseMessage().equals("Your Account is Deactivated.") ||
                                                response.body().getResponseCode().equals("200") && response.body().getResponseMessage().equals("تم إلغاء تنشيط حسابك ")) {
                                            AppUtils.showWipDialog(LoginActivity.this, response.body().getResponseMessage());
                                        } else {
                                            // Only a role equal to the customr string logs in; any
                                            // other role or a null role gets the
                                            // invalid-credentials dialog.
                                            if (response.body().getUserRole() != null && response.body().getUserRole().equalsIgnoreCase(getResources().getString(R.string.customr))) {
                                                AppUtils.putStringPref(context, "userID", response.body().getUserID());
                                                AppUtils.putStringPref(context, "user_image", response.body().getUserImage());
                                                AppUtils.putStringPref(context, "user_name", response.body().getUserName());
                                                AppUtils.putStringPref(context, "session_id", response.body().getSession_id());
                                                AppUtils.putBooleanPref(context, "is_logged_in", true);
                                                // HomeActivity starts before the credentials are
                                                // saved, and this activity is not finished here.
                                                startActivity(new Intent(context, HomeActivity.class));

                                                // The trimmed values are what get remembered, even
                                                // though the untrimmed ones were sent.
                                                email = binding.etEmail.getText().toString().trim();
                                                password = binding.etPassword.getText().toString().trim();

                                                // A checked box stores the login; an unchecked one
                                                // clears the whole file, so any earlier remembered
                                                // login is forgotten.
                                                if (binding.cbRememberMe.isChecked()) {
                                                    loginPrefsEditor.putBoolean("saveLogin", true);
                                                    loginPrefsEditor.putString("email", email);
                                                    // If encryptPassword returns null, the next onCreate
                                                    // finds no readable password and leaves the field
                                                    // empty.
                                                    loginPrefsEditor.putString("password", encryptPassword(password));
                                                    // commit writes synchronously, so the values are on
                                                    // disk before the callback returns.
                                                    loginPrefsEditor.commit();
                                                } else {
                                                    loginPrefsEditor.clear().commit();
                                                }
                                            } else {
                                                AppUtils.showWipDialog(LoginActivity.this, getString(R.string.invalid_email_pass));
                                            }
                                        }
                                    } else if (response.body().getResponseCode().equalsIgnoreCase("200") && response.body().getIs_new_user().equals("0")) {
                                        showPasswordChangeDialog();

                                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equals("OTP verification needed!")) {
                                        otpDialog = AppUtils.showFullScreenDialog(context, R.layout.loginotp_popup);

                                        TextView tvSave = otpDialog.findViewById(R.id.tvSave);
                                        pinView = otpDialog.findViewById(R.id.pinEntry);
                                        // The "en" preference holds the language code; for "ar"
                                        // the PIN field is kept in English digits.
                                        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
                                            pinView.setTextLocale(Locale.ENGLISH);
                                        }
                                        tvSave.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The dialog closes before the request, so a
                                                // rejected OTP leaves no dialog open to retry in.
                                                otpDialog.dismiss();

                                                if (AppUtils.isNetworkAvailable(context)) {
                                                    JsonObject object = new JsonObject();
                                                    // Sends the entered PIN with the form's email as a
                                                    // "mobile" login type and an empty country code.
                                                    object.addProperty("otp", pinView.getText().toString());
                                                    object.addProperty("email", binding.etEmail.getText().toString());
                                                    object.addProperty("loginType", "mobile");
                                                    object.addProperty("countryCode", "");
                                                    object.addProperty("lang", AppUtils.getStringPref(context, "en"));
                                                    AppUtils.showProgress(LoginActivity.this);
                                                    Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledVerifyOtp(object);
                                                    apiResponseCall.enqueue(new Callback<ApiResponse>() {
                                                        @Override
                                                        public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                                                            AppUtils.hideProgress();
                                                            if (response.body() != null) {
                                                                // A verified OTP only shows a toast; the user stays
                                                                // here and must press log in again.
                                                                if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                                                    Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();

                                                                } else {
                                                                    AppUtils.showWipDialog(LoginActivity.this, response.body().getResponseMessage());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                                                            AppUtils.hideProgress();
                                                        }
                                                    });
                                                } else {
                                                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                                }
                                            }
                                        });


                                        otpDialog.show();
                                    } else {
                                        AppUtils.showWipDialog(LoginActivity.this, response.body().getResponseMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ApiResponse> call, Throwable t) {
                                // A network failure only hides the progress indicator and shows
                                // nothing to the user.
                                AppUtils.hideProgress();
                            }
                        });
                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }

                break;
            case R.id.tvForgotPassword:
                AppUtils.startActivity(context, ForgotPasswordActivity.class);
                break;
            case R.id.tvSignUp:
                AppUtils.startActivity(context, SignUpActivity.class);
                break;
            case R.id.facebooklogin:
                // Starts Facebook login with the same permissions as the button; the result
                // returns through onActivityResult to callbackManager.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));
                break;
            case R.id.googlelogin:
                try {
                    Intent signInIntent = googleSignInClient.getSignInIntent();
                    // The result comes back to onActivityResult under googleSignInRequestCode.
                    startActivityForResult(signInIntent, googleSignInRequestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == googleSignInRequestCode) {
            // Reads the Google result from the intent; a null result is turned into an
            // internal-error failure.
            GoogleSignInResult result = SignInResultReader.getSignInResultFromIntent(data);
            Task<GoogleSignInAccount> task;
            if (result == null) {
                task = Tasks.forException(new ApiException(Status.RESULT_INTERNAL_ERROR));
            } else {
                Status status = result.getStatus();
                boolean success = status.isSuccess();
                // The result counts as success only when the status succeeded and an account is
                // present, so a missing account fails like an error.
                if (!success || result.getSignInAccount() == null) {
                    task = Tasks.forException(new ApiException(result.getStatus()));
                } else {
                    task = Tasks.forResult(result.getSignInAccount());
                }
            }
            try {
                // getResult rethrows the task's ApiException, which sends a failure to the catch
                // below.
                task.getResult(ApiException.class);
                // The account in the task is not passed on; handleGoogleAccount reads the default
                // account that sign-in has saved.
                handleGoogleAccount();
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason; the user is
                // told that the sign-in did not complete.
                Toast.makeText(context, R.string.google_sign_in_failed, Toast.LENGTH_SHORT).show();
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text in either field hides both error labels; clearing a field does not
        // bring them back.
        if (s.length() > 0) {
            binding.tvEmailError.setVisibility(View.INVISIBLE);
            binding.tvPasswordError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Copies the saved Google account into the shared profile fields and starts the server check;
     * with no saved account it does nothing, and the photo may be null.
     */
    private void handleGoogleAccount() {
        try {
            GoogleSignInAccount signInAccount = Storage
                    .getInstance(getApplicationContext())
                    .getSavedDefaultGoogleSignInAccount();

            if (signInAccount != null) {
                googleName = signInAccount.getDisplayName();
                googleEmail = signInAccount.getEmail();
                socialId = signInAccount.getId();
                photoUri = signInAccount.getPhotoUrl();
                loginType = "google";
                checkRegisteredUser();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends loginType and socialId to ask the server whether the social account exists; it must
     * run after a sign-in callback has set both.
     */
    final void checkRegisteredUser() {
        JsonObject childObject = new JsonObject();
        childObject.addProperty("loginType", loginType);
        childObject.addProperty("loginId", socialId);
        childObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
        childObject.addProperty(ApiConstants.DEVICE_TYPE, "Android");
        childObject.addProperty("token", AppUtils.getStringPref(context, "device_token"));
        Call<ApiResponse> apiResponseCall = APIExecutor.getApiService().calledCheckRegistered(childObject);
        apiResponseCall.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                if (response.body() != null) {
                    // On 200 the session values are stored even for a new user, before
                    // SocialSignup opens.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        AppUtils.putStringPref(context, "userID", response.body().getUserID());
                        AppUtils.putStringPref(context, "user_image", response.body().getUserImage());
                        AppUtils.putStringPref(context, "user_name", response.body().getUserName());
                        AppUtils.putStringPref(context, "session_id", response.body().getSession_id());
                        AppUtils.putBooleanPref(context, "is_logged_in", true);

                        // is_new "1" opens SocialSignup with the profile of the provider in
                        // loginType; any other value goes straight to HomeActivity.
                        if (response.body().getIs_new().equals("1")) {
                            if (loginType.equals("fb")) {
                                Intent i = new Intent(LoginActivity.this, SocialSignup.class);
                                i.putExtra("name", fbName);
                                i.putExtra("logintype", "fb");
                                i.putExtra("email", fbEmail);
                                i.putExtra("personid", socialId);
                                i.putExtra("user_image", fbPictureUrl);
                                startActivity(i);


                            } else {
                                Intent i = new Intent(LoginActivity.this, SocialSignup.class);
                                i.putExtra("name", googleName);
                                i.putExtra("logintype", "google");
                                i.putExtra("email", googleEmail);
                                i.putExtra("personid", socialId);
                                // The Google photo is optional, so user_image is left out when the
                                // account has none.
                                if (photoUri != null) {
                                    i.putExtra("user_image", photoUri.toString());
                                }
                                startActivity(i);
                            }

                        } else {
                            AppUtils.startActivity(context, HomeActivity.class);

                        }
                    } else if (response.body().getResponseCode().equalsIgnoreCase("400") && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showWipDialog(LoginActivity.this, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finishAffinity();
        } else {
            backPressedOnce = true;
            Toast.makeText(context, R.string.tap_again, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encrypts the remembered password with a key that the device's key store holds; null, so that
     * no password is kept, where the device has no such key.
     */
    private String encryptPassword(String password) {
        // Key store AES keys need API 23 (M), so older devices store no password.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return null;
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            // The key store must be loaded before it is queried; null means no file or password.
            keyStore.load(null);
            // The key is generated once under its alias and reused on later runs, so passwords
            // saved earlier stay readable.
            if (!keyStore.containsAlias(PASSWORD_KEY)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                generator.init(new KeyGenParameterSpec.Builder(PASSWORD_KEY, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                generator.generateKey();
            }
            // The cipher is set up without an IV, so the provider picks a fresh one for each
            // encryption, and getIV returns it for storage.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(PASSWORD_KEY, null));
            // Stored as base64(IV) + ":" + base64(ciphertext with tag); base64 has no ':', so the
            // single colon splits the two parts.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The remembered password that encryptPassword kept, or "" where none can be read back. */
    private String decryptPassword(String stored) {
        // Matches encryptPassword, which stores nothing below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return "";
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            // parts[0] is the IV and parts[1] the ciphertext; a value without a colon fails on
            // parts[1] and ends in the catch.
            String[] parts = stored.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The 128-bit tag length must match the tag that encryption appended, or doFinal
            // throws.
            cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(PASSWORD_KEY, null),
                    new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            // A malformed value, a missing key or a failed tag check ends here and yields an empty
            // password.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Shows a wrap-content dialog whose OK button closes it and opens ForgotPasswordActivity.
     */
    public final void showPasswordChangeDialog() {
        passwordDialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_password_change);
        passwordDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        okButton = passwordDialog.findViewById(R.id.tvOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
                AppUtils.startActivity(context, ForgotPasswordActivity.class);

            }
        });
        passwordDialog.show();
    }
}
