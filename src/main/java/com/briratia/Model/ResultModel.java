/*
 * Gson target for the hot list answer: a result code and the numbers as strings.
 */
package com.briratia.Model;

import java.util.ArrayList;

public class ResultModel {

    private String result;
    private ArrayList<String> numbers;

    public String getResult() {
        return result;
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }
}
