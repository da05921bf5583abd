package com.welrivel.os.qx_os_base_sdk.common.utils.encode;

/**
 * 字节数据编码接口
 */
public interface IByteEncoder {
    /**
     * 将字节数组编码成字符串
     *
     * @param data 字节数据
     * @return 编码后的字符串
     */
    String encode(byte[] data);

    /**
     * 将字符串解码成字节数组
     *
     * @param str 需要解码的字符串
     * @return 解码后的字节数组
     */
    byte[] decode(String str);
}
