package com.galveren.flippedjxb.sdk.bean.bookxml;

/**
 * 语音朗读对象 语法评测
 */
public class YyzsAttrEntity extends BaseAttrEntity {

}
