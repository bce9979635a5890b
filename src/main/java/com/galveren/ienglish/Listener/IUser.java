package com.galveren.ienglish.Listener;

/**
 * The SDK's user service (Flippedjxb.getService(IUser.class)): the host logs its user in with the
 * key it got for the user and the user's id in the host.
 */
public interface IUser {
    void loginByPhoneAndUserID(String phone, String userID);
}
