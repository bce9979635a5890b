package com.sybelio.library.papercalculaterecognition.model;

/**
 * The photo-correction pages the server names (ocr_client_info "data"); an empty one keeps the
 * default address.
 */
public class ImageInfo {
    public String result_page_url;
    public String user_record_url;
    public String available_question_url;
    public String user_share_url;
    public String example_url;
}
