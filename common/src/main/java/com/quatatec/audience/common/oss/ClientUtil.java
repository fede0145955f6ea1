/*
 * Lazily creates one Alibaba Cloud ACS client for the cn-hangzhou region from injected access key
 * settings, using double-checked locking on a static volatile field.
 */
package com.quatatec.audience.common.oss;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;

import org.springframework.beans.factory.annotation.Value;

/**
 * oss的client获取
 */
public class ClientUtil {

    public static final String REGION_ID = "cn-hangzhou";
    @Value("${aliyun.oss.accessKeyId}")
    private String accessKeyId;
    @Value("${aliyun.oss.accessKeySecret}")
    private String accessKeySecret;

    /**
     * The field is static, so the first instance to call getClient fixes the keys; later instances
     * reuse that client whatever their own keys are.
     */
    private static volatile DefaultAcsClient client;

    public DefaultAcsClient getClient() {
        if (null == client) {
            synchronized (ClientUtil.class) {
                // This second check inside the lock stops two threads that both saw null from each
                // building a client.
                if (null == client) {
                    IClientProfile profile = DefaultProfile.getProfile(REGION_ID, accessKeyId, accessKeySecret);
                    client = new DefaultAcsClient(profile);
                }
            }
        }
        return client;
    }
}
