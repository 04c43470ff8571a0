/*
 * Serializable so it can travel in an intent extra, as BluetoothActivity.start uses it; it holds a
 * single print data string.
 */
package com.cymero.cloudjw.web.bluetooth;

import java.io.Serializable;

/**
 * 二维码小票模板（printerTemplate 为 "1"），printerData 为要打印的数据
 */
public class PrinterQrTemplate implements Serializable {

    private String printerData;

    public String getPrinterData() {
        return printerData;
    }

    public void setPrinterData(String printerData) {
        this.printerData = printerData;
    }
}
