/*
 * Single-method callback contract that hands a File to its implementer.
 */
package com.quatatec.audience.service.aliyuncs;

import java.io.File;

public interface OssCallBack {

    public abstract void callBack(File file);
}
