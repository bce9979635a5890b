/*
 * Compile-time constants for the picture-recognition screens: preference key strings, integer
 * message codes, one full request address, two request paths, and opaque model and operation
 * identifier strings.
 */
package com.sybelio.library.papercalculaterecognition.commonpicfun.activity.constants

/**
 * Every member is a const val, so its value is inlined wherever it is used, and changing one needs
 * a rebuild of the code that reads it.
 */
object CommonPicConstants {

    const val SP_IS_SELECT_PIC_POP_SHOW = "sp_is_select_pic_pop_show"

    /**
     * All seven integer message codes in this object differ from one another, so a receiver can
     * tell them apart by value alone, and any new code should stay distinct.
     */
    const val EVENT_MESSAGE_REFRESH_SELECT_CHILD = 18112004

    /**
     * dialog 取消按钮
     */
    const val HANDLER_MESSAGE_REFRESH_DIALOG_CANCLE = 18112102


    /**
     * 显示图片预览
     */
    const val HANDLER_IMAGE_SHOW_PREVIEW = 18111002


    /**
     * 上传阿里云错误
     */
    const val HANDLER_IMAGE_UPLOAD_ALIYUN_ERROR = 18111003


    /**
     * 开始上传
     */
    const val HANDLER_IMAGE_UPLOAD_BEGIN_UPLOAD = 18111004


    /**
     * 图片识别完成
     */
    const val HANDLER_IMAGE_UPLOAD_IDENTIFY_END = 18111501


    /**
     * 图片识别错误
     */
    const val HANDLER_IMAGE_UPLOAD_IDENTIFY_ERROR = 18111502




    const val SP_IS_SELECT_DIALOG_SHOW = "sp_is_select_dialog_show"

    const val REQUEST_COMMON_GET_IP = "http://203.0.113.10:36666/dns?q=api.example"

    /**
     * This starts with a slash and names no host, unlike the full address above, so on its own it
     * is not a complete address.
     */
    const val REQUEST_USER_PIC_IMAGE_INFO = "/v1/user/ocr/ocr_client_info.vpage"

    const val REQUEST_USER_OCR_SAVE_PATH = "/v1/user/ocr/save.vpage"


    const val PIC_TAKE_MODEL = "m_RXBrherk9W"

    /**
     * For each PIC_TAKE_OP_ constant, the value equals its name without that prefix, so renaming a
     * constant leaves its value unchanged.
     */
    const val PIC_TAKE_OP_o_lN4RBxwCEu = "o_lN4RBxwCEu"

    const val PIC_TAKE_OP_o_hvacmmegDW = "o_hvacmmegDW"

    const val PIC_TAKE_OP_o_LInjK1fkZt = "o_LInjK1fkZt"

    const val PIC_TAKE_OP_o_De7XYcqXHE = "o_De7XYcqXHE"

    const val PIC_TAKE_OP_o_W6WbQm0cBJ = "o_W6WbQm0cBJ"

    const val PIC_TAKE_OP_o_9PyWJmBMqM = "o_9PyWJmBMqM"

    const val PIC_TAKE_OP_o_Lo450z9bsv = "o_Lo450z9bsv"

    const val PIC_TAKE_OP_o_neku1HaKxY = "o_neku1HaKxY"

    const val PIC_TAKE_OP_o_slld4d3pTC = "o_slld4d3pTC"

    const val PIC_TAKE_OP_o_aozsyUM7Xy = "o_aozsyUM7Xy"

    const val PIC_TAKE_OP_o_XlsTlatAK2 = "o_XlsTlatAK2"

    const val PIC_TAKE_OP_o_k4Cq9ws8ux = "o_k4Cq9ws8ux"

    const val PIC_TAKE_OP_o_LoJNdw7y97 = "o_LoJNdw7y97"

    const val PIC_TAKE_OP_o_gaPGrt2bio = "o_gaPGrt2bio"

    const val PIC_TAKE_OP_o_2ciPIzYHUJ = "o_2ciPIzYHUJ"
}
