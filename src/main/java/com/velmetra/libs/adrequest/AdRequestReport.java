/*
 * Flat report of one ad request: SDK and app versions, request source and type, IDs, retry count,
 * app install data, shake state, device, network and location info, and the per-slot requests.
 * toString turns it into a JSON string and nests the JSON from DeviceInfo.toJson,
 * RewardDialogHandler.toJson and each SlotRequest.toJson. Callers fill the public fields first,
 * then call toString.
 */
package com.velmetra.libs.adrequest;

import com.velmetra.libs.ad2.RewardDialogHandler;
import com.velmetra.libs.model.ShakeSample;
import com.velmetra.libs.network.NetworkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdRequestReport {
    public String version;         // 版本号
    public String soVersion;       // SO版本号
    public String groupVersion;
    public SourceType srcType;     // 请求来源类型
    public RequestType reqType;    // 请求类型
    public long timeStamp;         // 客户端请求时间
    public String appId;           // 应用ID
    public String reqId;           // 请求ID
    public int retryReq;           // 重试次数
    public String appVersion;
    public String appName;         // 应用名称
    public String packageName;     // app包名
    public long appInstallTime;    // app安装时间
    public long appUpdateTime;     // app更新时间
    public boolean isCanShake;     // 是否可摇动
    public ShakeSample shakeValue;      // 摇动数值
    public DeviceInfo devInfo;     // 设备信息
    public NetworkInfo envInfo;    // 网络环境信息
    public RewardDialogHandler locInfo;         // 终端位置信息
    /**
     * Each entry must be a SlotRequest, because toString casts every element to that type.
     */
    public ArrayList adReqInfo;    // 广告位请求列表

    /**
     * Android's org.json drops a key when its value is null, so unset strings and objects are
     * simply absent. Primitives always appear; for example a report with only timeStamp set still
     * carries timeStamp, retryReq 0, appInstallTime 0, appUpdateTime 0 and isCanShake 0.
     */
    @Override
    public final String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("version", version);
            object.put("soVersion", soVersion);
            object.put("groupVersion", groupVersion);
            object.put("srcType", srcType);
            object.put("reqType", reqType);
            object.put("timeStamp", timeStamp);
            // The JSON keys appid and reqid are lowercase, unlike the field names; the receiving
            // side reads them under these exact spellings.
            object.put("appid", appId);
            object.put("reqid", reqId);
            object.put("retryReq", retryReq);
            object.put("appVersion", appVersion);
            object.put("appName", appName);
            object.put("packageName", packageName);
            object.put("appInstallTime", appInstallTime);
            object.put("appUpdateTime", appUpdateTime);
            // Serialized as 1 or 0 rather than a JSON boolean.
            object.put("isCanShake", isCanShake ? 1 : 0);
            if (shakeValue != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("acceleration", shakeValue.acceleration);
                jsonObject.put("angle", shakeValue.angle);
                jsonObject.put("time", shakeValue.time);
                object.put("shakeValue", jsonObject);
            }
            if (devInfo != null) {
                object.put("devInfo", devInfo.toJson());
            }
            if (envInfo != null) {
                // A failure while building the network object is caught here, and null is put
                // instead, which leaves envInfo out of the report while the rest still serializes.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    jsonObject.put("net", envInfo.net);
                    jsonObject.put("isp", envInfo.isp);
                } catch (Exception ignored) {
                    jsonObject = null;
                }
                object.put("envInfo", jsonObject);
            }
            if (locInfo != null) {
                object.put("locInfo", locInfo.toJson());
            }

            // A null or empty list leaves out the adReqInfo key entirely, rather than writing an
            // empty array.
            if (adReqInfo != null && !adReqInfo.isEmpty()) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < adReqInfo.size(); i++) {
                    SlotRequest request = (SlotRequest) adReqInfo.get(i);
                    array.put(request.toJson());
                }
                object.put("adReqInfo", array);
            }

            // Any exception outside the envInfo block, such as a ClassCastException from
            // adReqInfo, ends here and makes toString return null instead of a partial string.
            return object.toString();
        } catch (Exception ignored) {
        }
        return null;
    }
}
