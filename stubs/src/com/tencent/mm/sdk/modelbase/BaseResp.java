// Stand-in for the WeChat SDK (libammsdk) BaseResp: WeChat's answer, with its error code (0 ok, -2 cancelled)
// and the type of the request it answers (5 = pay).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
