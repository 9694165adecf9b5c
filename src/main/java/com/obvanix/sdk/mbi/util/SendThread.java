/*
 * A background thread that posts the given files, with project "MBI001", to the upload domain. On
 * a JSON reply whose "success" is true, it deletes the whole "<dir>ForZip" staging directory. On
 * any other reply the files stay for a later call of UploadUtils.sendLog. Exceptions are only
 * printed.
 */
package com.obvanix.sdk.mbi.util;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.log.MBILog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class SendThread extends Thread {

    private String dir;
    private String forZipDir;
    private Map<String, File> files;
    private MBILog log = MBILog.getInstance();

    public SendThread(String dir, Map<String, File> files) {
        this.dir = dir;
        this.files = files;
    }

    @Override
    public void run() {
        try {
            // Built the same way as in UploadUtils, so it names the staging directory that holds
            // these files.
            forZipDir = dir + "ForZip";
            boolean flag = true;
            int times = 0;
            String result;
            Map<String, String> params = new HashMap<>();
            params.put("project", "MBI001");

            // Both branches end the loop after one pass: success clears flag, and failure raises
            // times to 1.
            while (flag && times < 1) { //只尝试上传一次
                result = HttpPostUtils.httpPostFile(MBIConstant.TARGETURL.getUploadDomain(), params, files);
                log.d("updata_result:" + result);
                // A null, empty or "not200" result counts as failure without any JSON parsing.
                if (result != null && !"".equals(result) && !"not200".equals(result)) {
                    JSONObject resultObject = new JSONObject(result);
                    // A reply that is not JSON, or has no "success" key, throws here; the outer
                    // catch then leaves the files in place.
                    boolean isSuccess = resultObject.getBoolean("success");
                    if (isSuccess) {
                        log.d("updata_success");
                        deleteFile();
                        flag = false;
                    } else {
                        log.d("updata_failure");
                        times++;
                    }
                } else {
                    log.d("updata_failure");
                    times++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteFile() {
        File forZip = new File(forZipDir);
        // Removes the whole staging directory, not only the files that were sent.
        FileUtils.RecursionDeleteFile(forZip);
    }
}
