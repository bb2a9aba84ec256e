package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Reply of api/common/getsignature: data is the Tencent VOD upload signature string.
 */
public class TXsignatureModel extends BaseModel {
    private String data;

    public String getData() {
        return data;
    }
}
