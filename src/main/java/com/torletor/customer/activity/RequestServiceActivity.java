/*
 * Lets a customer fill in a service request and send it as a new request or as an edit of an
 * existing job. The request holds an issue chosen from a spinner, a description, up to three
 * cropped pictures, an optional voice note, a location, a date and a time. onCreate reads the
 * intent extras and loads either the job's details or the category list into the spinner. It also
 * geocodes the current position and connects the views to onClick. Pictures go from the camera or
 * gallery to the crop screen, then into imagePaths in the order they were picked. A new request
 * uploads them to S3 one at a time through uploadImage, and the last completed upload calls
 * submitRequest, while edits skip the uploads and call editService; the three uploadingImage
 * flags, imagePaths and image1Name to image3Name are shared state that the upload listener moves
 * forward in order.
 */
package com.torletor.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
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
import com.torletor.customer.databinding.RequestServiceLayoutBinding;
import com.torletor.customer.location.LocationFetcher;
import com.torletor.customer.location.LocationListener;
import com.torletor.customer.model.NamedPair;
import com.torletor.customer.model.PushNotificationModel;
import com.torletor.customer.utils.AppUtils;
import com.torletor.customer.webservices.APIExecutor;
import com.torletor.customer.webservices.ApiResponse;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is also the text watcher and click listener for its own views, so onTextChanged and
 * onClick below serve several fields at once.
 */
public class RequestServiceActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener
{

    /**
     * Generated binding for the layout that onCreate sets; every view access goes through it, so
     * it must be set before anything touches a view.
     */
    RequestServiceLayoutBinding binding;

    /**
     * context and activity both point at this activity and are set in onCreate before any other
     * use.
     */
    Context context;
    /**
     * These stay 0.0 until the location fetch or the location picker sets them, and submitRequest
     * sends them as they stand.
     */
    double latitude = 0.0;
    double longitude = 0.0;
    /**
     * The category the screen was opened for. In the category list response, only the category
     * whose name matches this, ignoring case, adds subcategories to the spinner.
     */
    String categoryName = "";
    /**
     * Items shown in the issue spinner: possibly a job title, then the prompt, then the
     * subcategory names. Each change is shown by calling populateSubCategorySpinner again, which
     * builds a new adapter over this list.
     */
    List<String> spinnerItems = new ArrayList<>();
    List<String> subCategoryItems = new ArrayList<>();
    ArrayAdapter<String> categoryAdapter;
    List<ApiResponse.CategoryListBean> categoryList = new ArrayList<>();
    /**
     * Decoded picture for each slot; a slot's remove button sets its bitmap back to null.
     */
    private Bitmap bitmap1, bitmap2, bitmap3;
    /**
     * Slot (1 to 3) of the picture being picked. The ivImg clicks set it before the source dialog
     * opens, and the crop result reads it. It is 0 until a slot is tapped.
     */
    private int selectedImageSlot = 0;
    private byte[] imageBytes;
    /**
     * Cropped picture files in the order they were picked, not in slot order; the upload chain
     * sends index 0, 1 and 2 in turn. Example: picking slot 3 and then slot 1 puts slot 3's file
     * at index 0, so its name becomes image1Name.
     */
    List<String> imagePaths = new ArrayList<>();
    private BasicAWSCredentials credentials;
    private AmazonS3Client s3Client;
    Activity activity;
    /**
     * File of the picture being uploaded; the listener reads its name after the transfer
     * completes.
     */
    public File imageFile;
    /**
     * Replaced by each upload; the transfer listeners read its state on every state change.
     */
    public TransferObserver uploadObserver;
    private TransferUtility transferUtility;
    /**
     * Subcategory ids in the same order as their names at the end of spinnerItems; the selection
     * handler maps a spinner position to an index in this list.
     */
    List<String> subCategoryIds = new ArrayList<>();
    /**
     * Path of the last camera target or crop result; onActivityResult overwrites it before using
     * it.
     */
    private String imagePath;

    private File photoFile = null;
    String categoryId = "";
    String categoryTitle = "";
    String subCategoryId = "";
    String locality = "";
    String adminArea = "";
    String countryName = "";
    String postalCode = "";
    String subAdminArea = "";
    String subLocality = "";
    /**
     * Base file name without extension. The camera, gallery and crop steps all use it, and each
     * reads or writes temp/pictureName.jpg in the app's external files directory.
     */
    String pictureName;

    /**
     * Shared between the date click and its listener, which sets the picked day on this same
     * instance.
     */
    Calendar calendar;
    int year;
    /**
     * Picked date text in dd-MM-yyyy form. Only the date picker sets it, together with tvDate, so
     * a non-empty tvDate means this is set too.
     */
    String date;
    /**
     * Id of the job being edited, from the jobID extra or, inside editService, from pushModel; an
     * empty value means a new request.
     */
    private String jobId = "";
    private String jobDate = "";
    /**
     * Uploaded file names for the request's image field, filled by the upload listener in upload
     * order.
     */
    public String image1Name, image2Name, image3Name;
    // The picture that each slot (1 to 3) holds, so a re-picked or removed one leaves imagePaths.
    private String[] slotImagePaths = new String[4];
    /**
     * External storage root; the audio folder and the recording path are both built from it.
     */
    private File storageDir;
    private String audioFileName;
    /**
     * The value myjobs sends the submit through editService.
     */
    private String fromScreen = "";
    String fileType;
    /**
     * Starts as the Audios folder; uploadAudio replaces it with the recording file itself.
     */
    File audioDir;
    /**
     * A new recorder is made for each recording and set to null after stop.
     */
    MediaRecorder mediaRecorder;


