package com.welrivel.os.qx_os_sdk.entry;

/**
 * What the customer-service page is given: the verification token and the role.
 */
public class RoleForCustomerService {
    private final String token;
    /**
     * Both are set once by the constructor and held as given.
     */
    private final RoleData roleData;

    public RoleForCustomerService(String token, RoleData roleData) {
        this.token = token;
        this.roleData = roleData;
    }
}
