/*
 * Lets a signed-in customer edit their name, phone, location and profile picture, then sends the
 * changes to the profile API. Fields are prefilled from the launching intent, and the picture
 * comes from the camera or the gallery. A picked picture is copied to a temp file, cropped,
 * previewed, and on Update uploaded to an S3 bucket before submitProfile runs. Results come back
 * through onActivityResult, keyed by request code: 1 camera, 2 gallery, 3 crop, 4 place
 * autocomplete, 101 map picker. pictureName, cropPath and useDefaultImage carry state between
 * these callbacks and the Update button.
 */
package com.torletor.customer.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.torletor.customer.R;
import com.torletor.customer.cropimage.CropImage;
import com.torletor.customer.databinding.ActivityEditProfileBinding;
import com.torletor.customer.location.LocationFetcher;
import com.torletor.customer.location.LocationListener;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.utils.PayPalConfig;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiConstants;
import com.torletor.customer.webservices.MyProfileResponse;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the buttons and as one TextWatcher shared by all four input
 * fields, so any edit runs the same onTextChanged.
 */
public class EditProfileActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    private ActivityEditProfileBinding binding;
    Context context;
    Activity activity;
    /**
     * Base name of the current picture without the ".jpg" extension. It is set when the user taps
     * camera or gallery, and later callbacks rebuild the temp file path from it, so it must not
     * change between picking and cropping.
     */
    String pictureName;

    /**
     * cropPath is first set by openCamera on newer SDKs as a "file:" path, then replaced by the
     * path returned from the crop screen. Update uploads the file at cropPath.
     */
    private File tempFile = null;
    private String cropPath;
    /**
     * These start as empty strings so the setText and setSelection calls in onCreate get a value
     * even when an extra is missing.
     */
    private String intentName = "", intentEmail = "", intentPhone = "", intentLocation = "", intentImage = "";

    // S3 Bucket code
    private BasicAWSCredentials credentials;
    private AmazonS3Client s3Client;
    private TransferUtility transferUtility;
    /**
     * Update fills these: imageFile is the cropped file being uploaded, and imageName is the value
     * sent as "image" by submitProfile.
     */
    public TransferObserver uploadObserver;
    public File imageFile;
    public String imageName;

    /**
     * Both stay 0.0 until the location fetcher or the map picker supplies a position. They are
     * passed to JobLocationActivity as its starting point.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    String address;
    /**
     * Each address part keeps its trailing comma when set, except countryName, so plain
     * concatenation yields a comma-separated address.
     */
    String postalCode = "";
    String locality = "";
    String adminArea = "";
    String countryName = "";
    String subAdminArea = "";
    String subLocality = "";

    // to check if image is updated by the user.
    private Boolean useDefaultImage = true;

    /*
     * Temp image file in the app's external "temp" folder
     * */
    private File getTempImageFile(String name) throws IOException {
        // Gives the same name + ".jpg" path in the external "temp" folder that the camera (older
        // SDKs) and the gallery copy write to, and that startCrop reads back.
        return new File(context.getExternalFilesDir("temp"), name + ".jpg");
    }

    private void setupListeners() {
        // The "en" preference holds the language code. For "ar" the back arrow is turned 180
        // degrees so it points the right-to-left way.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }
        binding.updateButton.setOnClickListener(this);
        binding.cameraIcon.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.etName.addTextChangedListener(this);
        binding.etEmail.addTextChangedListener(this);
        binding.etPhone.addTextChangedListener(this);
        binding.etLocation.addTextChangedListener(this);
        binding.etLocation.setOnClickListener(this);
    }

    /**
     * Copy the stream
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks until read returns -1 at end of stream. Neither stream is
        // closed here, so the caller must close both.
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /*
     * function to hit edit profile api
     * */
    final void submitProfile() {
        // Builds the request from the current field values plus session data kept in preferences.
        // The email is included even though onCreate makes its field read-only.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
        jsonObject.addProperty("type", "edit");
        jsonObject.addProperty("userType", "customer");
        jsonObject.addProperty("name", binding.etName.getText().toString());
        jsonObject.addProperty("phone", binding.etPhone.getText().toString());
        jsonObject.addProperty("location", binding.etLocation.getText().toString());
        jsonObject.addProperty("token", AppUtils.getStringPref(context, "device_token"));
        jsonObject.addProperty(ApiConstants.DEVICE_TYPE, "0");
        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        // imageName must be set before this runs: either the saved "saveimage" value or the name
        // of the file just uploaded.
        jsonObject.addProperty("image", imageName);
        jsonObject.addProperty("email", binding.etEmail.getText().toString());
        String requstJsonStr = "" + jsonObject.toString();
        boolean logRequest = PayPalConfig.enabled;
        // The progress shown here is hidden in both onResponse and onFailure, so every outcome
        // clears it.
        AppUtils.showProgress(context);
        Call<MyProfileResponse> call = APIExecutor.getApiService().calledProfileApi(jsonObject);
        String actualUrl = "" + call.request().url();
        boolean logUrl = PayPalConfig.enabled;
        call.enqueue(new Callback<MyProfileResponse>() {
            @Override
            public void onResponse(Call<MyProfileResponse> call,
                                   Response<MyProfileResponse> response) {
                AppUtils.hideProgress();
                String responseStr = "" + new Gson().toJson(response.body());
                boolean logResponse = PayPalConfig.enabled;
                // With a null body the progress is hidden and nothing else happens, so the screen
                // stays open with no message.
                if (response.body() != null) {

                    // Code "200" closes the screen and shows the server message. A "400" whose
                    // message matches the logged-out string closes the screen, opens LoginActivity
                    // and shows the message. Any other reply shows the message in a dialog and
                    // leaves the form open.
                    if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                        finish();
                        Toast.makeText(context, response.body().getResponseMessage(), Toast.LENGTH_SHORT).show();
                    } else if ("400".equalsIgnoreCase(response.body().getResponseCode()) && response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                        finish();
                        AppUtils.startActivity(context, LoginActivity.class);
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    } else {
                        AppUtils.showWipDialog(context, response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<MyProfileResponse> call, Throwable throwable) {
                AppUtils.hideProgress();
            }
        });
    }

    /*Crop pic*/
    private void startCrop(Activity context, String pictureName) {
        Intent cropIntent = new Intent(context, CropImage.class);
        // The crop screen receives the temp file path under this odd extra key and sends the
        // cropped path back under the same key. onActivityResult reads it for request code 3.
        File file = new File(context.getExternalFilesDir("temp"), pictureName);
        cropIntent.putExtra("vediocon-path", file.getPath());
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("aspectX", 0);
        cropIntent.putExtra("aspectY", 0);
        cropIntent.putExtra("outputX", true);
        cropIntent.putExtra("outputY", true);
        startActivityForResult(cropIntent, 3);
    }


    public void openCamera(Activity context, String pictureName) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri imageUri = null;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                imageUri = Uri.fromFile(new File(activity.getExternalFilesDir("temp"), pictureName + ".jpg"));

            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    tempFile = getTempImageFile(pictureName);
                } catch (IOException e) {
                    // If the temp path cannot be built, the camera is not started at all.
                    return;
                }

                if (tempFile != null) {
                    imageUri = FileProvider.getUriForFile(context,
                            "com.torletor.customer.provider",
                            getTempImageFile(pictureName));
                    // Records the photo's path now. A successful crop replaces it later.
                    cropPath = "file:" + getTempImageFile(pictureName).getAbsolutePath();
                }
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            cameraIntent.putExtra("return-data", true);
            // Request code 1. On success onActivityResult crops pictureName + ".jpg", which is the
            // file written here.
            startActivityForResult(cameraIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 is the map picker opened from the location field. It needs both RESULT_OK
        // and a non-null intent, then takes lat, lng and address from the extras.
        if (resultCode == RESULT_OK && requestCode == 101) {
            if (intent != null) {
                new StringBuilder("M_LAT:").append(intent.getExtras().getDouble("lat"));
                new StringBuilder("M_LNG:").append(intent.getExtras().getDouble("lng"));
                latitude = intent.getExtras().getDouble("lat");
                longitude = intent.getExtras().getDouble("lng");
                address = intent.getExtras().getString("address");
                binding.etLocation.setText(address);
            }
        } else if (requestCode == 2) {

            // copy the picked gallery image into the temp file, then crop it
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The gallery returns a content Uri, so its bytes are copied into the same
                    // temp file the camera would use, and the crop step then finds it by
                    // pictureName. Any failure, including a missing Uri, only shows a toast.
                    InputStream inputStream = activity.getContentResolver().openInputStream(intent.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(activity.getExternalFilesDir("temp"), pictureName + ".jpg"));
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    startCrop(activity, pictureName + ".jpg");
                } catch (Exception e) {
                    Toast.makeText(activity, "Error in picture", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera has already written the full-size photo to the temp file, so cropping
                // can start at once.
                startCrop(activity, pictureName + ".jpg");
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // cropPath is cleared first so it holds only a path the crop screen actually
                // returned. The preview and useDefaultImage change only when such a path exists.
                cropPath = null;
                if (intent != null) {
                    cropPath = intent.getStringExtra("vediocon-path");
                }
                if (cropPath != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(cropPath);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Writes a full-quality (100) JPEG of the decoded crop into memory, then shows
                    // the bitmap as the profile preview.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] image = stream.toByteArray();
                    binding.ivProfile.setImageBitmap(bitmap);

                    // set boolean to false when image is updated by user
                    useDefaultImage = false;
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                // Request 4 is Places autocomplete. On success the place name fills the location
                // field and its error label is hidden. Result code 2 and a cancel both show a
                // generic "Error" toast.
                Place place = PlaceAutocomplete.getPlace(context, intent);
                binding.etLocation.setText(place.getName());
                binding.tvLocationError.setVisibility(View.GONE);
                String placeid = String.valueOf(place.getLatLng().latitude);
                String lat = String.valueOf(place.getLatLng().longitude);
            } else if (resultCode == 2) {
                PlaceAutocomplete.getStatus(context, intent).toString();
                boolean logStatus = PayPalConfig.enabled;
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Checks run in order: name, email, phone, location. Only the first failing field gets
        // focus and an error. For example, a name "Ann" (3 characters after trim) fails the length
        // check, and a phone "12345" fails the under-10 check.
        boolean isValid = false;
        switch (view.getId()) {
            case R.id.btnUpdate:
                if (binding.etName.getText().toString().trim().isEmpty()) {
                    binding.etName.requestFocus();
                    binding.tvNameError.setVisibility(View.VISIBLE);
                    binding.tvNameError.setText(R.string.please_enter_name);
                } else if (binding.etName.getText().toString().trim().length() < 5) {
                    binding.etName.requestFocus();
                    binding.tvNameError.setVisibility(View.VISIBLE);
                    binding.tvNameError.setText(R.string.please_enter_valid_name);
                } else if (binding.etEmail.getText().toString().trim().isEmpty()) {
                    binding.etEmail.requestFocus();
                    binding.tvEmailError.setVisibility(View.VISIBLE);
                    binding.tvEmailError.setText(R.string.please_enter_email_id);
                } else if (binding.etPhone.getText().toString().trim().isEmpty()) {
                    binding.etPhone.requestFocus();
                    binding.tvPhoneError.setVisibility(View.VISIBLE);
                    binding.tvPhoneError.setText(R.string.please_enter_phone);
                } else if (binding.etPhone.getText().toString().trim().length() < 10) {
                    binding.etPhone.requestFocus();
                    binding.tvPhoneError.setVisibility(View.VISIBLE);
                    binding.tvPhoneError.setText(R.string.please_enter_valid_phone);
                } else if (binding.etLocation.getText().toString().trim().isEmpty()) {
                    binding.etLocation.requestFocus();
                    binding.tvLocationError.setVisibility(View.VISIBLE);
                    binding.tvLocationError.setText(R.string.please_enter_location);
                } else {
                    // isValid becomes true only when every check above has
                    // passed, and that is the condition for submitting.
                    isValid = true;
                }

                if (isValid) {
                    AppUtils.hideKeyboard(activity);

                    if (AppUtils.isNetworkAvailable(context)) {

                        // Without a new crop there is nothing to upload, so the saved image name
                        // is reused and the profile is submitted straight away.
                        if (useDefaultImage) { // if user not changed profile image and use given image
                            imageName = AppUtils.getStringPref(context, "saveimage");
                            submitProfile();
                            return;
                        }

                        try {
                            AppUtils.showProgress(this);
                            // Builds a new S3 client on every Update. The endpoint comes from the
                            // system property "torletor.s3.endpoint", falling back to
                            // s3.amazonaws.com, and path-style access puts the bucket in the URL
                            // path.
                            credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY_ID",
                                    "YOUR_AWS_SECRET_KEY");
                            s3Client = new AmazonS3Client(credentials);
                            s3Client.setEndpoint(System.getProperty("torletor.s3.endpoint", "s3.amazonaws.com"));
                            s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
                            transferUtility = new TransferUtility(s3Client,
                                    getApplication()
                                            .getApplicationContext());

                            // The upload key is "profilepic/" plus the cropped file's own name,
                            // uploaded with public-read access. The server later receives that
                            // name as "image".
                            imageFile = new File(cropPath);

                            if (imageFile.exists()) {
                                uploadObserver = transferUtility.upload(
                                        "YOUR_S3_BUCKET_NAME",
                                        "profilepic/" + imageFile.getName(),
                                        imageFile,
                                        CannedAccessControlList.PublicRead);

                                // The progress shown before the upload stays visible until onError
                                // or submitProfile's callback hides it.
                                uploadObserver.setTransferListener(new TransferListener() {

                                    @Override
                                    public void onStateChanged(int id, TransferState state) {
                                        // On completion the file name is saved as "saveimage", so
                                        // later updates without a new picture send the same name.
                                        // The profile is then submitted.
                                        if (TransferState.COMPLETED.equals(uploadObserver.getState())) {
                                            imageName = imageFile.getName();
                                            AppUtils.putStringPref(context, "saveimage", imageName);
                                            submitProfile();
                                            String imageUrl = "" + imageFile.getName();
                                            boolean logImage = PayPalConfig.enabled;
                                        }
                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent,
                                                                  long bytesTotal) {
                                    }

                                    @Override
                                    public void onError(int id, Exception ex) {
                                        AppUtils.hideProgress();
                                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                    }

                                });
                                if (TransferState.COMPLETED.equals(uploadObserver.getState())) {
                                }
                            } else {
                                // If the cropped file is missing, the progress is hidden and
                                // nothing is submitted or shown.
                                AppUtils.hideProgress();
                            }
                        } catch (Exception e) {
                            // Any exception while setting up the client or the upload is printed
                            // and the progress is hidden. Nothing is submitted.
                            e.printStackTrace();
                            AppUtils.hideProgress();
                        }

                    } else {
                        AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                    }


                }

                break;
            // Tapping the location field opens the map picker at the current coordinates and
            // address. The choice returns as request code 101.
            case R.id.etLocation:
                AppUtils.hideKeyboard((Activity) context);
                startActivityForResult(new Intent(context,
                        JobLocationActivity.class)
                        .putExtra("lat", latitude)
                        .putExtra("lng", longitude)
                        .putExtra("address", address), 101);
                break;
            case R.id.ivCamera:

                // Storage permission is required before the source chooser appears. Without it,
                // only a permission request is made, and the user must tap again.
                if (AppUtils.hasStoragePermission(activity)) {
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    final Dialog mBottomSheetDialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                    mBottomSheetDialog.setCanceledOnTouchOutside(true);
                    mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                    // With FLAG_DIM_BEHIND set, this dims the activity behind the bottom sheet to
                    // 75%.
                    mBottomSheetDialog.getWindow().getAttributes().dimAmount = 0.75f;
                    mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = mBottomSheetDialog.getWindow();
                    View sheetView = layoutInflater.inflate(R.layout.popup_profilepic, null);
                    mBottomSheetDialog.setContentView(sheetView);
                    mBottomSheetDialog.show();
                    TextView tvCamera = (TextView) mBottomSheetDialog.findViewById(R.id.tvCamera);
                    TextView tvGallery = (TextView) mBottomSheetDialog.findViewById(R.id.tvGallery);
                    TextView tvCancel = (TextView) mBottomSheetDialog.findViewById(R.id.tvCancel);

                    tvCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If camera permission is missing, the sheet stays open and permission
                            // is requested. The user taps Camera again after granting it.
                            if (AppUtils.hasCameraPermission(activity)) {
                                mBottomSheetDialog.dismiss();
                                // The timestamp suffix gives each new picture its own temp file
                                // name, so an earlier picture's file is not reused.
                                pictureName = "picture" + System.currentTimeMillis();
                                openCamera(activity, pictureName);
                            } else {
                                AppUtils.requestCameraPermission(activity);
                            }

                        }
                    });

                    tvGallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetDialog.dismiss();
                            // The gallery path needs no camera permission. Its result arrives as
                            // request code 2 and is copied into the file named here.
                            pictureName = "picture" + System.currentTimeMillis();
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                            galleryIntent.setType("image/*");
                            startActivityForResult(galleryIntent, 2);
                        }
                    });

                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBottomSheetDialog.dismiss();
                        }
                    });
                } else {
                    AppUtils.requestStoragePermission(activity);
                }

                break;
            case R.id.iv_back:
                AppUtils.hideKeyboard(activity);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any non-empty text in any watched field hides all four error labels. INVISIBLE keeps
        // their layout space, so the form does not shift. Clearing a field to empty leaves the
        // labels as they are.
        if (charSequence.length() > 0) {
            binding.tvNameError.setVisibility(View.INVISIBLE);
            binding.tvEmailError.setVisibility(View.INVISIBLE);
            binding.tvPhoneError.setVisibility(View.INVISIBLE);
            binding.tvLocationError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile);
        context = this;
        activity = this;

        // An extra is copied only when it is present and non-empty. Otherwise the field keeps its
        // "" default.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("name") != null)
                if (!getIntent().getStringExtra("name").equalsIgnoreCase("")) {
                    intentName = getIntent().getStringExtra("name");
                }

            if (getIntent().getStringExtra("email") != null)
                if (!getIntent().getStringExtra("email").equalsIgnoreCase("")) {
                    intentEmail = getIntent().getStringExtra("email");
                }

            if (getIntent().getStringExtra("phone") != null)
                if (!getIntent().getStringExtra("phone").equalsIgnoreCase("")) {
                    intentPhone = getIntent().getStringExtra("phone");
                }

            if (getIntent().getStringExtra("location") != null)
                if (!getIntent().getStringExtra("location").equalsIgnoreCase("")) {
                    intentLocation = getIntent().getStringExtra("location");
                }

            if (getIntent().getStringExtra("image") != null)
                if (!getIntent().getStringExtra("image").equalsIgnoreCase("")) {
                    intentImage = getIntent().getStringExtra("image");
                }

        }

        binding.etName.setText(intentName);
        binding.etEmail.setText(intentEmail);
        // The email is shown but cannot be edited. submitProfile still sends its text.
        binding.etEmail.setEnabled(false);
        binding.etLocation.setText(intentLocation);
        binding.etPhone.setText(intentPhone);

        // Puts each cursor at the end of the prefilled text.
        binding.etName.setSelection(intentName.length());
        binding.etEmail.setSelection(intentEmail.length());
        binding.etPhone.setSelection(intentPhone.length());

        // Picasso loads the remote image asynchronously, showing the profile mipmap while loading
        // and if loading fails.
        if (intentImage != null && !(intentImage.equalsIgnoreCase("")))
            Picasso.with(context).load(intentImage).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivProfile);


        // Takes the bitmap the image view holds at this moment (at this point a placeholder or the
        // layout's image, since Picasso has not finished) and compresses it to a full-quality JPEG
        // in memory.
        Bitmap bitmap = ((BitmapDrawable) binding.ivProfile.getDrawable()).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] image = stream.toByteArray();


        setupListeners();

        binding.toolbar.tvTitle.setText(R.string.edit_profile);
        binding.toolbar.ivNotification.setVisibility(View.GONE);
        binding.toolbar.ivFilter.setVisibility(View.GONE);
        binding.toolbar.ivEdit.setVisibility(View.GONE);
        binding.toolbar.tvSkip.setVisibility(View.GONE);

        setupListeners();

        // Location
        if (!AppUtils.hasLocationPermission(context)) {
            AppUtils.requestLocationPermission((Activity) context);
        } else {
            new LocationFetcher(context, new LocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    // Overwrites the coordinates and builds address from the first geocoder match.
                    // For example, postal code "12345", locality "Town", country "Land" and no
                    // other parts give "12345,Town,Land". Parts are fields, so a part missing from
                    // a later result keeps its earlier value. The result is passed to the map
                    // picker, not written into the location field.
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    try {
                        List<Address> listAddresses = geocoder.getFromLocation(
                                latitude, longitude, 1);
                        if (null != listAddresses && listAddresses.size() > 0) {
                            if (listAddresses.get(0).getPostalCode() != null)
                                postalCode = listAddresses.get(0).getPostalCode() + ",";
                            if (listAddresses.get(0).getSubAdminArea() != null)
                                subAdminArea = listAddresses.get(0).getSubAdminArea() + ",";
                            if (listAddresses.get(0).getSubLocality() != null)
                                subLocality = listAddresses.get(0).getSubLocality() + ",";
                            if (listAddresses.get(0).getLocality() != null)
                                locality = listAddresses.get(0).getLocality() + ",";
                            if (listAddresses.get(0).getAdminArea() != null)
                                adminArea = listAddresses.get(0).getAdminArea() + ",";
                            if (listAddresses.get(0).getCountryName() != null)
                                countryName = listAddresses.get(0).getCountryName();
                            address = postalCode + subLocality + subAdminArea + locality + adminArea + countryName;
                        }
                    } catch (IOException e) {
                        // If the geocoder lookup fails, the trace is printed and address keeps its
                        // previous value, while the new coordinates stay set.
                        e.printStackTrace();
                    }

                }
            }).fetchLocation();
        }
    }
}