    /**
     * Starts the camera app with request code 1 and asks it to write the photo to
     * temp/pictureName.jpg, the same file that startCrop opens later.
     */
    public void openCamera(Activity activity, String pictureName) {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = null;
        try {
            // Up to API 23 a plain file Uri can be handed to the camera app. From API 24 on,
            // passing a file Uri to another app throws, so a FileProvider content Uri for the same
            // file is used instead.
            if (Build.VERSION.SDK_INT <= 23) {
                photoUri = Uri.fromFile(new File(this.activity.getExternalFilesDir("temp"), pictureName + ".jpg"));
            } else if (Build.VERSION.SDK_INT > 23) {
                try {
                    // createTempImageFile only builds a File object and does not create the file
                    // on disk; the camera app writes it.
                    photoFile = createTempImageFile(pictureName);

                } catch (IOException ex) {
                    // Error occurred while creating the File
                    return;
                }
                if (photoFile != null)
                {
                    // The authority must match the provider declared for the app. If it doesn't,
                    // getUriForFile throws, the outer catch prints the error, and no camera
                    // starts.
                    photoUri = FileProvider.getUriForFile(activity, "com.torletor.customer.provider", createTempImageFile(pictureName));
                    // The file: prefix is set here; the crop result later replaces imagePath with
                    // a plain path.
                    imagePath = "file:" + createTempImageFile(pictureName).getAbsolutePath();
                }
            }
            // EXTRA_OUTPUT makes the camera write the full picture to the given Uri instead of
            // returning only a thumbnail.
            i.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            i.putExtra("return-data", true);
            startActivityForResult(i, 1);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps a base name to temp/<name>.jpg under the app's external files directory, the folder
     * that the camera, gallery copy and crop steps share.
     */
    private File createTempImageFile(String name) throws IOException {
        return new File(context.getExternalFilesDir("temp"), name + ".jpg");
    }

    /**
     * Image URLs of the job being edited, as returned by the job detail request.
     */
    List<String> imageUrls = new ArrayList<>();

    /**
     * Id, name and description of each loaded subcategory, in the same order as subCategoryIds.
     */
    public ArrayList<NamedPair> subCategoryDetails= new ArrayList<>();
    /**
     * Job model passed in when the screen is opened from the jobs list; it fills the form and
     * gives editService a job id.
     */
    private PushNotificationModel pushModel;
    /**
     * Full path of the recording file, fixed in onCreate.
     */
    String audioPath = null;

    /**
     * Copies all bytes in 1 KB blocks until read returns -1. It closes neither stream, so the
     * caller must close them.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * At the start the first flag is true. After a full chain all three are false until the next
     * submit raises the first one again.
     */
    public boolean uploadingImage1 = true;
    public boolean uploadingImage2 = false;
    public boolean uploadingImage3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Inflates the layout and keeps the binding. Every later line uses binding, so this call
        // comes first.
        binding = DataBindingUtil.setContentView(RequestServiceActivity.this,R.layout.activity_rquest_service);
        context = RequestServiceActivity.this;
        activity = RequestServiceActivity.this;
        binding.toolbar.tvTitle.setText(R.string.new_order);
        binding.toolbar.ivHeaderAction.setVisibility(View.GONE);
        binding.toolbar.ivHeaderMenu.setVisibility(View.GONE);
        binding.toolbar.ivNotification.setVisibility(View.VISIBLE);

        // When the preference read under key en holds ar, the back arrow is turned 180 degrees to
        // suit a right-to-left layout.
        if (AppUtils.getStringPref(context, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
        }

        // Only notificationReceiver creates notificationAnimation, so on a fresh screen it is null
        // and only the count is shown.
        if (AppUtils.getIntPref(context, "notification_count")>0)
        {
            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.startAnimation(notificationAnimation);
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
            binding.toolbar.tvNotificationCount.setText("" + AppUtils.getIntPref(context, "notification_count"));
        }
        // Asks for the microphone up front with code 123. On denial the result only shows a toast,
        // and the record button stays available.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, 123);
        storageDir = Environment.getExternalStorageDirectory();
        // Builds the Audios folder under the external storage root and creates it along with any
        // missing parent folders.
        audioDir  = new File(storageDir.getAbsolutePath() + "/TorleTor/Audios");
        if (!audioDir.exists()) {
            audioDir.mkdirs();
        }
        // The file name is taken from the current time only once, so every recording made on this
        // screen writes to and uploads the same file.
        audioFileName = String.valueOf(System.currentTimeMillis() +".mp3");
        audioPath = storageDir.getAbsolutePath() + "/TorleTor/Audios/"+audioFileName;


        // Extras: category_name and category_id preset the category, from tells whether the screen
        // was opened from the jobs list, and jobID switches the screen to editing that job. Each
        // one is taken only when present and non-empty.
        if (getIntent() != null) {

            // get booking detail data if this screen come from job request details screen.
            if (getIntent().getStringExtra("category_name") != null && !getIntent().getStringExtra("category_name").equalsIgnoreCase("")) {
                categoryName = getIntent().getStringExtra("category_name");
                binding.tvCategory.setText(categoryName);
            }
            if (getIntent().getStringExtra("category_id") != null && !getIntent().getStringExtra("category_id").equalsIgnoreCase("")) {
                categoryId = getIntent().getStringExtra("category_id");
            }

            if (getIntent().getStringExtra("from") != null && !getIntent().getStringExtra("from").equalsIgnoreCase("")) {
                fromScreen = getIntent().getStringExtra("from");
            }
            if (getIntent().getStringExtra("jobID") != null && !getIntent().getStringExtra("jobID").equalsIgnoreCase("")) {
                jobId = getIntent().getStringExtra("jobID");

                // Fetches the job to edit. The body carries jobID, detailType customer, the
                // language, the session and the user. The progress indicator stays up until one of
                // the callbacks hides it.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("jobID",jobId);
                jsonObject.addProperty("detailType", "customer");
                jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                AppUtils.showProgress(context);
                Call<ApiResponse> call = APIExecutor.getApiService().calledJobDetailApi(jsonObject);
                call.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        AppUtils.hideProgress();
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("200")) {


                                // Server images fill the slots in order. One, two or three URLs
                                // fill that many slots and show their remove buttons, and any
                                // larger count fills none. A load error falls back to the profile
                                // placeholder. These URLs never enter imagePaths, and the image
                                // check on submit is skipped when jobId is set.
                                if (response.body().getImages() != null && response.body().getImages().size() > 0) {
                                    response.body().getImage();

                                    imageUrls.addAll(response.body().getImages());
                                    if (imageUrls.size()==3)
                                    {
                                        Picasso.with(context).load(imageUrls.get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);
                                        Picasso.with(context).load(imageUrls.get(1)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg2);
                                        Picasso.with(context).load(imageUrls.get(2)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg3);
                                        binding.ivCross1.setVisibility(View.VISIBLE);
                                        binding.ivCross2.setVisibility(View.VISIBLE);
                                        binding.ivCross3.setVisibility(View.VISIBLE);
                                    }
                                    else if(imageUrls.size()==2){
                                        Picasso.with(context).load(imageUrls.get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);
                                        Picasso.with(context).load(imageUrls.get(1)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg2);
                                        binding.ivCross1.setVisibility(View.VISIBLE);
                                        binding.ivCross2.setVisibility(View.VISIBLE);
                                    }
                                    else if (imageUrls.size()==1)
                                    {
                                        Picasso.with(context).load(imageUrls.get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);
                                        binding.ivCross1.setVisibility(View.VISIBLE);
                                    }



                                }


                                if (!TextUtils.isEmpty(response.body().getDescription())) {
                                    binding.etDescription.setText(response.body().getDescription());
                                }
                                if (!TextUtils.isEmpty(response.body().getDateToBeDone())) {
                                }
                                if (!TextUtils.isEmpty(response.body().getLocation())) {
                                    binding.tvLocation.setText(response.body().getLocation());
                                }
                                if (!TextUtils.isEmpty(response.body().getTime())) {
                                }
                                if (!TextUtils.isEmpty(response.body().getCategory())) {
                                    binding.tvCategory.setText(String.format(Locale.ENGLISH, response.body().getCategory()));
                                }
                                // The job's title joins the spinner. The category list is not
                                // requested when jobId is set, so no prompt or subcategories are
                                // added after it.
                                if (!TextUtils.isEmpty(response.body().getTitle())) {
                                    spinnerItems.add(response.body().getTitle());
                                    populateSubCategorySpinner();

                                }

                            }  else if (response.body().getResponseCode().equalsIgnoreCase("400")) {

                                if (response.body().getResponseMessage().equalsIgnoreCase("You are logged out.")) {
                                    finish();
                                    AppUtils.startActivity(context, LoginActivity.class);
                                    AppUtils.showWipDialog(context, response.body().getResponseMessage());
                                } else
                                {
                                    AppUtils.showWipDialog(RequestServiceActivity.this,response.body().getResponseMessage());
                                }
                            } else {
                                AppUtils.showWipDialog(RequestServiceActivity.this,response.body().getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // Network or parse failure: the progress is hidden and the no-connection
                        // toast is shown.
                        AppUtils.hideProgress();
                        AppUtils.showToast(context,getResources().getString(R.string.check_internet));
                    }
                });
            }
        }

        // A screen opened from the jobs list may carry the job as a serialized model. pushModel
        // then fills the form below and gives editService the job id.
        if (fromScreen.equalsIgnoreCase("myjobs")) {
            if (getIntent().getSerializableExtra("model") != null) {
                pushModel = (PushNotificationModel) getIntent().getSerializableExtra("model");
            }
        }

        // Without location permission, only the permission request is made. No fetch runs during
        // this creation, and the user picks the place through tvLocation.
        if (!AppUtils.hasLocationPermission(context))
        {
            AppUtils.requestLocationPermission((Activity)context);
        } else {
            // Runs when LocationFetcher delivers a position. The coordinates are kept even if
            // geocoding fails afterwards.
            LocationFetcher fetcher = new LocationFetcher(context, new LocationListener() {
                @Override
                public void onLocationReceived(Location location) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                    try {
                        // The Geocoder lookup may use the network and throws IOException on
                        // failure; the catch below handles that.
                        List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
                        // A position without address data leaves the location to pick.
                        if (addressList == null || addressList.isEmpty())
                            return;

                        if (addressList.get(0).getPostalCode() != null) {
                            // Every part except the country keeps a trailing comma so the parts
                            // can be joined directly.
                            postalCode = addressList.get(0).getPostalCode() + ",";
                        }

                        if (addressList.get(0).getSubAdminArea() != null) {
                            subAdminArea = addressList.get(0).getSubAdminArea() + ",";
                        }

                        if (addressList.get(0).getSubLocality() != null) {
                            subLocality = addressList.get(0).getSubLocality() + ",";
                        }

                        if (addressList.get(0).getLocality() != null) {
                            locality = addressList.get(0).getLocality() + ",";
                        }

                        if (addressList.get(0).getAdminArea() != null) {
                            adminArea = addressList.get(0).getAdminArea() + ",";
                        }

                        if (addressList.get(0).getCountryName() != null) {
                            countryName = addressList.get(0).getCountryName();
                        }

                        // The parts join in the order postal code, sub-locality, sub-admin area,
                        // locality, admin area, country, and a missing part adds nothing. Example:
                        // postal code 12345, locality Town and country Land give 12345,Town,Land.
                        // Only the field changes here; tvLocation is left as it is.
                        RequestServiceActivity.this.location = postalCode + subLocality + subAdminArea + locality + adminArea + countryName;
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }

                }
            });
            fetcher.fetchLocation();


        }

