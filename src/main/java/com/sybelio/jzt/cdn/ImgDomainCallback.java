package com.sybelio.jzt.cdn;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

/**
 * The image-domain request has no parameters of its own; ImgDomainRequest adds the signed ones.
 */
public class ImgDomainCallback implements NetworkRequest {
    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
