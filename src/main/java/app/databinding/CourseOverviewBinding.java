/*
 * Gives the course overview screen typed, final references to the views of course_overview, all
 * filled in one pass by bind. inflate builds the tree detached, adds it to a parent if asked, then
 * calls bind. bind looks up one id for each field other than the three that hold the root, in the
 * order the fields are declared, and wraps each included layout in that include's binding class.
 * It then passes everything positionally to the constructor. The first id not found stops the pass
 * with a NullPointerException naming it, so an instance exists only with every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.course.overview.EduLoanBannerView;
import app.course.overview.ReadMoreTextView;
import co.thor.irjez.R;

/**
 * Holds the views of course_overview, the course overview and purchase page; the root is a SwipeRefreshLayout
 * (swipeRefresh and swipeRefreshLayout are both the root) and the fields for included layouts (instalment rows, live cards, address, error ...) wrap
 * included layouts through their own bindings. The short field names (U0, W0, e0, ...) are the names the
 * fragment reads; their ids say what they show.
 */
public final class CourseOverviewBinding implements ViewBinding {

  /**
   * bind casts its argument to SwipeRefreshLayout for this field only in the constructor call,
   * after every child lookup has succeeded. A root of another type therefore fails with
   * ClassCastException only once the whole tree has been searched.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  /**
   * Looked up by the id layoutCouponPriceBreakup, not by a name matching the field. Renaming or
   * removing that id in the layout makes bind throw for this field.
   */
  @NonNull
  public final LinearLayout U0;

  /**
   * Looked up by the id layoutCouponPriceHint; the field name and the id are linked only by the
   * lookup in bind.
   */
  @NonNull
  public final LinearLayout W0;

  @NonNull
  public final ConstraintLayout batchPurchaseDetailNew;

  @NonNull
  public final Button btnChatWithInstructor;

  @NonNull
  public final Button btnCouponSubmit;

  @NonNull
  public final Button btnImportThisCourse;

  @NonNull
  public final Button btnPricingDetails;

  @NonNull
  public final CheckBox cbAgreeTerms;

  @NonNull
  public final CheckBox cbTermsConditions;

  /**
   * Holds the object that GamificationSectionBinding.bind built for the included view, not the
   * view itself. The include's children are reached through this object, and its own lookups ran
   * inside bind before any lookup that follows it.
   */
  @NonNull
  public final GamificationSectionBinding cglGamificationSection;

  /**
   * Typed as a plain View, like conTopBar, downloadView and viewCertificate, so any view class at
   * that id passes the lookup. Code that needs a subclass method must cast it.
   */
  @NonNull
  public final View chatView;

  @NonNull
  public final ConstraintLayout clEmiPaymentRoot;

  @NonNull
  public final ConstraintLayout clPreviewDetail;

  @NonNull
  public final ConstraintLayout clPriceRoot;

  @NonNull
  public final ConstraintLayout clPurchaseDetail;

  @NonNull
  public final ConstraintLayout clWeb;

  @NonNull
  public final ConstraintLayout clWebsiteUrl;

  @NonNull
  public final View conTopBar;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout couponEntryView;

  @NonNull
  public final TextView couponInfo;

  @NonNull
  public final LinearLayout couponsHeader;

  @NonNull
  public final LinearLayout couponsLayout;

  @NonNull
  public final CardView csvImportCourse;

  @NonNull
  public final CardView csvLotsBy;

  @NonNull
  public final CardView csvShare;

  @NonNull
  public final CardView csvVideoContainer;

  @NonNull
  public final CardView csvVideoDisclaimerContainer;

  @NonNull
  public final CardView cvBookmark;

  @NonNull
  public final CardView cvContentsHeading;

  @NonNull
  public final CardView cvCourseAction;

  @NonNull
  public final CardView cvProfit;

  @NonNull
  public final CardView cvResell;

  @NonNull
  public final CardView cvShare;

  @NonNull
  public final CardView cvShipment;

  @NonNull
  public final View downloadView;

  /**
   * Looked up by the id layoutCouponLabel; the field name does not match the id.
   */
  @NonNull
  public final LinearLayout e0;

  /**
   * The lookup result is inferred as EduLoanBannerView, so the view at eduLoanBanner must be that
   * class or a subclass. Otherwise the assignment in bind throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public final EduLoanBannerView eduLoanBanner;

  @NonNull
  public final TextView fabFeatured;

  @NonNull
  public final LinearLayout fabSalePrice;

  /**
   * flBuyInstallments, flPayInstallment and flTrackInstallments are three separate
   * InstallmentOptionBinding objects, each built from a different included view. They share a type
   * but no views, so an update applied to one is not seen on the other two.
   */
  @NonNull
  public final InstallmentOptionBinding flBuyInstallments;

  @NonNull
  public final InstallmentOptionBinding flPayInstallment;

  /**
   * PhysicalDeliveryBinding and the PhysicalShipmentBinding below come from two different include
   * ids and are separate objects. Each checks its own child views when bind wraps it.
   */
  @NonNull
  public final PhysicalDeliveryBinding flPhysicalDelivery;

  @NonNull
  public final PhysicalShipmentBinding flPhysicalShipment;

  @NonNull
  public final InstallmentOptionBinding flTrackInstallments;

  @NonNull
  public final BuyMultipleCoursesBinding groupBuyMultipleCourses;

  @NonNull
  public final ImageView ivContentDrop;

  @NonNull
  public final ImageView ivCourse;

  @NonNull
  public final ImageView ivFreeContentDropDown;

  @NonNull
  public final ImageView ivFreeContentToggle;

  @NonNull
  public final ImageView ivLikeIcon;

  @NonNull
  public final ImageView ivNewFeature;

  @NonNull
  public final ImageView ivPromoTag;

  @NonNull
  public final OverviewAddressBinding layoutAddress;

  @NonNull
  public final LinearLayout layoutCouponDefault;

  @NonNull
  public final LinearLayout layoutCouponSubmit;

  @NonNull
  public final LinearLayout layoutCoupons;

  @NonNull
  public final OverviewErrorBinding layoutError;

  @NonNull
  public final LinearLayout layoutFaculties;

  @NonNull
  public final LinearLayout layoutFreeContent;

  @NonNull
  public final LinearLayout layoutLikeCourse;

  @NonNull
  public final LiveCardLayoutBinding layoutLiveCard;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final LinearLayout layoutPriceDetails;

  @NonNull
  public final LinearLayout layoutPromoLabel;

  @NonNull
  public final LinearLayout layoutPurchaseOption;

  @NonNull
  public final UpcomingLiveLayoutBinding layoutUpcomingLive;

  @NonNull
  public final LiveSectionBinding liveSection;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final CertificateCardBinding llCertificate;

  @NonNull
  public final LinearLayout llCoowners;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llExpiry;

  @NonNull
  public final LinearLayout llFiles;

  @NonNull
  public final LinearLayout llFreeContent;

  @NonNull
  public final LinearLayout llLikeCourse;

  @NonNull
  public final LiveClassCardBinding llLiveClass;

  @NonNull
  public final LiveStreamNewBinding llLiveStreamNew;

  @NonNull
  public final LinearLayout llLoadOutstandingAmount;

  @NonNull
  public final LinearLayout llSampling;

  @NonNull
  public final LinearLayout llSpecial;

  @NonNull
  public final LinearLayout llTests;

  @NonNull
  public final LinearLayout llTrackInstallments;

  @NonNull
  public final LinearLayout llVideos;

