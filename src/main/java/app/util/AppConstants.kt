package app.util

/**
 * Codes the app shares with its server: flags, roles, test/content/card types and statuses.
 * Numeric codes are Ints and textual ones Strings, matching the model fields they are compared with.
 */
object AppConstants {

    /**
     * INVALID (-1) is also what CardType2.valueOfType returns for an unknown name.
     */
    enum class YesNo(val value: Int) { YES(1), NO(0), INVALID(-1) }

    /** A co-owner's permission flag; same codes as [YesNo]. */
    object PermissionStatus {
        /**
         * These are the YesNo constants themselves; compare their value with the model's Int.
         */
        @JvmField val YES = YesNo.YES
        @JvmField val NO = YesNo.NO
    }

    /**
     * Same -1 as YesNo.INVALID, but a different constant, so compare values rather than constants.
     */
    enum class ValueStatus(val value: Int) { INVALID(-1) }

    /** The signed-in user's role as the server sends it in the user's `type`. */
    enum class UserRole(val value: Int) { STUDENT(1), PARENT(2), TUTOR(3), GUEST(4) }

    /** Same codes as [UserRole]; kept under the name some callers use. */
    object UserType {
        /**
         * Aliases of the UserRole constants, so UserType.TUTOR == UserRole.TUTOR and its value is
         * 3.
         */
        @JvmField val STUDENT = UserRole.STUDENT
        @JvmField val PARENT = UserRole.PARENT
        @JvmField val TUTOR = UserRole.TUTOR
        @JvmField val GUEST = UserRole.GUEST
    }

    /** `testType` of a test: 1 online, 2 offline, 3 practice, 4 subjective; 5 an external test-series test. */
    enum class TestType(val value: Int) { Online(1), Offline(2), Practice(3), Subjective(4), TESTBOOK(5) }

    /** `typeOfTest` of a course content item; same codes as [TestType]. */
    object TestType2 {
        @JvmField val SUBJECTIVE = TestType.Subjective
        @JvmField val TESTBOOK = TestType.TESTBOOK
    }

    /** `onlineTestType` of an online test: who hosts it. */
    enum class OnlineTestType(val value: Int) { PRO_PROFS(1), CLP_CMS(2), TB_CMS(3) }

    /** What the option picker opened from batch info selects. */
    enum class OptionType { Category, Course, Subject }

    enum class ChatType(val value: Int) { ONE_2_ONE(1), GROUP(2) }

    enum class MessageEventType(val value: String) { DELETE("delete") }

    /** `type` of a profile info field. */
    enum class FieldType(val value: String) {
        /**
         * These strings are the values the server sends, so changing one breaks matching with its
         * data.
         */
        EMAIL("email"), MOBILE("mobile"), SMS("sms"), DOCUMENT_UPLOAD("document_upload"),
        STUDENT("student"), PARENT("parent")
    }

    /** `type` of a course content item. */
    enum class ContentType(val value: Int) { FOLDER(1), VIDEO(2), DOCUMENT(3), TEST(4), LIVE(5) }

    /**
     * BATCH and COURSE have the same codes 1 and 2 here and in EntityType; the enums are distinct,
     * so compare by value.
     */
    enum class ContentSourceType(val value: Int) { BATCH(1), COURSE(2), MULTIPLE_COURSE(3) }

    enum class CourseType(val value: Int) { SINGLE_COURSE(1), MULTIPLE_COURSE(2) }

    enum class ClassType(val value: String) { BATCH("batch"), COURSE("course") }

    enum class EntityType(val value: Int) { BATCH(1), COURSE(2) }

    /** `actionType` of an updated content item. */
    enum class UpdateStatus(val updateStatus: String) { ADD("add"), DELETE("delete") }

    enum class SortType(val value: String) { CREATED_AT("createdAt"), NAME("name"), TITLE("title") }

    enum class QuestionType(val value: String) {
        INPUT("input"), DROPDOWN("dropdown"), MULTI_LEVEL_DROPDOWN("multi_level_dropdown"),
        MULTI_SELECT("multi_select")
    }

    /** Server state passed to the retry screens. */
    enum class ServerStatus(val value: String) { UPDATE_MODE("update_mode"), INTERRUPTION("interruption") }

    /** Same codes as [ServerStatus]. */
    object ServerErrorType {
        /**
         * Aliases of the ServerStatus constants, not separate values.
         */
        @JvmField val UPDATE_MODE = ServerStatus.UPDATE_MODE
        @JvmField val INTERRUPTION = ServerStatus.INTERRUPTION
    }

    enum class TaxType(val value: Int) { FEES_INCLUDING_TAX(1), FEES_EXCLUDING_TAX(2) }

    enum class PaymentMode(val value: String) { CASH("cash"), CARD("card"), ONLINE("online") }

