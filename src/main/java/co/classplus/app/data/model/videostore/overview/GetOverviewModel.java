/*
 * Maps the course overview response. Gson walks "data" into OverViewModel and then into
 * "overViewCourseModel", an OverViewCourseModel whose fields are the page's sections: details,
 * metadata flags, member and guest pricing, resource counts, installments, validity options, live
 * cards, video rules, sampling, labels, likes, shipping, certificate and an end-session card. Each
 * section is a static nested class of annotated fields with getters and setters, and several are
 * reused: Resources by course updates, Likes by course rows, TextLabel for four labels,
 * InstallmentAlert for two installment states. A section whose key is absent stays null, so
 * readers must null-check at each level.
 */
package co.classplus.app.data.model.videostore.overview;

import co.classplus.app.data.model.base.UserBaseModel;
import co.classplus.app.data.model.batch.overview.BatchDetailsModel;
import co.classplus.app.data.model.common.deeplink.DeeplinkModel;
import co.classplus.app.data.model.videostore.categories.CategoryResponseModel;
import co.classplus.app.data.model.videostore.content.ContentBaseModel;
import co.classplus.app.data.model.videostore.course.CourseFooterModel;
import co.classplus.app.data.model.videostore.course.MultipleValidityModel;
import co.classplus.app.data.model.videostore.overview.faculty.FacultyPermissionTextModel;
import co.classplus.app.data.model.videostore.overview.live.UpcomingLiveModel;
import co.classplus.app.data.model.wellenia.CTAModel;
import com.google.gson.annotations.SerializedName;
import java.util.*;

public class GetOverviewModel {
    /**
     * The only top-level field; getData() returns null if the response lacks "data", and every
     * section sits two levels below it, at data.overViewCourseModel.
     */
    @SerializedName("data")
    private OverViewModel data;

    public OverViewModel getData() { return data; }
    public void setData(OverViewModel data) { this.data = data; }

    /**
     * An extra wrapping level that holds only overViewCourseModel; reaching any section takes
     * getData().getOverViewCourseModel() first, and either step can return null.
     */
    public static class OverViewModel {
        @SerializedName("overViewCourseModel")
        private OverViewCourseModel overViewCourseModel;

        public OverViewCourseModel getOverViewCourseModel() { return overViewCourseModel; }
        public void setOverViewCourseModel(OverViewCourseModel overViewCourseModel) { this.overViewCourseModel = overViewCourseModel; }
    }

    /**
     * Holds each section of the overview as its own field. None has a default value, so each is
     * null when its key is missing; multipleValiditySelected, the only primitive, reads 0 instead.
     */
    public static class OverViewCourseModel {
        @SerializedName("details")
        private Details details;
        @SerializedName("metadata")
        private MetaData metadata;
        /**
         * Two pricing blocks sit side by side: priceDetails with amounts and a CouponLabelModel,
         * and priceDetailsForGuest below; both may be filled, and this class does not choose
         * between them.
         */
        @SerializedName("priceDetails")
        private PriceDetails priceDetails;
        /**
         * A different type from priceDetails: it carries no amounts, only a coupon banner and a
         * coupon list.
         */
        @SerializedName("priceDetailsForGuest")
        private GuestPriceDetails priceDetailsForGuest;
        /**
         * The same Resources type that GetCourseUpdatesModel.MetaData uses, with boxed counts that
         * are null when absent.
         */
        @SerializedName("resources")
        private Resources resources;
        /**
         * Null when the response has no "installments" key; inside it only purchasedViaInstallment
         * is primitive.
         */
        @SerializedName("installments")
        private Installments installments;
        /**
         * A plain int kept beside the multipleValidity list; this class does not tie it to a list
         * position or to an option id, and a missing key gives 0.
         */
        @SerializedName("multipleValiditySelected")
        private int multipleValiditySelected;
        /**
         * Options keep the JSON array's order; an empty array gives an empty list and a missing
         * key gives null.
         */
        @SerializedName("multipleValidity")
        private ArrayList<MultipleValidityModel> multipleValidity;
        /**
         * A list of id and name pairs, null when absent.
         */
        @SerializedName("states")
        private ArrayList<States> states;
        @SerializedName("createdBy")
        private CreatedBy createdBy;
        @SerializedName("physicalShipment")
        private PhysicalShipment physicalShipment;
        /**
         * Receipt data as plain strings; null when no "paymentSummary" is sent.
         */
        @SerializedName("paymentSummary")
        private PaymentSummary paymentSummary;
        @SerializedName("upcomingLiveClasses")
        private UpcomingLiveClasses upcomingLiveClasses;
        /**
         * coownerMeta carries a header and an isNew Boolean, while coownerList and chatUser below
         * reuse UserBaseModel; chatUser is a single object, separate from the list entries.
         */
        @SerializedName("coownerMeta")
        private CoownerMeta coownerMeta;
        @SerializedName("coownerList")
        private ArrayList<UserBaseModel> coownerList;
        @SerializedName("chatUser")
        private UserBaseModel chatUser;
        /**
         * Share targets as Links entries, in the order the JSON array lists them.
         */
        @SerializedName("socialLinks")
        private ArrayList<Links> socialLinks;
        /**
         * Cards of CourseFooterModel, each with its own price, discount and deeplink.
         */
        @SerializedName("cardData")
        private ArrayList<CourseFooterModel> cardData;
        /**
         * Uses the same ContentBaseModel element type as batch content and course updates, so
         * items here share their fields with those lists.
         */
        @SerializedName("freeContent")
        private ArrayList<ContentBaseModel> freeContent;
        /**
         * Category entries reuse CategoryResponseModel.CategoryResponse and are null as a list
         * when absent.
         */
        @SerializedName("categories")
        private ArrayList<CategoryResponseModel.CategoryResponse> categories;
        /**
         * A single string with no structure; null when absent.
         */
        @SerializedName("alert")
        private String alert;
        /**
         * Five fields share BatchDetailsModel.LiveCard: liveCard, goLiveCard and the three that
         * follow; each is parsed from its own key, and any subset may be null.
         */
        @SerializedName("liveCard")
        private BatchDetailsModel.LiveCard liveCard;
        @SerializedName("goLiveCard")
        private BatchDetailsModel.LiveCard goLiveCard;
        /**
         * Same LiveCard type as liveCard and goLiveCard, so code that reads one card can read all
         * five.
         */
        @SerializedName("zoomLiveCard")
        private BatchDetailsModel.LiveCard zoomLiveCard;
        @SerializedName("zoomLiveCardV2")
        private BatchDetailsModel.LiveCard zoomLiveCardV2;
        @SerializedName("zoomWebinarCard")
        private BatchDetailsModel.LiveCard zoomWebinarCard;
        /**
         * videoRestrictionModel and videoDisclaimerModel both build on
         * OverviewRestrictionInfoModel, the first as a list of texts, the second as two named
         * entries.
         */
        @SerializedName("videoRestrictionModel")
        private VideoRestrictionModel videoRestrictionModel;
        @SerializedName("videoDisclaimerModel")
        private VideoDisclaimerModel videoDisclaimerModel;
        @SerializedName("samplingData")
        private SamplingData samplingData;
        /**
         * samplingLabel, importInfo and label are all TextLabel; when such an object is present
         * but a key inside it is missing, that text or colour reads as "" rather than null.
         */
        @SerializedName("samplingLabel")
        private TextLabel samplingLabel;
        @SerializedName("importInfo")
        private TextLabel importInfo;
        @SerializedName("label")
        private TextLabel label;
        /**
         * The same Likes type that CourseBaseModel carries, so both read the icon and value
         * strings the same way.
         */
        @SerializedName("likes")
        private Likes likes;
        /**
         * A ShipmentAddress, separate from physicalShipment above, which holds only delivery text,
         * an icon and a flag.
         */
        @SerializedName("userShipmentAddress")
        private ShipmentAddress userShipmentAddress;
        /**
         * Null when the course sends no certificate block; the deeplink inside it may also be
         * null.
         */
        @SerializedName("certificateDetail")
        private CertificateDetail certificateDetail;
        /**
         * Holds its own price and discount, filled independently of priceDetails.
         */
        @SerializedName("endSessionCard")
        private EndSessionCard endSessionCard;