  @NonNull
  public final LinearLayout llViewReceipt;

  @NonNull
  public final ZoomLiveBinding llZoomLive;

  @NonNull
  public final ZoomLiveV2Binding llZoomLiveV2;

  /**
   * Looked up by the id tvCouponFinalLabel.
   */
  @NonNull
  public final TextView n2;

  @NonNull
  public final NestedScrollView nsFreeContent;

  /**
   * Looked up by the id tvCouponFinalValue.
   */
  @NonNull
  public final TextView o2;

  /**
   * Looked up by the id tvCouponHyperLink.
   */
  @NonNull
  public final TextView p1;

  @NonNull
  public final PaidInstallmentSummaryBinding paidInstallmentSummary;

  @NonNull
  public final VideoView pausableView;

  @NonNull
  public final TextView payablePrice;

  @NonNull
  public final TextView payableTitle;

  @NonNull
  public final ImageView promocodeTag;

  @NonNull
  public final RecyclerView recyclerCoupons;

  @NonNull
  public final RecyclerView recyclerSimilarCourses;

  @NonNull
  public final RelativeLayout rlDiscount;

  @NonNull
  public final RelativeLayout rlHandlingCharges;

  @NonNull
  public final RelativeLayout rlPaymentAmountViewRoot;

  @NonNull
  public final RelativeLayout rlTrialSession;

  @NonNull
  public final RecyclerView rvContentList;

  @NonNull
  public final RecyclerView rvMultipleValidity;

  @NonNull
  public final RecyclerView rvPriceSummary;

  @NonNull
  public final RecyclerView rvProductRelatedSales;

  @NonNull
  public final RecyclerView rvRelatedCourses;

  @NonNull
  public final TextView selectState;

  /**
   * Holds the same object as rootView and swipeRefreshLayout, so any state set through one of the
   * three applies to the single view. A refresh listener set through this field replaces one set
   * through either other field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView87;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAlsoTaughtBy;

  @NonNull
  public final TextView tvAmountPaidValue;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvContactNumber;

  @NonNull
  public final TextView tvCoursePrice;

  @NonNull
  public final TextView tvCreatedBY;

  @NonNull
  public final TextView tvCreatedByName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDeductibleDiscount;

  /**
   * The lookup result is inferred as ReadMoreTextView, so the view at tvDescription must be that
   * class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ReadMoreTextView tvDescription;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvExpiryDuration;

  @NonNull
  public final TextView tvExpiryDurationText;

  @NonNull
  public final TextView tvFilesCount;

  @NonNull
  public final TextView tvFinalPriceLabel;

  @NonNull
  public final TextView tvFinalPriceValue;

  @NonNull
  public final TextView tvFreeCourse;

  @NonNull
  public final TextView tvHandlingCharges;

  @NonNull
  public final TextView tvImport;

  @NonNull
  public final TextView tvInitials;

  @NonNull
  public final TextView tvInstituteName;

  @NonNull
  public final TextView tvLikeCourse;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPermissions;

  @NonNull
  public final TextView tvPreviewYourCoursePrice;

  @NonNull
  public final TextView tvProfit;

  @NonNull
  public final TextView tvPromoLink;

  @NonNull
  public final TextView tvPromoText;

  @NonNull
  public final TextView tvPurchasingIn;

  @NonNull
  public final TextView tvReadMore;

  @NonNull
  public final TextView tvResalePrice;

  @NonNull
  public final TextView tvResellMessage;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvSetPricing;

  @NonNull
  public final TextView tvSharingStatus;

  @NonNull
  public final TextView tvSignUp;

  @NonNull
  public final TextView tvSite;

  @NonNull
  public final TextView tvSpecial;

  @NonNull
  public final TextView tvTNC;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTestCount;

  @NonNull
  public final TextView tvTotalLabel;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final TextView tvTotalValue;

  @NonNull
  public final TextView tvVideosCount;

  @NonNull
  public final TextView tvViewAllFreeContent;

  @NonNull
  public final TextView txtCourseName;

  @NonNull
  public final UpcomingLiveClassesHeaderBinding upcomingLiveClasses;

  /**
   * Looked up by the id btnCouponPurchase and typed TextView. The view at that id may be a
   * TextView or any subclass, a Button included.
   */
  @NonNull
  public final TextView v;

  /**
   * Looked up by the id tvApplyCouponLink.
   */
  @NonNull
  public final TextView v1;

  @NonNull
  public final View viewCertificate;

  @NonNull
  public final TextView viewDetails;

  @NonNull
  public final RecyclerView viewMoreCoupons;

  /**
   * Looked up by the id tvCouponLabelText.
   */
  @NonNull
  public final TextView w1;

  /**
   * Looked up by the id tvCouponSecondaryText.
   */
  @NonNull
  public final TextView y1;

