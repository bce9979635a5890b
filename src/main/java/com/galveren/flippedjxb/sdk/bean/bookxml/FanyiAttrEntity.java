package com.galveren.flippedjxb.sdk.bean.bookxml;

/**
 * 翻译实体对象
 */
public class FanyiAttrEntity extends BaseAttrEntity {

}