        public Details getDetails() { return details; }
        public void setDetails(Details details) { this.details = details; }
        public MetaData getMetadata() { return metadata; }
        public void setMetadata(MetaData metadata) { this.metadata = metadata; }
        public PriceDetails getPriceDetails() { return priceDetails; }
        public void setPriceDetails(PriceDetails priceDetails) { this.priceDetails = priceDetails; }
        public GuestPriceDetails getPriceDetailsForGuest() { return priceDetailsForGuest; }
        public void setPriceDetailsForGuest(GuestPriceDetails priceDetailsForGuest) { this.priceDetailsForGuest = priceDetailsForGuest; }
        public Resources getResources() { return resources; }
        public void setResources(Resources resources) { this.resources = resources; }
        public Installments getInstallments() { return installments; }
        public void setInstallments(Installments installments) { this.installments = installments; }
        public int getMultipleValiditySelected() { return multipleValiditySelected; }
        public void setMultipleValiditySelected(int multipleValiditySelected) { this.multipleValiditySelected = multipleValiditySelected; }
        public ArrayList<MultipleValidityModel> getMultipleValidity() { return multipleValidity; }
        public void setMultipleValidity(ArrayList<MultipleValidityModel> multipleValidity) { this.multipleValidity = multipleValidity; }
        public ArrayList<States> getStates() { return states; }
        public void setStates(ArrayList<States> states) { this.states = states; }
        public CreatedBy getCreatedBy() { return createdBy; }
        public void setCreatedBy(CreatedBy createdBy) { this.createdBy = createdBy; }
        public PhysicalShipment getPhysicalShipment() { return physicalShipment; }
        public void setPhysicalShipment(PhysicalShipment physicalShipment) { this.physicalShipment = physicalShipment; }
        public PaymentSummary getPaymentSummary() { return paymentSummary; }
        public void setPaymentSummary(PaymentSummary paymentSummary) { this.paymentSummary = paymentSummary; }
        public UpcomingLiveClasses getUpcomingLiveClasses() { return upcomingLiveClasses; }
        public void setUpcomingLiveClasses(UpcomingLiveClasses upcomingLiveClasses) { this.upcomingLiveClasses = upcomingLiveClasses; }
        public CoownerMeta getCoownerMeta() { return coownerMeta; }
        public void setCoownerMeta(CoownerMeta coownerMeta) { this.coownerMeta = coownerMeta; }
        public ArrayList<UserBaseModel> getCoownerList() { return coownerList; }
        public void setCoownerList(ArrayList<UserBaseModel> coownerList) { this.coownerList = coownerList; }
        public UserBaseModel getChatUser() { return chatUser; }
        public void setChatUser(UserBaseModel chatUser) { this.chatUser = chatUser; }
        public ArrayList<Links> getSocialLinks() { return socialLinks; }
        public void setSocialLinks(ArrayList<Links> socialLinks) { this.socialLinks = socialLinks; }
        public ArrayList<CourseFooterModel> getCardData() { return cardData; }
        public void setCardData(ArrayList<CourseFooterModel> cardData) { this.cardData = cardData; }
        public ArrayList<ContentBaseModel> getFreeContent() { return freeContent; }
        public void setFreeContent(ArrayList<ContentBaseModel> freeContent) { this.freeContent = freeContent; }
        public ArrayList<CategoryResponseModel.CategoryResponse> getCategories() { return categories; }
        public void setCategories(ArrayList<CategoryResponseModel.CategoryResponse> categories) { this.categories = categories; }
        public String getAlert() { return alert; }
        public void setAlert(String alert) { this.alert = alert; }
        public BatchDetailsModel.LiveCard getLiveCard() { return liveCard; }
        public void setLiveCard(BatchDetailsModel.LiveCard liveCard) { this.liveCard = liveCard; }
        public BatchDetailsModel.LiveCard getGoLiveCard() { return goLiveCard; }
        public void setGoLiveCard(BatchDetailsModel.LiveCard goLiveCard) { this.goLiveCard = goLiveCard; }
        public BatchDetailsModel.LiveCard getZoomLiveCard() { return zoomLiveCard; }
        public void setZoomLiveCard(BatchDetailsModel.LiveCard zoomLiveCard) { this.zoomLiveCard = zoomLiveCard; }
        public BatchDetailsModel.LiveCard getZoomLiveCardV2() { return zoomLiveCardV2; }
        public void setZoomLiveCardV2(BatchDetailsModel.LiveCard zoomLiveCardV2) { this.zoomLiveCardV2 = zoomLiveCardV2; }
        public BatchDetailsModel.LiveCard getZoomWebinarCard() { return zoomWebinarCard; }
        public void setZoomWebinarCard(BatchDetailsModel.LiveCard zoomWebinarCard) { this.zoomWebinarCard = zoomWebinarCard; }
        public VideoRestrictionModel getVideoRestrictionModel() { return videoRestrictionModel; }
        public void setVideoRestrictionModel(VideoRestrictionModel videoRestrictionModel) { this.videoRestrictionModel = videoRestrictionModel; }
        public VideoDisclaimerModel getVideoDisclaimerModel() { return videoDisclaimerModel; }
        public void setVideoDisclaimerModel(VideoDisclaimerModel videoDisclaimerModel) { this.videoDisclaimerModel = videoDisclaimerModel; }
        public SamplingData getSamplingData() { return samplingData; }
        public void setSamplingData(SamplingData samplingData) { this.samplingData = samplingData; }
        public TextLabel getSamplingLabel() { return samplingLabel; }
        public void setSamplingLabel(TextLabel samplingLabel) { this.samplingLabel = samplingLabel; }
        public TextLabel getImportInfo() { return importInfo; }
        public void setImportInfo(TextLabel importInfo) { this.importInfo = importInfo; }
        public TextLabel getLabel() { return label; }
        public void setLabel(TextLabel label) { this.label = label; }
        public Likes getLikes() { return likes; }
        public void setLikes(Likes likes) { this.likes = likes; }
        public ShipmentAddress getUserShipmentAddress() { return userShipmentAddress; }
        public void setUserShipmentAddress(ShipmentAddress userShipmentAddress) { this.userShipmentAddress = userShipmentAddress; }
        public CertificateDetail getCertificateDetail() { return certificateDetail; }
        public void setCertificateDetail(CertificateDetail certificateDetail) { this.certificateDetail = certificateDetail; }
        public EndSessionCard getEndSessionCard() { return endSessionCard; }
        public void setEndSessionCard(EndSessionCard endSessionCard) { this.endSessionCard = endSessionCard; }
    }

