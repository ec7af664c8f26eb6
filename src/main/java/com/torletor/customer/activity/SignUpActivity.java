/*
 * Runs the customer sign-up screen: it collects name, email, mobile number, password, location,
 * country and an optional profile picture, checks them locally, then registers with the server and
 * verifies a one-time code. At start it turns the device position into a comma-joined address
 * (when location permission is already held) and loads the country list into the spinner, whose
 * selection supplies the country name and code sent later. A picked picture goes from camera or
 * gallery to a temp file, then to the crop screen, then to the preview, and sets directRegister to
 * false. Submit then uploads the cropped file to S3 first and registers only once the transfer
 * completes. A successful registration opens an OTP dialog whose verification marks the user
 * logged in and closes the screen.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.chaos.view.PinView;
import com.torletor.customer.R;
import com.torletor.customer.adapter.CountrySpinnerAdapter;
import com.torletor.customer.cropimage.CropImage;
import com.torletor.customer.databinding.ActivitySignUpBinding;
import com.torletor.customer.location.LocationFetcher;
import com.torletor.customer.location.LocationListener;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.BaseActivity;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiConstants;
import com.torletor.customer.webservices.ApiResponse;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own text watcher for every input field and as the country spinner's listener; clicks
 * from the submit button, camera icon, back arrow and location field all arrive in onClick.
 */
