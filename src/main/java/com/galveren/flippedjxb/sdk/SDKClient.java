package com.galveren.flippedjxb.sdk;

import com.galveren.flippedjxb.sdk.impl.FlippedjxbSdkImpl;
import com.galveren.flippedjxb.sdk.impl.SdkService;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's services by interface: getService(SdkService.class) is the SDK's one
 * FlippedjxbSdkImpl, made on first use and kept for the process.
 */
public class SDKClient {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> T getService(Class<T> service) {
        Object implementation = services.get(service);
        if (implementation == null) {
            if (service != SdkService.class) {
                throw new IllegalArgumentException("no implementation of " + service.getName());
            }
            implementation = new FlippedjxbSdkImpl();
            services.put(service, implementation);
        }
        return service.cast(implementation);
    }
}