  public CourseOverviewBinding(@NonNull SwipeRefreshLayout rootView, @NonNull LinearLayout U0, @NonNull LinearLayout W0, @NonNull ConstraintLayout batchPurchaseDetailNew, @NonNull Button btnChatWithInstructor, @NonNull Button btnCouponSubmit, @NonNull Button btnImportThisCourse, @NonNull Button btnPricingDetails, @NonNull CheckBox cbAgreeTerms, @NonNull CheckBox cbTermsConditions, @NonNull GamificationSectionBinding cglGamificationSection, @NonNull View chatView, @NonNull ConstraintLayout clEmiPaymentRoot, @NonNull ConstraintLayout clPreviewDetail, @NonNull ConstraintLayout clPriceRoot, @NonNull ConstraintLayout clPurchaseDetail, @NonNull ConstraintLayout clWeb, @NonNull ConstraintLayout clWebsiteUrl, @NonNull View conTopBar, @NonNull LinearLayout contentContainer, @NonNull LinearLayout couponEntryView, @NonNull TextView couponInfo, @NonNull LinearLayout couponsHeader, @NonNull LinearLayout couponsLayout, @NonNull CardView csvImportCourse, @NonNull CardView csvLotsBy, @NonNull CardView csvShare, @NonNull CardView csvVideoContainer, @NonNull CardView csvVideoDisclaimerContainer, @NonNull CardView cvBookmark, @NonNull CardView cvContentsHeading, @NonNull CardView cvCourseAction, @NonNull CardView cvProfit, @NonNull CardView cvResell, @NonNull CardView cvShare, @NonNull CardView cvShipment, @NonNull View downloadView, @NonNull LinearLayout e0, @NonNull EduLoanBannerView eduLoanBanner, @NonNull TextView fabFeatured, @NonNull LinearLayout fabSalePrice, @NonNull InstallmentOptionBinding flBuyInstallments, @NonNull InstallmentOptionBinding flPayInstallment, @NonNull PhysicalDeliveryBinding flPhysicalDelivery, @NonNull PhysicalShipmentBinding flPhysicalShipment, @NonNull InstallmentOptionBinding flTrackInstallments, @NonNull BuyMultipleCoursesBinding groupBuyMultipleCourses, @NonNull ImageView ivContentDrop, @NonNull ImageView ivCourse, @NonNull ImageView ivFreeContentDropDown, @NonNull ImageView ivFreeContentToggle, @NonNull ImageView ivLikeIcon, @NonNull ImageView ivNewFeature, @NonNull ImageView ivPromoTag, @NonNull OverviewAddressBinding layoutAddress, @NonNull LinearLayout layoutCouponDefault, @NonNull LinearLayout layoutCouponSubmit, @NonNull LinearLayout layoutCoupons, @NonNull OverviewErrorBinding layoutError, @NonNull LinearLayout layoutFaculties, @NonNull LinearLayout layoutFreeContent, @NonNull LinearLayout layoutLikeCourse, @NonNull LiveCardLayoutBinding layoutLiveCard, @NonNull LinearLayout layoutPrice, @NonNull LinearLayout layoutPriceDetails, @NonNull LinearLayout layoutPromoLabel, @NonNull LinearLayout layoutPurchaseOption, @NonNull UpcomingLiveLayoutBinding layoutUpcomingLive, @NonNull LiveSectionBinding liveSection, @NonNull LinearLayout llCategory, @NonNull CertificateCardBinding llCertificate, @NonNull LinearLayout llCoowners, @NonNull LinearLayout llDiscount, @NonNull LinearLayout llExpiry, @NonNull LinearLayout llFiles, @NonNull LinearLayout llFreeContent, @NonNull LinearLayout llLikeCourse, @NonNull LiveClassCardBinding llLiveClass, @NonNull LiveStreamNewBinding llLiveStreamNew, @NonNull LinearLayout llLoadOutstandingAmount, @NonNull LinearLayout llSampling, @NonNull LinearLayout llSpecial, @NonNull LinearLayout llTests, @NonNull LinearLayout llTrackInstallments, @NonNull LinearLayout llVideos, @NonNull LinearLayout llViewReceipt, @NonNull ZoomLiveBinding llZoomLive, @NonNull ZoomLiveV2Binding llZoomLiveV2, @NonNull TextView n2, @NonNull NestedScrollView nsFreeContent, @NonNull TextView o2, @NonNull TextView p1, @NonNull PaidInstallmentSummaryBinding paidInstallmentSummary, @NonNull VideoView pausableView, @NonNull TextView payablePrice, @NonNull TextView payableTitle, @NonNull ImageView promocodeTag, @NonNull RecyclerView recyclerCoupons, @NonNull RecyclerView recyclerSimilarCourses, @NonNull RelativeLayout rlDiscount, @NonNull RelativeLayout rlHandlingCharges, @NonNull RelativeLayout rlPaymentAmountViewRoot, @NonNull RelativeLayout rlTrialSession, @NonNull RecyclerView rvContentList, @NonNull RecyclerView rvMultipleValidity, @NonNull RecyclerView rvPriceSummary, @NonNull RecyclerView rvProductRelatedSales, @NonNull RecyclerView rvRelatedCourses, @NonNull TextView selectState, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView87, @NonNull TextView title, @NonNull TextView tvAlsoTaughtBy, @NonNull TextView tvAmountPaidValue, @NonNull TextView tvBuyNow, @NonNull TextView tvCategory, @NonNull TextView tvContactNumber, @NonNull TextView tvCoursePrice, @NonNull TextView tvCreatedBY, @NonNull TextView tvCreatedByName, @NonNull TextView tvDate, @NonNull TextView tvDeductibleDiscount, @NonNull ReadMoreTextView tvDescription, @NonNull TextView tvDiscount, @NonNull TextView tvExpiryDuration, @NonNull TextView tvExpiryDurationText, @NonNull TextView tvFilesCount, @NonNull TextView tvFinalPriceLabel, @NonNull TextView tvFinalPriceValue, @NonNull TextView tvFreeCourse, @NonNull TextView tvHandlingCharges, @NonNull TextView tvImport, @NonNull TextView tvInitials, @NonNull TextView tvInstituteName, @NonNull TextView tvLikeCourse, @NonNull TextView tvLikesCount, @NonNull TextView tvName, @NonNull TextView tvPermissions, @NonNull TextView tvPreviewYourCoursePrice, @NonNull TextView tvProfit, @NonNull TextView tvPromoLink, @NonNull TextView tvPromoText, @NonNull TextView tvPurchasingIn, @NonNull TextView tvReadMore, @NonNull TextView tvResalePrice, @NonNull TextView tvResellMessage, @NonNull TextView tvSample, @NonNull TextView tvSetPricing, @NonNull TextView tvSharingStatus, @NonNull TextView tvSignUp, @NonNull TextView tvSite, @NonNull TextView tvSpecial, @NonNull TextView tvTNC, @NonNull TextView tvTax, @NonNull TextView tvTestCount, @NonNull TextView tvTotalLabel, @NonNull TextView tvTotalPrice, @NonNull TextView tvTotalValue, @NonNull TextView tvVideosCount, @NonNull TextView tvViewAllFreeContent, @NonNull TextView txtCourseName, @NonNull UpcomingLiveClassesHeaderBinding upcomingLiveClasses, @NonNull TextView v, @NonNull TextView v1, @NonNull View viewCertificate, @NonNull TextView viewDetails, @NonNull RecyclerView viewMoreCoupons, @NonNull TextView w1, @NonNull TextView y1) {
    this.rootView = rootView;
    this.U0 = U0;
    this.W0 = W0;
    this.batchPurchaseDetailNew = batchPurchaseDetailNew;
    this.btnChatWithInstructor = btnChatWithInstructor;
    this.btnCouponSubmit = btnCouponSubmit;
    this.btnImportThisCourse = btnImportThisCourse;
    this.btnPricingDetails = btnPricingDetails;
    this.cbAgreeTerms = cbAgreeTerms;
    this.cbTermsConditions = cbTermsConditions;
    this.cglGamificationSection = cglGamificationSection;
    this.chatView = chatView;
    this.clEmiPaymentRoot = clEmiPaymentRoot;
    this.clPreviewDetail = clPreviewDetail;
    this.clPriceRoot = clPriceRoot;
    this.clPurchaseDetail = clPurchaseDetail;
    this.clWeb = clWeb;
    this.clWebsiteUrl = clWebsiteUrl;
    this.conTopBar = conTopBar;
    this.contentContainer = contentContainer;
    this.couponEntryView = couponEntryView;
    this.couponInfo = couponInfo;
    this.couponsHeader = couponsHeader;
    this.couponsLayout = couponsLayout;
    this.csvImportCourse = csvImportCourse;
    this.csvLotsBy = csvLotsBy;
    this.csvShare = csvShare;
    this.csvVideoContainer = csvVideoContainer;
    this.csvVideoDisclaimerContainer = csvVideoDisclaimerContainer;
    this.cvBookmark = cvBookmark;
    this.cvContentsHeading = cvContentsHeading;
    this.cvCourseAction = cvCourseAction;
    this.cvProfit = cvProfit;
    this.cvResell = cvResell;
    this.cvShare = cvShare;
    this.cvShipment = cvShipment;
    this.downloadView = downloadView;
    this.e0 = e0;
    this.eduLoanBanner = eduLoanBanner;
    this.fabFeatured = fabFeatured;
    this.fabSalePrice = fabSalePrice;
    this.flBuyInstallments = flBuyInstallments;
    this.flPayInstallment = flPayInstallment;
    this.flPhysicalDelivery = flPhysicalDelivery;
    this.flPhysicalShipment = flPhysicalShipment;
    this.flTrackInstallments = flTrackInstallments;
    this.groupBuyMultipleCourses = groupBuyMultipleCourses;
    this.ivContentDrop = ivContentDrop;
    this.ivCourse = ivCourse;
    this.ivFreeContentDropDown = ivFreeContentDropDown;
    this.ivFreeContentToggle = ivFreeContentToggle;
    this.ivLikeIcon = ivLikeIcon;
    this.ivNewFeature = ivNewFeature;
    this.ivPromoTag = ivPromoTag;
    this.layoutAddress = layoutAddress;
    this.layoutCouponDefault = layoutCouponDefault;
    this.layoutCouponSubmit = layoutCouponSubmit;
    this.layoutCoupons = layoutCoupons;
    this.layoutError = layoutError;
    this.layoutFaculties = layoutFaculties;
    this.layoutFreeContent = layoutFreeContent;
    this.layoutLikeCourse = layoutLikeCourse;
    this.layoutLiveCard = layoutLiveCard;
    this.layoutPrice = layoutPrice;
    this.layoutPriceDetails = layoutPriceDetails;
    this.layoutPromoLabel = layoutPromoLabel;
    this.layoutPurchaseOption = layoutPurchaseOption;
    this.layoutUpcomingLive = layoutUpcomingLive;
    this.liveSection = liveSection;
    this.llCategory = llCategory;
    this.llCertificate = llCertificate;
    this.llCoowners = llCoowners;
    this.llDiscount = llDiscount;
    this.llExpiry = llExpiry;
    this.llFiles = llFiles;
    this.llFreeContent = llFreeContent;
    this.llLikeCourse = llLikeCourse;
    this.llLiveClass = llLiveClass;
    this.llLiveStreamNew = llLiveStreamNew;
    this.llLoadOutstandingAmount = llLoadOutstandingAmount;
    this.llSampling = llSampling;
    this.llSpecial = llSpecial;
    this.llTests = llTests;
    this.llTrackInstallments = llTrackInstallments;
    this.llVideos = llVideos;
    this.llViewReceipt = llViewReceipt;
    this.llZoomLive = llZoomLive;
    this.llZoomLiveV2 = llZoomLiveV2;
    this.n2 = n2;
    this.nsFreeContent = nsFreeContent;
    this.o2 = o2;
    this.p1 = p1;
    this.paidInstallmentSummary = paidInstallmentSummary;
    this.pausableView = pausableView;
    this.payablePrice = payablePrice;
    this.payableTitle = payableTitle;
    this.promocodeTag = promocodeTag;
    this.recyclerCoupons = recyclerCoupons;
    this.recyclerSimilarCourses = recyclerSimilarCourses;
    this.rlDiscount = rlDiscount;
    this.rlHandlingCharges = rlHandlingCharges;
    this.rlPaymentAmountViewRoot = rlPaymentAmountViewRoot;
    this.rlTrialSession = rlTrialSession;
    this.rvContentList = rvContentList;
    this.rvMultipleValidity = rvMultipleValidity;
    this.rvPriceSummary = rvPriceSummary;
    this.rvProductRelatedSales = rvProductRelatedSales;
    this.rvRelatedCourses = rvRelatedCourses;
    this.selectState = selectState;
    this.swipeRefresh = swipeRefresh;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView87 = textView87;
    this.title = title;
    this.tvAlsoTaughtBy = tvAlsoTaughtBy;
    this.tvAmountPaidValue = tvAmountPaidValue;
    this.tvBuyNow = tvBuyNow;
    this.tvCategory = tvCategory;
    this.tvContactNumber = tvContactNumber;
    this.tvCoursePrice = tvCoursePrice;
    this.tvCreatedBY = tvCreatedBY;
    this.tvCreatedByName = tvCreatedByName;
    this.tvDate = tvDate;
    this.tvDeductibleDiscount = tvDeductibleDiscount;
    this.tvDescription = tvDescription;
    this.tvDiscount = tvDiscount;
    this.tvExpiryDuration = tvExpiryDuration;
    this.tvExpiryDurationText = tvExpiryDurationText;
    this.tvFilesCount = tvFilesCount;
    this.tvFinalPriceLabel = tvFinalPriceLabel;
    this.tvFinalPriceValue = tvFinalPriceValue;
    this.tvFreeCourse = tvFreeCourse;
    this.tvHandlingCharges = tvHandlingCharges;
    this.tvImport = tvImport;
    this.tvInitials = tvInitials;
    this.tvInstituteName = tvInstituteName;
    this.tvLikeCourse = tvLikeCourse;
    this.tvLikesCount = tvLikesCount;
    this.tvName = tvName;
    this.tvPermissions = tvPermissions;
    this.tvPreviewYourCoursePrice = tvPreviewYourCoursePrice;
    this.tvProfit = tvProfit;
    this.tvPromoLink = tvPromoLink;
    this.tvPromoText = tvPromoText;
    this.tvPurchasingIn = tvPurchasingIn;
    this.tvReadMore = tvReadMore;
    this.tvResalePrice = tvResalePrice;
    this.tvResellMessage = tvResellMessage;
    this.tvSample = tvSample;
    this.tvSetPricing = tvSetPricing;
    this.tvSharingStatus = tvSharingStatus;
    this.tvSignUp = tvSignUp;
    this.tvSite = tvSite;
    this.tvSpecial = tvSpecial;
    this.tvTNC = tvTNC;
    this.tvTax = tvTax;
    this.tvTestCount = tvTestCount;
    this.tvTotalLabel = tvTotalLabel;
    this.tvTotalPrice = tvTotalPrice;
    this.tvTotalValue = tvTotalValue;
    this.tvVideosCount = tvVideosCount;
    this.tvViewAllFreeContent = tvViewAllFreeContent;
    this.txtCourseName = txtCourseName;
    this.upcomingLiveClasses = upcomingLiveClasses;
    this.v = v;
    this.v1 = v1;
    this.viewCertificate = viewCertificate;
    this.viewDetails = viewDetails;
    this.viewMoreCoupons = viewMoreCoupons;
    this.w1 = w1;
    this.y1 = y1;
  }

