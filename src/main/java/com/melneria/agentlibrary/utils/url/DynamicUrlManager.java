/*
 * Chooses the base address for two remote services, messaging and face authentication, each from a
 * fixed list of candidates. The current choice is kept in preferences through PreferencesUtil and
 * defaults to the first list entry; a set call moves it to the next entry, wrapping round. Each
 * getter passes the stored address through onServerSetting, so a zf.server system property can
 * redirect requests while the stored rotation stays as it is.
 */
package com.melneria.agentlibrary.utils.url;

import android.text.TextUtils;

import com.melneria.agentlibrary.GlobalApp;
import com.melneria.agentlibrary.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DynamicUrlManager {

    public static final String REQ_GET_FACEIDRESULT_V2 = "identityAuth/tencentcloud/faceIdResult/v2";
    public static final String REQ_GET_FACEIDRESULT = "realMerchant/saveVideo";
    public static final String REQ_GET_FACEIDINFO = "identityAuth/tencentcloud/faceIdInfo";

    private static int COUNT_MSG = 0;
    private static int COUNT_FACEAUTH = 0;

    private static PreferencesUtil preferencesUtil;
    private static volatile DynamicUrlManager INSTANCE = null;

    /**
     * Double-checked locking on a volatile field; preferencesUtil is created before INSTANCE is
     * published, so a thread that sees the instance also sees its helper.
     */
    public static DynamicUrlManager getInstance() {
        if (INSTANCE == null) {
            synchronized (DynamicUrlManager.class) {
                if (INSTANCE == null) {
                    preferencesUtil = new PreferencesUtil(GlobalApp.Companion.getAppContext());
                    INSTANCE = new DynamicUrlManager();
                }
            }
        }
        return INSTANCE;
    }

    //获取消息服务url
    public String getMsgURL() {
        return onServerSetting(storedMsgURL());
    }

    /** The zf.server setting, when given, takes the place of the address's host. */
    private static String onServerSetting(String url) {
        // The regex matches scheme, host and port up to the first slash. With no property the
        // replacement "$0" puts the match back and the address is unchanged; with zf.server set to
        // S, the result is S followed by "approvalGate/agentMobileServer/", so S must end with its
        // own slash. S is read as a replacement string, so a $ or backslash in it acts as a group
        // reference or escape.
        return url.replaceFirst("^https?://[^/]+/", System.getProperty("zf.server", "$0"));
    }

    /** The chosen address as stored, which the rotation looks up in its list. */
    private String storedMsgURL() {
        // Falls back to the first list entry when nothing is stored or the read throws.
        String firstURL = "http://agent.gateway.example:8202/approvalGate/agentMobileServer/";
        try {
            String url = preferencesUtil.readPrefs("prefes_available_msg");
            if (!TextUtils.isEmpty(url)) {
                firstURL = url;
            }
        } catch (Exception e) {

        }
        return firstURL;
    }

    public void setMsgURL() {
        try {
            String oldUrl = storedMsgURL();
            List<String> list = getMSGURLList();
            // indexOf gives -1 for an address not in the list, so the next index is 0, and the
            // last entry also wraps to 0. For example a stored second entry (index 1) moves to
            // index 2, and index 3 goes back to 0.
            int newIndex = list.indexOf(oldUrl) + 1;
            if (newIndex > list.size() - 1) {
                newIndex = 0;
                COUNT_MSG = newIndex;
            } else {
                COUNT_MSG = newIndex;
            }
            String newUrl = list.get(newIndex);
            preferencesUtil.writePrefs("prefes_available_msg", newUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<String> getMSGURLList() {
        List<String> list = new ArrayList<>();
        list.add("http://agent.gateway.example:8202/approvalGate/agentMobileServer/");
        list.add("http://agenta.gateway.example:8811/approvalGate/agentMobileServer/");
        list.add("http://agentb.gateway.example:8811/approvalGate/agentMobileServer/");
        list.add("http://agent-safety.gateway.example:8811/approvalGate/agentMobileServer/");
        return list;
    }

    //获取人脸识别url
    public String getFaceAuthURL() {
        return onServerSetting(storedFaceAuthURL());
    }

    private String storedFaceAuthURL() {
        String firstURL = "https://ss.gateway.example:8105/mobileServerGate/identityAuth/";
        try {
            String url = preferencesUtil.readPrefs("prefes_available_face_auth");
            if (!TextUtils.isEmpty(url)) {
                firstURL = url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstURL;
    }

    public void setFaceAuthURL() {
        try {
            String oldUrl = storedFaceAuthURL();
            List<String> list = getFaceAuthURLList();
            // Same rotation over three entries: index 2 wraps to 0.
            int newIndex = list.indexOf(oldUrl) + 1;
            if (newIndex > list.size() - 1) {
                newIndex = 0;
                COUNT_FACEAUTH = newIndex;
            } else {
                COUNT_FACEAUTH = newIndex;
            }
            String newUrl = list.get(newIndex);
            preferencesUtil.writePrefs("prefes_available_face_auth", newUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private List<String> getFaceAuthURLList() {
        List<String> list = new ArrayList<>();
        list.add("https://ss.gateway.example:8105/mobileServerGate/identityAuth/");
        list.add("https://ssb.gateway.example:8105/mobileServerGate/identityAuth/");
        list.add("https://ss-safety.gateway.example:8105/mobileServerGate/identityAuth/");
        return list;
    }
}