    /**
     * The course's descriptive block: name, description, thumbnail, duration, share URL and
     * status, tncUrl, an expiry string and a web-availability int. Every value but
     * isAvailableOnWeb is a string that this class does not parse, so duration and courseExpiresAt
     * are kept exactly as sent.
     */
    public static class Details {
        @SerializedName("name")
        private String name;
        @SerializedName("description")
        private String description;
        @SerializedName("thumbnail")
        private String thumbnail;
        /**
         * Text rather than a number; Gson keeps a JSON number here as its literal text.
         */
        @SerializedName("duration")
        private String duration;
        @SerializedName("shareUrl")
        private String shareUrl;
        @SerializedName("shareStatus")
        private String shareStatus;
        /**
         * Details has its own tncUrl and PriceDetails has another under the same key; the two are
         * filled independently.
         */
        @SerializedName("tncUrl")
        private String tncUrl;
        @SerializedName("courseExpiresAt")
        private String courseExpiresAt;
        /**
         * An int, so a missing key reads as 0.
         */
        @SerializedName("isAvailableOnWeb")
        private int isAvailableOnWeb;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getThumbnail() { return thumbnail; }
        public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
        public String getShareStatus() { return shareStatus; }
        public void setShareStatus(String shareStatus) { this.shareStatus = shareStatus; }
        public String getTncUrl() { return tncUrl; }
        public void setTncUrl(String tncUrl) { this.tncUrl = tncUrl; }
        public String getCourseExpiresAt() { return courseExpiresAt; }
        public void setCourseExpiresAt(String courseExpiresAt) { this.courseExpiresAt = courseExpiresAt; }
        public int getIsAvailableOnWeb() { return isAvailableOnWeb; }
        public void setIsAvailableOnWeb(int isAvailableOnWeb) { this.isAvailableOnWeb = isAvailableOnWeb; }
    }

