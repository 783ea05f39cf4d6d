/*
 * Shared constants for the app: network timeouts, web service and website URLs with their relative
 * path segments, bundle and preference keys, language and country codes, punctuation strings and
 * per-type cache lifetimes. Almost all are compile-time constants that Java inlines at each use;
 * CACHE_BASE is the exception, computed when the class is first initialized from the application
 * context, so anything that reads it depends on TIApplication.onCreate having already run.
 */
package com.ti.product.utils;

import com.ti.product.ui.TIApplication;

public class TIConstants {

    //20s default connection time out.
    public static final int CONNECTION_TIME_OUT = 20000;

    /**
     * Uses the same 20000 value as CONNECTION_TIME_OUT.
     */
    public static final int DATA_TIME_OUT = 20000;

    public static final int MAX_NUMBER_OF_PINNED_HISTORY = 10000000;


    public static final String SHARED_PREFERENCE_STORE = "com.ti.product.app";


    public static final String APP_GENERIC_ERROR_KEY = "APP_error";

    //Country code
    public static final String COUNTRY_CN = "cn";
    public static final String COUNTRY_EN = "en";
    public static final String COUNTRY_JP = "jp";

    //Constant for checking for update
    public static final String TI_MOBILE_STATIC_FILE_UNIVERSAL_PATH = "universal/";

    public static final String TI_MOBILE_STATIC_ANNOUNCEMENT_UPDATE_FLAG_FILE_NAME = "announceDate.txt";

    public static final int HTTP_STATUS_OK = 200;

    //  ti website URL
    public static final String TI_WEBSITE_BASE_URL_EN = "http://www.vendor.example/";

    /**
     * Product folder base URLs differ per language: the Chinese one adds a cn/ folder after
     * product/.
     */
    public static final String PRODUCT_FOLDER_TI_WEBSITE_BASE_URL_EN = "http://www.vendor.example/product/";

    public static final String PRODUCT_FOLDER_TI_WEBSITE_BASE_URL_CN = "http://www.vendor-cn.example/product/cn/";

    // ti webservice root URL
    public static final String TI_WS_ROOT_URL_EN = "http://m.vendor.example/mobileapi/";

    // default ti webservice root URL
    public static final String TI_WS_ROOT_URL_DEFAULT = "http://m.vendor.example/mobileapi/";

    /**
     * Relative segment ending in a slash; concatenated after a root that also ends in a slash it
     * yields one separator, for example TI_WS_ROOT_URL_EN + APPLICATION_SEGMENT_URL gives a path
     * ending in mobileapi/application/.
     */
    public static final String APPLICATION_SEGMENT_URL = "application/";


    public static final String APPLICATION_BLOCKDIAGRAM_URL = "blockdiagram/";
    public static final String NEW_FAMILYTREE_SEGMENT_URL = "newproducttree/";

    public static final String FAMILY_TREE_BASE_URL = "producttree/";
    public static final String PRODUCT_FOLDER_BASE_URL = "generic_part/";
    public static final String BLOCK_DIAGRAM_BASE_URL = "http://www.vendor.example/graphics/blockdiagram/blockdiagram_images/";
    public static final String BLOCK_DIAGRAM_REDIRECT_URL = "http://m.vendor.example/bd_redirect/";
    public static final String QGPN_BASE_URL = "quasiproduct/";

    public static final String NEW_PRODUCTS_BASE_URL = "newproducts/";
    public static final String NEW_PRODUCTS_MD5 = "NEW_PRODUCTS_MD5";
    public static final String NEW_PRODUCTS_REQUEST_PAGE_SIZE_FLAG = "pageSize";
    /**
     * Begins a query string, so it goes after the path and needs the page size value appended;
     * NEW_PRODUCTS_REQUEST_PAGE_SIZE_FLAG holds the bare parameter name.
     */
    public static final String NEW_PRODUCTS_PAGE_SIZE_URL = "?pageSize=";
    public static final String NEW_PRODUCTS_GROUPED_URL = "grouped";


    public static final String NO = "N";

    public static final String YES = "Y";


