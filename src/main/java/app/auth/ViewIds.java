/*
 * Collects resource ids under one class so the app's code refers to views through ViewIds rather
 * than through R.id directly. Every field is a public static final int copied from
 * ro.cydabex.R.id, so each name must exist as a view id in that package's resources or the class
 * does not compile. The value is whatever the resource build assigns, and code should compare
 * against these fields, never against literal numbers. handleResource in ApiUtils reads
 * loadingIndicator from here.
 */
package app.auth;

import ro.cydabex.R;

/**
 * The view ids the app's code looks up, by name: each field is the {@code R.id} of the same name.
 */
public final class ViewIds {
    /**
     * Private so the class only holds static fields and is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * Field names copy their R.id names exactly, camelCase or snake_case, so a field can be found
     * from the layout's id and the other way round; renaming one breaks that match.
     */
    public static final int backButton = R.id.backButton;
    public static final int badge = R.id.badge;
    public static final int bannerInfo = R.id.bannerInfo;
    public static final int birthYearEditText = R.id.birthYearEditText;
    public static final int bottomNavigation = R.id.bottomNavigation;
    public static final int brandDescription = R.id.brandDescription;
    public static final int brandName = R.id.brandName;
    /**
     * The btn_, file_picker_, iv_ and tv_ prefixed fields follow the same rule; the prefix is part
     * of the resource id.
     */
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_restore_purchase = R.id.btn_restore_purchase;
    public static final int btn_send = R.id.btn_send;
    public static final int btn_subscription_premium = R.id.btn_subscription_premium;
    public static final int btn_update_app = R.id.btn_update_app;
    public static final int cardButton = R.id.cardButton;
    public static final int cardImageView = R.id.cardImageView;
    public static final int carnetButton = R.id.carnetButton;
    public static final int centerLocation = R.id.centerLocation;
    public static final int changeMapType = R.id.changeMapType;
    public static final int chipGroup = R.id.chipGroup;
    public static final int cityCenterEditText = R.id.cityCenterEditText;
    public static final int clearSearch = R.id.clearSearch;
    public static final int close = R.id.close;
    public static final int content = R.id.content;
    public static final int countryEditText = R.id.countryEditText;
    public static final int countyEditText = R.id.countyEditText;
    public static final int description = R.id.description;
    public static final int facebookButton = R.id.facebookButton;
    public static final int facultyEditText = R.id.facultyEditText;
    public static final int favIcon = R.id.favIcon;
    public static final int file_picker_camera = R.id.file_picker_camera;
    public static final int file_picker_files = R.id.file_picker_files;
    public static final int file_picker_gallery = R.id.file_picker_gallery;
    public static final int firstEditText = R.id.firstEditText;
    public static final int genderEditText = R.id.genderEditText;
    public static final int forgotPasswordButton = R.id.forgotPasswordButton;
    public static final int googleButton = R.id.googleButton;
    public static final int header = R.id.header;
    public static final int hideBanner = R.id.hideBanner;
    public static final int idEditText = R.id.idEditText;
    public static final int imageView = R.id.imageView;
    public static final int iv_close_btn = R.id.iv_close_btn;
    public static final int lastEditText = R.id.lastEditText;
    /**
     * Looked up by both handleResource functions as a ConstraintLayout. A screen whose layout has
     * no view with this id gets null from findViewById, and the show and hide steps are then
     * skipped by the safe call.
     */
    public static final int loadingIndicator = R.id.loadingIndicator;
    /**
     * A separate id from loadingIndicator: handleResource never toggles a view with this id or
     * with loading_layout, so a layout that uses either of these gets no automatic loading
     * indicator.
     */
    public static final int loading_indicator = R.id.loading_indicator;
    public static final int loading_layout = R.id.loading_layout;
    public static final int loginButton = R.id.loginButton;
    public static final int logout = R.id.logout;
    public static final int notificationButton = R.id.notificationButton;
    public static final int passwordEditText = R.id.passwordEditText;
    public static final int phoneEditText = R.id.phoneEditText;
    public static final int qrCodeReaderView = R.id.qrCodeReaderView;
    public static final int recyclerView = R.id.recyclerView;
    public static final int registerButton = R.id.registerButton;
    public static final int rescanButton = R.id.rescanButton;
    public static final int searchEditText = R.id.searchEditText;
    public static final int searchLayout = R.id.searchLayout;
    public static final int selfyButton = R.id.selfyButton;
    public static final int shareIcon = R.id.shareIcon;
    public static final int status = R.id.status;
    public static final int statusImage = R.id.statusImage;
    public static final int studyFormEditText = R.id.studyFormEditText;
    public static final int studyLevelEditText = R.id.studyLevelEditText;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarTitle = R.id.toolbarTitle;
    public static final int transportEditText = R.id.transportEditText;
    public static final int tv_dialog_title = R.id.tv_dialog_title;
    public static final int tv_subscription_content = R.id.tv_subscription_content;
    public static final int tv_subscription_price = R.id.tv_subscription_price;
    public static final int tv_subtitle = R.id.tv_subtitle;
    public static final int type = R.id.type;
    public static final int universityEditText = R.id.universityEditText;
    public static final int universityTextView = R.id.universityTextView;
    public static final int userCard = R.id.userCard;
    public static final int userCityEditText = R.id.userCityEditText;
    public static final int userEditText = R.id.userEditText;
    public static final int userImage = R.id.userImage;
    public static final int userImageView = R.id.userImageView;
    public static final int userNameTextView = R.id.userNameTextView;
    public static final int viewPager = R.id.viewPager;
    public static final int voucherDescription = R.id.voucherDescription;
    public static final int voucherTitle = R.id.voucherTitle;
    /**
     * Adding a field here requires the matching id in the resources, and removing an id from the
     * resources breaks compilation of this class until its field is removed.
     */
    public static final int yearEditText = R.id.yearEditText;
}
