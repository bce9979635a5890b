/*
 * Defines keys for the handwriting resource settings: a global key, the source URL, MD5 and path,
 * and the unzip and zip-MD5 error markers. It extends AppConstants, so its inherited constants are
 * reachable through this class as well.
 */
package com.sybelio.library.handwrite;

import com.sybelio.config.AppConstants;

public class HandwriteConfig extends AppConstants {
    public final static String globalKey = "global";

    public final static String sourceUrlKey = "handwrite_source_url_value";

    public final static String sourceMd5Key = "handwrite_source_md5_value";

    public final static String sourcePathKey = "handwrite_source_path_value";

    public final static String unzipErrorKey = "handwrite_resource_unzip_error";

    public final static String zipMd5ErrorKey = "handwrite_resource_zip_md5_error";
}
