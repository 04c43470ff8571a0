/*
 * Reads and writes UTF-8 text files in a folder under the app's files directory. Reads report
 * through a callback that gets the caller's request code back, and any exception while reading
 * goes to readFileFail with its message.
 */
package com.cymero.cloudjw.utils.data;

import com.cymero.cloudjw.app.BdApplication;
import com.cymero.cloudjw.utils.constants.Constants;

import java.io.File;

import cn.hutool.core.io.FileUtil;

/**
 * 文件缓存：文件位于应用 files 目录下的 root 目录中
 */
public class FileOperationUtils {

    /**
     * Checks only the default root from Constants, whatever root a later read uses.
     */
    public static boolean isFileExists(String fileName) {
        return getFile(fileName, Constants.FILE_ROOT).exists();
    }

    public static void readData(String fileName, String root, ReadFileCallBack callBack, int requestCode) {
        String data;
        try {
            data = FileUtil.readUtf8String(getFile(fileName, root));
        } catch (Exception e) {
            callBack.readFileFail(e.getMessage(), requestCode);
            return;
        }
        // Called outside the try, so an exception thrown by the callback itself is not reported as
        // a read failure.
        callBack.readFileSuccess(data, requestCode);
    }

    public static void writeData(String data, String fileName, String root) {
        FileUtil.writeUtf8String(data, getFile(fileName, root));
    }

    private static File getFile(String fileName, String root) {
        return new File(new File(BdApplication.getAppContext().getFilesDir(), root), fileName);
    }

    public interface ReadFileCallBack {

        void readFileSuccess(String data, int requestCode);

        void readFileFail(String errorMsg, int requestCode);
    }
}
