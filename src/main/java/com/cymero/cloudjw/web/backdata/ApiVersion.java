/*
 * Holds only a nested Version bean with one version string, which fastjson can fill or write
 * through its getter and setter.
 */
package com.cymero.cloudjw.web.backdata;

/**
 * 接口版本
 */
public class ApiVersion {

    public static class Version {
        private String version;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
