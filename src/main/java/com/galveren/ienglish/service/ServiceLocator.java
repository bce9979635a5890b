package com.galveren.ienglish.service;

import com.galveren.flippedjxb.sdk.SDKClient;
import com.galveren.flippedjxb.sdk.impl.SdkService;
import com.galveren.ienglish.Listener.IUser;

import java.util.HashMap;
import java.util.Map;

/**
 * The services the SDK hands the host (Flippedjxb.getService): IUser logs the host's user in to
 * the SDK (UserManager.login through SdkService.su).
 */
public class ServiceLocator {
    private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public ServiceLocator() {
        services.put(IUser.class, new IUser() {
            @Override
            public void loginByPhoneAndUserID(String phone, String userID) {
                SDKClient.getService(SdkService.class).su(phone, userID);
            }
        });
    }

    public <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("no service " + clazz.getName());
        }
        return clazz.cast(service);
    }
}
