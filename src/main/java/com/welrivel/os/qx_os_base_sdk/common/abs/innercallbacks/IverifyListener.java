/*
 * A single callback that turns a verified LoginResponse into a string map describing the login
 * outcome and the user.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks;

import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;

import java.util.Map;

public interface IverifyListener {


    /**
     * @param loginResponse 登录verify验证成功之后的返回得数据bean
     * @return 验证结果，是否登录成功，包含登陆用户信息
     */
    Map<String, String> onVerifySuccess(LoginResponse loginResponse);

}
