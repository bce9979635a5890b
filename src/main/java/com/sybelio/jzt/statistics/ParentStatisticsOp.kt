/*
 * Holds a fixed catalogue of string constants for statistics events. There is a long run of opaque
 * "o_"-prefixed codes named FIELD_n and a smaller set of readable OP_ event names for
 * study-progress, study-status, credit and browser events. Everything sits in the companion object
 * as const val, so callers reach each value as ParentStatisticsOp.NAME without an instance, and
 * the compiler copies the literal into each use site. There is no state, no method and no call
 * order; the only rule is that each string must equal exactly what the receiving side expects.
 */
package com.sybelio.jzt.statistics

/**
 * Apart from the companion the class body is empty, so an instance carries nothing and is never
 * needed to read the constants.
 */
class ParentStatisticsOp {
    /**
     * Being const val in a companion, each value is inlined into callers at compile time, so
     * editing a string here only affects modules rebuilt against this file; from Java the values
     * appear as static fields on ParentStatisticsOp.
     */
    companion object {

        /**
         * The n in FIELD_n is a plain running count with no meaning in the code; treat each value
         * as an opaque key that must be copied character for character, since one changed
         * character makes it a different key.
         */
        const val FIELD_1 = "o_EUqtRoDL"
        const val FIELD_2 = "o_tvMlRyJK"
        const val FIELD_3 = "o_3x3jR214"
        const val FIELD_4 = "o_yBkvi2N6"
        const val FIELD_5 = "o_76fxSeZu"
        const val FIELD_6 = "o_FgDfFyTJ4R"
        const val FIELD_7 = "o_gEkmCROK9G"
        const val FIELD_8 = "o_4dagxbUhRz"
        const val FIELD_9 = "o_0A8mfmpR"
        const val FIELD_10 = "o_IerFTnEr"
        const val FIELD_11 = "o_HRRS3sXhy9"
        const val FIELD_12 = "o_OJHZ2qYcng"
        const val FIELD_13 = "o_efpcLUo1tl"
        const val FIELD_14 = "o_jkBz4lxMRD"
        const val FIELD_15 = "o_TsY2bWaBXN"
        const val FIELD_16 = "o_izZ44zqkmr"
        const val FIELD_17 = "o_n422MIfc8z"
        const val FIELD_18 = "o_ZqmqGGfL9H"
        const val FIELD_19 = "o_iWBVEoEjpX"
        const val FIELD_20 = "o_VrMSID4EZx"
        const val FIELD_21 = "o_Flsu0JfT"
        const val FIELD_22 = "o_1WX5WQY9"
        const val FIELD_23 = "o_iHQRGjEm"
        const val FIELD_24 = "o_rdr2DEyU"
        const val FIELD_25 = "o_qCQukGJ4"
        const val FIELD_26 = "o_6SOMmj3g"
        const val FIELD_27 = "o_CTITQuQ6"
        const val FIELD_28 = "o_kAPULEL3"
        const val FIELD_29 = "o_G1Ca0vfm"
        const val FIELD_30 = "o_gHwYdk6J"
        const val FIELD_31 = "o_naavKpTV"
        const val FIELD_32 = "o_rfQqAWeZ"
        const val FIELD_33 = "o_VMISw4Xk"
        const val FIELD_34 = "o_gYgcuRfS"
        const val FIELD_35 = "o_6SmXdTeo"
        const val FIELD_36 = "o_D8SttpAd"
        const val FIELD_37 = "o_4whKv2mT"
        const val FIELD_38 = "o_qOGfZVsZ"
        const val FIELD_39 = "o_G21EcDyV"
        const val FIELD_40 = "o_3fC7ncRN"
        const val FIELD_41 = "o_XlA7tlLG"
        const val FIELD_42 = "o_H1tYt6me"
        const val FIELD_43 = "o_x4CsS5bE"
        const val FIELD_44 = "o_ejVJDQ3U"
        const val FIELD_45 = "o_q9HyHn5o"
        const val FIELD_46 = "o_VaFBbs1H"
        const val FIELD_47 = "o_B68Y8yZQ"
        const val FIELD_48 = "o_Qu9IrJcZ"
        const val FIELD_49 = "o_KhWQBfDW"
        const val FIELD_50 = "o_lXA9U1Yt"
        const val FIELD_51 = "o_csqbwqfU"
        const val FIELD_52 = "o_9QqHZnZ1"
        const val FIELD_53 = "o_cg9DVuyo"
        const val FIELD_54 = "o_AJVjXXyB"
        /**
         * FIELD_55 holds "o_NVKtVvHYxy", the same string as FIELD_88 further down, so any code
         * that compares by value or uses these as map keys sees the two as a single key.
         */
        const val FIELD_55 = "o_NVKtVvHYxy"
        const val FIELD_56 = "o_atokUK5EXf"
        const val FIELD_57 = "o_4a2T9WTDEt"
        const val FIELD_58 = "o_dKkxSEu57L"
        const val FIELD_59 = "o_Ed09mgFczF"
        const val FIELD_60 = "o_03lYl69B2a"
        const val FIELD_61 = "o_8VOke5Qmkf"
        const val FIELD_62 = "o_PaFI2NzASo"
        const val FIELD_63 = "o_HDzvg8lmJ7"

        /**
         * Unlike the FIELD_n codes, the OP_ values are readable; these three share the
         * "studyprogress_credit" stem and differ only by the "eventw_" or "click_" prefix and an
         * "_all" suffix.
         */
        const val OP_STUDY_PRO_STUDY_SCORE_SHOW = "eventw_studyprogress_credit"
        const val OP_STUDY_PRO_STUDY_SCORE_CLICK = "click_studyprogress_credit"
        const val OP_STUDY_PRO_STUDY_SCORE_ALL_CLICK = "click_studyprogress_credit_all"

        /**
         * The study-status values follow one prefix scheme ("eventp_", "click_", "eventw_",
         * "eventb_", "events_") over a shared remainder, so the card's left button has both a
         * click_ key and an eventb_ key.
         */
        const val OP_EVENTP_STUDYSTATUS = "eventp_studystatus"
        const val OP_CLICK_STUDYSTATUS_CARD = "click_studystatus_card"
        const val OP_CLICK_STUDYSTATUS_CARD_RIGHTBUTTON = "click_studystatus_card_rightbutton"
        const val OP_CLICK_STUDYSTATUS_CARD_LEFTBUTTON = "click_studystatus_card_leftbutton"

        const val OP_EVENTW_STUDYSTATUS_CARD = "eventw_studystatus_card"
        const val OP_EVENTB_STUDYSTATUS_CARD_RIGHTBUTTON = "eventb_studystatus_card_rightbutton"
        const val OP_EVENTB_STUDYSTATUS_CARD_LEFTBUTTON = "eventb_studystatus_card_leftbutton"

        const val OP_EVENTS_STUDYSTATUS_ERROR = "events_studystatus_error"

        /**
         * Although these four names say LEARNINGREPORT, every value uses the "studystatus_credit"
         * stem, so match events by the string, not by the constant name.
         */
        const val OP_EVENTW_LEARNINGREPORT_CREDIT = "eventw_studystatus_credit"
        const val OP_CLICK_LEARNINGREPORT_CREDIT_GUIDE = "click_studystatus_credit_guide"
        /**
         * This value keeps a capital "R" in "Recording", and Kotlin string equality is case
         * sensitive, so "studystatus_credit_recording" would not match it.
         */
        const val OP_click_LearningReport_credit_Recording = "click_studystatus_credit_Recording"
        const val OP_CLICK_LEARNINGREPORT_CREDIT_SUBJECT = "click_studystatus_credit_subject"

        const val FIELD_64 = "o_E3xwoFbE"
        const val FIELD_65 = "o_Ki2LzveB"
        const val FIELD_66 = "o_VxWUNgvt"
        const val FIELD_67 = "o_sc1Txeis"
        const val FIELD_68 = "o_mucO8pkC"
        const val FIELD_69 = "o_RrE9BOiu"
        const val FIELD_70 = "o_XI1GgR3Q"
        const val FIELD_71 = "o_Hn31vh4k"
        const val FIELD_72 = "o_3J6T0EzA"
        const val FIELD_73 = "o_TvxTdCAU"
        const val FIELD_74 = "o_2MwlEWOC"
        const val FIELD_75 = "o_4z3q26k6"
        const val FIELD_76 = "o_R7LnEg2w"
        const val FIELD_77 = "o_Kad6PseP"
        const val FIELD_78 = "o_5S0znHu2"

        /**
         * This is the only value here that starts with "op_", unlike both the "o_" codes and the
         * event-prefixed OP_ names above.
         */
        const val OP_BROWSER_OPEN_APP = "op_browser_open_app"

        const val FIELD_79 = "o_q9jzDnwObE"
        const val FIELD_80 = "o_gE6M9zaQIK"
        const val FIELD_81 = "o_fagn2d9ASZ"
        const val FIELD_82 = "o_HprLzDEKLn"
        const val FIELD_83 = "o_S3Pb6WCyw0"
        const val FIELD_84 = "o_8Vdl3DIF7Y"
        const val FIELD_85 = "o_uyJWNynH8K"
        const val FIELD_86 = "o_p2PUWDlX2b"
        const val FIELD_87 = "o_vHUnCduxo8"
        /**
         * Same string as FIELD_55; changing only one of the two turns them into distinct keys.
         */
        const val FIELD_88 = "o_NVKtVvHYxy"
        const val FIELD_89 = "o_2cRMa53X"
        const val FIELD_90 = "o_dtQXj6Zt"
        const val FIELD_91 = "o_835NI92A"
        const val FIELD_92 = "o_v82UXdIb"
        const val FIELD_93 = "o_f32TvrZN"
        const val FIELD_94 = "o_NkMmd5q7"
        const val FIELD_95 = "o_NlMwmZHJ"
        const val FIELD_96 = "o_FroFDsWo"
        const val FIELD_97 = "o_KSN6J2GU"
        const val FIELD_98 = "o_KgKffhZa"
        const val FIELD_99 = "o_TFdevvlDik"
        const val FIELD_100 = "o_38EODJgFCy"
        const val FIELD_101 = "o_2e663YyEP7"
        const val FIELD_102 = "o_keO2mzJ57e"
        const val FIELD_103 = "o_YhbnKU3wsY"
        const val FIELD_104 = "o_np1CzJHT0m"
        const val FIELD_105 = "o_3DkYIurEGd"

        /**
         * The blank lines between these groups are only visual; the compiler treats every constant
         * the same, and these groups all use the shorter ten-character form.
         */
        const val FIELD_106 = "o_v5ZTRsmn"
        const val FIELD_107 = "o_6Ahyem6q"

        const val FIELD_108 = "o_aRkZg3Vs"
        const val FIELD_109 = "o_tBuaQLzl"
        const val FIELD_110 = "o_cDpq2Uha"
        const val FIELD_111 = "o_yF0vEv0R"
        const val FIELD_112 = "o_dygzPw4g"

        const val FIELD_113 = "o_Cs0EQt7b"
        const val FIELD_114 = "o_qe3XY1zo"
        const val FIELD_115 = "o_kAve0L8B"
        const val FIELD_116 = "o_sVPzoeUP"
        const val FIELD_117 = "o_Nwk7AuRp"
        const val FIELD_118 = "o_BCIKHfDh"
        const val FIELD_119 = "o_txHxXBHj"
        const val FIELD_120 = "o_IaGJZcnV"
        const val FIELD_121 = "o_IXIo7ppw"
        const val FIELD_122 = "o_Ng20p3Av"
        const val FIELD_123 = "o_pUWWsSEE"
        const val FIELD_124 = "o_bzF7gJv8"
        const val FIELD_125 = "o_0zCNqmCi"
        const val FIELD_126 = "o_JlXT47pD"
        const val FIELD_127 = "o_qWFI0rzx"
        const val FIELD_128 = "o_qU1byCX7"
        const val FIELD_129 = "o_ELY7JF1e"
        const val FIELD_130 = "o_uBVUK83G"
        const val FIELD_131 = "o_pDuTHuTc"
        const val FIELD_132 = "o_0ktdeT7N"
        const val FIELD_133 = "o_rPZQtFe8"
        const val FIELD_134 = "o_YhIrNkJn"
        const val FIELD_135 = "o_jxdHWCQp"
        const val FIELD_136 = "o_BsQ24Ha5"
        const val FIELD_137 = "o_vDQ288nW"
        /**
         * Nothing here checks that values are unique, so a constant added after FIELD_138 must not
         * reuse an existing string.
         */
        const val FIELD_138 = "o_Nd3kgkaM"
    }
}