    /**
     * The course's status and permission flags, mostly ints, plus id, price, maxDiscount,
     * recommendation texts and bundle data. Primitive flags read 0 when absent, so a missing flag
     * and a flag sent as 0 look the same; price and maxDiscount are boxed Doubles and stay null
     * instead.
     */
    public static class MetaData {
        /**
         * isOwn and isReselling are declared first while their accessors come last; Gson binds by
         * field, so this order has no effect on parsing.
         */
        @SerializedName("isOwn")
        private int isOwn;
        @SerializedName("isReselling")
        private int isReselling;
        @SerializedName("id")
        private int id;
        /**
         * A boxed Double separate from PriceDetails.coursePrice; nothing here keeps the two equal.
         */
        @SerializedName("price")
        private Double price;
        @SerializedName("maxDiscount")
        private Double maxDiscount;
        @SerializedName("isLiked")
        private int isLiked;
        /**
         * Flags from here through hasCoupon are ints read from JSON numbers; a JSON true or false
         * in any of them makes deserialization fail.
         */
        @SerializedName("showSignUp")
        private int showSignUp;
        @SerializedName("isPurchased")
        private int isPurchased;
        @SerializedName("isFreeCourse")
        private int isFreeCourse;
        @SerializedName("isFeatured")
        private int isFeatured;
        /**
         * isPublished, canPublishCourse, canEditPermissions and isPriceEditable are separate ints,
         * each reading 0 when its own key is missing, independent of the others.
         */
        @SerializedName("isPublished")
        private int isPublished;
        @SerializedName("canPublishCourse")
        private int canPublishCourse;
        @SerializedName("canEditPermissions")
        private int canEditPermissions;
        @SerializedName("isPriceEditable")
        private int isPriceEditable;
        @SerializedName("isPhysicalDeliveryEnabled")
        private int isPhysicalDeliveryEnabled;
        @SerializedName("isResellerUpdated")
        private int isResellerUpdated;
        /**
         * Pairs with recommendTitle and recommendMessage below, which are plain strings and null
         * when absent.
         */
        @SerializedName("isRecommendedCourseAvailable")
        private int isRecommendedCourseAvailable;
        @SerializedName("recommendTitle")
        private String recommendTitle;
        @SerializedName("recommendMessage")
        private String recommendMessage;
        @SerializedName("toShowShareObjects")
        private int toShowShareObjects;
        @SerializedName("hasViewed")
        private int hasViewed;
        /**
         * The same key as OptimumCouponModel.hasCoupon, but an int here, so an absent value reads
         * 0 rather than null.
         */
        @SerializedName("hasCoupon")
        private int hasCoupon;
        /**
         * Null unless the response carries a "bundleData" object.
         */
        @SerializedName("bundleData")
        private BundleData bundleData;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public Double getPrice() { return price; }
        public void setPrice(Double price) { this.price = price; }
        public Double getMaxDiscount() { return maxDiscount; }
        public void setMaxDiscount(Double maxDiscount) { this.maxDiscount = maxDiscount; }
        public int getIsLiked() { return isLiked; }
        public void setIsLiked(int isLiked) { this.isLiked = isLiked; }
        public int getShowSignUp() { return showSignUp; }
        public void setShowSignUp(int showSignUp) { this.showSignUp = showSignUp; }
        public int getIsPurchased() { return isPurchased; }
        public void setIsPurchased(int isPurchased) { this.isPurchased = isPurchased; }
        public int getIsFreeCourse() { return isFreeCourse; }
        public void setIsFreeCourse(int isFreeCourse) { this.isFreeCourse = isFreeCourse; }
        public int getIsFeatured() { return isFeatured; }
        public void setIsFeatured(int isFeatured) { this.isFeatured = isFeatured; }
        public int getIsPublished() { return isPublished; }
        public void setIsPublished(int isPublished) { this.isPublished = isPublished; }
        public int getCanPublishCourse() { return canPublishCourse; }
        public void setCanPublishCourse(int canPublishCourse) { this.canPublishCourse = canPublishCourse; }
        public int getCanEditPermissions() { return canEditPermissions; }
        public void setCanEditPermissions(int canEditPermissions) { this.canEditPermissions = canEditPermissions; }
        public int getIsPriceEditable() { return isPriceEditable; }
        public void setIsPriceEditable(int isPriceEditable) { this.isPriceEditable = isPriceEditable; }
        public int getIsPhysicalDeliveryEnabled() { return isPhysicalDeliveryEnabled; }
        public void setIsPhysicalDeliveryEnabled(int isPhysicalDeliveryEnabled) { this.isPhysicalDeliveryEnabled = isPhysicalDeliveryEnabled; }
        public int getIsResellerUpdated() { return isResellerUpdated; }
        public void setIsResellerUpdated(int isResellerUpdated) { this.isResellerUpdated = isResellerUpdated; }
        public int getIsRecommendedCourseAvailable() { return isRecommendedCourseAvailable; }
        public void setIsRecommendedCourseAvailable(int isRecommendedCourseAvailable) { this.isRecommendedCourseAvailable = isRecommendedCourseAvailable; }
        public String getRecommendTitle() { return recommendTitle; }
        public void setRecommendTitle(String recommendTitle) { this.recommendTitle = recommendTitle; }
        public String getRecommendMessage() { return recommendMessage; }
        public void setRecommendMessage(String recommendMessage) { this.recommendMessage = recommendMessage; }
        public int getToShowShareObjects() { return toShowShareObjects; }
        public void setToShowShareObjects(int toShowShareObjects) { this.toShowShareObjects = toShowShareObjects; }
        public int getHasViewed() { return hasViewed; }
        public void setHasViewed(int hasViewed) { this.hasViewed = hasViewed; }
        public int getHasCoupon() { return hasCoupon; }
        public void setHasCoupon(int hasCoupon) { this.hasCoupon = hasCoupon; }
        public BundleData getBundleData() { return bundleData; }
        public void setBundleData(BundleData bundleData) { this.bundleData = bundleData; }
        public int getIsOwn() { return isOwn; }
        public void setIsOwn(int isOwn) { this.isOwn = isOwn; }
        public int getIsReselling() { return isReselling; }
        public void setIsReselling(int isReselling) { this.isReselling = isReselling; }
    }

    /**
     * A bundleId plus the list of Bundle entries; bundleId is boxed, so an absent id is null, not
     * 0.
     */
    public static class BundleData {
        @SerializedName("bundleId")
        private Integer bundleId;
        @SerializedName("bundles")
        private ArrayList<Bundle> bundles;

        public Integer getBundleId() { return bundleId; }
        public void setBundleId(Integer bundleId) { this.bundleId = bundleId; }
        public ArrayList<Bundle> getBundles() { return bundles; }
        public void setBundles(ArrayList<Bundle> bundles) { this.bundles = bundles; }
    }

    /**
     * One course inside a bundle, with its id, name, a type string, an image URL and a cpShare
     * value.
     */
    public static class Bundle {
        /**
         * An int, so a bundle entry without courseId reads as 0.
         */
        @SerializedName("courseId")
        private int courseId;
        @SerializedName("courseName")
        private String courseName;
        @SerializedName("courseType")
        private String courseType;
        @SerializedName("imageUrl")
        private String imageUrl;
        /**
         * Boxed Double, null when absent; this class does not bound or check it.
         */
        @SerializedName("cpShare")
        private Double cpShare;