        // The category list is loaded only for a new request; when a jobId is set, this request is
        // skipped.
        if (AppUtils.isNetworkAvailable(context)) {
            if (jobId.isEmpty()) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
                jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
                jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
                AppUtils.showProgress(context);
                Call<ApiResponse> call = APIExecutor.getApiService().calledCategoryListApi(jsonObject);
                call.enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        AppUtils.hideProgress();
                        if (response.body() != null) {
                            if (response.body().getResponseCode().equalsIgnoreCase("200")) {
                                if (response.body().getCategoryList() != null && response.body().getCategoryList().size() > 0) {
                                    // The prompt is added before any subcategory, so that the
                                    // subcategories are the last items, as the selection handler
                                    // expects. A job title from a notification, added in onCreate
                                    // while this request runs, comes before the prompt.
                                    spinnerItems.add(getResources().getString(R.string.what_is_issue));

                                    // Every category is scanned. Only a category whose name
                                    // matches categoryName adds its subcategory names, ids and
                                    // details, and it adds them in the same order so the three
                                    // lists stay aligned.
                                    for (int i = 0; i < response.body().getCategoryList().size(); i++) {

                                        categoryList.addAll(response.body().getCategoryList());

                                        if (response.body().getCategoryList().get(i).getCategory() != null && !TextUtils.isEmpty(response.body().getCategoryList().get(i).getCategory().getNameX())) {
                                            // When a category has no name, categoryTitle keeps the
                                            // previous category's name.
                                            categoryTitle = response.body().getCategoryList().get(i).getCategory().getNameX();

                                        }
                                        if (categoryName.equalsIgnoreCase(categoryTitle) && response.body().getCategoryList().get(i).getSubcategory() != null && response.body().getCategoryList().get(i).getSubcategory().size() > 0) {
                                            for (int k = 0; k < response.body().getCategoryList().get(i).getSubcategory().size(); k++) {
                                                spinnerItems.add(response.body().getCategoryList().get(i).getSubcategory().get(k).getNameX());
                                                subCategoryIds.add(response.body().getCategoryList().get(i).getSubcategory().get(k).getId());
                                                subCategoryDetails.add(new NamedPair(response.body().getCategoryList().get(i).getSubcategory().get(k).getId(),response.body().getCategoryList().get(i).getSubcategory().get(k).getNameX(),response.body().getCategoryList().get(i).getSubcategory().get(k).getDescription()));
                                            }


                                        }
                                        // Runs once per category, and each run rebuilds the
                                        // adapter over the whole spinnerItems list.
                                        populateSubCategorySpinner();


                                    }
                                }

                            } else {
                                // A non-200 response shows the server message and leaves the
                                // spinner empty.
                                AppUtils.showWipDialog(context,response.body().getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        AppUtils.hideProgress();
                        AppUtils.showToast(context,getResources().getString(R.string.check_internet));
                    }
                });
            }
        } else {
            AppUtils.showToast(context,getResources().getString(R.string.check_internet));
        }


        // Fills the form from the job model. Its images are only shown and are not added to
        // imagePaths, and the image check on submit is skipped when pushModel is set.
        if (pushModel != null) {
            if (!TextUtils.isEmpty(pushModel.getDescription())) {
                binding.etDescription.setText(pushModel.getDescription());
            }
            if (pushModel.getTitle() != null) {
                spinnerItems.add(pushModel.getTitle());

            }


            // As with the server images, only a count of one, two or three fills slots, and no
            // remove buttons are shown for these.
            if (pushModel.getImages().size() > 0) {


                if (pushModel.getImages().size()==3)
                {
                    Picasso.with(context).load(pushModel.getImages().get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);
                    Picasso.with(context).load(pushModel.getImages().get(1)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg2);
                    Picasso.with(context).load(pushModel.getImages().get(2)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg3);

                }
                else if(pushModel.getImages().size()==2){
                    Picasso.with(context).load(pushModel.getImages().get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);
                    Picasso.with(context).load(pushModel.getImages().get(1)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg2);

                }
                else if (pushModel.getImages().size()==1)
                {
                    Picasso.with(context).load(pushModel.getImages().get(0)).placeholder(R.mipmap.profile).error(R.mipmap.profile).into(binding.ivImg1);

                }

            }

            if (pushModel.getLocation() != null) {
                binding.tvLocation.setText(pushModel.getLocation());
            }
            pushModel.getDate();
        }
        // Each view listed here routes its clicks to onClick below. The text watcher on the
        // description and time fields hides their errors as text arrives.
        binding.btnReqForQuo.setOnClickListener(this);
        binding.ivCross1.setOnClickListener(this);
        binding.ivCross2.setOnClickListener(this);
        binding.ivCross3.setOnClickListener(this);
        binding.toolbar.ivBack.setOnClickListener(this);
        binding.tvDate.setOnClickListener(this);
        binding.toolbar.ivNotification.setOnClickListener(this);
        binding.etTime.setOnClickListener(this);
        binding.tvLocation.setOnClickListener(this);
        binding.ivImg1.setOnClickListener(this);
        binding.ivImg2.setOnClickListener(this);
        binding.ivImg3.setOnClickListener(this);
        binding.btnReqForQuo.setOnClickListener(this);
        binding.etDescription.addTextChangedListener(this);
        binding.etTime.addTextChangedListener(this);

        binding.etDescription.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                binding.etDescription.setCursorVisible(true);
            }
        });

        // While a finger is on the description field, its parents may not intercept the touch, so
        // a scrolling parent does not take over a drag inside the multi-line text. ACTION_UP gives
        // control back. Returning false lets the field handle the event itself.
        binding.etDescription.setOnTouchListener(new View.OnTouchListener()
        {
            public boolean onTouch(View v, MotionEvent event)
            {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        binding.btnRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // MediaRecorder needs its calls in this order: source, output format, then
                    // output file and encoder, then prepare and start. Calls made out of order
                    // throw IllegalStateException.
                    mediaRecorder = new MediaRecorder();
                    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    mediaRecorder.setOutputFile(audioPath);
                    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    mediaRecorder.prepare();
                    mediaRecorder.start();
                    Toast.makeText(RequestServiceActivity.this, "Recording..!!", Toast.LENGTH_SHORT).show();
                }catch (IOException e){
                    // Nothing is recorded (for example the folder cannot be written), so there is
                    // nothing to stop and upload.
                    Toast.makeText(RequestServiceActivity.this, "audio recording failed", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stop button is shown only after a successful start.
                binding.btnStopRecord.setVisibility(View.VISIBLE);
            }
        });

        binding.btnStopRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try {
                    // stop throws a RuntimeException when nothing usable was recorded, and
                    // mediaRecorder is null when no recording was started. Both cases are caught
                    // and printed, and the upload below still starts.
                    mediaRecorder.stop();
                    mediaRecorder.release();
                    mediaRecorder = null;
                    Toast.makeText(RequestServiceActivity.this, "Stop Recording..!!", Toast.LENGTH_SHORT).show();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                binding.btnRecord.setVisibility(View.VISIBLE);
                // fileType must be audio before uploadAudio runs, so that uploadAudio points
                // audioDir at the recorded file.
                fileType = "audio";
                uploadAudio();
            }
        });

    }

    /**
     * Builds a new adapter over spinnerItems and attaches the selection listener, so calling it
     * again after items are added shows the whole list. The listener turns a selected position
     * into a subcategory id by counting the items that come before the subcategories.
     */
    private void populateSubCategorySpinner()
    {
        categoryAdapter = new ArrayAdapter<String>(context, com.torletor.customer.R.layout.spinner_item, R.id.customSpinnerItemTextView, spinnerItems);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_item);
        binding.spinnerIssue.setAdapter(categoryAdapter);
        // subCategoryItems is reset to a single prompt entry on every call.
        subCategoryItems.clear();
        subCategoryItems.add(getResources().getString(R.string.add_sub_category));

        binding.spinnerIssue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any selection hides the issue error that a failed submit showed.
                binding.tvIssueError.setVisibility(View.INVISIBLE);

                for (int i=0; i<subCategoryDetails.size(); i++){
                    if (binding.spinnerIssue.getSelectedItem().toString().equals(subCategoryDetails.get(i).getFirst())){
                        binding.etDescription.setHint(subCategoryDetails.get(i).getSecond());
                    }
                }

                // The subcategories are the last items of the spinner, after the "what is the
                // issue" prompt and, for a job opened from its notification, the job's title
                // before it. The ids are offset by those items: with the prompt alone, position 1
                // maps to subCategoryIds index 0.
                int offset = spinnerItems.size() - subCategoryIds.size();
                // Positions before the offset belong to the prompt or the job title and leave
                // subCategoryId as it was. Example: items prompt, A, B with ids a, b give offset
                // 1, so position 2 picks b.
                if (position>=offset){
                    subCategoryId = subCategoryIds.get(position - offset);


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });
    }

    /**
     * Address text for the request. Geocoding sets it, the picker result replaces it, it is passed
     * to the picker as the starting address, and submitRequest sends it.
     */
    String location;

    /**
     * Blink animation created by notificationReceiver. It is null until a broadcast arrives, which
     * is why it is checked for null before it is started or cleared.
     */
    Animation notificationAnimation;

    /**
     * show image source dialog
     */
    private void showImageSourceDialog() {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(activity);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().dimAmount = 0.75f;
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(inflater.inflate(
                R.layout.popup_profilepic, null));

        dialog.show();
        TextView camera = (TextView) dialog.findViewById(R.id.tvCamera);
        TextView gallery = (TextView) dialog.findViewById(R.id.tvGallery);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.tvCancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With camera permission, a new time-based pictureName is made and the camera
                // starts. Otherwise permission is requested with code 200, and a grant for that
                // code opens the camera the same way.
                if (AppUtils.hasCameraPermission(activity))
                {
                    dialog.dismiss();
                    pictureName ="picture"+System.currentTimeMillis();
                    openCamera(activity, pictureName);
                } else {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 200);
                }

            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launch gallery
                dialog.dismiss();
                // The gallery opens with request code 2. onActivityResult copies the chosen image
                // into temp/pictureName.jpg before cropping it.
                pictureName ="picture"+System.currentTimeMillis();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the crop screen with code 3 on temp/<name>. The file path travels in the vediocon-path
     * extra, and the crop result returns the cropped file's path in the same extra.
     */
    private void startCrop(Activity activity, String name) {


        // Applies the ar locale again before the crop screen opens when that is the stored
        // language, and turns the back arrow to match.
        if (AppUtils.getStringPref(activity, "en").equalsIgnoreCase("ar")) {
            binding.toolbar.ivBack.setRotation(180);
            AppUtils.putStringPref(activity, "en", "ar");
            AppUtils.setLocale(activity, "ar");
        }

        Intent intent = new Intent(activity, CropImage.class);
        intent.putExtra("vediocon-path", new File(activity.getExternalFilesDir("temp"), name).getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        intent.putExtra("outputX", true);
        intent.putExtra("outputY", true);
        startActivityForResult(intent, 3);
    }



    /**
     * On return with a stored count of 0, for example after the notifications screen, the blinking
     * stops and the count is hidden.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        AppUtils.hideKeyboard(activity);
        if (AppUtils.getIntPref(context, "notification_count") == 0)
        {
            if (notificationAnimation != null) {
                binding.toolbar.ivNotification.clearAnimation();
            }
            binding.toolbar.tvNotificationCount.setVisibility(View.GONE);
        }
    }

    /**
     * File name of the uploaded recording; it stays null until an audio upload completes.
     */
    String voiceNote;

    /**
     * Routes results by request code: 101 is the location picker, 2 the gallery, 1 the camera and
     * 3 the crop screen. Codes 1 and 2 both lead on to the crop screen, and only the crop result
     * changes the picture slots.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns lat, lng and address extras, which replace the geocoded values and
        // the shown location.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                latitude = data.getExtras().getDouble("lat");
                longitude = data.getExtras().getDouble("lng");
                location = data.getExtras().getString("address");
                binding.tvLocation.setText(location);
            }

        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The content Uri from the gallery is copied into the shared temp file,
                    // because the crop step works on a file path.
                    InputStream inputStream = context.getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(context.getExternalFilesDir("temp"), pictureName+".jpg"));
                    copyStream(inputStream, fileOutputStream);
                    fileOutputStream.close();
                    inputStream.close();
                    startCrop(RequestServiceActivity.this, pictureName+".jpg");
                } catch (Exception e) {
                    // Any failure in the copy, including a missing Uri, shows a toast and skips
                    // cropping.
                    Toast.makeText(context, "Error in picture",Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The camera has already written temp/pictureName.jpg, so cropping starts at once.
                startCrop(activity, pictureName+".jpg");
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                // imagePath is reset so that a result without data changes no slot.
                imagePath = null;
                if (data != null) {
                    imagePath = data.getStringExtra("vediocon-path");
                }
                if(imagePath != null) {
                    // The slot's earlier picture leaves imagePaths before the new one is stored,
                    // so picking a slot again never adds a second entry. For a slot that was never
                    // filled the entry is null, and removing null changes nothing.
                    imagePaths.remove(slotImagePaths[selectedImageSlot]);
                    slotImagePaths[selectedImageSlot] = imagePath;
                    switch (selectedImageSlot) {
                        case 1: {

                            try {
                                // Decodes the cropped file, keeps a full-quality JPEG copy in
                                // imageBytes, adds the path at the end of imagePaths and shows the
                                // picture. If decoding returns null, compress throws and the catch
                                // leaves imagePaths and the view unchanged.
                                bitmap1 = BitmapFactory.decodeFile(imagePath);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                imageBytes = baos.toByteArray();
                                Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                imagePaths.add(imagePath);
                                binding.ivImg1.setImageBitmap(bitmap1);
                                binding.ivCross1.setVisibility(View.VISIBLE);
                                binding.tvImageError.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 2: {
                            try {
                                // Same steps as slot 1, applied to slot 2.
                                bitmap2 = BitmapFactory.decodeFile(imagePath);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                imageBytes = baos.toByteArray();
                                Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                imagePaths.add(imagePath);
                                binding.ivImg2.setImageBitmap(bitmap2);
                                binding.ivCross2.setVisibility(View.VISIBLE);
                                binding.tvImageError.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                        case 3: {
                            try {
                                // Same steps as slot 1, applied to slot 3.
                                bitmap3 = BitmapFactory.decodeFile(imagePath);
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                bitmap3.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                imageBytes = baos.toByteArray();
                                Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                imagePaths.add(imagePath);
                                binding.ivImg3.setImageBitmap(bitmap3);
                                binding.ivCross3.setVisibility(View.VISIBLE);
                                binding.tvImageError.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 100 is the storage request from the picture slots, 123 the microphone request from
        // onCreate and 200 the camera request from the source dialog. Only the first result in
        // each array is checked.
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The slot chosen before the request is still in selectedImageSlot, so the
                    // dialog fills that slot.
                    showImageSourceDialog();
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 123: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pictureName ="picture"+System.currentTimeMillis();
                    openCamera(activity, pictureName);
                } else {
                    Toast.makeText(getApplicationContext(), "Permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReqForQuo:
                boolean flag = false;

                // Checks run in a fixed order and only the first failing field shows its error.
                // flag becomes true only when all of them pass. A spinner that got no items (no
                // network or a failed category request) has no issue selected either.
                if (binding.spinnerIssue.getSelectedItem() == null || binding.spinnerIssue.getSelectedItem().equals(context.getResources().getString(R.string.what_is_issue))) {

                    binding.tvIssueError.requestFocus();
                    binding.tvIssueError.setVisibility(View.VISIBLE);
                    binding.tvIssueError.setText(context.getString(R.string.please_select_issue));
                } else if (binding.etDescription.getText().toString().isEmpty()) {
                    binding.etDescription.requestFocus();
                    binding.tvDescriptionError.setVisibility(View.VISIBLE);
                    binding.tvDescriptionError.setText(context.getString(R.string.plz_enter_desc));
                } else if (imagePaths.isEmpty() && jobId.isEmpty() && pushModel == null) {
                    binding.tvImageError.setText(R.string.please_select_image);
                    binding.tvImageError.setVisibility(View.VISIBLE);
                } else if (binding.tvLocation.getText().toString().isEmpty()) {
                    binding.tvLocation.requestFocus();
                    binding.tvLocationError.setVisibility(View.VISIBLE);
                    binding.tvLocationError.setText(R.string.please_enter_location);
                } else if (binding.tvDate.getText().toString().isEmpty()) {
                    binding.tvDate.requestFocus();
                    binding.tvDateError.setVisibility(View.VISIBLE);
                    binding.tvDateError.setText(context.getString(R.string.plz_enter_date));
                } else if (binding.etTime.getText().toString().isEmpty()) {
                    binding.etTime.requestFocus();
                    binding.tvTimeError.setVisibility(View.VISIBLE);
                    binding.tvTimeError.setText(context.getString(R.string.plz_enter_time));
                } else {
                    flag = true;
                }
                if (flag) {
                    // Screens opened from the jobs list always edit the job and never upload
                    // pictures.
                    if (fromScreen != null && fromScreen.equalsIgnoreCase("myjobs")) {
                            if (AppUtils.isNetworkAvailable(context)) {
                                editService();
                            } else {
                                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                        }

                    } else {

                        // With no jobId this is a new request, which goes through the upload
                        // chain; otherwise the job is edited.
                        if (jobId.isEmpty()) {
                            if (jobId.isEmpty()) {

                                if (AppUtils.isNetworkAvailable(context)) {
                                    // A new request is sent only through the upload chain.
                                    // uploadImage ends in submitRequest, so with no picked images
                                    // the new-request path sends nothing. Each submit starts the
                                    // chain again from the first image, also after a failed one.
                                    if (!imagePaths.isEmpty()) {
                                        uploadingImage1 = true;
                                        uploadImage();
                                    }

                                } else {
                                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                                }
                            }
                        } else {
                            if (!jobDate.equals(AppUtils.dateTimeToTimestamp(date + " " + formatTime12(binding.etTime.getText().toString())))) {
                                editService();
                            } else {

                                editService();

                            }
                        }
                    }
                }
                break;
            case R.id.iv_back:
                // The keyboard is hidden before finishing so it does not stay over the previous
                // screen.
                AppUtils.hideKeyboard((Activity) context);
                finish();
                break;
            case R.id.iv_notification:
                if (notificationAnimation != null) {
                    binding.toolbar.ivNotification.clearAnimation();
                }
                // Clearing the blink here and hiding the count in onResume together reset the bell
                // after the notifications screen.
                AppUtils.startActivity(context, NotificationActivity.class);
                break;
            case R.id.ivImg1:
                // Remembers the slot so the crop result lands here. Without storage permission it
                // asks for it, and a grant under code 100 opens the source dialog.
                selectedImageSlot = 1;
                if (AppUtils.hasStoragePermission(activity)) {
                    showImageSourceDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }

                break;

            case R.id.ivImg2:
                // Same as slot 1, for slot 2.
                selectedImageSlot = 2;
                if (AppUtils.hasStoragePermission(activity))
                {
                    showImageSourceDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }

                break;
            case R.id.ivImg3:
                // Same as slot 1, for slot 3.
                selectedImageSlot = 3;
                if (AppUtils.hasStoragePermission(activity)) {
                    showImageSourceDialog();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                }
                break;

            case R.id.tvDate:
                AppUtils.hideKeyboard((Activity) context);
                // The picker opens on today's date. The listener reuses this shared calendar, so
                // the picked day keeps the current time of day.
                calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                final int month = calendar.get(Calendar.MONTH);
                final int day = calendar.get(Calendar.DATE);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // month is 0-based, as in Calendar, so it goes into set unchanged. The
                        // text is formatted as two-digit day, two-digit month and four-digit year,
                        // joined by dashes.
                        calendar.set(year, month, dayOfMonth);
                        date = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
                        RequestServiceActivity.this.year = calendar.get(Calendar.YEAR);
                        binding.tvDate.setText(date);
                        binding.tvDateError.setVisibility(View.INVISIBLE);
                        try {
                            AppUtils.dateToTimestamp(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, year, month, day);

                Calendar tomorrow = Calendar.getInstance();
                tomorrow.get(Calendar.YEAR);
                tomorrow.get(Calendar.MONTH);
                tomorrow.get(Calendar.DATE);
                // One day after now becomes the minimum date, so today and any earlier day cannot
                // be picked.
                tomorrow.add(Calendar.DATE, 1);
                datePickerDialog.getDatePicker().setMinDate(tomorrow.getTimeInMillis());
                datePickerDialog.show();
                break;

            case R.id.tvLocation:
                AppUtils.hideKeyboard((Activity) context);
                binding.tvLocationError.setVisibility(View.INVISIBLE);
                // The picker receives the current coordinates and address as its starting point,
                // and its result comes back under code 101.
                Intent intent = new Intent(context, JobLocationActivity.class).putExtra("lat", latitude).putExtra("lng", longitude).putExtra("address", location);
                startActivityForResult(intent, 101);
                break;
            case R.id.etTime:

                AppUtils.hideKeyboard((Activity) context);
                // The context is copied into a final local so the listener can use it.
                final Context pickerContext = context;
                final Calendar c = Calendar.getInstance();
                int hour = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(pickerContext, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minuteVar) {

                        // Writes 24-hour text with two-digit parts; for example, hour 9 and minute
                        // 5 give 09:05. formatTime12 later parses text in this form.
                        binding.etTime.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minuteVar));
                        // Applies the ar locale again after the dialog when that is the stored
                        // language.
                        if (AppUtils.getStringPref(pickerContext, "en").equalsIgnoreCase("ar")) {
                            AppUtils.setLocale((Activity) pickerContext, "ar");
                        }
                    }
                }, hour, minute, true);
                timePickerDialog.show();
                break;
            case R.id.ivCross1:
                // Clears slot 1: the add placeholder comes back and the slot's path leaves
                // imagePaths. slotImagePaths keeps the old path, so a later crop result for this
                // slot tries to remove it again with no effect.
                binding.ivCross1.setVisibility(View.GONE);
                binding.ivImg1.setImageResource(R.mipmap.add);
                bitmap1 = null;
                if(imagePaths.contains(slotImagePaths[1])){
                    imagePaths.remove(slotImagePaths[1]);
                }
                break;
            case R.id.ivCross2:
                // Same as slot 1, for slot 2.
                binding.ivCross2.setVisibility(View.GONE);
                binding.ivImg2.setImageResource(R.mipmap.add);
                bitmap2 = null;
                if(imagePaths.contains(slotImagePaths[2])){
                    imagePaths.remove(slotImagePaths[2]);
                }
                break;
            case R.id.ivCross3:
                // Same as slot 1, for slot 3.
                binding.ivCross3.setVisibility(View.GONE);
                binding.ivImg3.setImageResource(R.mipmap.add);
                bitmap3 = null;
                if(imagePaths.contains(slotImagePaths[3])){
                    imagePaths.remove(slotImagePaths[3]);
                }
                break;
        }
    }

    public void uploadImage()
    {

        // submitRequest's callbacks hide the progress indicator shown here.
        AppUtils.showProgress(context);

        credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY");
        s3Client = new AmazonS3Client(credentials);
        // The endpoint comes from a system property, with the public S3 endpoint as the default.
        // Path-style access puts the bucket name in the URL path instead of the host name.
        s3Client.setEndpoint(System.getProperty("torletor.s3.endpoint", "s3.amazonaws.com"));
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferUtility = new TransferUtility(s3Client, getApplication().getApplicationContext());

        // Exactly one of the three flags picks which entry of imagePaths goes next: flag 1 takes
        // index 0, flag 2 index 1, flag 3 index 2. A submit raises flag 1, so the first call of
        // each chain sends index 0.
        if(uploadingImage1){
            // imagePaths must have an entry at the index the raised flag needs. The listener
            // raises flag 2 or 3 only when more pictures remain.
            imageFile = new File(imagePaths.get(0));
        }else if(uploadingImage2){
            imageFile = new File(imagePaths.get(1));
        }else if(uploadingImage3){
            imageFile = new File(imagePaths.get(2));
        }

        // When the file is missing, nothing is uploaded and no listener is attached, so the chain
        // stops at this picture.
        if (imageFile.exists()) {

            // The key is profilepic/ plus the local file name, which is also the name sent to the
            // server, so two files with the same name share one key.
            uploadObserver = transferUtility.upload(
                    "fixpertimages",
                    "profilepic" + "/" + imageFile.getName(),
                    imageFile,
                    CannedAccessControlList.PublicRead
            );

            // Attach a listener to the observer to get state update and progress notifications
            uploadObserver.setTransferListener(new TransferListener() {

                @Override
                public void onStateChanged(int id, TransferState state) {
                    // uploads the images one after another, then submits the request
                    if (TransferState.COMPLETED.equals(uploadObserver.getState())) {

                        // Trace for two pictures: flag 1 sends index 0, records image1Name, sees
                        // size 2, raises flag 2 and calls uploadImage again. Flag 2 then sends
                        // index 1, records image2Name, sees size 2 and submits, so image3Name is
                        // not set in this chain.
                        if(uploadingImage1){
                            uploadingImage1 = false;
                            image1Name = imageFile.getName() + "";

                            if(imagePaths.size()==1){
                                submitRequest();

                            }else{
                                uploadingImage2 = true;
                                uploadImage();
                            }

                        }else if(uploadingImage2){
                            uploadingImage2 = false;
                            image2Name = imageFile.getName() + "";

                            if(imagePaths.size()==2){
                                submitRequest();
                            }else {
                                uploadingImage3 = true;
                                uploadImage();
                            }

                        }else if(uploadingImage3){
                            uploadingImage3 = false;
                            image3Name = imageFile.getName() + "";
                            // With three pictures, the third completion submits the request.
                            if(imagePaths.size()==3){
                                submitRequest();
                            }

                        }

                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                }

                @Override
                public void onError(int id, Exception ex) {
                    // A failed upload ends the chain. The next submit starts again from the first
                    // picture.
                    Toast.makeText(getApplication().getApplicationContext(), "image uploading failed", Toast.LENGTH_SHORT).show();
                }

            });
        }
    }

    /**
     * Uploads the recorded file to the same bucket under profilepic/<audioFileName>. When it
     * completes, voiceNote takes the file name, which submitRequest then sends.
     */
    public void uploadAudio()
    {

        // Unlike uploadImage, this listener hides the progress itself once the upload completes.
        AppUtils.showProgress(context);

        credentials = new BasicAWSCredentials("YOUR_AWS_ACCESS_KEY", "YOUR_AWS_SECRET_KEY");
        s3Client = new AmazonS3Client(credentials);
        s3Client.setEndpoint(System.getProperty("torletor.s3.endpoint", "s3.amazonaws.com"));
        s3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        transferUtility = new TransferUtility(s3Client, getApplication().getApplicationContext());

        if (fileType.equalsIgnoreCase("audio")) {
            // audioDir now points at the recorded file itself
            audioDir = new File(storageDir.getAbsolutePath() + "/TorleTor/Audios/" + audioFileName);
        }

        uploadObserver = transferUtility.upload(
                "fixpertimages",
                "profilepic/" + audioFileName,
                audioDir,
                CannedAccessControlList.PublicRead
        );

        uploadObserver.setTransferListener(new TransferListener() {

            @Override
            public void onStateChanged(int id, TransferState state) {
                if (TransferState.COMPLETED.equals(uploadObserver.getState())) {
                    // audioDir now names the recorded file, so getName returns audioFileName.
                    voiceNote = audioDir.getName();
                    AppUtils.hideProgress();
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                Toast.makeText(getApplication().getApplicationContext(), "audio uploading failed", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Builds the new-request body from the form and the upload results and posts it. Success shows
     * the submitted dialog, a logged-out 400 closes the screen and opens login, and any other
     * failure shows the server message.
     */
    private void submitRequest() {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
            jsonObject.addProperty("description",  binding.etDescription.getText().toString());
            jsonObject.addProperty("category", categoryId);
            jsonObject.addProperty("sub_category", subCategoryId);
            // The coordinates go as numbers and are 0.0 when neither the fetch nor the picker set
            // them.
            jsonObject.addProperty("latitude", latitude);
            jsonObject.addProperty("longitude", longitude);
            jsonObject.addProperty("location", location);
            jsonObject.addProperty("timePeriod", "minute");
            // voiceNote stays null without a completed audio upload, and Gson's addProperty turns
            // a null string into a JSON null.
            jsonObject.addProperty("voiceNote", voiceNote);
            jsonObject.addProperty("timeExtension", "");
            // The date sent is the picked dd-MM-yyyy text, a space, then the 12-hour time from
            // formatTime12, converted by AppUtils.dateTimeToTimestamp. Example: a time field of
            // 14:05 becomes 02:05 PM in an English locale.
            jsonObject.addProperty("date", AppUtils.dateTimeToTimestamp(date + " " + formatTime12(binding.etTime.getText().toString())));
            jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
            jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
            // The names are joined with commas in upload order, and a name that is still unset
            // joins as the text null. Two pictures in a first chain give name1,name2,null.
            jsonObject.addProperty("image", image1Name+","+image2Name+","+image3Name);

            Call<ApiResponse> call = APIExecutor.getApiService().calledRequestServiceApi(jsonObject);
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    AppUtils.hideProgress();
                    if (response.body() != null) {
                        if (response.body().getResponseCode()!=null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                            showAcceptedDialog();
                        } else {
                            // After a logged-out 400, the message dialog is still shown, using the
                            // context of the closing screen.
                            if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                                if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                    finish();
                                    AppUtils.startActivity(context, LoginActivity.class);
                                }
                            }
                            AppUtils.showWipDialog(context,response.body().getResponseMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppUtils.hideProgress();
                    AppUtils.showToast(context, getResources().getString(R.string.check_internet));
                }
            });
    }

    /**
     * sends the edited job details
     */
    private void editService() {
        // A screen opened from the jobs list without a jobID extra takes the id from the job
        // model.
        if (jobId.isEmpty()) {
            jobId = pushModel.getJobID();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", AppUtils.getStringPref(context, "userID"));
        jsonObject.addProperty("date", AppUtils.dateTimeToTimestamp(date + " " + formatTime12(binding.etTime.getText().toString())));
        jsonObject.addProperty("lang", AppUtils.getStringPref(context, "en"));
        jsonObject.addProperty("session_id", AppUtils.getStringPref(context, "session_id"));
        jsonObject.addProperty("description",  binding.etDescription.getText().toString());
        jsonObject.addProperty("jobID", jobId);
        AppUtils.showProgress(context);
        Call<ApiResponse> call = APIExecutor.getApiService().calledEditServiceApi(jsonObject);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                AppUtils.hideProgress();
                if (response.body() != null) {
                    if (response.body().getResponseCode()!=null && response.body().getResponseCode().equalsIgnoreCase("200")) {
                        showAcceptedDialog();
                    } else {
                        if (response.body().getResponseCode().equalsIgnoreCase("400")) {
                            if (response.body().getResponseMessage().equalsIgnoreCase(getString(R.string.you_are_log_out))) {
                                finish();
                                AppUtils.startActivity(context, LoginActivity.class);
                            }
                        }
                        AppUtils.showWipDialog(context,response.body().getResponseMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppUtils.hideProgress();
                AppUtils.showToast(context, getResources().getString(R.string.check_internet));
            }
        });
    }

    /**
     * request submitted dialog
     */
    private void showAcceptedDialog() {
        final Dialog dialog = AppUtils.showFullScreenDialog(context, R.layout.dialog_hired);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        TextView tvMessage = dialog.findViewById(R.id.tvAreYouSure);
        tvMessage.setText(R.string.your_req_submitted);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(context, HomeActivity.class);
                intent.putExtra("header_text", RequestServiceActivity.class.getSimpleName());
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * time formatter
     */
    static String formatTime12(String time) {
        String output = "";
        try {
            Date date = new SimpleDateFormat("H:mm").parse(time);
            output = new SimpleDateFormat("hh:mm a").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            binding.tvDescriptionError.setVisibility(View.INVISIBLE);

            binding.tvDateError.setVisibility(View.INVISIBLE);

            binding.tvTimeError.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * On each broadcast it builds the blink animation and stores it in the field, even when no
     * message is present, so onResume and the bell click can clear it later. With a message and a
     * stored unread count above 0, it starts the blinking and shows the count.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            String message = intent.getStringExtra("message");

            // blink animation
            notificationAnimation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            notificationAnimation.setDuration(500); // duration - half a second
            notificationAnimation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            notificationAnimation.setRepeatMode(Animation.REVERSE); // Reverse animation at the end so the button will fade back in
            notificationAnimation.setInterpolator(new LinearInterpolator());

            if (message != null) {
                int unreadNotificationCount = AppUtils.getIntPref(context, "notification_count");
                if (unreadNotificationCount > 0) {
                    binding.toolbar.ivNotification.startAnimation(notificationAnimation);
                    binding.toolbar.tvNotificationCount.setVisibility(View.VISIBLE);
                    binding.toolbar.tvNotificationCount.setText(AppUtils.getIntPref(context, "notification_count") + "");
                }
            }
        }
    };

    @Override
    public void onPause()
    {
        super.onPause();
        if (context.isRestricted())
        {
            context.unregisterReceiver(notificationReceiver);
        }


    }
}
