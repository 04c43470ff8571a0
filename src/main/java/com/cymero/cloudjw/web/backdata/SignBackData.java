/*
 * Holds only a nested Sign bean with one sign string, which fastjson can fill or write.
 */
package com.cymero.cloudjw.web.backdata;

/**
 * 加签结果
 */
public class SignBackData {

    public static class Sign {
        private String sign;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
