/*
 * Sends multipart/form-data POST requests and plain GET downloads over HttpURLConnection. Each
 * request first runs a TCP probe of the URL's host and port. The probe goes from
 * isPortUsing(String) to isPortUsingResult, which parses the host and port with a regex, then to
 * isPortUsing(IPParam), which resolves the host and connects a socket. Both POST methods write the
 * text parts from the map, then the file or bitmap parts, then the closing boundary, and then read
 * the response. Failures are printed and give null, and the methods share no state.
 */
package com.welvorix.dpsiplib.utils;

import android.graphics.Bitmap;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpUtil {

    /**
     * pathArray, fileNameArray and nameArray are parallel by index: entry t sends the file at path
     * t, uses file name t for the filename and content type, and uses name t as the form field.
     * The result is the response body with its line breaks removed, or null when the probe fails
     * or an IO error occurs.
     */
    public static String httpPost(String httpUrl, Map<String, String> params, String[] pathArray, String[] fileNameArray, String[] nameArray) {
        // The probe connects with a 3 s timeout, so an unreachable server gives null quickly
        // instead of waiting out the 60 s connect timeout below.
        if (!HttpUtil.isPortUsing(httpUrl)) {
            return null;
        }
        String LINE_END = "\r\n";
        String twoHyphens = "--";
        // Each part starts with "--" plus this value, and the body ends with "--" plus this value
        // plus "--"; the Content-Type header declares the same value, so the two must stay
        // identical.
        String boundary = "---------7d4a6d158c9"; //数据分隔线
        URL url;
        HttpURLConnection urlConnection = null;
        BufferedReader mBufferReader = null;
        try {
            url = new URL(httpUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);    // 打开写入属性
            urlConnection.setDoInput(true);     // 打开读取属性
            urlConnection.setUseCaches(false);  // 关闭缓冲
            urlConnection.setReadTimeout(60 * 1000);
            urlConnection.setConnectTimeout(60 * 1000);
            urlConnection.setRequestMethod("POST"); // 设置请求类型
            urlConnection.setRequestProperty("connection", "close");
            urlConnection.setRequestProperty("Charsert", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);// 设置POST数据分割线
            urlConnection.setRequestProperty("Accept-Language", "zh-cn");

            // 获得写出流
            OutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            // 拼接文本参数
            if (params != null) {
                // Each entry becomes a text/plain part: the boundary line, Content-Disposition
                // naming the key, the type line, a blank line, then the value and CRLF; a null
                // value is sent as the text "null" through string concatenation.
                for (String name : params.keySet()) {
                    // 参数POST数据行
                    String imgDoc = "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END;
                    String imgType = "Content-Type: " + "text/plain" + LINE_END + LINE_END;
                    String imgData = params.get(name) + LINE_END;
                    DPLog.println("name: " + name + ", params: " + params.get(name));
                    // getBytes() uses the platform default charset for the headers and the values.
                    os.write((twoHyphens + boundary + LINE_END + imgDoc + imgType + imgData).getBytes());
                }
            }
            // 遍历文件路径
            if (pathArray != null) {
                for (int t = 0; t < pathArray.length; t++) {
                    File file = new File(pathArray[t]);
                    // Missing paths and directories are skipped without notice; t still advances,
                    // so the three arrays stay aligned.
                    if (!file.exists() || !file.isFile()) {
                        continue;
                    }
                    // 文件POST数据行
                    String imgDoc = "Content-Disposition: form-data; name=\"" + nameArray[t] + "\"; filename=\"" + fileNameArray[t] + "\"" + LINE_END;
                    String imgType = "Content-Type: " + getContentType(fileNameArray[t]) + LINE_END;

                    DPLog.println("name: " + fileNameArray[t]);
                    // The header block ends with an empty line, and the raw file bytes follow it
                    // directly.
                    os.write((twoHyphens + boundary + LINE_END + imgDoc + imgType + LINE_END).getBytes());
                    FileInputStream fis = new FileInputStream(file);
                    try {
                        // The file is copied in 1024-byte chunks, and finally closes it even when
                        // a write throws.
                        byte[] imgTemp = new byte[1024];
                        int len;
                        while ((len = fis.read(imgTemp)) != -1) {
                            os.write(imgTemp, 0, len);
                        }
                        // This CRLF ends the file content before the next boundary line begins.
                        os.write(LINE_END.getBytes());  // 行结束
                    } finally {
                        fis.close();
                    }
                }
            }
            // 数据结束标志
            os.write((twoHyphens + boundary + twoHyphens + LINE_END).getBytes());
            os.flush();
            // Closing the output stream completes the request body before getInputStream() reads
            // the response.
            os.close();

            // readLine strips line terminators, so a multi-line response is joined without
            // separators, for example "a\nb" becomes "ab".
            mBufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = mBufferReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            String data = stringBuilder.toString();
            return data;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mBufferReader != null) {
                try {
                    mBufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Each bitmap is JPEG-compressed at quality 100 and sent under the fixed field name "imgs",
     * with nameArray[t] as the filename. The bitmaps are recycled after sending, so callers must
     * not use them afterwards. This variant uses a 3 s connect timeout and a 30 s read timeout.
     */
    public static String httpPost(String urlStr, Map<String, String> params, Bitmap[] bmpArray, String[] nameArray) {
        if (!HttpUtil.isPortUsing(urlStr)) {
            return null;
        }
        URL url;
        HttpURLConnection urlConnection = null;
        String LINE_END = "\r\n";
        String twoHyphens = "--";
        String boundary = "---------7d4a6d158c9"; //数据分隔线
        BufferedReader mBufferReader = null;
        DPLog.println("begin to connect...");
        try {
            DPLog.println("-- begin to set header  " + urlStr);
            url = new URL(urlStr);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(true);    // 打开写入属性
            urlConnection.setDoInput(true);     // 打开读取属性
            urlConnection.setUseCaches(false);  // 关闭缓冲

            // 设置请求类型
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(3000);
            urlConnection.setReadTimeout(30 * 1000);
            urlConnection.setRequestProperty("connection", "close");
            urlConnection.setRequestProperty("Charsert", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);// 设置POST数据分割线
            urlConnection.setRequestProperty("Accept-Language", "zh-cn");

            // 获得写出流
            DPLog.println("-- -- try to build connect, getOutputStream ...");
            OutputStream os = new DataOutputStream(urlConnection.getOutputStream());
            DPLog.println("-- -- connection build successful, start transform");
            // 拼接文本参数
            if (params != null) {
                for (String name : params.keySet()) {
                    // 参数POST数据行
                    DPLog.println("-- -- -- post " + name);
                    String imgDoc = "Content-Disposition: form-data; name=\"" + name + "\"" + LINE_END;
                    String imgType = "Content-Type: " + "text/plain" + LINE_END + LINE_END;
                    String imgData = params.get(name) + LINE_END;
                    os.write((twoHyphens + boundary + LINE_END + imgDoc + imgType + imgData).getBytes());
                }
            }
            // 遍历bmp
            if (bmpArray != null) {
                for (int t = 0; t < bmpArray.length; t++) {
                    DPLog.println("-- -- -- post " + bmpArray[t]);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The whole JPEG is built in memory first, so the part can be written with a
                    // single write call.
                    bmpArray[t].compress(Bitmap.CompressFormat.JPEG, 100, baos);   // 写入baos
                    // 文件POST数据行
                    String imgDoc = "Content-Disposition: form-data; name=\"imgs\"; filename=\"" + nameArray[t] + "\"" + LINE_END;
                    // The type comes from the extension of the name, not from the JPEG encoding
                    // above; for example, "a.png" gives image/png.
                    String imgType = "Content-Type: " + getContentType(nameArray[t]) + LINE_END;
                    os.write((twoHyphens + boundary + LINE_END + imgDoc + imgType + LINE_END).getBytes());
                    os.write(baos.toByteArray());
                    os.write(LINE_END.getBytes());  // 行结束
                    baos.flush();
                    baos.close();
                    // recycle frees the pixel memory, so the log line below only prints the object
                    // reference.
                    bmpArray[t].recycle();
                    DPLog.println("-- -- -- post " + bmpArray[t] + "success.");
                }
            }
            DPLog.println("-- -- -- post finish");
            // 数据结束标志
            os.write((twoHyphens + boundary + twoHyphens + LINE_END).getBytes());
            os.flush();
            os.close();

            DPLog.println("-- begin to recive return.");
            // 获得服务器响应
            mBufferReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = mBufferReader.readLine()) != null)
                stringBuilder.append(line);
            String data = stringBuilder.toString();
            DPLog.println("-- receive finish");
            return data;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (mBufferReader != null) {
                try {
                    mBufferReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            DPLog.println("disconnect,http post end");
        }
        return null;
    }

    /**
     * The name is split on literal dots, and the last piece is looked up as an extension. For
     * example, "photo.jpg" gives "jpg", which maps to image/jpeg. A name without a dot is looked
     * up as a whole, and any extension without a mapping falls back to application/octet-stream.
     */
    private static String getContentType(String filename) {
        String[] sp = filename.split("[.]");
        String filetype = sp[sp.length - 1];
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(filetype);
        return mimeType != null ? mimeType : "application/octet-stream";
    }

    /**
     * The GET uses 10 s timeouts and returns the body bytes only on status 200. Any other status
     * is logged and gives null, as do a failed probe and an IO error.
     */
    public static byte[] httpGetBytes(String httpUrl) {
        byte[] data = null;
        if (!HttpUtil.isPortUsing(httpUrl)) {
            return data;
        }
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        try {
            URL url = new URL(httpUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(10 * 1000);
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty("connection", "close");
            urlConnection.connect();

            int code = urlConnection.getResponseCode();
            if (code == 200) {
                is = urlConnection.getInputStream();
                data = getBytes(is);
                is.close();
            } else {
                DPLog.println("Wrong response code : " + urlConnection.getResponseCode() + ":");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null)
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }


    /**
     * The stream is read until read returns -1 (or 0), and the collected bytes are returned. Any
     * exception discards the partial data and gives null. The stream is not closed here, so the
     * caller remains its owner.
     */
    public static byte[] getBytes(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        try {
            // 读到流末尾为止
            while ((len = is.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the reachability flag is kept. It is also false when the URL does not match, the port
     * is not a number, or the host cannot be resolved.
     */
    public static boolean isPortUsing(String httpUrl) {
        IPParam rs = isPortUsingResult(httpUrl);
        return rs.result;
    }

    public static IPParam isPortUsingResult(String httpUrl) {
        String result = "([\\w]*://)?([^:|^/]+)(:([\\d]+))?[^\\s]*";
        Pattern pattern = Pattern.compile(result);
        Matcher matcher = pattern.matcher(httpUrl);
        String ip = null;
        // When no port is written, 443 is used for https and 80 for any other scheme.
        String port = "80";
        IPParam ipParam = new IPParam();
        // find() searches rather than matching the whole string. When nothing matches, the
        // returned IPParam keeps host null, port -1 and result false.
        if (matcher.find()) {
            ip = matcher.group(2);
            if ("https://".equalsIgnoreCase(matcher.group(1)))
                port = "443";
            if (matcher.group(4) != null)
                port = matcher.group(4);
            try {
                ipParam.host = ip;
                // A digit run too long for an int throws NumberFormatException; host is already
                // set at that point, but result stays false.
                ipParam.port = Integer.valueOf(port);
                ipParam.result = isPortUsing(ipParam);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return ipParam;
    }

    /**
     * The host (a name or a literal IP) is resolved, and then a TCP connection is opened with a
     * 3000 ms timeout. Success only means that something accepts connections on that port, and the
     * socket is closed right away. UnknownHostException is passed on to the caller.
     */
    public static boolean isPortUsing(IPParam ipParam) throws UnknownHostException {
        boolean flag = false;
        InetAddress theAddress = null;
        theAddress = InetAddress.getByName(ipParam.host);
        // The host is replaced with the numeric address, so callers of isPortUsingResult see the
        // address that was actually probed.
        ipParam.host = theAddress.getHostAddress();
        Socket socket = null;
        try {
            socket = new Socket();
            SocketAddress address = new InetSocketAddress(theAddress, ipParam.port);
            socket.connect(address, 3000);
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            flag = false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * IPParam carries both the input and the outcome of a probe; the defaults mean not parsed and
     * not reached.
     */
    public static class IPParam {
        public String host = null;
        public int port = -1;
        public boolean result = false;

    }

}
