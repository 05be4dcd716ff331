// Stand-in for NetEase IM (nimlib) uinfo.model.UserInfo: a user's profile, as given by an IUserInfoProvider.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
}
