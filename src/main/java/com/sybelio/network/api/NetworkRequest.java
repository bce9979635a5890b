package com.sybelio.network.api;

/**
 * The parameters of one request: each request class builds the map its call sends.
 */
public interface NetworkRequest {

    ParamMap buildParameter();
}
