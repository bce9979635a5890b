/*
 * Supplies an empty parameter map, so the config request carries only the common client parameters
 * that SourceConfigRequest adds.
 */
package com.sybelio.library.handwrite.source;

import com.sybelio.network.api.NetworkRequest;
import com.sybelio.network.api.ParamMap;

public class DefaultParamBuilder implements NetworkRequest{

    @Override
    public ParamMap buildParameter() {
        return new ParamMap();
    }
}
