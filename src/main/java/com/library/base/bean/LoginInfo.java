package com.library.base.bean;

/**
 * The login reply and the current user: the token to send with later calls and the user it belongs to.
 */
public class LoginInfo {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String id;
        private String username;
        private String name;
        private String telephone;
        private String email;
        private String deptName;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getName() {
            return name;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getEmail() {
            return email;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
