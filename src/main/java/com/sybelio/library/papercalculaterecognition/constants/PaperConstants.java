/*
 * Shared string keys and integer codes for the paper-calculation screens. The INTENT_KEY values
 * name extras passed between screens. The *_PREF values name stored preference entries. The
 * REQUEST_CODE values distinguish activity results. The path and load-params strings are used by
 * code elsewhere in the program.
 */
package com.sybelio.library.papercalculaterecognition.constants;

public class PaperConstants {

    public static final String INTENT_KEY_IMAGES = "intent_key_images";

    public static final String INTENT_KEY_ALBUM = "intent_key_album";

    public static final String INTENT_KEY_LIMIT = "intent_key_limit";

    public static final String INTENT_KEY_POSITION = "intent_key_position";

    public static final String INTENT_KEY_IMAGES_SINGLE = "intent_key_images_single";

    public static final String INTENT_KEY_PATH = "intent_key_path";

    public static final String INTENT_KEY_IS_PIC_MODEL_TOOL = "intent_key_is_pic_model_tool";

    public static final String GUIDE_ONE_SHOWN_PREF = "shared_preferences_paper_calculate_guide_one";

    public static final String GUIDE_TWO_SHOWN_PREF = "shared_preferences_paper_calculate_guide_two";

    public static final String MAX_WIDTH_COMPRESS_PREF = "shared_preferences_max_width_for_compress";

    public static final String COMPRESS_FACTOR_PREF = "shared_preferences_factor_for_compress";

    /**
     * ImageUtil reads this key and the next two by their literal text from the
     * "shared_preferences_set" store, so renaming them here does not change what it reads.
     */
    public static final String BRIGHT_FACTOR_PREF = "shared_preferences_factor_for_bright";

    public static final String DARK_FACTOR_PREF = "shared_preferences_factor_for_dark";

    public static final String CLEAR_FACTOR_PREF = "shared_preferences_factor_for_clear";

    /**
     * Each request code is distinct, which lets a result handler tell replies apart; FIFTH and
     * SIXTH do not continue the 77001–77004 run.
     */
    public static final int REQUEST_CODE_FIRST = 77001;

    public static final int REQUEST_CODE_SECOND = 77002;

    public static final int REQUEST_CODE_THIRD = 77003;

    public static final int REQUEST_CODE_FOURTH = 77004;

    public static final int REQUEST_CODE_FIFTH = 77010;

    public static final int REQUEST_CODE_SIXTH = 77011;

    public static final String PAPER_ARITHMETIC_PATH = "/PaperArithmetic/";

    public static final String LOAD_PARAMS = "load_params";
}
