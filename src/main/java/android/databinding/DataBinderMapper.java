/*
 * Translates between layout resources and generated binding classes: getLayoutId turns a view tag
 * such as "layout/row_home_0" into an R.layout id, and getDataBinder turns an id plus an inflated
 * view into its binding object. convertBrIdToString turns a numeric binding-property id into its
 * name through InnerBrLookup. The tag table and the layout switch must stay in step, because an id
 * that has no case in getDataBinder yields a null binding. Unknown input gets a neutral answer (0
 * or null), except for the request-service layout, whose tag is checked strictly.
 */
package android.databinding;

import android.view.View;

import com.torletor.customer.R;
import com.torletor.customer.databinding.ChangePasswordBinding;
import com.torletor.customer.databinding.SocialSignupBinding;
import com.torletor.customer.databinding.SplashBinding;
import com.torletor.customer.databinding.StaticContentBinding;
import com.torletor.customer.databinding.TutorialBinding;
import com.torletor.customer.databinding.ConfirmOrderPopupBinding;
import com.torletor.customer.databinding.EmergencyFragmentBinding;
import com.torletor.customer.databinding.HomeFragmentBinding;
import com.torletor.customer.databinding.MasterCardFragmentBinding;
import com.torletor.customer.databinding.MyJobFragmentBinding;
import com.torletor.customer.databinding.FragmentMyProfileBinding;
import com.torletor.customer.databinding.PaymentBinding;
import com.torletor.customer.databinding.SettingBinding;
import com.torletor.customer.databinding.HomeHeaderBinding;
import com.torletor.customer.databinding.LayoutToolbarBinding;
import com.torletor.customer.databinding.PendingJobBinding;
import com.torletor.customer.databinding.EmergencyRowBinding;
import com.torletor.customer.databinding.HomeRowBinding;
import com.torletor.customer.databinding.JobItemBinding;
import com.torletor.customer.databinding.MyJobNewRowBinding;
import com.torletor.customer.databinding.NotificationRowBinding;
import com.torletor.customer.databinding.RowQuotationBinding;
import com.torletor.customer.databinding.SpinnerItemBinding;
import com.torletor.customer.databinding.TutorialPageBinding;
import com.torletor.customer.databinding.ConfirmOrderBinding;
import com.torletor.customer.databinding.ActivityEditProfileBinding;
import com.torletor.customer.databinding.ActivityEmergencyBinding;
import com.torletor.customer.databinding.ActivityEmergencyCallBinding;
import com.torletor.customer.databinding.ActivityForgotPasswordBinding;
import com.torletor.customer.databinding.ActivityHomeBinding;
import com.torletor.customer.databinding.ActivityJobDetailsBinding;
import com.torletor.customer.databinding.ActivityJobLocationBinding;
import com.torletor.customer.databinding.ActivityLoginBinding;
import com.torletor.customer.databinding.ActivityMapsBinding;
import com.torletor.customer.databinding.ActivityMasterCardCvBinding;
import com.torletor.customer.databinding.ActivityNotificationBinding;
import com.torletor.customer.databinding.ActivityPaymentBinding;
import com.torletor.customer.databinding.ActivityPdfWebviewBinding;
import com.torletor.customer.databinding.ActivityPendingJobDetailBinding;
import com.torletor.customer.databinding.ActivityQuotationBinding;
import com.torletor.customer.databinding.ActivityReviewDetailsBinding;
import com.torletor.customer.databinding.ActivityReviewOrderBinding;
import com.torletor.customer.databinding.ActivityReviewsBinding;
import com.torletor.customer.databinding.ActivityRquestService2Binding;
import com.torletor.customer.databinding.RequestServiceBinding;
import com.torletor.customer.databinding.RequestServiceV21Binding;
import com.torletor.customer.databinding.ActivitySelectLanguageBinding;
import com.torletor.customer.databinding.ActivitySignUpBinding;

class DataBinderMapper
{
   static final int TARGET_MIN_SDK = 19;

   public DataBinderMapper() {}

