package com.sybelio.network.upload;

import com.sybelio.download.UploadResourceParams;

/**
 * Builds an upload's form when the upload runs.
 */
public interface UploadParamsProvider {

    UploadResourceParams getUploadParams();
}