    // Network error
    public static final String NETWORK_PROBLEM_FLAG = "network error";
    /**
     * Key strings whose values equal their own names, which keeps each one distinct from the
     * others.
     */
    public static final String GENERIC_LIST_DATA = "GENERIC_LIST_DATA";
    public static final String LEFT_PANE_LIST_DATA = "LEFT_PANE_LIST_DATA";
    public static final String RIGHT_PANE_LIST_DATA = "RIGHT_PANE_LIST_DATA";
    public static final String GENERIC_SINGLE_DATA = "GENERIC_SINGLE_DATA";
    public static final String PARCABLE_DATA = "PARCABLE_DATA";
    public static final String REQUEST_PARAMETER = "REQUEST_PARAMETER";


    // file related
    public static final String TI_DATABASE_NAME = "TIProductsDB";
    /**
     * Evaluates to TIProductsDB.db.
     */
    public static final String TI_DATABASE_FILE_NAME = TI_DATABASE_NAME + ".db";
    /**
     * Not a compile-time constant: it is built in the static initializer from getCacheDir, and if
     * getAppContext still returns null the call throws, the class fails to initialize and later
     * accesses to it fail too.
     */
    public static final String CACHE_BASE = TIApplication.getAppContext().getCacheDir() + "/ticachemanager/";
    public static final String APP_CACHED_DATA_FILE_BASE_DIR = "ti_products";
    public static final String APP_TEMP_DATA_FILE_BASE_DIR = "ti_temp_files";


    public static final String TI_MOBILE_STATIC_FILE_BASE_URL = "http://www.vendor.example/mobileapp/semiconductorApp/android/";

    public static final String TI_MOBILE_STATIC_ANNOUNCEMENT_FILE_NAME = "mobile_announce.txt";
    public static final int TI_MOBILE_STATIC_ANNOUNCEMENT_FILE_NUM_OF_COLUMNS = 3;

    public static final String TI_MOBILE_STATIC_ANNOUNCEMENT_PREFERENCE_FLAG = "announcement_update_flag";

    public static final String IS_LEFT_PANE = "IS_LEFT_PANE";
    public static final String LIST_CURSOR_POS = "LIST_CURSOR_POS";

    // language related
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_ZH_SIMPLIFIED = "zh-Hans";
    /**
     * Language IDs are strings, while EN_FLAG, CN_FLAG and JP_FLAG below are ints; the English and
     * Chinese values match (1 and 2) but are of different types.
     */
    public static final String LANGUAGE_EN_ID = "1";
    public static final String LANGUAGE_ZH_ID = "2";

    public static final int EN_FLAG = 1;
    public static final int CN_FLAG = 2;
    public static final int JP_FLAG = 3;

    //To identify openning of URL
    public static final String OPEN_URL_IN_WEB_VIEW = "0";
    public static final String OPEN_URL_IN_BROWER = "1";


    /////////////////////////////////////////////////////////////////////////
    /**
     * string constants
     */
    public static final String ONE = "1";

    public static final String EMPTY_STRING = "";

    public static final String TAB = "\t";

    public static final String SPACE = " ";

    public static final String NEWLINE = "\n";

    public static final String PIPE = "|";

    /**
     * Percent-encoded forms of a comma, a pipe and a semicolon, for putting those characters into
     * URLs.
     */
    public static final String URL_ENCODED_COMMA = "%2C";

    public static final String URL_ENCODED_PIPE = "%7C";

    public static final String URL_ENCODED_SEMI_COLON = "%3B";

    public static final String COMMA = ",";

    public static final String SLASH = "/";

    public static final String KET = ">";

    public static final String ELIPSE = "...";

    public static final String OPEN_PAREN = "(";
    public static final String CLOSE_PAREN = ")";


    public static final String LBracket = "[";
    public static final String RBracket = "]";


    /////////////////////////////////////////////////////////////////////////
    //cache time
    public static final int CACHEX_ProductTree = 60;
    public static final int CACHEX_ApplicationTree = 60;
    public static final int CACHEX_ApplicationSolutionFolder = 60;
    public static final int CACHEX_ProductFolder = 60;
    public static final int CACHEX_Announcement = 15;
    public static final int CACHEX_PartnumSearch = 60;
    public static final int CACHEX_TechdocSearch = 60;
    public static final int CACHEX_ApplicationSearch = 60;
    public static final int CACHEX_Image = 60;
    public static final int CACHEX_wsapiProductTree = 60;
    public static final int CACHEX_NewProducts = 60;
    public static final int CACHEX_FamilyTree = 60;
    public static final int CACHEX_Quasiproduct = 60;
}
