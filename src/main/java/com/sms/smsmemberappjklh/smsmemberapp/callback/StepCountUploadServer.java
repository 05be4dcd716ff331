/*
 * Obtains a UserImpl and a PersonalSql from the given context at construction. The private
 * no-argument constructor means outside code must supply a context.
 */
package com.sms.smsmemberappjklh.smsmemberapp.callback;

import android.content.Context;

import com.sms.smsmemberappjklh.smsmemberapp.biz.UserImpl;
import com.sms.smsmemberappjklh.smsmemberapp.sqlit.PersonalSql;

public class StepCountUploadServer {
    private PersonalSql personalSql;
    private UserImpl userImpl;
    private Context mContext;

    public StepCountUploadServer(Context mContext) {
        this.mContext = mContext;
        userImpl = UserImpl.getUserImpl(this.mContext);
        personalSql = PersonalSql.getPersonalSql(this.mContext);
    }

    /**
     * Private, so code outside this class cannot create an instance with null helpers.
     */
    private StepCountUploadServer() {
    }
}
