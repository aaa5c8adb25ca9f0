/*
 * Gson target for the login answer: a result code and the API token to store.
 */
package com.briratia.Model;

public class LoginModel {

    private String result;
    private String api_token;

    public String getResult() {
        return result;
    }

    public String getApi_token() {
        return api_token;
    }
}