        public int getCourseId() { return courseId; }
        public void setCourseId(int courseId) { this.courseId = courseId; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getCourseType() { return courseType; }
        public void setCourseType(String courseType) { this.courseType = courseType; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public Double getCpShare() { return cpShare; }
        public void setCpShare(Double cpShare) { this.cpShare = cpShare; }
    }

    /**
     * Price figures in several numeric types: coursePrice and discount as Double, totalAmount and
     * totalPayableAmount as Long, handlingCharges as Float, isPreview as int and isPriceDetails as
     * Integer. Every numeric field except isPreview is boxed, so each is null when absent.
     */
    public static class PriceDetails {
        /**
         * With {"coursePrice": 1000} and no discount, getCoursePrice() gives 1000.0 and
         * getDiscount() gives null, so subtracting the two without a check throws
         * NullPointerException on unboxing.
         */
        @SerializedName("coursePrice")
        private Double coursePrice;
        @SerializedName("discount")
        private Double discount;
        /**
         * Long fields accept only whole JSON numbers: 499 reads as 499, while 499.5 makes Gson's
         * long parsing throw, whereas coursePrice holds 499.5 as a Double.
         */
        @SerializedName("totalAmount")
        private Long totalAmount;
        @SerializedName("totalPayableAmount")
        private Long totalPayableAmount;
        /**
         * Float holds about seven significant digits, so 1234567.89 is stored as 1234567.875.
         */
        @SerializedName("handlingCharges")
        private Float handlingCharges;
        @SerializedName("tncUrl")
        private String tncUrl;
        /**
         * isPreview is an int that reads 0 when absent, while isPriceDetails below is an Integer
         * that reads null.
         */
        @SerializedName("isPreview")
        private int isPreview;
        @SerializedName("isPriceDetails")
        private Integer isPriceDetails;
        /**
         * The same CouponLabelModel used by the guest block and by the coupon-list response.
         */
        @SerializedName("label")
        private CouponLabelModel label;
        /**
         * priceBreakup and resalePricing are parsed into their own types and are null when absent.
         */
        @SerializedName("priceBreakup")
        private PriceBreakupModel priceBreakup;
        @SerializedName("resalePricing")
        private ResalePricingModel resalePricing;

        public Double getCoursePrice() { return coursePrice; }
        public void setCoursePrice(Double coursePrice) { this.coursePrice = coursePrice; }
        public Double getDiscount() { return discount; }
        public void setDiscount(Double discount) { this.discount = discount; }
        public Long getTotalAmount() { return totalAmount; }
        public void setTotalAmount(Long totalAmount) { this.totalAmount = totalAmount; }
        public Long getTotalPayableAmount() { return totalPayableAmount; }
        public void setTotalPayableAmount(Long totalPayableAmount) { this.totalPayableAmount = totalPayableAmount; }
        public Float getHandlingCharges() { return handlingCharges; }
        public void setHandlingCharges(Float handlingCharges) { this.handlingCharges = handlingCharges; }
        public String getTncUrl() { return tncUrl; }
        public void setTncUrl(String tncUrl) { this.tncUrl = tncUrl; }
        public int getIsPreview() { return isPreview; }
        public void setIsPreview(int isPreview) { this.isPreview = isPreview; }
        public Integer getIsPriceDetails() { return isPriceDetails; }
        public void setIsPriceDetails(Integer isPriceDetails) { this.isPriceDetails = isPriceDetails; }
        public CouponLabelModel getLabel() { return label; }
        public void setLabel(CouponLabelModel label) { this.label = label; }
        public PriceBreakupModel getPriceBreakup() { return priceBreakup; }
        public void setPriceBreakup(PriceBreakupModel priceBreakup) { this.priceBreakup = priceBreakup; }
        public ResalePricingModel getResalePricing() { return resalePricing; }
        public void setResalePricing(ResalePricingModel resalePricing) { this.resalePricing = resalePricing; }
    }

    /**
     * Pricing data for the guest view: a coupon banner and a list of CouponsModel entries, the
     * same pair CourseCouponsModel.Data carries, both null when absent.
     */
    public static class GuestPriceDetails {
        @SerializedName("label")
        private CouponLabelModel label;
        @SerializedName("couponsList")
        private ArrayList<CouponsModel> couponsList;

        public CouponLabelModel getLabel() { return label; }
        public void setLabel(CouponLabelModel label) { this.label = label; }
        public ArrayList<CouponsModel> getCouponsList() { return couponsList; }
        public void setCouponsList(ArrayList<CouponsModel> couponsList) { this.couponsList = couponsList; }
    }

    /**
     * Counts of videos, files and tests as boxed Integers, so a missing count is null; int v =
     * getVideos() throws NullPointerException when "videos" was absent.
     */
    public static class Resources {
        @SerializedName("videos")
        private Integer videos;
        @SerializedName("files")
        private Integer files;
        @SerializedName("tests")
        private Integer tests;

        public Integer getVideos() { return videos; }
        public void setVideos(Integer videos) { this.videos = videos; }
        public Integer getFiles() { return files; }
        public void setFiles(Integer files) { this.files = files; }
        public Integer getTests() { return tests; }
        public void setTests(Integer tests) { this.tests = tests; }
    }

    /**
     * Installment state for the course: an int purchase flag, two InstallmentAlert blocks, an
     * InstallmentsData link, an InstallmentEmblem and a paid summary. Every field except
     * purchasedViaInstallment is an object and is null when absent.
     */
    public static class Installments {
        /**
         * An int, so an Installments object sent without this key reads 0 here.
         */
        @SerializedName("purchasedViaInstallment")
        private int purchasedViaInstallment;
        /**
         * stateOfPurchase and installmentPaymentData share InstallmentAlert but come from
         * different keys, so each is filled independently and either may be null.
         */
        @SerializedName("stateOfPurchase")
        private InstallmentAlert stateOfPurchase;
        @SerializedName("installmentPaymentData")
        private InstallmentAlert installmentPaymentData;
        @SerializedName("installmentData")
        private InstallmentsData installmentData;
        @SerializedName("installmentEmblem")
        private InstallmentEmblem installmentEmblem;
        @SerializedName("paidInstallmentSummary")
        private PaidInstallmentSummary paidInstallmentSummary;

        public int getPurchasedViaInstallment() { return purchasedViaInstallment; }
        public void setPurchasedViaInstallment(int purchasedViaInstallment) { this.purchasedViaInstallment = purchasedViaInstallment; }
        public InstallmentAlert getStateOfPurchase() { return stateOfPurchase; }
        public void setStateOfPurchase(InstallmentAlert stateOfPurchase) { this.stateOfPurchase = stateOfPurchase; }
        public InstallmentAlert getInstallmentPaymentData() { return installmentPaymentData; }
        public void setInstallmentPaymentData(InstallmentAlert installmentPaymentData) { this.installmentPaymentData = installmentPaymentData; }
        public InstallmentsData getInstallmentData() { return installmentData; }
        public void setInstallmentData(InstallmentsData installmentData) { this.installmentData = installmentData; }
        public InstallmentEmblem getInstallmentEmblem() { return installmentEmblem; }
        public void setInstallmentEmblem(InstallmentEmblem installmentEmblem) { this.installmentEmblem = installmentEmblem; }
        public PaidInstallmentSummary getPaidInstallmentSummary() { return paidInstallmentSummary; }
        public void setPaidInstallmentSummary(PaidInstallmentSummary paidInstallmentSummary) { this.paidInstallmentSummary = paidInstallmentSummary; }
    }

    /**
     * Alert content with heading, text, icon, a boxed alertState, a purchase text and amount, and
     * a CTAModel button. alertState and purchaseAmount are null when absent, and this class does
     * not interpret alertState's values.
     */
    public static class InstallmentAlert {
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;
        @SerializedName("icon")
        private String icon;
        @SerializedName("alertState")
        private Integer alertState;
        @SerializedName("purchaseText")
        private String purchaseText;
        /**
         * A Double paired with purchaseText; either may be present without the other.
         */
        @SerializedName("purchaseAmount")
        private Double purchaseAmount;
        @SerializedName("buttonModel")
        private CTAModel buttonModel;

        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public Integer getAlertState() { return alertState; }
        public void setAlertState(Integer alertState) { this.alertState = alertState; }
        public String getPurchaseText() { return purchaseText; }
        public void setPurchaseText(String purchaseText) { this.purchaseText = purchaseText; }
        public Double getPurchaseAmount() { return purchaseAmount; }
        public void setPurchaseAmount(Double purchaseAmount) { this.purchaseAmount = purchaseAmount; }
        public CTAModel getButtonModel() { return buttonModel; }
        public void setButtonModel(CTAModel buttonModel) { this.buttonModel = buttonModel; }
    }

    /**
     * Has the same five fields as InstallmentEmblem (heading, text, icon, arrowIcon, deeplink),
     * yet is a separate type, so one cannot be passed where the other is expected.
     */
    public static class InstallmentsData {
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;
        @SerializedName("icon")
        private String icon;
        @SerializedName("arrowIcon")
        private String arrowIcon;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getArrowIcon() { return arrowIcon; }
        public void setArrowIcon(String arrowIcon) { this.arrowIcon = arrowIcon; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    /**
     * Mirrors InstallmentsData field for field; Gson fills each from its own key under
     * Installments.
     */
    public static class InstallmentEmblem {
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;
        @SerializedName("icon")
        private String icon;
        @SerializedName("arrowIcon")
        private String arrowIcon;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getArrowIcon() { return arrowIcon; }
        public void setArrowIcon(String arrowIcon) { this.arrowIcon = arrowIcon; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    /**
     * A button plus a list of KeyValue rows; Gson keeps the JSON array's order in info.
     */
    public static class PaidInstallmentSummary {
        @SerializedName("buttonModel")
        private CTAModel buttonModel;
        @SerializedName("info")
        private ArrayList<KeyValue> info;

        public CTAModel getButtonModel() { return buttonModel; }
        public void setButtonModel(CTAModel buttonModel) { this.buttonModel = buttonModel; }
        public ArrayList<KeyValue> getInfo() { return info; }
        public void setInfo(ArrayList<KeyValue> info) { this.info = info; }
    }

    /** A text shown in the colour the server names. */
    public static class ColoredText {
        /**
         * Both strings are null when absent, and the colour is not validated here.
         */
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getColor() { return color; }
        public void setColor(String color) { this.color = color; }
    }

    /**
     * A row whose key is plain text and whose value is a ColoredText object.
     */
    public static class KeyValue {
        @SerializedName("key")
        private String key;
        /**
         * An object, not a string, so a JSON string under "value" fails to parse into ColoredText,
         * and a row without the key leaves value null.
         */
        @SerializedName("value")
        private ColoredText value;

        public String getKey() { return key; }
        public void setKey(String key) { this.key = key; }
        public ColoredText getValue() { return value; }
        public void setValue(ColoredText value) { this.value = value; }
    }

    /**
     * An id and name pair; id is an int, so an entry without one reads 0.
     */
    public static class States {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Creator details with name, institute, a phone number string and a list of shared
     * permissions, each null when absent.
     */
    public static class CreatedBy {
        @SerializedName("name")
        private String name;
        @SerializedName("institute")
        private String institute;
        /**
         * Kept as a string, so leading zeros and a plus sign survive because nothing parses it as
         * a number.
         */
        @SerializedName("phoneNumber")
        private String phoneNumber;
        /**
         * Elements are FacultyPermissionTextModel objects in the JSON array's order.
         */
        @SerializedName("sharedPermissions")
        private ArrayList<FacultyPermissionTextModel> sharedPermissions;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getInstitute() { return institute; }
        public void setInstitute(String institute) { this.institute = institute; }
        public String getPhoneNumber() { return phoneNumber; }
        public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
        public ArrayList<FacultyPermissionTextModel> getSharedPermissions() { return sharedPermissions; }
        public void setSharedPermissions(ArrayList<FacultyPermissionTextModel> sharedPermissions) { this.sharedPermissions = sharedPermissions; }
    }

    /**
     * Delivery text, a tentativeDeliveryDays string, an icon and its own isPhysicalDeliveryEnabled
     * int.
     */
    public static class PhysicalShipment {
        @SerializedName("text")
        private String text;
        /**
         * A string, so a JSON number here is kept as its text and nothing in this class converts
         * it into a day count.
         */
        @SerializedName("tentativeDeliveryDays")
        private String tentativeDeliveryDays;
        /**
         * The same key as MetaData.isPhysicalDeliveryEnabled, but each copy is parsed separately
         * and nothing here keeps them in step.
         */
        @SerializedName("isPhysicalDeliveryEnabled")
        private int isPhysicalDeliveryEnabled;
        @SerializedName("icon")
        private String icon;

        public int getIsPhysicalDeliveryEnabled() { return isPhysicalDeliveryEnabled; }
        public void setIsPhysicalDeliveryEnabled(int isPhysicalDeliveryEnabled) { this.isPhysicalDeliveryEnabled = isPhysicalDeliveryEnabled; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTentativeDeliveryDays() { return tentativeDeliveryDays; }
        public void setTentativeDeliveryDays(String tentativeDeliveryDays) { this.tentativeDeliveryDays = tentativeDeliveryDays; }
    }

    /**
     * Amount, receipt date and receipt URL, all strings kept as sent, with no currency or date
     * parsing here.
     */
    public static class PaymentSummary {
        @SerializedName("amount")
        private String amount;
        @SerializedName("receiptDate")
        private String receiptDate;
        @SerializedName("receiptUrl")
        private String receiptUrl;

        public String getAmount() { return amount; }
        public void setAmount(String amount) { this.amount = amount; }
        public String getReceiptDate() { return receiptDate; }
        public void setReceiptDate(String receiptDate) { this.receiptDate = receiptDate; }
        public String getReceiptUrl() { return receiptUrl; }
        public void setReceiptUrl(String receiptUrl) { this.receiptUrl = receiptUrl; }
    }

    /**
     * A header text and subText, a view-all int flag and a list of UpcomingLiveModel items. The
     * list sits under the same key name as the outer field, so its JSON path is
     * upcomingLiveClasses.upcomingLiveClasses.
     */
    public static class UpcomingLiveClasses {
        @SerializedName("text")
        private String text;
        @SerializedName("subText")
        private String subText;
        /**
         * An int, so it reads 0 when absent.
         */
        @SerializedName("isViewAllEnabled")
        private int isViewAllEnabled;
        @SerializedName("upcomingLiveClasses")
        private ArrayList<UpcomingLiveModel> upcomingLiveClasses;

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSubText() { return subText; }
        public void setSubText(String subText) { this.subText = subText; }
        public int getIsViewAllEnabled() { return isViewAllEnabled; }
        public void setIsViewAllEnabled(int isViewAllEnabled) { this.isViewAllEnabled = isViewAllEnabled; }
        public ArrayList<UpcomingLiveModel> getUpcomingLiveClasses() { return upcomingLiveClasses; }
        public void setUpcomingLiveClasses(ArrayList<UpcomingLiveModel> upcomingLiveClasses) { this.upcomingLiveClasses = upcomingLiveClasses; }
    }

    /**
     * Header text plus an isNew Boolean; unlike the int flags elsewhere, it expects JSON true or
     * false and is null when absent.
     */
    public static class CoownerMeta {
        @SerializedName("header")
        private String header;
        @SerializedName("isNew")
        private Boolean isNew;

        public String getHeader() { return header; }
        public void setHeader(String header) { this.header = header; }
        public Boolean getIsNew() { return isNew; }
        public void setIsNew(Boolean isNew) { this.isNew = isNew; }
    }

    /**
     * One share target: a type, an app name, an icon URL and share text, all strings and null when
     * absent.
     */
    public static class Links {
        @SerializedName("type")
        private String type;
        @SerializedName("appName")
        private String appName;
        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("shareText")
        private String shareText;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getAppName() { return appName; }
        public void setAppName(String appName) { this.appName = appName; }
        public String getIconUrl() { return iconUrl; }
        public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
        public String getShareText() { return shareText; }
        public void setShareText(String shareText) { this.shareText = shareText; }
    }

    /**
     * Two boxed Integer flags and a list of OverviewRestrictionInfoModel texts; with
     * {"isVideoRestricted": 1} alone, isWebVideoAllowed stays null, so check for null rather than
     * unboxing.
     */
    public static class VideoRestrictionModel {
        @SerializedName("isWebVideoAllowed")
        private Integer isWebVideoAllowed;
        @SerializedName("isVideoRestricted")
        private Integer isVideoRestricted;
        @SerializedName("restrictionTexts")
        private ArrayList<OverviewRestrictionInfoModel> restrictionTexts;

        public ArrayList<OverviewRestrictionInfoModel> getRestrictionTexts() { return restrictionTexts; }
        public void setRestrictionTexts(ArrayList<OverviewRestrictionInfoModel> restrictionTexts) { this.restrictionTexts = restrictionTexts; }
        public Integer getIsWebVideoAllowed() { return isWebVideoAllowed; }
        public void setIsWebVideoAllowed(Integer isWebVideoAllowed) { this.isWebVideoAllowed = isWebVideoAllowed; }
        public Integer getIsVideoRestricted() { return isVideoRestricted; }
        public void setIsVideoRestricted(Integer isVideoRestricted) { this.isVideoRestricted = isVideoRestricted; }
    }

    /**
     * Two named OverviewRestrictionInfoModel entries, one under restrictionDurationModel and one
     * under restrictionViewsModel; each is null if its key is missing.
     */
    public static class VideoDisclaimerModel {
        @SerializedName("restrictionDurationModel")
        private OverviewRestrictionInfoModel restrictionDurationModel;
        @SerializedName("restrictionViewsModel")
        private OverviewRestrictionInfoModel restrictionViewsModel;

        public OverviewRestrictionInfoModel getRestrictionDurationModel() { return restrictionDurationModel; }
        public void setRestrictionDurationModel(OverviewRestrictionInfoModel restrictionDurationModel) { this.restrictionDurationModel = restrictionDurationModel; }
        public OverviewRestrictionInfoModel getRestrictionViewsModel() { return restrictionViewsModel; }
        public void setRestrictionViewsModel(OverviewRestrictionInfoModel restrictionViewsModel) { this.restrictionViewsModel = restrictionViewsModel; }
    }

    /**
     * A text block with heading, subHeading, text, icon and a textList of strings; textList keeps
     * the JSON array's order and is null when absent.
     */
    public static class OverviewRestrictionInfoModel {
        @SerializedName("subHeading")
        private String subHeading;
        @SerializedName("textList")
        private java.util.ArrayList<String> textList;
        @SerializedName("icon")
        private String icon;
        @SerializedName("heading")
        private String heading;
        @SerializedName("text")
        private String text;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public java.util.ArrayList<String> getTextList() { return textList; }
        public void setTextList(java.util.ArrayList<String> textList) { this.textList = textList; }
    }

    /**
     * Mixes a boxed showHint, which is null when absent, with the primitive isEnabled and
     * isLiveClassEligible, which read 0, plus hint text and a CTAModel.
     */
    public static class SamplingData {
        @SerializedName("showHint")
        private Integer showHint;
        @SerializedName("hintText")
        private String hintText;
        @SerializedName("isEnabled")
        private int isEnabled;
        @SerializedName("isLiveClassEligible")
        private int isLiveClassEligible;
        @SerializedName("cta")
        private CTAModel cta;

        public String getHintText() { return hintText; }
        public void setHintText(String hintText) { this.hintText = hintText; }
        public int getIsEnabled() { return isEnabled; }
        public void setIsEnabled(int isEnabled) { this.isEnabled = isEnabled; }
        public int getIsLiveClassEligible() { return isLiveClassEligible; }
        public void setIsLiveClassEligible(int isLiveClassEligible) { this.isLiveClassEligible = isLiveClassEligible; }
        public CTAModel getCta() { return cta; }
        public void setCta(CTAModel cta) { this.cta = cta; }
        public Integer getShowHint() { return showHint; }
        public void setShowHint(Integer showHint) { this.showHint = showHint; }
    }

    /**
     * A text with text and background colour strings. Each field starts as "", and since Gson
     * builds this class through its implicit no-argument constructor, a key missing from the JSON
     * stays "" while an explicit JSON null sets the field to null.
     */
    public static class TextLabel {
        @SerializedName("text")
        private String text = "";
        @SerializedName("txtColor")
        private String txtColor = "";
        @SerializedName("bgColor")
        private String bgColor = "";

        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getTxtColor() { return txtColor; }
        public void setTxtColor(String txtColor) { this.txtColor = txtColor; }
        public String getBgColor() { return bgColor; }
        public void setBgColor(String bgColor) { this.bgColor = bgColor; }
    }

    /**
     * An icon and a value, both strings; a JSON number in value is kept as text, so 12 becomes
     * "12". CourseBaseModel uses this type too.
     */
    public static class Likes {
        @SerializedName("icon")
        private String icon;
        @SerializedName("value")
        private String value;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
    }

    /**
     * A delivery address id, the address as one string and a phone number string; the id is an int
     * and reads 0 when absent.
     */
    public static class ShipmentAddress {
        @SerializedName("deliveryAddressId")
        private int deliveryAddressId;
        @SerializedName("address")
        private String address;
        /**
         * Kept as a string, so its formatting is preserved exactly as sent.
         */
        @SerializedName("phoneNumber")
        private String phoneNumber;

        public int getDeliveryAddressId() { return deliveryAddressId; }
        public void setDeliveryAddressId(int deliveryAddressId) { this.deliveryAddressId = deliveryAddressId; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getPhoneNumber() { return phoneNumber; }
        public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    }

    /**
     * Icon, nextIcon, text, subText and a DeeplinkModel; the deeplink is null when absent.
     */
    public static class CertificateDetail {
        @SerializedName("icon")
        private String icon;
        @SerializedName("nextIcon")
        private String nextIcon;
        @SerializedName("text")
        private String text;
        @SerializedName("subText")
        private String subText;
        @SerializedName("deeplink")
        private DeeplinkModel deeplink;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getNextIcon() { return nextIcon; }
        public void setNextIcon(String nextIcon) { this.nextIcon = nextIcon; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getSubText() { return subText; }
        public void setSubText(String subText) { this.subText = subText; }
        public DeeplinkModel getDeeplink() { return deeplink; }
        public void setDeeplink(DeeplinkModel deeplink) { this.deeplink = deeplink; }
    }

    /**
     * Content for an end-of-session card: title, text, course name and image, boxed price and
     * discount, a handling-charges text, button text and a BottomDrawerFooter. price and discount
     * are Doubles that stay null when absent, unlike the primitive doubles of CourseFooterModel.
     */
    public static class EndSessionCard {
        @SerializedName("title")
        private String title;
        @SerializedName("text")
        private String text;
        @SerializedName("courseName")
        private String courseName;
        @SerializedName("courseImageUrl")
        private String courseImageUrl;
        /**
         * With {"price": 999} and no discount, getPrice() gives 999.0 and getDiscount() gives
         * null.
         */
        @SerializedName("price")
        private Double price;
        @SerializedName("discount")
        private Double discount;
        /**
         * Handling charges arrive here as display text, separate from
         * PriceDetails.handlingCharges, which is a Float.
         */
        @SerializedName("handlingChargesText")
        private String handlingChargesText;
        @SerializedName("buttonText")
        private String buttonText;
        @SerializedName("bottomDrawerFooter")
        private BottomDrawerFooter bottomDrawerFooter;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
        public String getCourseImageUrl() { return courseImageUrl; }
        public void setCourseImageUrl(String courseImageUrl) { this.courseImageUrl = courseImageUrl; }
        public Double getPrice() { return price; }
        public void setPrice(Double price) { this.price = price; }
        public Double getDiscount() { return discount; }
        public void setDiscount(Double discount) { this.discount = discount; }
        public String getHandlingChargesText() { return handlingChargesText; }
        public void setHandlingChargesText(String handlingChargesText) { this.handlingChargesText = handlingChargesText; }
        public String getButtonText() { return buttonText; }
        public void setButtonText(String buttonText) { this.buttonText = buttonText; }
        public BottomDrawerFooter getBottomDrawerFooter() { return bottomDrawerFooter; }
        public void setBottomDrawerFooter(BottomDrawerFooter bottomDrawerFooter) { this.bottomDrawerFooter = bottomDrawerFooter; }
    }

    /**
     * Icon, heading, subHeading and an emblem TextLabel; when the emblem object is present, its
     * missing keys read as "", and when it is absent, emblem itself is null.
     */
    public static class BottomDrawerFooter {
        @SerializedName("icon")
        private String icon;
        @SerializedName("heading")
        private String heading;
        @SerializedName("subHeading")
        private String subHeading;
        @SerializedName("emblem")
        private TextLabel emblem;

        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getHeading() { return heading; }
        public void setHeading(String heading) { this.heading = heading; }
        public String getSubHeading() { return subHeading; }
        public void setSubHeading(String subHeading) { this.subHeading = subHeading; }
        public TextLabel getEmblem() { return emblem; }
        public void setEmblem(TextLabel emblem) { this.emblem = emblem; }
    }
}
