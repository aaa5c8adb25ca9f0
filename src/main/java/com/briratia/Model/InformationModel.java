/*
 * Gson target for the information answer: a result code and the HTML rules text.
 */
package com.briratia.Model;

public class InformationModel {

    private String result;
    private String rules;

    public String getResult() {
        return result;
    }

    public String getRules() {
        return rules;
    }
}
