package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's LogProducerConfig (stubs/): Util only names it as a field's type, so it has no
 * members.
 */
public class LogProducerConfig {
}