  /**
   * The covariant return type lets callers use the root as a SwipeRefreshLayout without a cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater gives the root no layout params from a parent, and
   * layout_ attributes on the root element are not applied.
   */
  @NonNull
  public static CourseOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // the course_overview root, and the SwipeRefreshLayout cast in bind would get the wrong view.
    // The parent, when given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.course_overview, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it. The
      // root is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it has every required id below a
   * SwipeRefreshLayout root. Each lookup runs before the next, so the exception names only the
   * first missing view.
   */
  @NonNull
  public static CourseOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup ends with a break out of this labeled block when its view is missing. Only a
    // pass through all of them reaches the return, and every other path reaches the throw after
    // the block.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the id of the view
      // that was not found. The message below is built from it.
      id = R.id.layoutCouponPriceBreakup;
      // findChildViewById searches below rootView, and its generic result takes the type of the
      // local variable. A view of the wrong class therefore throws ClassCastException on this
      // assignment, not the missing-view exception.
      LinearLayout U0 = ViewBindings.findChildViewById(rootView, id);
      if (U0 == null) {
        break missingId;
      }

      id = R.id.layoutCouponPriceHint;
      LinearLayout W0 = ViewBindings.findChildViewById(rootView, id);
      if (W0 == null) {
        break missingId;
      }

      id = R.id.batchPurchaseDetailNew;
      ConstraintLayout batchPurchaseDetailNew = ViewBindings.findChildViewById(rootView, id);
      if (batchPurchaseDetailNew == null) {
        break missingId;
      }

      id = R.id.btnChatWithInstructor;
      Button btnChatWithInstructor = ViewBindings.findChildViewById(rootView, id);
      if (btnChatWithInstructor == null) {
        break missingId;
      }

