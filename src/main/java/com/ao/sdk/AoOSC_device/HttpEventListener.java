package com.ao.sdk.AoOSC_device;

/**
 * 定义相机HTTP相应消息接口.
 */
public interface HttpEventListener {

    /**
     * 异常里面结果.
     *
     * @param errorMsg 错误信息.
     */
    void onError(String errorMsg);

    /**
     * 完成.
     */
    void onCompleted();

    /**
     * 状态之后.
     */
    void onCheckStatus(boolean jsonStr);

    /**
     * 对象改变.
     */
    void onObjectChanged(String msg);

}
