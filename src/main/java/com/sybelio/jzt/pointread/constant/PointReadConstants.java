/*
 * Collects the strings shared by the point-read code: data keys, purchase and pay states,
 * publisher ids and function type names. They are public static final Strings, so each is a
 * compile-time constant copied into every class that uses it. Changing a value means rebuilding
 * those classes.
 */
package com.sybelio.jzt.pointread.constant;

public class PointReadConstants {


    public final static String UNIT_DETAIL_PAGE = "UNIT_DETAIL";
    public final static String KEY_UNIT_INDEX = "key_unit_index";
    public final static String KEY_GROUP_ID = "key_group_id";
    /**
     * Purchase states in lowercase; String.equals is case-sensitive, so a value "Purchased" would
     * not match PURCHASE_STATUS_PURCHASED.
     */
    public final static String PURCHASE_STATUS_NOT_PURCHASED = "not_purchased"; //未购买
    public final static String PURCHASE_STATUS_PURCHASED = "purchased";  //已购买
    /**
     * PRICE_TYPE_FREE and FREE_STATUS share the value "free", so a check against either accepts
     * the same string.
     */
    public final static String PRICE_TYPE_FREE = "free";   //免费
    public final static String FREE_STATUS = "free";
    public final static String PAY_TYPE_PAY = "pay";   //收费
    public final static String PAY_TYPE_EXP = "exp";
    /**
     * PAY_TYPE_NONE is lowercase "none", while NONE_TYPE below is "NONE", so the two never compare
     * equal with equals.
     */
    public final static String PAY_TYPE_NONE = "none";

    /**
     * The id "waiyan" is the same one shown as the publisher_id example in
     * ParentBookClazzPublishInfo.
     */
    public final static String BOOK_VERSION_WAIYAN = "waiyan";  //外研社
    public final static String BOOK_VERSION_RENJIAO = "renjiao";  //人教版
    public final static String BOOK_VERSION_HUJIAO = "hujiao";  //沪教版
    public final static String SPECIFIC_BOOK = "specific_book";
    public final static String SPECIFIC_BOOK_V2 = "specific_book_v2";
    public final static int DEFAULT_LIMIT = 10000;

    public final static String KEY_TYPE_NORMAL = "key_type_normal";
    public final static String KEY_TYPE_HOMEWORK = "key_type_homework";
    public final static String KEY_TYPE = "key_type";
    public final static String KEY_HOMEWORK_ID = "key_homework_id";
    public final static String KEY_HOMEWORK_FINISHED = "key_is_homework_finish";
    public final static String KEY_SENTENCE_ID_LIST = "key_sentence_id_list";
    public final static String KEY_UNIT_ID_LIST = "key_unit_id_list";
    public final static String KEY_HAS_WORD_LIST = "key_has_word_list";
    public static final String KEY_SID = "key_sid";
    public static final String RED_TASK_TAG = "red_task";
    public final static String ENGLISH_TYPE = "ENGLISH";
    public final static String ENGLISH_WORD_LIST_KEY = "english_word_list";
    public final static String WALK_MAN_KEY = "walk_man";
    public final static String CHINESE_WORD_LIST_KEY = "chinese_word_list";
    /**
     * NONE_TYPE's value "NONE" equals PointReadType.TYPE_NONE.getKey().
     */
    public final static String NATIVE_TYPE = "NATIVE";
    public final static String H5_TYPE = "H5";
    public final static String NONE_TYPE = "NONE";
    /**
     * These strings equal the keys of the matching PointReadType constants; for example,
     * PIC_LISTEN_TYPE and PointReadType.PIC_LISTEN.getKey() are both "PIC_LISTEN", so the two can
     * be compared with equals.
     */
    public final static String FOLLOW_READ_TYPE = "FOLLOW_READ";
    public final static String TEXT_READ_TYPE = "TEXT_READ";
    public final static String CHINESE_WORD_LIST_TYPE = "CHINESE_WORD_LIST";
    public final static String PIC_LISTEN_TYPE = "PIC_LISTEN";
    public final static String ENGLISH_WORD_LIST_TYPE = "ENGLISH_WORD_LIST";
    public final static String WALK_MAN_TYPE = "WALK_MAN";
    public final static String CHINESE_TYPE = "CHINESE";
    /**
     * The key_ strings in this class are all distinct, so two of them put into one map never
     * overwrite each other; a new key must keep that true.
     */
    public final static String KEY_SUBJECT_NAME = "key_subject_name";
    public final static String KEY_CLAZZ_LEVEL = "key_clazz_level";
    public final static String KEY_BOOK_ID = "key_book_id";
    public final static String KEY_UNIT_ID = "key_unit_id";
    public final static String KEY_BOOK_NAME = "key_book_name";
    public final static String KEY_PLAY_DATA_LIST = "key_play_data_list";
    public final static String KEY_PLAY_URL_LIST = "key_play_url_list";
    /**
     * "key_unit_id_INDEX" and KEY_UNIT_INDEX's "key_unit_index" are different keys; reading with
     * one never finds a value stored under the other.
     */
    public final static String KEY_UNIT_ID_INDEX = "key_unit_id_INDEX";
    public final static String KEY_ALL_UNIT_IDS = "key_all_unit_ids";
    public final static String KEY_ALL_UNIT_NAMES = "key_all_unit_names";
    public final static String KEY_ALL_UNIT_PAY_STATUS = "key_all_unit_pay_status";
    public final static String KEY_ALL_UNIT_PAY_URL = "key_all_unit_pay_url";
    public final static String KEY_ALL_UNIT_PAY_TEXT = "key_all_unit_pay_text";
    public final static String KEY_BOOK_ZIP_PATH = "key_book_zip_path";
    public final static String KEY_BOOK_CURRENT_UNIT_ID = "key_book_current_unit_id";
    public final static String KEY_BOOK_DIRECTORY_INFO = "key_book_directory_ifno";
    public final static String KEY_BOOK_NEED_UPGRADE = "key_book_isNeedUpgrade";
    public final static String KEY_BOOK_DIALOG_TEXT = "key_book_dialog_text";
    public final static String KEY_BOOK_IS_FOLLOW_READ = "key_book_is_follow_read";
    public final static String KEY_ALL_GROUP_IDS = "key_all_group_ids";
    public final static String PICLISTEN_ENGLISH_KEY = "PICLISTEN_ENGLISH";
    public final static String WALKMAN_ENGLISH_KEY = "WALKMAN_ENGLISH";
    public final static String BOOK_LIST_KEY = "BOOK_LIST";
    public final static String BOOK_DETAIL_KEY = "BOOK_DETAIL";


}
