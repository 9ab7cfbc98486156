package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA (stubs/): the platforms that a sign-in can use.
 */
public enum SHARE_MEDIA {
    /**
     * Only WeChat; Umeng's enum lists many platforms.
     */
    WEIXIN
}