      id = R.id.btnCouponSubmit;
      Button btnCouponSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnCouponSubmit == null) {
        break missingId;
      }

      id = R.id.btnImportThisCourse;
      Button btnImportThisCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnImportThisCourse == null) {
        break missingId;
      }

      id = R.id.btnPricingDetails;
      Button btnPricingDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnPricingDetails == null) {
        break missingId;
      }

      id = R.id.cbAgreeTerms;
      CheckBox cbAgreeTerms = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeTerms == null) {
        break missingId;
      }

      id = R.id.cbTermsConditions;
      CheckBox cbTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (cbTermsConditions == null) {
        break missingId;
      }

      // Included layouts are first found as plain Views by the include id and only then wrapped.
      // The null check covers the include itself, not the views inside it.
      id = R.id.cglGamificationSection;
      View cglGamificationSection = ViewBindings.findChildViewById(rootView, id);
      if (cglGamificationSection == null) {
        break missingId;
      }
      // GamificationSectionBinding.bind runs at once, before any later id is checked. A view
      // missing inside this include is reported by that bind before any later view of the outer
      // layout.
      GamificationSectionBinding binding_cglGamificationSection = GamificationSectionBinding.bind(cglGamificationSection);

      id = R.id.chatView;
      View chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.clEmiPaymentRoot;
      ConstraintLayout clEmiPaymentRoot = ViewBindings.findChildViewById(rootView, id);
      if (clEmiPaymentRoot == null) {
        break missingId;
      }

      id = R.id.clPreviewDetail;
      ConstraintLayout clPreviewDetail = ViewBindings.findChildViewById(rootView, id);
      if (clPreviewDetail == null) {
        break missingId;
      }

      id = R.id.clPriceRoot;
      ConstraintLayout clPriceRoot = ViewBindings.findChildViewById(rootView, id);
      if (clPriceRoot == null) {
        break missingId;
      }

      id = R.id.clPurchaseDetail;
      ConstraintLayout clPurchaseDetail = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseDetail == null) {
        break missingId;
      }

      id = R.id.clWeb;
      ConstraintLayout clWeb = ViewBindings.findChildViewById(rootView, id);
      if (clWeb == null) {
        break missingId;
      }

      id = R.id.clWebsiteUrl;
      ConstraintLayout clWebsiteUrl = ViewBindings.findChildViewById(rootView, id);
      if (clWebsiteUrl == null) {
        break missingId;
      }

      id = R.id.conTopBar;
      View conTopBar = ViewBindings.findChildViewById(rootView, id);
      if (conTopBar == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.couponEntryView;
      LinearLayout couponEntryView = ViewBindings.findChildViewById(rootView, id);
      if (couponEntryView == null) {
        break missingId;
      }

      id = R.id.couponInfo;
      TextView couponInfo = ViewBindings.findChildViewById(rootView, id);
      if (couponInfo == null) {
        break missingId;
      }

      id = R.id.couponsHeader;
      LinearLayout couponsHeader = ViewBindings.findChildViewById(rootView, id);
      if (couponsHeader == null) {
        break missingId;
      }

      id = R.id.couponsLayout;
      LinearLayout couponsLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponsLayout == null) {
        break missingId;
      }

      id = R.id.csvImportCourse;
      CardView csvImportCourse = ViewBindings.findChildViewById(rootView, id);
      if (csvImportCourse == null) {
        break missingId;
      }

      id = R.id.csvLotsBy;
      CardView csvLotsBy = ViewBindings.findChildViewById(rootView, id);
      if (csvLotsBy == null) {
        break missingId;
      }

      id = R.id.csvShare;
      CardView csvShare = ViewBindings.findChildViewById(rootView, id);
      if (csvShare == null) {
        break missingId;
      }

      id = R.id.csvVideoContainer;
      CardView csvVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (csvVideoContainer == null) {
        break missingId;
      }

      id = R.id.csvVideoDisclaimerContainer;
      CardView csvVideoDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (csvVideoDisclaimerContainer == null) {
        break missingId;
      }

      id = R.id.cvBookmark;
      CardView cvBookmark = ViewBindings.findChildViewById(rootView, id);
      if (cvBookmark == null) {
        break missingId;
      }

      id = R.id.cvContentsHeading;
      CardView cvContentsHeading = ViewBindings.findChildViewById(rootView, id);
      if (cvContentsHeading == null) {
        break missingId;
      }

      id = R.id.cvCourseAction;
      CardView cvCourseAction = ViewBindings.findChildViewById(rootView, id);
      if (cvCourseAction == null) {
        break missingId;
      }

      id = R.id.cvProfit;
      CardView cvProfit = ViewBindings.findChildViewById(rootView, id);
      if (cvProfit == null) {
        break missingId;
      }

      id = R.id.cvResell;
      CardView cvResell = ViewBindings.findChildViewById(rootView, id);
      if (cvResell == null) {
        break missingId;
      }

      id = R.id.cvShare;
      CardView cvShare = ViewBindings.findChildViewById(rootView, id);
      if (cvShare == null) {
        break missingId;
      }

      id = R.id.cvShipment;
      CardView cvShipment = ViewBindings.findChildViewById(rootView, id);
      if (cvShipment == null) {
        break missingId;
      }

      id = R.id.downloadView;
      View downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      // The order follows field names, not ids. That is why layoutCouponLabel, the id for e0, is
      // looked up between downloadView and eduLoanBanner.
      id = R.id.layoutCouponLabel;
      LinearLayout e0 = ViewBindings.findChildViewById(rootView, id);
      if (e0 == null) {
        break missingId;
      }

      id = R.id.eduLoanBanner;
      EduLoanBannerView eduLoanBanner = ViewBindings.findChildViewById(rootView, id);
      if (eduLoanBanner == null) {
        break missingId;
      }

      id = R.id.fabFeatured;
      TextView fabFeatured = ViewBindings.findChildViewById(rootView, id);
      if (fabFeatured == null) {
        break missingId;
      }

      id = R.id.fabSalePrice;
      LinearLayout fabSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (fabSalePrice == null) {
        break missingId;
      }

      id = R.id.flBuyInstallments;
      View flBuyInstallments = ViewBindings.findChildViewById(rootView, id);
      if (flBuyInstallments == null) {
        break missingId;
      }
      // Each of the three installment includes gets its own InstallmentOptionBinding.bind call,
      // creating a separate object tied to that include's root.
      InstallmentOptionBinding binding_flBuyInstallments = InstallmentOptionBinding.bind(flBuyInstallments);

      id = R.id.flPayInstallment;
      View flPayInstallment = ViewBindings.findChildViewById(rootView, id);
      if (flPayInstallment == null) {
        break missingId;
      }
      InstallmentOptionBinding binding_flPayInstallment = InstallmentOptionBinding.bind(flPayInstallment);

      id = R.id.flPhysicalDelivery;
      View flPhysicalDelivery = ViewBindings.findChildViewById(rootView, id);
      if (flPhysicalDelivery == null) {
        break missingId;
      }
      PhysicalDeliveryBinding binding_flPhysicalDelivery = PhysicalDeliveryBinding.bind(flPhysicalDelivery);

      id = R.id.flPhysicalShipment;
      View flPhysicalShipment = ViewBindings.findChildViewById(rootView, id);
      if (flPhysicalShipment == null) {
        break missingId;
      }
      PhysicalShipmentBinding binding_flPhysicalShipment = PhysicalShipmentBinding.bind(flPhysicalShipment);

      id = R.id.flTrackInstallments;
      View flTrackInstallments = ViewBindings.findChildViewById(rootView, id);
      if (flTrackInstallments == null) {
        break missingId;
      }
      InstallmentOptionBinding binding_flTrackInstallments = InstallmentOptionBinding.bind(flTrackInstallments);

      id = R.id.groupBuyMultipleCourses;
      View groupBuyMultipleCourses = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyMultipleCourses == null) {
        break missingId;
      }
      BuyMultipleCoursesBinding binding_groupBuyMultipleCourses = BuyMultipleCoursesBinding.bind(groupBuyMultipleCourses);

      id = R.id.ivContentDrop;
      ImageView ivContentDrop = ViewBindings.findChildViewById(rootView, id);
      if (ivContentDrop == null) {
        break missingId;
      }

      id = R.id.ivCourse;
      ImageView ivCourse = ViewBindings.findChildViewById(rootView, id);
      if (ivCourse == null) {
        break missingId;
      }

      id = R.id.ivFreeContentDropDown;
      ImageView ivFreeContentDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeContentDropDown == null) {
        break missingId;
      }

      id = R.id.ivFreeContentToggle;
      ImageView ivFreeContentToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeContentToggle == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      ImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivNewFeature;
      ImageView ivNewFeature = ViewBindings.findChildViewById(rootView, id);
      if (ivNewFeature == null) {
        break missingId;
      }

      id = R.id.ivPromoTag;
      ImageView ivPromoTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPromoTag == null) {
        break missingId;
      }

      id = R.id.layoutAddress;
      View layoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddress == null) {
        break missingId;
      }
      // The address include is wrapped as soon as it is found. Its own required views are checked
      // before layoutCouponDefault and the lookups after it.
      OverviewAddressBinding binding_layoutAddress = OverviewAddressBinding.bind(layoutAddress);

      id = R.id.layoutCouponDefault;
      LinearLayout layoutCouponDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponDefault == null) {
        break missingId;
      }

      id = R.id.layoutCouponSubmit;
      LinearLayout layoutCouponSubmit = ViewBindings.findChildViewById(rootView, id);
      if (layoutCouponSubmit == null) {
        break missingId;
      }

      id = R.id.layoutCoupons;
      LinearLayout layoutCoupons = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoupons == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }
      // Wraps the error include as a separate binding, so its views are reached through
      // layoutError and not through fields of this class.
      OverviewErrorBinding binding_layoutError = OverviewErrorBinding.bind(layoutError);

      id = R.id.layoutFaculties;
      LinearLayout layoutFaculties = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaculties == null) {
        break missingId;
      }

      id = R.id.layoutFreeContent;
      LinearLayout layoutFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutFreeContent == null) {
        break missingId;
      }

      id = R.id.layoutLikeCourse;
      LinearLayout layoutLikeCourse = ViewBindings.findChildViewById(rootView, id);
      if (layoutLikeCourse == null) {
        break missingId;
      }

      id = R.id.layoutLiveCard;
      View layoutLiveCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveCard == null) {
        break missingId;
      }
      // The live-card, upcoming-live, live-section, certificate, live-class, live-stream and zoom
      // includes that follow repeat this find-then-wrap step. Each wrap uses its own binding
      // class, so each include is checked against its own required views.
      LiveCardLayoutBinding binding_layoutLiveCard = LiveCardLayoutBinding.bind(layoutLiveCard);

      id = R.id.layoutPrice;
      LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layoutPriceDetails;
      LinearLayout layoutPriceDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceDetails == null) {
        break missingId;
      }

      id = R.id.layoutPromoLabel;
      LinearLayout layoutPromoLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromoLabel == null) {
        break missingId;
      }

      id = R.id.layoutPurchaseOption;
      LinearLayout layoutPurchaseOption = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseOption == null) {
        break missingId;
      }

      id = R.id.layoutUpcomingLive;
      View layoutUpcomingLive = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpcomingLive == null) {
        break missingId;
      }
      UpcomingLiveLayoutBinding binding_layoutUpcomingLive = UpcomingLiveLayoutBinding.bind(layoutUpcomingLive);

      id = R.id.liveSection;
      View liveSection = ViewBindings.findChildViewById(rootView, id);
      if (liveSection == null) {
        break missingId;
      }
      LiveSectionBinding binding_liveSection = LiveSectionBinding.bind(liveSection);

      id = R.id.llCategory;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.llCertificate;
      View llCertificate = ViewBindings.findChildViewById(rootView, id);
      if (llCertificate == null) {
        break missingId;
      }
      CertificateCardBinding binding_llCertificate = CertificateCardBinding.bind(llCertificate);

      id = R.id.llCoowners;
      LinearLayout llCoowners = ViewBindings.findChildViewById(rootView, id);
      if (llCoowners == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.llExpiry;
      LinearLayout llExpiry = ViewBindings.findChildViewById(rootView, id);
      if (llExpiry == null) {
        break missingId;
      }

      id = R.id.llFiles;
      LinearLayout llFiles = ViewBindings.findChildViewById(rootView, id);
      if (llFiles == null) {
        break missingId;
      }

      id = R.id.llFreeContent;
      LinearLayout llFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (llFreeContent == null) {
        break missingId;
      }

      id = R.id.llLikeCourse;
      LinearLayout llLikeCourse = ViewBindings.findChildViewById(rootView, id);
      if (llLikeCourse == null) {
        break missingId;
      }

      id = R.id.llLiveClass;
      View llLiveClass = ViewBindings.findChildViewById(rootView, id);
      if (llLiveClass == null) {
        break missingId;
      }
      LiveClassCardBinding binding_llLiveClass = LiveClassCardBinding.bind(llLiveClass);

      id = R.id.llLiveStreamNew;
      View llLiveStreamNew = ViewBindings.findChildViewById(rootView, id);
      if (llLiveStreamNew == null) {
        break missingId;
      }
      LiveStreamNewBinding binding_llLiveStreamNew = LiveStreamNewBinding.bind(llLiveStreamNew);

      id = R.id.llLoadOutstandingAmount;
      LinearLayout llLoadOutstandingAmount = ViewBindings.findChildViewById(rootView, id);
      if (llLoadOutstandingAmount == null) {
        break missingId;
      }

      id = R.id.llSampling;
      LinearLayout llSampling = ViewBindings.findChildViewById(rootView, id);
      if (llSampling == null) {
        break missingId;
      }

      id = R.id.llSpecial;
      LinearLayout llSpecial = ViewBindings.findChildViewById(rootView, id);
      if (llSpecial == null) {
        break missingId;
      }

      id = R.id.llTests;
      LinearLayout llTests = ViewBindings.findChildViewById(rootView, id);
      if (llTests == null) {
        break missingId;
      }

      id = R.id.llTrackInstallments;
      LinearLayout llTrackInstallments = ViewBindings.findChildViewById(rootView, id);
      if (llTrackInstallments == null) {
        break missingId;
      }

      id = R.id.llVideos;
      LinearLayout llVideos = ViewBindings.findChildViewById(rootView, id);
      if (llVideos == null) {
        break missingId;
      }

      id = R.id.llViewReceipt;
      LinearLayout llViewReceipt = ViewBindings.findChildViewById(rootView, id);
      if (llViewReceipt == null) {
        break missingId;
      }

      id = R.id.llZoomLive;
      View llZoomLive = ViewBindings.findChildViewById(rootView, id);
      if (llZoomLive == null) {
        break missingId;
      }
      // ZoomLiveBinding and the ZoomLiveV2Binding below wrap two different include ids. Both must
      // be present, since either one missing ends the pass.
      ZoomLiveBinding binding_llZoomLive = ZoomLiveBinding.bind(llZoomLive);

      id = R.id.llZoomLiveV2;
      View llZoomLiveV2 = ViewBindings.findChildViewById(rootView, id);
      if (llZoomLiveV2 == null) {
        break missingId;
      }
      ZoomLiveV2Binding binding_llZoomLiveV2 = ZoomLiveV2Binding.bind(llZoomLiveV2);

      // tvCouponFinalLabel is looked up here for the field n2, placed by the field name between
      // llZoomLiveV2 and nsFreeContent.
      id = R.id.tvCouponFinalLabel;
      TextView n2 = ViewBindings.findChildViewById(rootView, id);
      if (n2 == null) {
        break missingId;
      }

      id = R.id.nsFreeContent;
      // The result is inferred as NestedScrollView, so the view at nsFreeContent must be that
      // class or a subclass.
      NestedScrollView nsFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (nsFreeContent == null) {
        break missingId;
      }

      id = R.id.tvCouponFinalValue;
      TextView o2 = ViewBindings.findChildViewById(rootView, id);
      if (o2 == null) {
        break missingId;
      }

      id = R.id.tvCouponHyperLink;
      TextView p1 = ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.paidInstallmentSummary;
      View paidInstallmentSummary = ViewBindings.findChildViewById(rootView, id);
      if (paidInstallmentSummary == null) {
        break missingId;
      }
      // Wraps the paid-instalment summary include in its own binding before the VideoView and
      // later views are looked up.
      PaidInstallmentSummaryBinding binding_paidInstallmentSummary = PaidInstallmentSummaryBinding.bind(paidInstallmentSummary);

      id = R.id.pausableView;
      // The result is inferred as VideoView. A view of another class at pausableView throws
      // ClassCastException on this assignment.
      VideoView pausableView = ViewBindings.findChildViewById(rootView, id);
      if (pausableView == null) {
        break missingId;
      }

      id = R.id.payablePrice;
      TextView payablePrice = ViewBindings.findChildViewById(rootView, id);
      if (payablePrice == null) {
        break missingId;
      }

      id = R.id.payableTitle;
      TextView payableTitle = ViewBindings.findChildViewById(rootView, id);
      if (payableTitle == null) {
        break missingId;
      }

      id = R.id.promocodeTag;
      ImageView promocodeTag = ViewBindings.findChildViewById(rootView, id);
      if (promocodeTag == null) {
        break missingId;
      }

      id = R.id.recyclerCoupons;
      RecyclerView recyclerCoupons = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCoupons == null) {
        break missingId;
      }

      id = R.id.recyclerSimilarCourses;
      RecyclerView recyclerSimilarCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSimilarCourses == null) {
        break missingId;
      }

      id = R.id.rlDiscount;
      RelativeLayout rlDiscount = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscount == null) {
        break missingId;
      }

      id = R.id.rlHandlingCharges;
      RelativeLayout rlHandlingCharges = ViewBindings.findChildViewById(rootView, id);
      if (rlHandlingCharges == null) {
        break missingId;
      }

      id = R.id.rlPaymentAmountViewRoot;
      RelativeLayout rlPaymentAmountViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlPaymentAmountViewRoot == null) {
        break missingId;
      }

      id = R.id.rlTrialSession;
      RelativeLayout rlTrialSession = ViewBindings.findChildViewById(rootView, id);
      if (rlTrialSession == null) {
        break missingId;
      }

      id = R.id.rvContentList;
      RecyclerView rvContentList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentList == null) {
        break missingId;
      }

      id = R.id.rvMultipleValidity;
      RecyclerView rvMultipleValidity = ViewBindings.findChildViewById(rootView, id);
      if (rvMultipleValidity == null) {
        break missingId;
      }

      id = R.id.rvPriceSummary;
      RecyclerView rvPriceSummary = ViewBindings.findChildViewById(rootView, id);
      if (rvPriceSummary == null) {
        break missingId;
      }

      id = R.id.rvProductRelatedSales;
      RecyclerView rvProductRelatedSales = ViewBindings.findChildViewById(rootView, id);
      if (rvProductRelatedSales == null) {
        break missingId;
      }

      id = R.id.rvRelatedCourses;
      RecyclerView rvRelatedCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedCourses == null) {
        break missingId;
      }

      id = R.id.selectState;
      TextView selectState = ViewBindings.findChildViewById(rootView, id);
      if (selectState == null) {
        break missingId;
      }

      // The id and the field are both textView87; the lookup types it as TextView.
      id = R.id.textView87;
      TextView textView87 = ViewBindings.findChildViewById(rootView, id);
      if (textView87 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAlsoTaughtBy;
      TextView tvAlsoTaughtBy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlsoTaughtBy == null) {
        break missingId;
      }

      id = R.id.tvAmountPaidValue;
      TextView tvAmountPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountPaidValue == null) {
        break missingId;
      }

      id = R.id.tvBuyNow;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvContactNumber;
      TextView tvContactNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvContactNumber == null) {
        break missingId;
      }

      id = R.id.tvCoursePrice;
      TextView tvCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCoursePrice == null) {
        break missingId;
      }

      id = R.id.tvCreatedBY;
      TextView tvCreatedBY = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedBY == null) {
        break missingId;
      }

      id = R.id.tvCreatedByName;
      TextView tvCreatedByName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedByName == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDeductibleDiscount;
      TextView tvDeductibleDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeductibleDiscount == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      ReadMoreTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvExpiryDuration;
      TextView tvExpiryDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDuration == null) {
        break missingId;
      }

      id = R.id.tvExpiryDurationText;
      TextView tvExpiryDurationText = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiryDurationText == null) {
        break missingId;
      }

      id = R.id.tvFilesCount;
      TextView tvFilesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesCount == null) {
        break missingId;
      }

      id = R.id.tvFinalPriceLabel;
      TextView tvFinalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPriceLabel == null) {
        break missingId;
      }

      id = R.id.tvFinalPriceValue;
      TextView tvFinalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPriceValue == null) {
        break missingId;
      }

      id = R.id.tvFreeCourse;
      TextView tvFreeCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCourse == null) {
        break missingId;
      }

      id = R.id.tvHandlingCharges;
      TextView tvHandlingCharges = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlingCharges == null) {
        break missingId;
      }

      id = R.id.tvImport;
      TextView tvImport = ViewBindings.findChildViewById(rootView, id);
      if (tvImport == null) {
        break missingId;
      }

      id = R.id.tvInitials;
      TextView tvInitials = ViewBindings.findChildViewById(rootView, id);
      if (tvInitials == null) {
        break missingId;
      }

      id = R.id.tvInstituteName;
      TextView tvInstituteName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstituteName == null) {
        break missingId;
      }

      id = R.id.tvLikeCourse;
      TextView tvLikeCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCourse == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPermissions;
      TextView tvPermissions = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissions == null) {
        break missingId;
      }

      id = R.id.tvPreviewYourCoursePrice;
      TextView tvPreviewYourCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewYourCoursePrice == null) {
        break missingId;
      }

      id = R.id.tvProfit;
      TextView tvProfit = ViewBindings.findChildViewById(rootView, id);
      if (tvProfit == null) {
        break missingId;
      }

      id = R.id.tvPromoLink;
      TextView tvPromoLink = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoLink == null) {
        break missingId;
      }

      id = R.id.tvPromoText;
      TextView tvPromoText = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoText == null) {
        break missingId;
      }

      id = R.id.tvPurchasingIn;
      TextView tvPurchasingIn = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchasingIn == null) {
        break missingId;
      }

      id = R.id.tvReadMore;
      TextView tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      id = R.id.tvResalePrice;
      TextView tvResalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvResalePrice == null) {
        break missingId;
      }

      id = R.id.tvResellMessage;
      TextView tvResellMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvResellMessage == null) {
        break missingId;
      }

      id = R.id.tvSample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tvSetPricing;
      TextView tvSetPricing = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPricing == null) {
        break missingId;
      }

      id = R.id.tvSharingStatus;
      TextView tvSharingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSharingStatus == null) {
        break missingId;
      }

      id = R.id.tvSignUp;
      TextView tvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (tvSignUp == null) {
        break missingId;
      }

      id = R.id.tvSite;
      TextView tvSite = ViewBindings.findChildViewById(rootView, id);
      if (tvSite == null) {
        break missingId;
      }

      id = R.id.tvSpecial;
      TextView tvSpecial = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecial == null) {
        break missingId;
      }

      id = R.id.tvTNC;
      TextView tvTNC = ViewBindings.findChildViewById(rootView, id);
      if (tvTNC == null) {
        break missingId;
      }

      id = R.id.tvTax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tvTestCount;
      TextView tvTestCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTestCount == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalPrice;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvTotalValue;
      TextView tvTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalValue == null) {
        break missingId;
      }

      id = R.id.tvVideosCount;
      TextView tvVideosCount = ViewBindings.findChildViewById(rootView, id);
      if (tvVideosCount == null) {
        break missingId;
      }

      id = R.id.tvViewAllFreeContent;
      TextView tvViewAllFreeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAllFreeContent == null) {
        break missingId;
      }

      id = R.id.txtCourseName;
      TextView txtCourseName = ViewBindings.findChildViewById(rootView, id);
      if (txtCourseName == null) {
        break missingId;
      }

      id = R.id.upcomingLiveClasses;
      View upcomingLiveClasses = ViewBindings.findChildViewById(rootView, id);
      if (upcomingLiveClasses == null) {
        break missingId;
      }
      UpcomingLiveClassesHeaderBinding binding_upcomingLiveClasses = UpcomingLiveClassesHeaderBinding.bind(upcomingLiveClasses);

      // btnCouponPurchase is looked up as a TextView for the field v. A Button at that id passes
      // because Button extends TextView.
      id = R.id.btnCouponPurchase;
      TextView v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.tvApplyCouponLink;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.viewCertificate;
      View viewCertificate = ViewBindings.findChildViewById(rootView, id);
      if (viewCertificate == null) {
        break missingId;
      }

      id = R.id.viewDetails;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      id = R.id.viewMoreCoupons;
      RecyclerView viewMoreCoupons = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreCoupons == null) {
        break missingId;
      }

      id = R.id.tvCouponLabelText;
      TextView w1 = ViewBindings.findChildViewById(rootView, id);
      if (w1 == null) {
        break missingId;
      }

      id = R.id.tvCouponSecondaryText;
      // This is the last lookup; if it succeeds, every field has a view and the constructor call
      // below runs.
      TextView y1 = ViewBindings.findChildViewById(rootView, id);
      if (y1 == null) {
        break missingId;
      }

      // The same rootView is cast three times, filling rootView, swipeRefresh and
      // swipeRefreshLayout with one object. Each cast is the first check that the root is a
      // SwipeRefreshLayout. The arguments are positional and must match the constructor's
      // parameter order exactly.
      return new CourseOverviewBinding((SwipeRefreshLayout) rootView, U0, W0, batchPurchaseDetailNew, btnChatWithInstructor, btnCouponSubmit, btnImportThisCourse, btnPricingDetails, cbAgreeTerms, cbTermsConditions, binding_cglGamificationSection, chatView, clEmiPaymentRoot, clPreviewDetail, clPriceRoot, clPurchaseDetail, clWeb, clWebsiteUrl, conTopBar, contentContainer, couponEntryView, couponInfo, couponsHeader, couponsLayout, csvImportCourse, csvLotsBy, csvShare, csvVideoContainer, csvVideoDisclaimerContainer, cvBookmark, cvContentsHeading, cvCourseAction, cvProfit, cvResell, cvShare, cvShipment, downloadView, e0, eduLoanBanner, fabFeatured, fabSalePrice, binding_flBuyInstallments, binding_flPayInstallment, binding_flPhysicalDelivery, binding_flPhysicalShipment, binding_flTrackInstallments, binding_groupBuyMultipleCourses, ivContentDrop, ivCourse, ivFreeContentDropDown, ivFreeContentToggle, ivLikeIcon, ivNewFeature, ivPromoTag, binding_layoutAddress, layoutCouponDefault, layoutCouponSubmit, layoutCoupons, binding_layoutError, layoutFaculties, layoutFreeContent, layoutLikeCourse, binding_layoutLiveCard, layoutPrice, layoutPriceDetails, layoutPromoLabel, layoutPurchaseOption, binding_layoutUpcomingLive, binding_liveSection, llCategory, binding_llCertificate, llCoowners, llDiscount, llExpiry, llFiles, llFreeContent, llLikeCourse, binding_llLiveClass, binding_llLiveStreamNew, llLoadOutstandingAmount, llSampling, llSpecial, llTests, llTrackInstallments, llVideos, llViewReceipt, binding_llZoomLive, binding_llZoomLiveV2, n2, nsFreeContent, o2, p1, binding_paidInstallmentSummary, pausableView, payablePrice, payableTitle, promocodeTag, recyclerCoupons, recyclerSimilarCourses, rlDiscount, rlHandlingCharges, rlPaymentAmountViewRoot, rlTrialSession, rvContentList, rvMultipleValidity, rvPriceSummary, rvProductRelatedSales, rvRelatedCourses, selectState, (SwipeRefreshLayout) rootView, (SwipeRefreshLayout) rootView, textView87, title, tvAlsoTaughtBy, tvAmountPaidValue, tvBuyNow, tvCategory, tvContactNumber, tvCoursePrice, tvCreatedBY, tvCreatedByName, tvDate, tvDeductibleDiscount, tvDescription, tvDiscount, tvExpiryDuration, tvExpiryDurationText, tvFilesCount, tvFinalPriceLabel, tvFinalPriceValue, tvFreeCourse, tvHandlingCharges, tvImport, tvInitials, tvInstituteName, tvLikeCourse, tvLikesCount, tvName, tvPermissions, tvPreviewYourCoursePrice, tvProfit, tvPromoLink, tvPromoText, tvPurchasingIn, tvReadMore, tvResalePrice, tvResellMessage, tvSample, tvSetPricing, tvSharingStatus, tvSignUp, tvSite, tvSpecial, tvTNC, tvTax, tvTestCount, tvTotalLabel, tvTotalPrice, tvTotalValue, tvVideosCount, tvViewAllFreeContent, txtCourseName, binding_upcomingLiveClasses, v, v1, viewCertificate, viewDetails, viewMoreCoupons, w1, y1);
    }
    // Example: if the view for tvTax is missing, id holds R.id.tvTax here. getResourceName turns
    // it into a name in package:type/entry form ending in id/tvTax, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException from inflate or bind, not as a null
    // binding. A caller that wants to go on without this layout has to catch that exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
