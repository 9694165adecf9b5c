/*
 * Uploads logs through a staging directory, "<dir>ForZip", when the network is connected and the
 * log directory is not empty. If staging holds files, its .zip files are resent; if staging is
 * empty, it is removed. If there is no staging directory, the log directory is renamed to staging
 * and recreated, its .log files are zipped into one archive, and that archive is sent. Each send
 * runs on a SendThread, which deletes staging only on success, so failed archives are picked up by
 * a later call.
 */
package com.obvanix.sdk.mbi.util;

import android.content.Context;

import com.obvanix.sdk.mbi.constant.MBIConstant;
import com.obvanix.sdk.mbi.log.MBILog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadUtils {
    private static MBILog log = MBILog.getInstance();

    public static void sendLog(Context context) {
        if (NetWorkUtils.isNetworkConnected(context)) {
            sendLogFromDir(context, MBIConstant.DIR.MEMORY_CMBI_GAME_LOG_DIR);
        } else {
            log.d("The network is not available");
        }
    }

    private static void sendLogFromDir(Context context, String dir) {
        try {
            if (FileUtils.isExistDir(dir)) {
                File fileDir = new File(dir);

                // Returns before touching staging, so an archive left by a failed send is retried
                // only after new logs arrive.
                if (fileDir.list().length == 0) {
                    return;
                }

                String forZipDir = dir + "ForZip";
                if (FileUtils.isExistDir(forZipDir)) {
                    File ZipDir = new File(forZipDir);
                    if (ZipDir.list() != null & ZipDir.list().length != 0) {
                        ArrayList<File> filelist = FileUtils.refreshFileList(forZipDir);
                        Map<String, File> files = new HashMap<>();

                        for (File file : filelist) {
                            // Only .zip files go into the upload; anything else in staging is
                            // deleted.
                            if (file.isFile() && file.getName().endsWith(".zip")) {
                                files.put(file.getName(), file);
                            } else {
                                file.delete();
                            }
                        }

                        SendThread sendThread = new SendThread(dir, files);
                        sendThread.start();
                    } else {
                        // Removing an empty staging directory lets the next call take the rename
                        // branch.
                        FileUtils.RecursionDeleteFile(ZipDir);
                        return;
                    }
                } else {
                    // The rename moves the current logs aside, and recreating the directory right
                    // after gives new logs a place to go while the old ones are zipped.
                    FileUtils.changeFileName(dir, forZipDir);
                    log.d("changeFileName");
                    FileUtils.createMemoryDir(context, dir);
                    ArrayList<File> filelist = FileUtils.refreshFileList(forZipDir);


                    if (!filelist.isEmpty()) {
                        // Only files picked by the ".log" argument go into the archive; other
                        // staged files are neither zipped nor sent.
                        ArrayList<File> assignFilelist = FileUtils.getAssignFileList(filelist, ".log");
                        File zipFile = new File(forZipDir + File.separator + FileUtils.getZipName(context));
                        // If an archive with this name already exists, nothing is sent now; the
                        // non-empty staging directory is handled by the resend branch next time.
                        if (!zipFile.exists()) {
                            zipFile.createNewFile();
                            CompressUtils.zipFiles(assignFilelist, zipFile);

                            Map<String, File> files = new HashMap<>();
                            files.put(zipFile.getName(), zipFile);

                            SendThread sendThread = new SendThread(dir, files);
                            sendThread.start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.e(e);
        }
    }
}