    enum class CouponState(val value: Int) { UNAPPLIED(0), APPLIED(1) }

    enum class LiveClassType(val liveClassType: Int) { AGORA(1) }

    enum class ShareType { MOREAPPS }

    /** `type` of a help video: the place in the app where it is offered. */
    enum class VideoPosition(val value: String) {
        MAKE_ANNOUNCEMENT("make_announcement"), ASSIGN_TEST("assign_test"),
        ADD_TIMETABLE_EVENT("add_timetable_event"), STORE_BOTTOM("store_bottom"), STORE_CENTER("store_center")
    }

    /** The store's help-video places; codes of [VideoPosition]. */
    object HelpVideoType {
        /**
         * Aliases of the VideoPosition constants; their values are "store_bottom" and
         * "store_center".
         */
        @JvmField val STORE_BOTTOM = VideoPosition.STORE_BOTTOM
        @JvmField val STORE_CENTER = VideoPosition.STORE_CENTER
    }

    /**
     * Dynamic home cards. [value] is the RecyclerView view type; the server names a card by the enum name.
     */
    enum class CardType2(val value: Int) {
        /**
         * View types must stay unique, because getInstance returns the first entry with a given
         * value.
         */
        COURSE_LISTING_FILTER_SORT_1(1), COURSE_IMAGE_CAROUSEL_NEW(2), SIMPLE_CTA_HEADING(3), FIXED(4),
        /**
         * Renaming any entry changes the name valueOfType matches, so the server's card of the old
         * name would map to -1.
         */
        ONBOARDING_PROGESS(5), LIVE(6), LISTING_VIDEOS(7), LISTING_WITHOUT_FILTER_SORT(8), ACTION_CAROUSEL(9),
        GAMES_LISTING(10), SHARE(11), SHARE_APP_NEW(12), STATS(13), STATS_TILES_CARD(14), STATS_TILES_CARD_V2(15),
        ACTION_CAROUSEL_V2(16), PAYMENT_CAROUSEL_CARDS(17), BANNER_CAROUSEL(18), TEXT_LIST(19),
        CAROUSEL_CARDS_WITH_TEXT_1(20), CAROUSEL_CARDS_WITH_TEXT_2(21), CAROUSEL_CARDS_WITH_TEXT_3(22),
        CAROUSEL_EVENTS(23), CONTENT_CAROUSEL(24), JW_INLINE_LIST(25), CONTINUE(26), FOCUS_CONTENT(27),
        STAGGERED_TEXT(28), INFO_1(29), INFO_2(30), CAROUSEL_CARDS_WITH_TEXT_4_ANNOUNCEMENT(31), EMPTY_RESOURCE(32),
        EZ_CREDIT(33), FEEDBACK_OPTIONS(34), FEEDBACK_CONTENT_RATING(35), FEEDBACK_STAR(36), FEEDBACK_INPUT(37),
        WEB_VIEW(38), WEBVIEW_V2(39), SHARE_APP_NEW_V2(40), PURCHASE_COURSE_DESIGN_CARD(41),
        PURCHASE_COURSE_DESIGN_CARD_NEW(42), BUY_NOW_PAYMENT_CARD(43), COURSE_IMAGE_CAROUSEL_V2(44),
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG_V2(45), CONTENT_LISTING(46), COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG(47),
        IMAGE_CAROUSEL_TITLE_TAG(48), CAROUSEL_CATEGORIES_CARD(49), CAROUSEL_PURCHASE_CARD_V2(50),
        RECENTLY_ADDED_COURSE_DESIGN_CARD_NEW(51), UPCOMING_LIVE_CLASSES(52), STATS_TILES_HORIZONTAL(53),
        MYSCHEDULE_CARD(54), MY_DOWNLOADS(55);

        /**
         * E.g. getInstance(52) is UPCOMING_LIVE_CLASSES and getInstance(56) is null;
         * valueOfType("my_downloads") is 55, and a null or unknown name gives -1.
         */
        companion object {
            /** The card type for a view type, or null when none has it. */
            @JvmStatic
            fun getInstance(value: Int): CardType2? = entries.firstOrNull { it.value == value }

            /** The view type for a card type name (case-insensitive), or -1 for an unknown name. */
            @JvmStatic
            fun valueOfType(name: String?): Int =
                entries.firstOrNull { it.name.equals(name, ignoreCase = true) }?.value ?: YesNo.INVALID.value
        }
    }

    /** Older name for the card types some adapters use. */
    object CardType {
        /**
         * The same constant as CardType2.COURSE_IMAGE_CAROUSEL_V2, with view type 44.
         */
        @JvmField val COURSE_IMAGE_CAROUSEL_V2 = CardType2.COURSE_IMAGE_CAROUSEL_V2
    }
}