   /**
    * Bounds-checks before indexing sKeys: id 0 gives "_all", while a negative id or any id at or
    * past the array length gives null instead of an ArrayIndexOutOfBoundsException.
    */
   String convertBrIdToString(int id)
   {
     return id >= 0 && id < InnerBrLookup.sKeys.length ? InnerBrLookup.sKeys[id] : null;
   }

   /**
    * Chooses the binding by layoutId alone and looks at the view only for activity_rquest_service,
    * where its tag picks the variant. An id with no case returns null, so callers must null-check.
    * Case labels must be distinct compile-time constants, so two layouts sharing an id would not
    * compile.
    */
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId)
   {
     // Assigned in every branch, default included, so the single return below always has a
     // definite value.
     ViewDataBinding binding;
     switch (layoutId)
     {
     // Binding class names do not always follow the layout name: this layout uses
     // ChangePasswordBinding and activity_confirm_order uses ConfirmOrderBinding. When adding or
     // renaming, go by the case label, not the class name.
     case R.layout.activity_change_password:
       binding = ChangePasswordBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_confirm_order:
       binding = ConfirmOrderBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_edit_profile:
       binding = ActivityEditProfileBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_emergency:
       binding = ActivityEmergencyBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_emergency_call:
       binding = ActivityEmergencyCallBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_forgot_password:
       binding = ActivityForgotPasswordBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_home:
       binding = ActivityHomeBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_job_details:
       binding = ActivityJobDetailsBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_job_location:
       binding = ActivityJobLocationBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_login:
       binding = ActivityLoginBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_maps:
       binding = ActivityMapsBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_master_card_cv:
       binding = ActivityMasterCardCvBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_notification:
       binding = ActivityNotificationBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_payment:
       binding = ActivityPaymentBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_pdf_webview:
       binding = ActivityPdfWebviewBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_pending_job_detail:
       binding = ActivityPendingJobDetailBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_quotation:
       binding = ActivityQuotationBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_review_details:
       binding = ActivityReviewDetailsBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_review_order:
       binding = ActivityReviewOrderBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_reviews:
       binding = ActivityReviewsBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_rquest_service:
       {
         // The layout has a plain and a v21 variant; the view's tag tells which one was inflated.
         Object tag = view.getTag();
         // A view without a tag cannot be matched to either variant, so this fails with
         // RuntimeException rather than picking one.
         if (tag == null) {
           throw new RuntimeException("view must have a tag");
         }
         if ("layout/activity_rquest_service_0".equals(tag)) {
           // Unlike the other cases, this calls the constructor directly, with the component first
           // and the view second. That is the reverse of the bind(view, component) order used
           // elsewhere.
           binding = new RequestServiceBinding(bindingComponent, view);
           break;
         }
         // Reached only when the tag is not the plain form; any tag other than the v21 form throws
         // IllegalArgumentException quoting what was received, e.g.
         // "layout-v22/activity_rquest_service_0".
         if (!"layout-v21/activity_rquest_service_0".equals(tag)) {
           throw new IllegalArgumentException("The tag for activity_rquest_service is invalid. Received: " + tag);
         }
         binding = new RequestServiceV21Binding(bindingComponent, view);
         // This break leaves the whole switch, not just the braced block, so control goes straight
         // to the return.
         break;
       }
     // activity_rquest_service2 is a separate layout with a single binding class, so no tag check
     // is made for it.
     case R.layout.activity_rquest_service2:
       binding = ActivityRquestService2Binding.bind(view, bindingComponent);
       break;
     case R.layout.activity_select_language_acitivty:
       binding = ActivitySelectLanguageBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_sign_up:
       binding = ActivitySignUpBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_social_signup:
       binding = SocialSignupBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_splash:
       binding = SplashBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_static_content:
       binding = StaticContentBinding.bind(view, bindingComponent);
       break;
     case R.layout.activity_tutorial:
       binding = TutorialBinding.bind(view, bindingComponent);
       break;
     case R.layout.confirm_order_popup:
       binding = ConfirmOrderPopupBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_emergency:
       binding = EmergencyFragmentBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_home:
       binding = HomeFragmentBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_master_card:
       binding = MasterCardFragmentBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_my_job:
       binding = MyJobFragmentBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_myprofile:
       binding = FragmentMyProfileBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_payment:
       binding = PaymentBinding.bind(view, bindingComponent);
       break;
     case R.layout.fragment_setting:
       binding = SettingBinding.bind(view, bindingComponent);
       break;
     case R.layout.home_header:
       binding = HomeHeaderBinding.bind(view, bindingComponent);
       break;
     case R.layout.layout_toolbar:
       binding = LayoutToolbarBinding.bind(view, bindingComponent);
       break;
     case R.layout.pending_job:
       binding = PendingJobBinding.bind(view, bindingComponent);
       break;
     case R.layout.row_emergency:
       binding = EmergencyRowBinding.bind(view, bindingComponent);
       break;
     case R.layout.row_home:
       binding = HomeRowBinding.bind(view, bindingComponent);
       break;
     // row_my_job and row_my_job_new are different layouts with unrelated class names,
     // JobItemBinding and MyJobNewRowBinding, so they are easy to swap by mistake.
     case R.layout.row_my_job:
       binding = JobItemBinding.bind(view, bindingComponent);
       break;
     case R.layout.row_my_job_new:
       binding = MyJobNewRowBinding.bind(view, bindingComponent);
       break;
     case R.layout.row_notification:
       binding = NotificationRowBinding.bind(view, bindingComponent);
       break;
     case R.layout.row_quotation:
       binding = RowQuotationBinding.bind(view, bindingComponent);
       break;
     case R.layout.spinner_item:
       binding = SpinnerItemBinding.bind(view, bindingComponent);
       break;
     // The tutorial layout binds through TutorialPageBinding, while activity_tutorial above uses
     // TutorialBinding; the names cross over.
     case R.layout.tutorial:
       binding = TutorialPageBinding.bind(view, bindingComponent);
       break;
     // Any id not listed lands here, including the 0 that getLayoutId returns for an unknown tag,
     // and yields null rather than throwing.
     default:
       binding = null;
       break;
     }
     return binding;
   }

   /**
    * Returns null for every layoutId, so no layout can be bound through a multi-root view array
    * here.
    */
   ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId)
   {
     return null;
   }

   /**
    * Maps a tag of the form "<folder>/<layout name>_0" to its layout id. The folder prefix and
    * trailing _0 are part of the key, so "layout/row_home" without the suffix returns 0.
    */
   int getLayoutId(String tag) {
     // A switch on a null String throws NullPointerException, so null is answered with 0 before
     // the switch is reached.
     if (tag == null) {
       return 0;
     }
     // 0 stands for "no layout" and stays in place for any unmatched tag; e.g. "layout/unknown_0"
     // falls to default and returns 0.
     int i = 0;
     switch (tag)
     {
     case "layout/activity_emergency_0":
       i = R.layout.activity_emergency;
       break;
     case "layout/activity_sign_up_0":
       i = R.layout.activity_sign_up;
       break;
     case "layout/home_header_0":
       i = R.layout.home_header;
       break;
     case "layout/fragment_emergency_0":
       i = R.layout.fragment_emergency;
       break;
     case "layout/activity_notification_0":
       i = R.layout.activity_notification;
       break;
     case "layout/activity_quotation_0":
       i = R.layout.activity_quotation;
       break;
     case "layout/activity_change_password_0":
       i = R.layout.activity_change_password;
       break;
     case "layout/fragment_master_card_0":
       i = R.layout.fragment_master_card;
       break;
     case "layout/fragment_payment_0":
       i = R.layout.fragment_payment;
       break;
     case "layout/activity_select_language_acitivty_0":
       i = R.layout.activity_select_language_acitivty;
       break;
     case "layout/fragment_myprofile_0":
       i = R.layout.fragment_myprofile;
       break;
     case "layout/activity_edit_profile_0":
       i = R.layout.activity_edit_profile;
       break;
     case "layout/activity_master_card_cv_0":
       i = R.layout.activity_master_card_cv;
       break;
     case "layout/fragment_home_0":
       i = R.layout.fragment_home;
       break;
     case "layout/row_my_job_0":
       i = R.layout.row_my_job;
       break;
     // Both folder variants of activity_rquest_service resolve to the same id, and getDataBinder
     // then reads the tag again to choose between the two binding classes.
     case "layout-v21/activity_rquest_service_0":
       i = R.layout.activity_rquest_service;
       break;
     case "layout/activity_job_location_0":
       i = R.layout.activity_job_location;
       break;
     case "layout/activity_social_signup_0":
       i = R.layout.activity_social_signup;
       break;
     case "layout/activity_login_0":
       i = R.layout.activity_login;
       break;
     // "layout/tutorial_0" maps to the tutorial layout, not to activity_tutorial, whose tag
     // appears further down.
     case "layout/tutorial_0":
       i = R.layout.tutorial;
       break;
     case "layout/pending_job_0":
       i = R.layout.pending_job;
       break;
     case "layout/row_notification_0":
       i = R.layout.row_notification;
       break;
     case "layout/fragment_setting_0":
       i = R.layout.fragment_setting;
       break;
     case "layout/activity_home_0":
       i = R.layout.activity_home;
       break;
     case "layout/row_my_job_new_0":
       i = R.layout.row_my_job_new;
       break;
     case "layout/activity_maps_0":
       i = R.layout.activity_maps;
       break;
     case "layout/spinner_item_0":
       i = R.layout.spinner_item;
       break;
     case "layout/activity_confirm_order_0":
       i = R.layout.activity_confirm_order;
       break;
     // Plain-folder variant of the request-service layout; it shares its id with the v21 tag
     // above.
     case "layout/activity_rquest_service_0":
       i = R.layout.activity_rquest_service;
       break;
     case "layout/activity_tutorial_0":
       i = R.layout.activity_tutorial;
       break;
     case "layout/row_emergency_0":
       i = R.layout.row_emergency;
       break;
     case "layout/activity_static_content_0":
       i = R.layout.activity_static_content;
       break;
     case "layout/row_quotation_0":
       i = R.layout.row_quotation;
       break;
     case "layout/activity_rquest_service2_0":
       i = R.layout.activity_rquest_service2;
       break;
     case "layout/activity_review_order_0":
       i = R.layout.activity_review_order;
       break;
     case "layout/activity_emergency_call_0":
       i = R.layout.activity_emergency_call;
       break;
     case "layout/fragment_my_job_0":
       i = R.layout.fragment_my_job;
       break;
     case "layout/activity_payment_0":
       i = R.layout.activity_payment;
       break;
     case "layout/activity_splash_0":
       i = R.layout.activity_splash;
       break;
     case "layout/activity_forgot_password_0":
       i = R.layout.activity_forgot_password;
       break;
     case "layout/activity_job_details_0":
       i = R.layout.activity_job_details;
       break;
     case "layout/activity_reviews_0":
       i = R.layout.activity_reviews;
       break;
     case "layout/activity_pdf_webview_0":
       i = R.layout.activity_pdf_webview;
       break;
     case "layout/row_home_0":
       i = R.layout.row_home;
       break;
     case "layout/activity_review_details_0":
       i = R.layout.activity_review_details;
       break;
     case "layout/layout_toolbar_0":
       i = R.layout.layout_toolbar;
       break;
     case "layout/confirm_order_popup_0":
       i = R.layout.confirm_order_popup;
       break;
     case "layout/activity_pending_job_detail_0":
       i = R.layout.activity_pending_job_detail;
       break;
     default:
       break;
     }
     return i;
   }

   /**
    * Binding-property names indexed by numeric id; convertBrIdToString reads position n for id n,
    * so entries must stay in id order.
    */
   private static class InnerBrLookup
   {
     /**
      * Holds only "_all" at index 0, so id 0 is the only id that has a name here.
      */
     static String[] sKeys = { "_all" };
   }
}
