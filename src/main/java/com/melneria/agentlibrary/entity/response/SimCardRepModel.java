package com.melneria.agentlibrary.entity.response;

import java.util.List;

/**
 * The SIM card numbers of agent/card that match the typed prefix.
 */
public class SimCardRepModel extends BaseRespModel {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