public class SignUpActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemSelectedListener {
    ActivitySignUpBinding binding;
    Context context;
    Activity activity;
    /**
     * Mirrors the agreement checkbox and is handed to the terms screen so that screen opens with
     * the current state.
     */
    boolean termsAccepted = false;
    /**
     * Holds the cropped picture re-encoded as JPEG at quality 100; it is filled only when a crop
     * result arrives.
     */
    private byte[] imageBytes;
    /**
     * Set by openCamera on newer devices, then replaced by the crop screen's output path or null;
     * the upload builds its File from whatever value is held at submit time.
     */
    private String imagePath;
    /**
     * Stay 0.0 until a location fix or a location picker result arrives; both are passed to the
     * picker as its starting point.
     */
    double latitude = 0.0, longitude = 0.0;
    String address;
    String imageBaseName;
    CountrySpinnerAdapter countryAdapter;
    /**
     * Every part except country keeps a trailing comma, so joining them never needs separators;
     * missing parts stay empty strings.
     */
    String locality = "", adminArea = "", country = "", postalCode = "", subAdminArea = "", subLocality = "";
    /**
     * Backs the spinner adapter, so a spinner position indexes straight into this list.
     */
    ArrayList<ApiResponse.countryDetailsBean> countries = new ArrayList<>();
    private String selectedCountryName = "";
    String selectedCountryCode = "";
    /**
     * True until a crop succeeds; it decides whether submit registers at once or uploads the
     * picture first.
     */
    private boolean directRegister = true;
    private AmazonS3Client s3Client;
    private BasicAWSCredentials awsCredentials;
    private TransferUtility transferUtility;
    public File imageFile;
    /**
     * Kept as a field so the transfer listener can read the observer's state.
     */
    public TransferObserver uploadObserver;
    /**
     * Stays null until an upload completes; Gson's addProperty stores a null string as JSON null,
     * so a registration without a picture sends "image": null.
     */
    public String imageName;
    PinView otpView;
    /**
     * Kept as a field so the verification callback can dismiss the dialog it did not create.
     */
    Dialog otpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_up);
        binding.toolbarBinding.tvTitle.setText(R.string.sign_Up);
        context = this;
        activity = this;
        binding.toolbarBinding.ivSearch.setVisibility(View.GONE);
        binding.toolbarBinding.ivNotification.setVisibility(View.GONE);

        // The agreement sentence gets two clickable ranges. The character offsets differ by
        // language because each translation puts the link words at other positions in the string.
        SpannableString ss = new SpannableString(getString(R.string.i_agree_on));
        ClickableSpan termsAndConditions = new ClickableSpan() {
            public void onClick(View view) {
                Intent intent = new Intent(context, StaticContentActivity.class);
                intent.putExtra("static", "termsAndConditions");
                intent.putExtra("from", "signup");

                // Passes the current checkbox state so the terms screen can show it.
                intent.putExtra("checked", termsAccepted);

                startActivity(intent);
            }

            // Calling super keeps the base link styling before the underline is forced on.
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(true);
            }
        };
        ClickableSpan privacyPolicy = new ClickableSpan() {
            public void onClick(View view) {
                startActivity(new Intent(context, StaticContentActivity.class)
                        .putExtra("static", "privacyPolicy")
                        .putExtra("from", "signup")
                        .putExtra("screen", "privacy"));
            }

            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(true);
            }
        };
        // The stored language preference is read under the key "en"; a value of "ar" selects the
        // right-to-left handling and the matching link offsets.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbarBinding.ivBack.setRotation(180);
            ss.setSpan(termsAndConditions, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacyPolicy, 16, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(termsAndConditions, 9, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(privacyPolicy, 32, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.tvAgree.setText(ss);
        // Without LinkMovementMethod the spans would be drawn but would never receive taps.
        binding.tvAgree.setMovementMethod(LinkMovementMethod.getInstance());

        binding.toolbarBinding.ivMenu.setVisibility(View.GONE);
        // The receiver is this activity, so every click ends up in the onClick switch below.
        binding.btnSubmit.setOnClickListener(this);
        binding.etName.addTextChangedListener(this);
        binding.etEmailId.addTextChangedListener(this);
        binding.ivCamera.setOnClickListener(this);
        binding.etMobileNo.addTextChangedListener(this);
        binding.etPassword.addTextChangedListener(this);
        binding.etConfirmPassword.addTextChangedListener(this);
        binding.toolbarBinding.ivBack.setOnClickListener(this);
        // The location field is both watched and clickable: typing into it clears error labels,
        // and tapping it opens the map picker.
        binding.etLocation.addTextChangedListener(this);
        binding.etLocation.setOnClickListener(this);

        // Reads the box itself rather than isChecked, with the same result; this keeps
        // termsAccepted in step with every change, including the programmatic ones from
        // onPostResume.
        binding.cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (binding.cbAgree.isChecked()) {
                    termsAccepted = true;
                } else {
                    termsAccepted = false;
                }
            }
        });


        // Only asks for the permission here; the lookup below runs only when permission is already
        // granted at creation.
        if (!AppUtils.hasLocationPermission(context)) {
            AppUtils.requestLocationPermission((Activity) context);
        } else {
            new LocationFetcher(context, new LocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                    // getFromLocation is a blocking call that asks for at most one address; an
                    // IOException is printed and leaves the address unset.
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    try {
                        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                        // A position without address data keeps the address empty.
                        if (addresses == null || addresses.isEmpty())
                            return;
                        // Each component that is present is stored with a trailing comma so the
                        // join below reads as a list.
                        if (addresses.get(0).getPostalCode() != null) {
                            postalCode = addresses.get(0).getPostalCode() + ",";
                        }
                        if (addresses.get(0).getSubAdminArea() != null)
                            subAdminArea = addresses.get(0).getSubAdminArea() + ",";
                        if (addresses.get(0).getSubLocality() != null)
                            subLocality = addresses.get(0).getSubLocality() + ",";
                        if (addresses.get(0).getLocality() != null)
                            locality = addresses.get(0).getLocality() + ",";
                        if (addresses.get(0).getAdminArea() != null)
                            adminArea = addresses.get(0).getAdminArea() + ",";
                        if (addresses.get(0).getCountryName() != null)
                            country = addresses.get(0).getCountryName();

                        // Parts are joined from postal code up to country. For example, postal
                        // code "560001", locality "Town" and no other parts give "560001,Town,",
                        // because a missing country adds nothing.
                        address = postalCode + subLocality + subAdminArea + locality + adminArea + country;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).fetchLocation();
        }

        // The country list request carries only the language so the names come back localized.
        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

        // The progress indicator stays up until one of the two callbacks hides it.
        AppUtils.showProgress(context);
        Call<ApiResponse> countryDetails = APIExecutor.getApiService().calledCountryDetails(requestObject);

        countryDetails.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, final retrofit2.Response<ApiResponse> response) {

                AppUtils.hideProgress();

                if (response.body() != null) {
                    // The response code is compared as text, so "200" in any case counts as
                    // success.
                    if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                        // A null or empty list leaves the spinner without an adapter, so no
                        // selection ever fires and the country name and code stay empty.
                        if (response.body().getCountryDetails() != null && response.body().getCountryDetails().size() > 0) {
                            // Appends rather than replaces; onCreate issues this request once per
                            // activity instance.
                            countries.addAll(response.body().getCountryDetails());
                            countryAdapter = new CountrySpinnerAdapter(getApplicationContext(), countries);
                            binding.simpleSpinner.setAdapter(countryAdapter);
                        }
                    } else {
                        // A non-200 reply shows the server message; a null body shows nothing.
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On a network failure the spinner simply stays empty.
                AppUtils.hideProgress();
            }
        });

        // Registered after the async request; it fires once the adapter is set and its first item
        // is selected.
        binding.simpleSpinner.setOnItemSelectedListener(this);

        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            // Same rotation as the earlier check; setting it twice has no further effect.
            binding.toolbarBinding.ivBack.setRotation(180);
        }
    }

    /**
     * Stores the chosen country's name and code, which submitRegistration and the OTP request read
     * later.
     */
    public void onItemSelected(final AdapterView<?> parent, View view, final int position, long id) {
        selectedCountryName = countries.get(position).getCountry_name();
        selectedCountryCode = countries.get(position).getCountry_code();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (AppUtils.getBooleanPref(context, "checked")) {
            binding.cbAgree.setChecked(true);
        } else {
            binding.cbAgree.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
            case R.id.btnSubmit:
                // The else-if chain stops at the first failing rule, gives that field focus and
                // shows only its message. For example, a name "  Al " trims to "Al", which has
                // fewer than 3 characters, so the email check is never reached.
                boolean validSubmit = false;
                if (binding.etName.getText().toString().trim().isEmpty()) {
                    binding.etName.requestFocus();
                    binding.tvErrorName.setVisibility(View.VISIBLE);
                    binding.tvErrorName.setText(R.string.please_enter_name);
                } else if (binding.etName.getText().toString().trim().length() < 3) {
                    binding.etName.requestFocus();
                    binding.tvErrorName.setVisibility(View.VISIBLE);
                    binding.tvErrorName.setText(R.string.please_enter_valid_name);
                } else if (binding.etEmailId.getText().toString().trim().isEmpty()) {
                    binding.etEmailId.requestFocus();
                    binding.tvErrorEmail.setVisibility(View.VISIBLE);
                    binding.tvErrorEmail.setText(R.string.please_enter_email_id);
                } else if (!AppUtils.isValidEmail(binding.etEmailId.getText().toString().trim())) {
                    binding.etEmailId.requestFocus();
                    binding.tvErrorEmail.setVisibility(View.VISIBLE);
                    binding.tvErrorEmail.setText(R.string.please_enter_valid_email_id);
                } else if (binding.etMobileNo.getText().toString().trim().isEmpty()) {
                    binding.etMobileNo.requestFocus();
                    binding.tvErrorMobile.setVisibility(View.VISIBLE);
                    binding.tvErrorMobile.setText(R.string.please_enter_mobile_number);
                } else if (binding.etMobileNo.getText().toString().trim().length() < 10) {
                    binding.etMobileNo.requestFocus();
                    binding.tvErrorMobile.setVisibility(View.VISIBLE);
                    binding.tvErrorMobile.setText(R.string.please_enter_valid_mobile_number);
                } else if (binding.etPassword.getText().toString().trim().isEmpty()) {
                    binding.etPassword.requestFocus();
                    binding.tvErrorPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorPassword.setText(R.string.please_enter_password);
                } else if (binding.etPassword.getText().toString().trim().length() < 6) {
                    binding.etPassword.requestFocus();
                    binding.tvErrorPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorPassword.setText(R.string.please_enter_valid_password);
                } else if (binding.etConfirmPassword.getText().toString().trim().isEmpty()) {
                    binding.etConfirmPassword.requestFocus();
                    binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorConfirmPassword.setText(R.string.please_enter_confirm_password);
                } else if (!binding.etConfirmPassword.getText().toString().trim().equals(binding.etPassword.getText().toString().trim())) {
                    binding.etConfirmPassword.requestFocus();
                    binding.tvErrorConfirmPassword.setVisibility(View.VISIBLE);
                    binding.tvErrorConfirmPassword.setText(R.string.passwords_do_not_match);

                } else if (!binding.cbAgree.isChecked()) {
                    binding.cbAgree.requestFocus();
                    Toast.makeText(context, R.string.please_agree_terms_and_conditions, Toast.LENGTH_SHORT).show();
                } else {
                    validSubmit = true;
                }

                if (validSubmit) {
                    AppUtils.hideKeyboard((Activity) context);

                    if (AppUtils.isNetworkAvailable(context)) {
                        // directRegister is false only after a crop succeeded, which means a
                        // cropped file path is held.
                        if (directRegister) {
                            submitRegistration();
                        } else {
                            // a profile picture was picked: upload it first, then register
                            AppUtils.showProgress(SignUpActivity.this);
                            try {

                                // A new S3 client and TransferUtility are built on every submit
                                // that carries a picture.
                                awsCredentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID", "YOUR_AWS_SECRET_KEY");
                                s3Client = new AmazonS3Client(awsCredentials);
                                // The endpoint comes from a system property and falls back to the
                                // default S3 host name.
                                s3Client.setEndpoint(System.getProperty("torletor.s3.endpoint", "s3.amazonaws.com"));
                                // Path-style access puts the bucket in the URL path rather than in
                                // the host name.
                                s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                                transferUtility = new TransferUtility(s3Client, getApplication().getApplicationContext());

                                imageFile = new File(imagePath);
                                // Upload and registration run only when the cropped file exists on
                                // disk.
                                if (imageFile.exists()) {
                                    // The object key is "profilepic/" plus the file name, and the
                                    // object is uploaded with public-read access.
                                    uploadObserver = transferUtility.upload("YOUR_S3_BUCKET", "profilepic" + "/" + imageFile.getName(), imageFile, CannedAccessControlList.PublicRead);
                                    uploadObserver.setTransferListener(new TransferListener() {
                                        @Override
                                        public void onError(int id, Exception e) {
                                            // On an upload error registration is not attempted;
                                            // the user sees a toast and can submit again.
                                            Toast.makeText(getApplication().getApplicationContext(), "image uploading failed", Toast.LENGTH_SHORT).show();
                                            AppUtils.hideProgress();
                                        }

                                        @Override
                                        public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

                                        }

                                        @Override
                                        public void onStateChanged(int id, TransferState transferState) {
                                            // The observer's current state is read rather than the
                                            // transferState argument; registration starts once
                                            // that state is COMPLETED.
                                            if (TransferState.COMPLETED.equals(uploadObserver.getState())) {
                                                // imageName must be set before submitRegistration so
                                                // the request carries the uploaded file name.
                                                imageName = imageFile.getName();

                                                submitRegistration();
                                            }
                                        }
                                    });
                                    TransferState state = TransferState.COMPLETED;
                                }

                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }
                }
                break;
            case R.id.ivCamera:
                // The picture chooser opens only with storage permission; otherwise the permission
                // is requested and the user must tap again.
                if (AppUtils.hasStoragePermission(activity)) {
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    // A translucent dialog anchored to the bottom, dimming what is behind it by
                    // 0.75 and closing on an outside touch.
                    final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                    dialog.getWindow().getAttributes().dimAmount = 0.75f;
                    dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                    // requestWindowFeature has to run before setContentView, as Android requires
                    // for window features.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    View dialogView = layoutInflater.inflate(R.layout.popup_profilepic, null);
                    dialog.setContentView(dialogView);
                    dialog.show();

                    TextView tvCamera = (TextView) dialog.findViewById(R.id.tvCamera);
                    TextView tvGallery = (TextView) dialog.findViewById(R.id.tvGallery);
                    TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                    tvCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without camera permission the dialog stays open and the permission
                            // is requested, so the user can tap Camera again.
                            if (AppUtils.hasCameraPermission(activity)) {
                                dialog.dismiss();
                                // open device default camera
                                imageBaseName = "picture" + System.currentTimeMillis();
                                openCamera(activity, imageBaseName);
                            } else {
                                AppUtils.requestCameraPermission(activity);
                            }
                        }
                    });

                    tvGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // A fresh base name is set here too, so the gallery copy and the crop
                            // step name the same file.
                            imageBaseName = "picture" + System.currentTimeMillis();
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            // Request code 2 routes the picked image to the gallery branch of
                            // onActivityResult.
                            startActivityForResult(photoPickerIntent, 2);
                        }
                    });

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    AppUtils.requestStoragePermission(activity);
                }
                break;

            case R.id.etLocation: {
                AppUtils.hideKeyboard((Activity) context);
                // The picker opens at the current coordinates and address; its result comes back
                // under request code 101.
                startActivityForResult(new Intent(context, JobLocationActivity.class)
                        .putExtra("lat", latitude)
                        .putExtra("lng", longitude)
                        .putExtra("address", address), 101);
            }
            break;
        }
    }

    /**
     * Sends the registration for both paths: directly from submit, or from the upload listener
     * after a completed transfer. On a 200 reply it stores userID and opens the OTP dialog, and
     * verification finishes the sign-up.
     */
    final void submitRegistration() {

        JsonObject requestObject = new JsonObject();
        requestObject.addProperty("type", "customer");
        requestObject.addProperty("typeData", "register");
        // Field values are sent as typed, without trimming, although validation worked on trimmed
        // text.
        requestObject.addProperty("email", binding.etEmailId.getText().toString());
        requestObject.addProperty("password", binding.etPassword.getText().toString());
        requestObject.addProperty("name", binding.etName.getText().toString());
        requestObject.addProperty("location", binding.etLocation.getText().toString());
        requestObject.addProperty("phone", binding.etMobileNo.getText().toString());
        // Empty unless a spinner item was selected after the country list loaded.
        requestObject.addProperty("countryCode", selectedCountryCode);
        requestObject.addProperty("loginType", "mobile");
        requestObject.addProperty("loginId", "");
        // Null for a registration without a picture.
        requestObject.addProperty("image", imageName);
        requestObject.addProperty("country", selectedCountryName);
        // Sends the device token stored in preferences.
        requestObject.addProperty("token", AppUtils.getStringPref(context, "device_token"));
        requestObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        requestObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

        AppUtils.showProgress(SignUpActivity.this);
        Call<ApiResponse> callLogin = APIExecutor.getApiService().calledLoginApi(requestObject);

        callLogin.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, final retrofit2.Response<ApiResponse> response) {

                AppUtils.hideProgress();

                if (response.body() != null) {
                    // Here the response code is null-checked before it is compared, unlike the
                    // country and OTP callbacks.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("200")) {

                        // The user is stored as logged in only once the OTP is verified.
                        AppUtils.putStringPref(context, "userID", response.body().getUserID());

                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();

                        // A full-screen dialog built from the OTP layout; its views are looked up
                        // through the dialog.
                        otpDialog = AppUtils.showFullScreenDialog(context, R.layout.loginotp_popup);

                        TextView tvSave = (TextView) otpDialog.findViewById(R.id.tvSave);
                        otpView = (PinView) otpDialog.findViewById(R.id.pinEntry);
                        // With the "ar" language the pin view is forced to the English locale, so
                        // the code shows as Latin digits.
                        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
                            otpView.setTextLocale(Locale.ENGLISH);
                        }
                        // Each tap sends a new verification request; the dialog stays open until a
                        // success reply dismisses it.
                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (AppUtils.isNetworkAvailable(context)) {

                                    JsonObject requestObject = new JsonObject();
                                    // The code is sent exactly as entered in the pin view; its
                                    // length is not checked here.
                                    requestObject.addProperty("otp", otpView.getText().toString());
                                    // The email identifies the account on verification, together
                                    // with the selected country code.
                                    requestObject.addProperty("email", binding.etEmailId.getText().toString());
                                    requestObject.addProperty("loginType", "mobile");
                                    requestObject.addProperty("countryCode", selectedCountryCode);
                                    requestObject.addProperty("lang", AppUtils.getStringPref(context, "en"));

                                    AppUtils.showProgress(SignUpActivity.this);
                                    Call<ApiResponse> callVerifyOtp = APIExecutor.getApiService().calledVerifyOtp(requestObject);

                                    callVerifyOtp.enqueue(new Callback<ApiResponse>() {
                                        @Override
                                        public void onResponse(Call<ApiResponse> call, final retrofit2.Response<ApiResponse> response) {

                                            AppUtils.hideProgress();

                                            if (response.body() != null) {
                                                // Success is recognised by exact server message
                                                // text, case-insensitive; a 200 reply with any other
                                                // message is ignored silently and the dialog stays
                                                // open for another try.
                                                if (response.body().getResponseCode().equalsIgnoreCase("200")
                                                        && response.body().getResponseMessage().equalsIgnoreCase("OTP verified Successfully.")) {
                                                    // The dialog is dismissed before finish so it does
                                                    // not outlive the closing activity.
                                                    otpDialog.dismiss();
                                                    AppUtils.putBooleanPref(context, "is_logged_in", true);
                                                    Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();

                                                    finish();
                                                } else if (response.body().getResponseCode().equalsIgnoreCase("200")
                                                        && response.body().getResponseMessage().equalsIgnoreCase("Wrong OTP Entered.")) {
                                                    Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                // With no parsed body, the HTTP status message is
                                                // shown instead.
                                                AppUtils.showWipDialog(SignUpActivity.this, response.message());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ApiResponse> call, Throwable t) {
                                            // A network failure just hides progress; the dialog
                                            // stays open.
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
                        // A non-200 registration reply shows the server message and no OTP dialog.
                        AppUtils.showWipDialog(SignUpActivity.this, response.body().getResponseMessage());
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
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            binding.tvErrorName.setVisibility(View.INVISIBLE);
            binding.tvErrorEmail.setVisibility(View.INVISIBLE);
            binding.tvErrorMobile.setVisibility(View.INVISIBLE);
            binding.tvErrorPassword.setVisibility(View.INVISIBLE);
            binding.tvErrorConfirmPassword.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    /**
     * Set by openCamera on newer devices; it only guards the FileProvider branch.
     */
    private File tempFile = null;

    /**
     * Builds the path in the app-specific external "temp" directory. For example,
     * "picture1700000000000" becomes temp/picture1700000000000.jpg; the file itself is not created
     * here.
     */
    private File tempImageFile(String imageName) throws IOException {

        return new File(context.getExternalFilesDir("temp"), imageName + ".jpg");
    }

    /**
     * Starts the camera app writing straight into the temp file named after imageName, which
     * onActivityResult then crops under request code 1.
     */
    public void openCamera(Activity activity, String imageName) {
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        try {
            Uri data = null;
            // Up to API 23 a plain file Uri is passed. From API 24 onward exposing a file Uri to
            // another app throws FileUriExposedException, so the other branch uses a FileProvider
            // content Uri.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                data = Uri.fromFile(new File(this.activity.getExternalFilesDir("temp"), imageName + ".jpg"));

            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    tempFile = tempImageFile(imageName);
                } catch (IOException ex) {
                    return;
                }
                if (tempFile != null) {
                    // The authority string must match the FileProvider declared in the app
                    // manifest, or getUriForFile throws.
                    data = FileProvider.getUriForFile(activity, "com.torletor.customer.provider", tempImageFile(imageName));
                    // The "file:" prefixed path set here is replaced once the crop result arrives.
                    imagePath = "file:" + tempImageFile(imageName).getAbsolutePath();
                }
            }

            // set the output name
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, data);
            // EXTRA_OUTPUT above decides where the photo is written; this extra is simply sent
            // along as well.
            cameraIntent.putExtra("return-data", true);
            startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // request codes: 101 location picker, 2 gallery, 1 camera, 3 crop, 4 place search
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The location picker result is used only with RESULT_OK and non-null data.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (data != null) {

                StringBuilder sb = new StringBuilder();
                sb.append("M_LAT:" + data.getExtras().getDouble("lat"));
                sb.append("M_LNG:" + data.getExtras().getDouble("lng"));

                // The picker's coordinates and address replace the geocoded ones and are sent back
                // to it on the next tap.
                latitude = data.getExtras().getDouble("lat");
                longitude = data.getExtras().getDouble("lng");
                address = data.getExtras().getString("address");
                // setText also fires the text watcher, which hides the error labels.
                binding.etLocation.setText(address);
            }
        } else if (requestCode == 2) {
            // The picked content is copied into the temp file under imageBaseName so the crop
            // screen can open it by file path; any failure, including missing data, ends in the
            // toast below.
            if (resultCode == Activity.RESULT_OK) {
                try {
                    InputStream stream = context.getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getExternalFilesDir("temp"), imageBaseName + ".jpg"));
                    copyStream(stream, fileOutputStream);
                    fileOutputStream.close();
                    stream.close();
                    // Crop starts only after both streams are closed and the copy is complete on
                    // disk.
                    startCrop(SignUpActivity.this, imageBaseName + ".jpg");
                } catch (Exception e) {
                    Toast.makeText(context, "Error in picture", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {
            // The camera has already written the photo to the temp file, so cropping can start
            // directly from the same base name.
            if (resultCode == Activity.RESULT_OK) {
                startCrop(activity, imageBaseName + ".jpg");
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {

                // Reset before the result is read; when no path comes back, the preview stays
                // unchanged and directRegister keeps its value.
                imagePath = null;
                if (data != null) {
                    imagePath = data.getStringExtra("vediocon-path");
                }
                if (imagePath != null) {

                    // The cropped file is decoded, re-encoded as JPEG at quality 100 into
                    // imageBytes, and shown as the preview.
                    Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                    imageBytes = byteArrayOutputStream.toByteArray();

                    String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    binding.ivProfileImg.setImageBitmap(bitmap);
                    // From now on submit takes the upload-then-register path.
                    directRegister = false;
                }

            }
        } else if (requestCode == 4) {
            // A place search result fills the location field with the place name and hides the
            // address error.
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(context, data);
                binding.etLocation.setText(place.getName());
                binding.tvErrorAddress.setVisibility(View.GONE);
            } else if (resultCode == 2) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CANCELED) {
                // The user canceled the operation.
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It leaves both streams open, so the caller
     * closes them.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {

        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * Opens the crop screen on the temp file with the given name, asking for a 1:1 aspect and
     * 200x200 output; the cropped file path comes back under the same extra key with request code
     * 3.
     */
    private void startCrop(Activity activity, String imageName) {
        // Opens the crop screen for the saved picture
        Intent intent = new Intent(activity, CropImage.class);

        intent.putExtra("vediocon-path", new File(activity.getExternalFilesDir("temp"), imageName).getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);

        startActivityForResult(intent, 3);
    }
}
