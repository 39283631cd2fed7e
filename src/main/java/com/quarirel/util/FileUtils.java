/*
 * Static file helpers used by the book cache: recursive directory deletion, writing text to a
 * file, reading a whole file as bytes or as text, and creating a ".nomedia" marker. Failures are
 * reported through return values or logs, never as thrown exceptions. readBytes opens its file
 * through openInputStream, which returns null for null, empty or nonexistent paths.
 */
package com.quarirel.util;

import android.util.Log;

import com.quarirel.view.BookCache;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

public class FileUtils {
    private static final String TAG = FileUtils.class.getName();
    
    /**
     * 递归删除指定目录(包括当前目录下的文件)。
     * 
     * @param path 目录路径
     * @return 是否删除成功
     */
    public static boolean deleteRecursively(File path) {
        // listFiles returns null for a plain file or an unreadable directory, so such a path goes
        // straight to the final delete.
        File[] files = path.listFiles();
        if (files != null) {
            for (File file : files) {
                // Depth-first: each subdirectory is emptied before its own entry is removed.
                boolean success = file.isFile() ? file.delete() : deleteRecursively(file);
                if (!success) {
                    BookCache.logWarning("delete " + file.getPath() + " failed");
                    // Stops at the first failure, leaving the remaining entries and this directory
                    // in place.
                    return false;
                }
            }
        }
        return path.delete();
    }
    
    /**
     * 将文本写入文件。
     * 
     * @param text 待写入的文本
     * @param path 文件路径
     * @return 写入成功, 否则为出错。
     */
    public static boolean writeText(String text, String path) {
        BufferedReader reader = null;
        BufferedWriter writer = null;
        
        File file = new File(path);
        // Missing parent directories are created first so that FileWriter can open the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        
        try {
            reader = new BufferedReader(new StringReader(text));
            // FileWriter encodes with the platform default charset.
            writer = new BufferedWriter(new FileWriter(file));
            
            // The text is streamed in 8192-character chunks.
            final char[] buffer = new char[8192];
            while (true) {
                final int rc = reader.read(buffer);
                if (rc == -1) {
                    break;
                }
                writer.write(buffer, 0, rc);
            }
            writer.flush();
            
        } catch (Exception ex) {
            Log.d(TAG, "write " + path + " data failed!");
            ex.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException exception) { };
            }
            if (writer != null) {
                try { writer.close(); } catch (IOException exception) { };
            }
        }
        return true;
    }
    
    /**
     * 从文件读取二进制数据。
     * 
     * @param path 文件路径。
     * @return 读取到的二进制数据。
     */
    public static byte[] readBytes(String path) {
        byte[] data = null;
        
        final InputStream stream = openInputStream(path);
        if (stream != null) {
            BufferedInputStream reader = new BufferedInputStream(stream);
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            
            final byte[] buffer = new byte[8192];
            try {
                while (true) {
                    final int rc = reader.read(buffer);
                    if (rc == -1) {
                        // data is set only on reaching end of file, so a read error leaves it
                        // null, the same as a missing file.
                        data = writer.toByteArray();
                        break;
                    }
                    writer.write(buffer, 0, rc);
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                try { reader.close(); } catch (IOException exception) { }
                try { writer.close(); } catch (IOException exception) { }
            }
        }
        
        return data;
    }
    
    /**
     * 从文件读取文本。
     * 
     * @param path 文件路径。
     * @return 读取到的文本。
     */
    public static String readText(String path) {
        // A null path returns null without calling TextLoader.
        return (path != null) ? TextLoader.load(path) : null;
    }
    
    /**
     * 在指定目录下创建".nomedia"文件(如不存在)。
     * 
     * @param mediaDir 多媒体目录。
     */
    public static void createNoMediaFile(String mediaDir) {
        // A trailing slash is appended when missing, so "dir" and "dir/" both give "dir/.nomedia".
        if (!mediaDir.endsWith("/")) {
            mediaDir += "/";
        }
        File file = new File(mediaDir + ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException exception) { }
        }
    }
    
    private static InputStream openInputStream(String path) {
        InputStream stream = null;
        // Returns null unless the path is non-empty and exists.
        if ((path != null) && (path.length() > 0) && new File(path).exists()) {
            File file = new File(path);
            try {
                stream = new FileInputStream(file);
            } catch (FileNotFoundException exception) {
                exception.printStackTrace();
            }
        }
        return stream;
    }
}
