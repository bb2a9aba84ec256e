package com.ixrotra.bowl.personal.model;

import com.ixrotra.bowl.personal.baseclass.BaseModel;

/**
 * Plain acknowledgement: only code and msg are read, any "data" in the reply is ignored.
 */
public class SuccessModel extends BaseModel {
}
