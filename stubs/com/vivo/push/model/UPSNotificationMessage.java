// Stand-in for the Vivo push SDK's UPSNotificationMessage (not served): content and params.
package com.vivo.push.model;

import java.util.HashMap;
import java.util.Map;

public class UPSNotificationMessage {
    private String content;
    private Map<String, String> params = new HashMap<>();

    public String getContent() {
        return content;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
